/*
 * Posts an empty JSON body to the area dictionary endpoint and reports the outcome to the caller's
 * Handler.Callback as a Message. On response code "200", what is 0 and obj holds the parsed
 * AddressJson. Any other code, or a failed request, gives what -1 with no payload.
 */
package com.bradanex.android.common.logic.card;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bradanex.android.common.data.AddressJson;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.XUtilsManager;

import org.json.JSONObject;

/**
 * 请求地址数据字典
 * 
 */
public class AreaDictRequest {
	/**
	 * 字字典接口
	 * 
	 * @param context
	 * @param level
	 * @param callback
	 */
	public static void requestAreaDict(final Context context, final int level, final Handler.Callback callback) {
		try {
			JSONObject jsonObject = new JSONObject();
			LogWrapper.e("method", "http://api.service.example/area/getStAreaDict");
			XUtilsManager.getInstance().requestUrlPost(context, "http://api.service.example/area/getStAreaDict", jsonObject.toString(), new XUtilsManager.CallBack() {
				
				@Override
				public void callBack(String result) {
					LogWrapper.e("result===", result);
					// The caller's level goes into AddressJson's constructor before parsing, so
					// the returned object carries that level back to the caller.
					AddressJson json = CommonUtils.parse(result, new AddressJson(level));
					if (json.code.equals("200")) {
						Message msg = new Message();
						msg.what = 0;
						msg.obj = json;
						// The callback is called directly rather than posted through a Handler, so
						// it runs on whichever thread delivers the response.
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
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
