/*
 * Checks the server for a newer app version. It sends an optional "type" and, when the reply is a
 * success, turns its "data" object into a VersionInfo sent as what = 0.
 */
package com.bradanex.android.common.logic;

import android.os.Handler;
import android.os.Message;

import com.bradanex.android.bean.VersionInfo;
import com.bradanex.android.common.util.LogWrapper;

import org.json.JSONObject;

/**
 * @Description:检查是否有新版本的接口
 */
public class VersionCheckLogic extends ApiLogic {

	@Override
	public String getUrl() {
		LogWrapper.i(this.getClass().getName(), "Url:http://api.example/usr/version/check");
		return "http://api.example/usr/version/check";
	}

	@Override
	public String buildParams(String[] inputParam) throws Exception {
		JSONObject params = new JSONObject();

		// Only a one-element array adds "type"; any other length sends an empty JSON object.
		if(inputParam.length==1) {
			params.put("type", inputParam[0]);
		}

		return params.toString();
	}

	@Override
	public void handleData(JSONObject data, Handler.Callback callback) throws Exception {
		Message msg = new Message();
		// A success reply without "data" is still reported as what = -1, with no message text.
		if(data.has("data")){
		JSONObject datas = data.getJSONObject("data");
		VersionInfo verInfo = new VersionInfo();
		verInfo.fromJson(datas);
			msg.what = 0;
			msg.obj = verInfo;
			callback.handleMessage(msg);
		}else{
			msg.what = -1;
			callback.handleMessage(msg);
		}
	}

}
