/*
 * Saves another user's shared card by posting the first caller parameter unchanged, and reports
 * the card key from the response as what 0.
 */
package com.bradanex.android.common.logic.card;

import android.os.Handler;
import android.os.Message;

import com.bradanex.android.common.logic.ApiLogic;
import com.bradanex.android.common.util.LogWrapper;

import org.json.JSONObject;

/**
 * 
 * 功能描述：处理收藏别人的分享名片封装对象。
 * 
 *
 */
public class FavoriteSubmitter extends ApiLogic 
{

	@Override
	public String getUrl() 
	{
		LogWrapper.i(this.getClass().getName(), "url==http://m3.cardapi.example/usr/addCardForOther");
		return "http://m3.cardapi.example/usr/addCardForOther";
	}

	@Override
	public String buildParams(String[] stringParams) throws Exception {
		return stringParams[0];
	}

	@Override
	public void handleData(JSONObject data, Handler.Callback callback) throws Exception
	{
		Message msg = new Message();
		// optString yields an empty string instead of throwing when card_key is absent, so success
		// is reported either way.
		String cardKey = data.optString("card_key");
		msg.what = 0;
		msg.obj = cardKey;
		callback.handleMessage(msg);
	}
}
