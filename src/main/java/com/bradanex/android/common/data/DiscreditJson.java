/*
 * Converts the corp_DiscreditList array into DiscreditItemBean entries holding idx, corp_Key,
 * court, reference number and publish date, one per element in array order.
 */
package com.bradanex.android.common.data;

import com.bradanex.android.bean.DiscreditItemBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 失信Json解析类
 *
 */
public class DiscreditJson extends DefaultJson {

	private JSONArray discreditArray;
	
	/**
	 * Null unless the array exists and is non-empty; parse never resets it, so callers test for
	 * null rather than an empty list.
	 */
	public List<DiscreditItemBean> infos = null;
	
	@Override
	public void parse(JSONArray array) {
	}

	
	/**
	 * 解析data对象获取数据
	 */
	@Override
	public void parse(JSONObject object) {
		
		try {
			message = object.optString("message");
			code = object.optString("code");
			uuid = object.optString("uuid");	
			/*获取corp_DiscreditList 数据字段, 不为空，*/
			discreditArray = object.optJSONArray("corp_DiscreditList");
			
			if(discreditArray != null && discreditArray.length() != 0){
				/*初始化*/
				infos = new ArrayList<DiscreditItemBean>();

				for (int i = 0; i < discreditArray.length(); i++) {
					
					// A non-object element yields null and the next call throws; the catch ends
					// the loop, keeping earlier entries.
					JSONObject discreditObject = discreditArray.optJSONObject(i);
					
					DiscreditItemBean discreditItemBean = new DiscreditItemBean();
					
					/*获取idx*/
					discreditItemBean.setIdx(discreditObject.optInt("idx"));
					
					/*获取corp_Key*/
					discreditItemBean.setCorpKey(discreditObject.optString("corp_Key"));
					
					/*获取disc_Court*/
					discreditItemBean.setCourt(discreditObject.optString("disc_Court"));
					
					/*获取disc_ReferNo*/
					discreditItemBean.setReferNo(discreditObject.optString("disc_ReferNo"));
					
					/*获取disc_PublishDate*/
					discreditItemBean.setPublishDate(discreditObject.optString("disc_PublishDate"));
					
					/*添加到bean类中*/
					infos.add(discreditItemBean);
				}
			}	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
