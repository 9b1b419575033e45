/*
 * Reads up to three counters from the response's "data" object; each field changes only when its
 * key is present, so an absent key keeps the previous value, which starts at 0.
 */
package com.bradanex.android.common.data;

import org.json.JSONArray;
import org.json.JSONObject;

public class JobCountJson extends DefaultJson {
	public int sc_count;
	public int tj_count;
	public int zd_count = 0;

	@Override
	public void parse(JSONArray json) {
	}

	@Override
	public void parse(JSONObject json) {
		try {
			code = json.optString("code");
			data = json.optJSONObject("data");
			if (data != null) {
				if (data.has("sc_count")) {
					sc_count = data.optInt("sc_count");
				}
				if (data.has("tj_count")) {
					tj_count = data.optInt("tj_count");
				}
				if(data.has("zd_count")){
					zd_count = data.optInt("zd_count");
				}
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
