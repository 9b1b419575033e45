/*
 * Requests one card's details. It builds a JSON body carrying the card key, then turns the
 * response's "data" object into a BaseCardBean. The bean goes to a Handler.Callback as message
 * what 0, and any failure is reported as what -1.
 */
package com.bradanex.android.common.logic.card;

import android.os.Handler;
import android.os.Message;

import com.bradanex.android.bean.card.BaseCardBean;
import com.bradanex.android.common.logic.ApiLogic;
import com.bradanex.android.common.util.LogWrapper;

import org.json.JSONObject;

/**
 * 名片详情
 * 
 */
public class CardDetailRequest extends ApiLogic {
	private int cardType;
	@Override
	public String getUrl() {
		LogWrapper.i(getClass().getName(), "url" + "==" + "http://api.service.example/usr/card_main");
		return "http://api.service.example/usr/card_main";
	}

	@Override
	public String buildParams(String[] params) throws Exception {
		JSONObject jsonObject = new JSONObject();
		// Only an array of exactly one element adds card_key; zero or several params yield the
		// empty body {}.
		if (params.length == 1) {
			jsonObject.put("card_key", params[0]);
		}
		LogWrapper.i(getClass().getName(), "url" + ": " + "http://api.service.example/usr/card_main" + ", jsonObject:" + jsonObject);
		return jsonObject.toString();
	}

	@Override
	public void handleData(JSONObject jsonObject, Handler.Callback handler) throws Exception {
		// A null response sends no message at all, so the callback is never invoked.
		if (jsonObject != null) {
			handleResponse(cardType, jsonObject, handler);
		}
	}

	public void handleResponse(final int cardType, final JSONObject jsonObject, final Handler.Callback callback) {
		try {
			if (jsonObject != null) {
				BaseCardBean mCradListBean = new BaseCardBean();
				JSONObject cardInfoJson = null;
				if (jsonObject.has("data")) {
					// getJSONObject throws if "data" is not a JSON object; that lands in the catch
					// below and is reported as -1.
					cardInfoJson = jsonObject.getJSONObject("data");
				}
				if (cardInfoJson != null) {
					mCradListBean.parseData(cardInfoJson);
				} else {
					Message msg = new Message();
					msg.what = -1;
					callback.handleMessage(msg);
					return;
				}
				Message msg = new Message();
				msg.what = 0;
				msg.obj = mCradListBean;
				callback.handleMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = -1;
				callback.handleMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Message msg = new Message();
			msg.what = -1;
			callback.handleMessage(msg);
		}
	}

}
