/*
 * Prepares a delete request for one authorized edit entry identified by its idx, and signals
 * completion with what 0 whatever the response holds.
 */
package com.bradanex.android.common.logic.authoedit;

import android.os.Handler;
import android.os.Message;

import com.bradanex.android.common.logic.ApiLogic;
import com.bradanex.android.common.util.LogWrapper;

import org.json.JSONObject;

public class DelAuthoEdit extends ApiLogic {

	@Override
	public String getUrl() {
		LogWrapper.i(getClass().getName(), "Url:http://service.example/authorizedEdit/delAuthoEdit");
		return "http://service.example/authorizedEdit/delAuthoEdit";
	}
	
	@Override
	public String buildParams(String[] requestParams) throws Exception {
		JSONObject jsonObject = new JSONObject();
		// With zero or several elements the body is "{}", so it carries no idx.
		if (requestParams.length == 1) {
			jsonObject.put("idx", requestParams[0]);
		}
		return jsonObject.toString();
	}
	
	@Override
	public void handleData(JSONObject jsonString, Handler.Callback callback) throws Exception {
		Message msg = new Message();
		msg.what = 0;
		callback.handleMessage(msg);
	}
}
