/*
 * Wraps an API call that sends only the stored user key and passes the whole reply on. The request
 * body is built from the user key alone, and the full response is handed back unparsed as a
 * string.
 */
package com.bradanex.android.common.logic.detail;

import android.os.Handler;
import android.os.Message;

import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.logic.ApiLogic;
import com.bradanex.android.common.util.LogWrapper;

import org.json.JSONObject;

public class ApplyCarListRequest extends ApiLogic {
	@Override
	public String getUrl() {
		// The address is logged each time it is read, then returned unchanged.
		LogWrapper.i(this.getClass().getName(), "Url:http://api.service.example/publish/getApplyCarListShow");
		return "http://api.service.example/publish/getApplyCarListShow";
	}

	@Override
	public String buildParams(String... obj) throws Exception {
		// usr_key
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("usr_key", Constants.USER_KEY);
		return jsonObject.toString();
	}

	@Override
	public void handleData(JSONObject data, Handler.Callback callback) throws Exception {
		String result = data.toString();
		Message msg = new Message();
		msg.what = 0;
		msg.obj = result;
		callback.handleMessage(msg);
	}
}
