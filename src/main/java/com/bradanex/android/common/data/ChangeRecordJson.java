/*
 * Parses a company's change records, taken from the top-level corp_ChangeRecords array rather than
 * from data, into UserInfoBean objects. Each record holds the change date, the project name and
 * the content before and after the change.
 */
package com.bradanex.android.common.data;

import com.bradanex.android.bean.UserInfoBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 变更记录
 */
public class ChangeRecordJson extends DefaultJson {
	public List<UserInfoBean> changeList = null;
	private JSONArray recordArray = null;

	@Override
	public void parse(JSONArray json) {
	}

	@Override
	public void parse(JSONObject json) {
		try {
			message = json.optString("message");
			code = json.optString("code");
			uuid = json.optString("uuid");

			recordArray = json.optJSONArray("corp_ChangeRecords");
			if (recordArray != null && recordArray.length() != 0) {
				// changeList stays null when the array is missing or empty.
				changeList = new ArrayList<UserInfoBean>();
				for (int i = 0; i < recordArray.length(); i++) {
					JSONObject obj = recordArray.optJSONObject(i);
					UserInfoBean messageInfo = new UserInfoBean();
					messageInfo.setChangeDate(obj.optString("cr_ChangeDate"));
					// optString matches keys case-sensitively, so corp_Key here is a different key
					// from the corp_key read by the other parsers.
					messageInfo.setCorpKey(obj.optString("corp_Key"));
					messageInfo.setAfterContent(obj.optString("cr_AfterContent"));
					messageInfo.setIdx(obj.optInt("idx"));
					messageInfo.setBeforeContent(obj.optString("cr_BeforeContent"));
					messageInfo.setProjectName(obj.optString("cr_ProjectName"));
					changeList.add(messageInfo);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
