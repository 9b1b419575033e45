package com.bradanex.android.bean.ad;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 企业页面上展示的广告（advertisement/show 的 data 一项）：corp_key, corp_name and its banners
 * under "list"; the company page picks one banner at a time with setCorpInfo.
 */
public class AdShowInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String corpKey; // corp_key
	private String corpName; // corp_name
	private List<CorpInfo> list = new ArrayList<>(); // list
	private CorpInfo corpInfo;

	public String getCorp_key() {
		return corpKey;
	}

	public String getCorp_name() {
		return corpName;
	}

	public List<CorpInfo> getList() {
		return list;
	}

	public CorpInfo getCorpInfo() {
		return corpInfo;
	}

	public void setCorpInfo(CorpInfo corpInfo) {
		this.corpInfo = corpInfo;
	}

	public void parseData(JSONObject object) {
		if (object != null) {
			corpKey = object.optString("corp_key");
			corpName = object.optString("corp_name");
			JSONArray array = object.optJSONArray("list");
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject item = array.optJSONObject(i);
					if (item != null) {
						CorpInfo info = new CorpInfo();
						info.type = item.optInt("type");
						info.slogan = item.optString("slogan");
						info.backgroundUrl = item.optString("background_url");
						list.add(info);
					}
				}
			}
		}
	}

	/**
	 * 一条广告：type 0 opens the ad web page, slogan, background_url.
	 */
	public static class CorpInfo implements Serializable {
		private static final long serialVersionUID = 1L;

		private int type; // type
		private String slogan; // slogan
		private String backgroundUrl; // background_url

		public int getType() {
			return type;
		}

		public String getSlogan() {
			return slogan;
		}

		public String getBackground_url() {
			return backgroundUrl;
		}
	}
}
