/*
 * Sends a request that adds a card to a corp, together with the current user key, and turns the
 * server reply into a Message for the caller's Handler.Callback. On response code "200", what is
 * 0. Otherwise what is -1 and obj carries the server's message text when a parsed result exists,
 * so the caller can show why the request was rejected.
 */
package com.bradanex.android.common.logic.card;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.data.SimpleResultJson;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.XUtilsManager;

import org.json.JSONObject;

/**
 * 名片添加入驻企业
 * 
 */
public class CardEnterCorpRequest {

	/**
	 * 添加入驻企业的服务器请求
	 * 
	 * @param context
	 * @param corp_key
	 * @param publish_key
	 * @param card_key
	 * @param card_type
	 * @param callback
	 */
	public static void addEnterCorp(final Context context, String corp_key, String publish_key, String card_key, int card_type, final Handler.Callback callback) {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("corp_key", corp_key);
			jsonObject.put("publish_key", publish_key);
			// The user key is read from Constants when this method runs, not passed in, so the
			// request uses whatever value that field holds at that moment.
			jsonObject.put("usr_key", Constants.USER_KEY);
			jsonObject.put("card_key", card_key);
			jsonObject.put("card_type", card_type);

			String url = "http://api.service.example/publish/cardEnterCorpAdd";
			XUtilsManager.getInstance().requestUrlPost(context, url, jsonObject.toString(), new XUtilsManager.CallBack() {

				@Override
				public void callBack(String result) {
					LogWrapper.e("result", result);
					SimpleResultJson reusltJson = CommonUtils.parse(result, new SimpleResultJson());
					Message msg = new Message();
					if (reusltJson != null && reusltJson.code.equals("200")) {
						msg.what = 0;
					} else {
						msg.what = -1;
						// A null parse result leaves obj null, and so does a failure reported
						// through failed(). Callers therefore cannot tell these two cases apart by
						// obj alone.
						msg.obj = reusltJson != null ? reusltJson.message : null;
					}
					callback.handleMessage(msg);
				}
				@Override
				public void failed() {
					Message msg = new Message();
					msg.what = -1;
					callback.handleMessage(msg);
				}
			});
		} catch (Exception e) {
			// A JSONException from the put calls, or anything thrown while starting the request,
			// is only printed here. In that case the callback is never called.
			e.printStackTrace();
		}
	}
}
