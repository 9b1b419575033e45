/*
 * Submits one membership application with contact details, a requirement description and an SMS
 * code. The saved record from member_apply is returned as a ClaimMemberApplyBean in a what 0
 * message; a null response gives what -1.
 */
package com.bradanex.android.common.logic.claimmember;

import android.os.Handler;
import android.os.Message;

import com.bradanex.android.bean.ClaimMemberApplyBean;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.logic.ApiLogic;
import com.bradanex.android.common.util.LogWrapper;

import org.json.JSONObject;

/**
 * 提交会员申请记录
 * 
 *
 */
public class SaveMemberApply extends ApiLogic {

	@Override
	public String getUrl() {
		LogWrapper.i(getClass().getName(), "Url:http://service.example/claim/saveMemberApply");
		return "http://service.example/claim/saveMemberApply";
	}

	@Override
	public String buildParams(String[] requestParams) throws Exception {
		JSONObject jsonObject = new JSONObject();
		// The seven values must come in this exact order: email, description, company name,
		// applicant name, corp_key, phone, SMS code; any other count sends only usr_key.
		if (requestParams.length == 7) {
			jsonObject.put("apply_email", requestParams[0]);
			jsonObject.put("requirement_description", requestParams[1]);
			jsonObject.put("corp_name", requestParams[2]);
			jsonObject.put("apply_name", requestParams[3]);
			jsonObject.put("corp_key", requestParams[4]);
			jsonObject.put("apply_phone", requestParams[5]);
			jsonObject.put("sms_code", requestParams[6]);
		}
		jsonObject.put("usr_key", Constants.USER_KEY);
		return jsonObject.toString();
	}

	@Override
	public void handleData(JSONObject jsonString, Handler.Callback callback) throws Exception {
		if (jsonString != null) {
			JSONObject memberApply = jsonString.optJSONObject("member_apply");
			ClaimMemberApplyBean data = new ClaimMemberApplyBean();
			// Without member_apply the callback still gets what 0, carrying an unfilled bean.
			if (memberApply != null) {
				data.parseData(memberApply);
			}
			Message msg = new Message();
			msg.what = 0;
			msg.obj = data;
			callback.handleMessage(msg);
		} else {
			Message msg = new Message();
			msg.what = -1;
			callback.handleMessage(msg);
		}
	}
}
