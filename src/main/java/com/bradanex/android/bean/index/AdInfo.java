package com.bradanex.android.bean.index;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A background or banner picture ("background" entries): its image url and the page it links to.
 */
public class AdInfo implements Serializable {

	private String url;
	private String link;

	public String getUrl() {
		return url;
	}

	public String getLink() {
		return link;
	}

	public void parseData(JSONObject jsonObject) throws Exception {
		if (jsonObject != null) {
			url = jsonObject.optString("url");
			link = jsonObject.optString("link");
		}
	}
}
