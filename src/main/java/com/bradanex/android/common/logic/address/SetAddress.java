/*
 * Builds the request that sets an address by key: a fixed endpoint, a body of the address key and
 * the shared user key, and a handler that reports what 0 without reading the response.
 */
package com.bradanex.android.common.logic.address;

import android.os.Handler;
import android.os.Message;

import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.StringUtils;

import org.json.JSONObject;

public class SetAddress extends AddressRequest
{

	@Override
	public String getUrl()
	{
		LogWrapper.i(getClass().getName(), "http://api.example/usr/personal/address/set");
		return "http://api.example/usr/personal/address/set";
	}

	@Override
	public String buildParams(String[] params) throws Exception
	{
		JSONObject jsonObject = new JSONObject();
		// With exactly two arguments the body is {"addr_key": params[0], "usr_key": key}, and
		// params[1] is ignored. Any other count sends {}.
		if (params.length == 2)
		{
			jsonObject.put("addr_key", params[0]);
			if (StringUtils.isEmpty(Constants.USER_KEY))
			{
				Constants.USER_KEY = "";
			}
			jsonObject.put("usr_key", Constants.USER_KEY);
		}
		LogWrapper.i(getClass().getName(), "jsonObject:" + jsonObject.toString());
		return jsonObject.toString();
	}

	@Override
	public void handleData(JSONObject jsonObject, Handler.Callback callback) throws Exception
	{
		Message message = new Message();
		message.what = 0;
		callback.handleMessage(message);
	}

}
