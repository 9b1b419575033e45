/*
 * Parses a response whose data array lists companies, creating one LabelInfo per element with the
 * company key, name, registration number, start date, operator and owning organisation, after
 * copying code, message and uuid into the inherited fields.
 */
package com.bradanex.android.common.data;

import com.bradanex.android.bean.LabelInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 新增公司信息解析
 */
public class AddNewCorpInfoJson extends DefaultJson {

	private JSONArray dataArray;
	public ArrayList<LabelInfo> list;
	public int total;

	@Override
	public void parse(JSONArray elem) {
	}

	@Override
	public void parse(JSONObject elem) {
		// A missing code becomes "0", because optInt returns 0 when the key is absent.
		code = String.valueOf(elem.optInt("code"));
		message = elem.optString("message");
		uuid = elem.optString("uuid");
		dataArray = elem.optJSONArray("data");
		// The list is rebuilt on every parse, so it is empty rather than null when data is missing
		// or empty.
		list = new ArrayList<LabelInfo>();
		if (dataArray != null && dataArray.length() != 0) {
			for (int i = 0; i < dataArray.length(); i++) {
				JSONObject obj = dataArray.optJSONObject(i);
				LabelInfo labelInfo = new LabelInfo();
				labelInfo.setBelongOrg(obj.optString("corp_BelongOrg"));
				labelInfo.setOperName(obj.optString("corp_OperName"));
				labelInfo.setRegNo(obj.optString("corp_RegNo"));
				labelInfo.setStartDate(obj.optString("corp_StartDate"));
				labelInfo.setCorpKey(obj.optString("corp_key"));
				labelInfo.setCorpName(obj.optString("corp_name"));
				list.add(labelInfo);
			}
		}
	}

}
