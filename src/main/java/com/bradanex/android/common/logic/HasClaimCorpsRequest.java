/*
 * Asks whether the current user, identified only by the shared Constants.USER_KEY, has a company
 * claim that succeeded. It passes the answer to the callback as a Boolean in msg.obj with what 0.
 */
package com.bradanex.android.common.logic;

import android.os.Handler;
import android.os.Message;

import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.util.LogWrapper;

import org.json.JSONObject;

/**
 * 
 * 当前登录的用户是否有企业认领成功
 * 
 */
public class HasClaimCorpsRequest extends ApiLogic 
{
	
	@Override
	public String getUrl() 
	{
		String url = "http://service.example/main_page/hasClaimCorps";
		LogWrapper.i(this.getClass().getName(), "Url:" + url);
		return url;
	}

	@Override
	public String buildParams(String[] params) throws Exception 
	{
		JSONObject json = new JSONObject();
		json.put("usr_key", Constants.USER_KEY);
		return json.toString();
	}

	@Override
	public void handleData(JSONObject jsonObject, Handler.Callback callback)	throws Exception 
	{
		// optBoolean yields false when the flag is missing or cannot be read as a boolean, so a
		// missing flag reads as no claimed company.
		boolean hasClaimCorps = jsonObject.optBoolean("hasClaimCorps");
		Message msg = new Message();
		msg.what = 0;
		msg.obj = hasClaimCorps;
		callback.handleMessage(msg);
	}

}
