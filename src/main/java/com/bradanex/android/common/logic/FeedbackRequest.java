/*
 * Sends user feedback with an email, content text and type, plus the shared user key. It reports
 * success to the callback with what 0 whatever the reply holds.
 */
package com.bradanex.android.common.logic;

import android.os.Handler;
import android.os.Message;

import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.StringUtils;

import org.json.JSONObject;

/**
 * 用户反馈接口
 * 
 *
 */
public class FeedbackRequest extends ApiLogic
{
	
	@Override
	public String getUrl() 
	{
		String url = "http://service.example/usr/feedback/add";
		LogWrapper.i(this.getClass().getName(), "Url:" + url);
		return url;
	}

	@Override
	public String buildParams(String[] params) throws Exception 
	{
		JSONObject json = new JSONObject();
		// params must hold email, content and type in that order; with any other count the body is
		// an empty JSON object.
		if(params.length==3){
			json.put("email", params[0]);
			json.put("content", params[1]);
			json.put("type", params[2]);
			if(StringUtils.isEmpty(Constants.USER_KEY)){
				Constants.USER_KEY = "";
			}
			json.put("usr_key", Constants.USER_KEY);
		}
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
