/*
 * Prepares an add-authorized-edit request and signals completion: buildParams maps four positional
 * strings plus Constants.USER_KEY into a JSON string, and handleData sends a what 0 Message
 * without reading the response.
 */
package com.bradanex.android.common.logic.authoedit;

import android.os.Handler;
import android.os.Message;

import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.logic.ApiLogic;
import com.bradanex.android.common.util.LogWrapper;

import org.json.JSONObject;

public class AddAuthoEdit extends ApiLogic {

	@Override
	public String getUrl() {
		LogWrapper.i(getClass().getName(), "Url:http://service.example/authorizedEdit/addAuthoEdit");
		return "http://service.example/authorizedEdit/addAuthoEdit";
	}

	@Override
	public String buildParams(String[] requestParams) throws Exception {
		JSONObject jsonObject = new JSONObject();
		// Any other array length, such as three, yields "{}" with no user key either.
		if (requestParams.length == 4) {
			jsonObject.put("corp_key", requestParams[0]);
			jsonObject.put("corp_name", requestParams[1]);
			jsonObject.put("authorized_phone", requestParams[2]);
			jsonObject.put("authorized_name", requestParams[3]);
			jsonObject.put("autho_usr_key", Constants.USER_KEY);
		}
		return jsonObject.toString();
	}

	@Override
	public void handleData(JSONObject jsonString, Handler.Callback callback) throws Exception {
		// The response is never read, so even a null argument reaches the callback as what 0.
		Message msg = new Message();
		msg.what = 0;
		callback.handleMessage(msg);
	}

}
