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

	/**
	 * Array responses are ignored; only the object form carries data.
	 */
	@Override
	public void parse(JSONArray elem) {
	}

	@Override
	public void parse(JSONObject elem) {
		// A missing or non-numeric code becomes "0" through optInt.
		code = String.valueOf(elem.optInt("code"));
		message = elem.optString("message");
		uuid = elem.optString("uuid");
		dataArray = elem.optJSONArray("data");
		// The list is always replaced, so it is empty rather than null when "data" is absent or
		// empty.
		list = new ArrayList<LabelInfo>();
		if (dataArray != null && dataArray.length() != 0) {
			for (int i = 0; i < dataArray.length(); i++) {
				JSONObject obj = dataArray.optJSONObject(i);
				LabelInfo labelInfo = new LabelInfo();
				// LabelInfo fields are reused as slots for corp keys; readers must use this same
				// mapping.
				labelInfo.setName(obj.optString("corp_BelongOrg"));
				labelInfo.setCode(obj.optString("corp_OperName"));
				labelInfo.setType(obj.optString("corp_RegNo"));
				labelInfo.setTitle(obj.optString("corp_StartDate"));
				labelInfo.setExt(obj.optString("corp_key"));
				labelInfo.setRemark(obj.optString("corp_name"));
				list.add(labelInfo);
			}
		}
	}

}
