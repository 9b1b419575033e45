/*
 * Requests the user's saved addresses and turns the response's data array into a List of
 * AddressInfo, delivered through the callback. The callback gets what 0 on success and what -1
 * when data is absent.
 */
package com.bradanex.android.common.logic.address;

import android.os.Handler;
import android.os.Message;

import com.bradanex.android.bean.AddressInfo;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ListAddress extends AddressRequest
{

	@Override
	public String getUrl()
	{
		LogWrapper.i(getClass().getName(), "http://api.example/usr/personal/address/list");
		return "http://api.example/usr/personal/address/list";
	}

	@Override
	public String buildParams(String[] params) throws Exception
	{
		JSONObject jsonObject = new JSONObject();

		// Only the argument count matters here: one element gives the body {"usr_key": key}, and
		// any other count gives {}.
		if (params.length == 1)
		{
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
		// An empty data array still yields what 0 with an empty list. getJSONArray throws
		// JSONException if data is not an array.
		if (jsonObject.has("data"))
		{
			List<AddressInfo> datas = new ArrayList<AddressInfo>();
			JSONArray jsonArray = jsonObject.getJSONArray("data");
			for (int i = 0; i < jsonArray.length(); i++)
			{
				JSONObject dataObject = jsonArray.getJSONObject(i);
				AddressInfo info = new AddressInfo();
				// Each element fills its own AddressInfo, so the list keeps the server's order.
				info.parseData(dataObject);
				datas.add(info);
			}

			Message message = new Message();
			message.what = 0;
			message.obj = datas;
			callback.handleMessage(message);
		}
		else
		{
			Message message = new Message();
			message.what = -1;
			callback.handleMessage(message);
		}
	}

}
