/*
 * Loads a company's membership application records. buildParams sends corp_key with
 * Constants.USER_KEY. handleData turns the member_apply array into a list of ClaimMemberApplyBean
 * in a what 0 message, or sends what -1 for a null response.
 */
package com.bradanex.android.common.logic.claimmember;

import android.os.Handler;
import android.os.Message;

import com.bradanex.android.bean.ClaimMemberApplyBean;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.logic.ApiLogic;
import com.bradanex.android.common.util.LogWrapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取会员申请记录
 * 
 *
 */
public class FindMemberApplyInfo extends ApiLogic {

	@Override
	public String getUrl() {
		LogWrapper.i(getClass().getName(), "Url:http://service.example/claim/findMemberApplyInfo");
		return "http://service.example/claim/findMemberApplyInfo";
	}

	@Override
	public String buildParams(String[] requestParams) throws Exception {
		JSONObject jsonObject = new JSONObject();
		if (requestParams.length == 1) {
			jsonObject.put("corp_key", requestParams[0]);
		}
		// The user key is added even when the array length is not 1, which gives a body without
		// corp_key.
		jsonObject.put("usr_key", Constants.USER_KEY);
		return jsonObject.toString();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleData(JSONObject jsonString, Handler.Callback callback) throws Exception {
		if (jsonString != null) {
			JSONArray memberApplys = jsonString.optJSONArray("member_apply");
			List<ClaimMemberApplyBean> data = new ArrayList<ClaimMemberApplyBean>();
			// A response without a member_apply array makes optJSONArray return null, so length()
			// throws before the callback is reached.
			for (int i = 0; i < memberApplys.length(); i++) {
				JSONObject memberApply = memberApplys.getJSONObject(i);
				ClaimMemberApplyBean bean = new ClaimMemberApplyBean();
				// Each record adds a bean, so the list length equals the array length.
				if (memberApply != null) {
					bean.parseData(memberApply);
				}
				data.add(bean);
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
