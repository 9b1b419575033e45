/*
 * Requests a company's annual-report contact data and reports only its address back to the caller.
 * getUrl gives the endpoint and buildParams the JSON body. handleData turns the reply into a
 * Message: what 0 with the address, or what -1.
 */
package com.bradanex.android.common.logic;

import android.os.Handler;
import android.os.Message;

import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.StringUtils;

import org.json.JSONObject;

/**
 * 年报信息(地址、邮箱、电话)
 * 
 *
 */
public class AnnualReportRequest extends ApiLogic 
{
	
	@Override
	public String getUrl() 
	{
		String url = "http://service.example/corp/annualReport";
		LogWrapper.i(this.getClass().getName(), "Url:" + url);
		return url;
	}

	@Override
	public String buildParams(String[] params) throws Exception 
	{
		JSONObject json = new JSONObject();
		// corp_key is sent only when exactly one parameter is given; usr_key is always added.
		if(params.length==1){
			json.put("corp_key", params[0]);
		}
		json.put("usr_key", Constants.USER_KEY);
		return json.toString();
	}

	@Override
	public void handleData(JSONObject jsonObject, Handler.Callback callback)	throws Exception 
	{
		if(jsonObject!=null){
			JSONObject dataJson = jsonObject.optJSONObject("data");
			if(dataJson != null){
				String address = dataJson.optString("corp_Address");
				dataJson.optString("corp_Email");
				dataJson.optString("corp_PhoneNumber");
				// A null reply, missing data or an empty address all fall through to the what -1
				// message below.
				if(!StringUtils.isEmpty(address)){
					Message msg = new Message();
					msg.obj = address;
					msg.what = 0;
					callback.handleMessage(msg);
					return ;
				}
			}
		}
		Message msg = new Message();
		msg.what = -1;
		callback.handleMessage(msg);
	}


}
