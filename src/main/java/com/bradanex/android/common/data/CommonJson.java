/*
 * Copies the common response envelope (code, uuid, msg, host and the data object) into fields
 * without reading inside data; array input is ignored, and exceptions are printed.
 */
package com.bradanex.android.common.data;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommonJson extends DefaultJson {
	
	public String host;
	
	@Override
	public void parse(JSONArray jsonArray) {
		
	}

	@Override
	public void parse(JSONObject jsonObject) {
		try
		{
			code = jsonObject.optString("code");//验证是否成功的标识
			uuid = jsonObject.optString("uuid");
			message = jsonObject.optString("msg");
			host = jsonObject.optString("host");
			data = jsonObject.optJSONObject("data");	
		}catch (Exception e) {
			e.printStackTrace();
		}
	}


}
