/*
 * Parses a list of comments from data into ReportInfoBean objects, each holding the company key
 * and name, the comment key, the content, the creation time and a uuid.
 */
package com.bradanex.android.common.data;

import com.bradanex.android.bean.ReportInfoBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取评论列表

 */
public class CommentListJson extends DefaultJson {

	public List<ReportInfoBean> commentInfos = null;

	private JSONArray dataArray;

	@Override
	public void parse(JSONArray json) {
	}

	@Override
	public void parse(JSONObject json) {
		// Created before the try block, so commentInfos is never null after parse, even when
		// parsing fails.
		commentInfos = new ArrayList<ReportInfoBean>();
		try {
			code = json.optString("code");
			message = json.optString("message");
			dataArray = json.optJSONArray("data");
			uuid = json.optString("uuid");
			if (dataArray != null
					&& dataArray.length() != 0) {
				for (int i = 0; i < dataArray.length(); i++) {
					JSONObject obj = dataArray.optJSONObject(i);
					ReportInfoBean infoBean = new ReportInfoBean();
					infoBean.setCorpKey(obj.optString("corp_key"));
					infoBean.setCommKey(obj.optString("comm_key"));
					infoBean.setCorpName(obj.optString("corp_name"));
					infoBean.setContent(obj.optString("content"));
					infoBean.setCreateTime(obj.optString("create_time"));
					// Each item's uuid comes from its own element, not from the response-level
					// uuid read above.
					infoBean.setUuid(obj.optString("uuid"));
					commentInfos.add(infoBean);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
