package com.bradanex.android.bean.index;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One line of the home page notice ticker (the "call" entries of /mian_new/index).
 */
public class NoticeIndex implements Serializable {

	private String content;

	public String getContent() {
		return content;
	}

	public void parseData(JSONObject jsonObject) throws Exception {
		if (jsonObject != null) {
			content = jsonObject.optString("content");
		}
	}
}
