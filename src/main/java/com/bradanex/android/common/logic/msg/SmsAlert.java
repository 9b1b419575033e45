/*
 * Reads and updates a user's SMS alert settings through two static calls that share one flow. Each
 * call posts a JSON body containing usr_key, and the update also sends status and frequency. Each
 * reply is parsed with CommonUtils.parse into a MsgSettingJson. The callback gets what = 0 with
 * the parsed object in obj when code is "200", and what = -1 for other codes, an unparseable reply
 * or a transport failure.
 */
package com.bradanex.android.common.logic.msg;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bradanex.android.common.data.MsgSettingJson;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.XUtilsManager;

import org.json.JSONObject;

/**
 * 提醒设置
 *
 */
public class SmsAlert {

	public static void fetchSmsAlert(Context context, String usrKey, final Handler.Callback callback) {
		try {
			final String method = "http://m3.service.example/usr/setting/get_sms_alert";
			JSONObject paramJsonObject = new JSONObject();
			paramJsonObject.put("usr_key", usrKey);

			LogWrapper.e("method", method);
			LogWrapper.e("paramter", paramJsonObject.toString());
			
			XUtilsManager.getInstance().requestUrlPost(context, method, paramJsonObject.toString(), new XUtilsManager.CallBack() {

				@Override
				public void callBack(String result) {
					LogWrapper.e("result", result);
					
					MsgSettingJson msgSettingJson = CommonUtils.parse(result, new MsgSettingJson());
					Message msg = new Message();
					// The parsed MsgSettingJson travels in obj, so on success callers read the
					// settings from msg.obj.
					if (msgSettingJson != null && msgSettingJson.code.equals("200")) {
						msg.what = 0;
						msg.obj = msgSettingJson;
					} else {
						msg.what = -1;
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
			// Only an exception raised while building the body lands here, before the request is
			// sent, so the callback is not called.
			e.printStackTrace();
		}
	}

	public static void updateSmsAlert(String usrKey, int status, int frequency, Context context, final Handler.Callback callback) {
		try {
			final String method = "http://m3.service.example/usr/setting/update_sms_alert";
			
			JSONObject paramJsonObject = new JSONObject();
			paramJsonObject.put("usr_key", usrKey);
			// status and frequency are sent as JSON numbers exactly as passed, with no range check
			// here.
			paramJsonObject.put("status", status);
			paramJsonObject.put("frequency", frequency);
			
			LogWrapper.e("method", method);
			LogWrapper.e("paramter", paramJsonObject.toString());
			
			XUtilsManager.getInstance().requestUrlPost(context, method, paramJsonObject.toString(), new XUtilsManager.CallBack() {

				@Override
				public void callBack(String result) {
					LogWrapper.e("result", result);
					
					MsgSettingJson msgSettingJson = CommonUtils.parse(result, new MsgSettingJson());
					Message msg = new Message();
					// The update reply is judged by the same rule as the fetch: a non-null parse
					// result whose code is "200".
					if (msgSettingJson != null && msgSettingJson.code.equals("200")) {
						msg.what = 0;
						msg.obj = msgSettingJson;
					} else {
						msg.what = -1;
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
			e.printStackTrace();
		}
	}
}
