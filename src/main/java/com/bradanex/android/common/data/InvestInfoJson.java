/*
 * Reads a list of invested companies from message.content.investList into ScheduleBean entries;
 * here "message" is an object rather than the usual text field. investInfoList stays null when the
 * list is absent or empty. A missing message or content object makes the next dereference throw,
 * and the catch prints it, which also leaves the list null.
 */
package com.bradanex.android.common.data;

import com.bradanex.android.bean.ScheduleBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class InvestInfoJson extends DefaultJson {
	private JSONObject messageObject = null;
	private JSONObject contentObject = null;
	private JSONArray investListArray = null;
	public List<ScheduleBean> investInfoList = null;
	@Override
	public void parse(JSONArray json) {
		
	}

	@Override
	public void parse(JSONObject json) {
		try {
			messageObject = json.optJSONObject("message");
			code = json.optString("code");	
			contentObject = messageObject.optJSONObject("content");
			investListArray = contentObject.optJSONArray("investList");
			// An element that is not an object throws inside the loop; entries added before it
			// stay in the list.
			if (investListArray != null && investListArray.length() != 0) {
				investInfoList = new ArrayList<ScheduleBean>();
				for (int i=0;i<investListArray.length();i++)
				{
					JSONObject investObject = investListArray.optJSONObject(i);
					ScheduleBean bean = new ScheduleBean();
					// A missing or non-numeric corp_Key leaves the corp key as 0; the entry is still added.
					bean.setCorpKey(investObject.optInt("corp_Key"));
					bean.setCorpName(investObject.optString("corp_Name"));
					bean.setOperName(investObject.optString("corp_OperName"));
					bean.setRegistCapi(investObject.optString("corp_RegistCapi"));
					bean.setStartDate(investObject.optString("corp_StartDate"));
					bean.setShortStatus(investObject.optString("corp_ShortStatus"));
					bean.setStatus(investObject.optString("corp_Status"));
					bean.setEconKind(investObject.optString("corp_EconKind"));
					bean.setInvesterCount(investObject.optString("corp_InvesterCount"));
					investInfoList.add(bean);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
