/*
 * Submits a card to the add-or-update endpoint, sending the first caller parameter unchanged as
 * the request body. On response it reports the returned card key as what 0 and stores the returned
 * host in the shared Constants.host.
 */
package com.bradanex.android.common.logic.card;

import android.os.Handler;
import android.os.Message;

import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.logic.ApiLogic;
import com.bradanex.android.common.util.LogWrapper;

import org.json.JSONObject;

/**
 * 
 * 功能描述：身份名片。后台封装对象，上传请参数。
 * 
 *
 */
public class CardSubmitter extends ApiLogic 
{
	@Override
	public String getUrl()
	{
		LogWrapper.i(this.getClass().getName(), "url==http://m3.cardapi.example/usr/addOrUpdateCard");
		return "http://m3.cardapi.example/usr/addOrUpdateCard";
	}

	@Override
	public String buildParams(String[] stringParams) throws Exception {

		return stringParams[0];
	}

	@Override
	public void handleData(JSONObject data, Handler.Callback callback) throws Exception 
	{
		Message msg = new Message();
		String cardKey = data.optString("card_key"); 
		// Overwrites the shared static host; optString turns a missing host into an empty string.
		Constants.host = data.optString("host");
		msg.what = 0;
		msg.obj = cardKey;
		callback.handleMessage(msg);
	}
}
