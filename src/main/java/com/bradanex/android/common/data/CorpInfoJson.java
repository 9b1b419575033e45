/*
 * Reads the response header and the name, logo, info, industry and sub-industry strings of its
 * "corp" object into public fields. If "corp" is absent, optJSONObject returns null, the first
 * read throws and the catch leaves these fields as they were.
 */
package com.bradanex.android.common.data;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取企业信息
 */
public class CorpInfoJson extends DefaultJson {

	private JSONObject corp;
	public String corp_Name;
	public String corp_logo;
	public String corp_info;
	public String corp_Industry; // 行业
	public String corp_SubIndustry; // 子行业

	@Override
	public void parse(JSONArray array) {

	}

	@Override
	public void parse(JSONObject object) {

		try {
			code = object.optString("code");
			message = object.optString("message");
			uuid = object.optString("uuid");
			
			corp = object.optJSONObject("corp");			
			corp_Name = corp.optString("corp_Name");
			corp_logo = corp.optString("corp_logo");
			corp_info = corp.optString("corp_info");
			corp_Industry = corp.optString("corp_Industry");// 行业
			corp_SubIndustry = corp.optString("corp_SubIndustry");// 子行业
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
