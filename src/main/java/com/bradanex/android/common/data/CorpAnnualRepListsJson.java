/*
 * Parses the annual-report list response into ExtendedBean items, one per element of
 * corp_AnnualList, each carrying that report's idx, corp_Key, year and publish time plus the
 * response's code, message and uuid. The list is replaced on every parse and filled only when code
 * is "200".
 */
package com.bradanex.android.common.data;

import com.bradanex.android.bean.ExtendedBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 年报列表json解析类
 */
public class CorpAnnualRepListsJson extends DefaultJson {

	public List<ExtendedBean> list; // 用来存储年报id和年份

	@Override
	public void parse(JSONArray array) {

	}

	@Override
	public void parse(JSONObject object) {

		list = new ArrayList<ExtendedBean>();

		try {
			code = object.optString("code");
			message = object.optString("message");
			uuid = object.optString("uuid");

			if ("200".equals(code)) {
				/* 获取corp_AnnualList数据字段, 不为空， */
				if (object.has("corp_AnnualList")) {
					JSONArray array = object.getJSONArray("corp_AnnualList");
					// ar_year and pub_time are declared outside the loop, and idx and corp_Key are
					// fields inherited from DefaultJson, so an element missing one of these keys
					// reuses the previous element's value; before any element sets them, year and
					// time are null and the inherited fields keep whatever they held.
					String ar_year = null;
					String pub_time = null;
					for (int i = 0; i < array.length(); i++) {
						ExtendedBean extendedBean = new ExtendedBean();
						JSONObject lObject = (JSONObject) array.get(i);
						/* 获取年报id */
						if (lObject.has("idx")) {
							idx = lObject.optInt("idx");
						}
						/* 获取corp_Key */
						if (lObject.has("corp_Key")) {
							corp_Key = lObject.optString("corp_Key");
						}
						/* 获取年份 */
						if (lObject.has("ar_year")) {
							ar_year = lObject.optString("ar_year");
						}
						/* 获取年报发布时间 */
						if (lObject.has("corp_PublishTime")) {
							pub_time = lObject.optString("corp_PublishTime");
						}

						extendedBean.setRemark(corp_Key); // corp_Key
						extendedBean.setCount(idx); // idx
						extendedBean.setName(ar_year); // 年份
						extendedBean.setPublishTime(pub_time); // 年报发布时间
						extendedBean.setMessage(message);
						extendedBean.setCode(code);
						extendedBean.setUuid(uuid);
						
						list.add(extendedBean);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
