/*
 * Parses a list of followed companies from the data array into LinkInfo entries, one per element,
 * each holding the follow key, index, user key, follow time and company key and name.
 */
package com.bradanex.android.common.data;

import com.bradanex.android.bean.LinkInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description:关注相关
 */
public class AttendJson extends DefaultJson {
	public List<LinkInfo> attendInfos = null;
	private JSONArray dataArray;

	@Override
	public void parse(JSONArray json) {
	}

	@Override
	public void parse(JSONObject json) {
		try {
			code = json.optString("code");
			uuid = json.optString("uuid");
			message = json.optString("message");

			dataArray = json.optJSONArray("data");
			if (dataArray != null && dataArray.length() != 0) {
				// attendInfos stays null when data is missing or empty, so callers must check for
				// null rather than an empty list.
				attendInfos = new ArrayList<LinkInfo>();
				for (int i = 0; i < dataArray.length(); i++) {
					JSONObject obj = dataArray.optJSONObject(i);
					LinkInfo info = new LinkInfo();
					info.setAttentionKey(obj.optString("attention_key"));
					info.setIdx(obj.optString("idx"));
					info.setUsrKey(obj.optString("usr_key"));
					info.setAttentionTime(obj.optString("attention_time"));
					info.setCorpKey(obj.optString("corp_key"));
					info.setCorpName(obj.optString("corp_name"));
					attendInfos.add(info);
				}
			}
		} catch (Exception e) {
			// Any failure stops parsing, and the items added before it remain in attendInfos.
			e.printStackTrace();
		}
	}
}
