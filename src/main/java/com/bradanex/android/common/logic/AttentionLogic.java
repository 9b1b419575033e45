/*
 * Handles a user's list of followed companies: one call fetches the list for a user key, the other
 * sets the follow state for a company. Both build a JSON body, post it through the shared
 * XUtilsManager, and report to the Handler.Callback. They signal success with what 0 and the
 * parsed object in obj, and failure with what -1 and no obj. A JSONException while building the
 * body is caught and printed, and in that case no callback is made.
 */
package com.bradanex.android.common.logic;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bradanex.android.common.data.AttendJson;
import com.bradanex.android.common.data.SimpleResultJson;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.XUtilsManager;

import org.json.JSONObject;

public class AttentionLogic  {

	/**
	 * 获取所有关注
	 * @param ctx
	 * @param usrKey
	 * @param callback
	 */
	public static void getAttentionList(final Context ctx,String usrKey,final Handler.Callback callback){
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("usr_key", usrKey);
			final String reqUrl = "http://api.example/usr/attention/list";
			LogWrapper.e("method", reqUrl);
			XUtilsManager.getInstance().requestUrlPost(ctx, reqUrl, jsonObject.toString(), new XUtilsManager.CallBack() {

				@Override
				public void callBack(String result) {
					LogWrapper.e("result===", result);
		// The reply is parsed into an AttendJson; only code "200" counts as success, and the
		// parsed object is then handed over in msg.obj.
		AttendJson res = CommonUtils.parse(result,
							new AttendJson());
					if (res.code.equals("200")) {
						Message msg = new Message();
						msg.what = 0;
						msg.obj = res;
						callback.handleMessage(msg);
					} else {
						Message msg = new Message();
						msg.what = -1;
						// Server rejection and transport failure both arrive as a bare -1, so the
						// handler cannot tell them apart.
						callback.handleMessage(msg);
					}
				}

				@Override
				public void failed() {
					Message msg = new Message();
					msg.what = -1;
					callback.handleMessage(msg);
				}

			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 添加/取消关注
	 * @param usrKey
	 * @param callback
	 */
	public static void setAttention(final Context ctx,String usrKey,String corpKey,String corpName,int attenState,final Handler.Callback callback){
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("usr_key", usrKey);
			jsonObject.put("corp_key", corpKey);
			jsonObject.put("corp_name", corpName);
			// attenState is forwarded unchanged under "value"; nothing here checks its range.
			jsonObject.put("value", attenState);
			final String reqUrl = "http://api.example/usr/attention/set";
			LogWrapper.e("method", reqUrl);
			XUtilsManager.getInstance().requestUrlPost(ctx, reqUrl, jsonObject.toString(), new XUtilsManager.CallBack() {

				@Override
				public void callBack(String result) {
					LogWrapper.e("result===", result);
					SimpleResultJson res = CommonUtils.parse(result,
							new SimpleResultJson());
					if (res.code.equals("200")) {
						Message msg = new Message();
						msg.what = 0;
						msg.obj = res;
						callback.handleMessage(msg);
					} else {
						Message msg = new Message();
						msg.what = -1;
						callback.handleMessage(msg);
					}
				}

				@Override
				public void failed() {
					Message msg = new Message();
					msg.what = -1;
					callback.handleMessage(msg);
				}

			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
