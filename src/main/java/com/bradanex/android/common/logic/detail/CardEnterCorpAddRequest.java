/*
 * Wraps an API call that adds a card under a company posting. The request carries four
 * caller-supplied keys plus the stored user key. Any response counts as success, so the callback
 * receives what 0 and no payload, and the reply content is never read.
 */
package com.bradanex.android.common.logic.detail;

import android.os.Handler;
import android.os.Message;

import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.logic.ApiLogic;
import com.bradanex.android.common.util.LogWrapper;

import org.json.JSONObject;

public class CardEnterCorpAddRequest extends ApiLogic {

	@Override
	public String getUrl() {
		LogWrapper.i(this.getClass().getName(), "Url:http://api.service.example/publish/cardEnterCorpAdd");
		return "http://api.service.example/publish/cardEnterCorpAdd";
	}

	@Override
	public String buildParams(String... obj) throws Exception {
		// corp_key, publish_key, card_key, card_type, usr_key
		JSONObject jsonObject = new JSONObject();
		if (obj.length == 4) {
			jsonObject.put("corp_key", obj[0]); 
			jsonObject.put("publish_key", obj[1]); 
			jsonObject.put("card_key", obj[2]); 
			jsonObject.put("card_type", obj[3]);
			jsonObject.put("usr_key", Constants.USER_KEY);
		}

		return jsonObject.toString();
	}

	@Override
	public void handleData(JSONObject data, Handler.Callback callback) throws Exception {
		Message msg = new Message();
		msg.what = 0;
		callback.handleMessage(msg);
	}
}
