/*
 * Builds the add-address request: a fixed endpoint, a JSON body of address and contact fields plus
 * the shared user key, and a response handler. The handler reports completion to the caller's
 * callback as a Message with what 0.
 */
package com.bradanex.android.common.logic.address;

import android.os.Handler;
import android.os.Message;

import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.StringUtils;

import org.json.JSONObject;

public class AddAddress extends AddressRequest
{

	@Override
	public String getUrl()
	{
		LogWrapper.i(getClass().getName(), "http://api.example/usr/personal/address/add");
		return "http://api.example/usr/personal/address/add";
	}

	@Override
	public String buildParams(String[] params) throws Exception
	{
		JSONObject jsonObject = new JSONObject();
		// Exactly eight arguments are required, yet only indexes 0 to 6 are read. Any other count
		// leaves the body as {}.
		if (params.length == 8)
		{
			jsonObject.put("addr_key", params[0]);
			jsonObject.put("province", params[1]);
			jsonObject.put("city", params[2]);
			jsonObject.put("district", params[3]);
			jsonObject.put("address", params[4]);
			jsonObject.put("contact_name", params[5]);
			jsonObject.put("contact_phone", params[6]);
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
		// The response is never inspected, so every reply that reaches this method is reported as
		// success.
		Message message = new Message();
		message.what = 0;
		callback.handleMessage(message);
	}

}
