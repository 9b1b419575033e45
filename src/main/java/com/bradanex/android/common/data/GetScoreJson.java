/*
 * Reads a score and its text from the "data" object, with the message under "msg"; when "data" is
 * missing, score stays -1 and content stays empty.
 */
package com.bradanex.android.common.data;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetScoreJson extends DefaultJson {
	public int score = -1;
	public String content = "";
	 
	@Override
	public void parse(JSONArray json) {
		
	}
	
	@Override
	public void parse(JSONObject json) {
		try {
			code = json.optString("code");
			data = json.optJSONObject("data");
			if (data != null) {
				score = data.optInt("score");
				content = data.optString("content");
			}
			message = json.optString("msg");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
