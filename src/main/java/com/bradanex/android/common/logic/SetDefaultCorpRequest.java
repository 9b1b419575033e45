/*
 * Marks one company as the user's default and reports what 0 to the callback without reading the
 * reply.
 */
package com.bradanex.android.common.logic;

import android.os.Handler;
import android.os.Message;

import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.util.LogWrapper;

import org.json.JSONObject;

/**
 * 
 * 设置默认企业
 *
 */
public class SetDefaultCorpRequest extends ApiLogic{
	
	@Override
	public String getUrl() 
	{
		String url = "http://service.example/main_page/setDefaultCorp";
		LogWrapper.i(this.getClass().getName(), "Url:" + url);
		return url;
	}

	@Override
	public String buildParams(String[] params) throws Exception 
	{
		JSONObject json = new JSONObject();
		// corp_key is sent only for exactly one parameter, while usr_key is always added straight
		// from Constants.USER_KEY.
		if(params.length==1){
			json.put("corp_key", params[0]);
		}
		json.put("usr_key", Constants.USER_KEY);
		return json.toString();
	}

	@Override
	public void handleData(JSONObject jsonObject, Handler.Callback callback)	throws Exception 
	{
		Message msg = new Message();
		msg.what = 0;
		callback.handleMessage(msg);
	}

}
