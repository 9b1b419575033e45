package com.bradanex.android.bean.ad;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One entry of /advertisement/show: the advertising company and its banners ("list"). The banner
 * being shown is set with setCorpInfo before the object goes to an AdFragment.
 */
public class AdShowInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String corp_key;
	private String corp_name;
	private List<CorpInfo> list = new ArrayList<CorpInfo>();
	/**
	 * Not filled by parseData; it stays null until setCorpInfo is called.
	 */
	private CorpInfo corpInfo;

	public void parseData(JSONObject object) throws Exception {
		// A null object leaves the keys null and the banner list empty.
		if (object != null) {
			corp_key = object.optString("corp_key");
			corp_name = object.optString("corp_name");
			// A missing or non-array "list" leaves the banners empty, and null entries are
			// skipped.
			JSONArray array = object.optJSONArray("list");
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject item = array.optJSONObject(i);
					if (item != null) {
						CorpInfo info = new CorpInfo();
						info.type = item.optInt("type");
						info.slogan = item.optString("slogan");
						info.background_url = item.optString("background_url");
						// Appends to the list, so calling parseData twice on one object doubles
						// the banners.
						list.add(info);
					}
				}
			}
		}
	}

	public String getCorp_key() {
		return corp_key;
	}

	public String getCorp_name() {
		return corp_name;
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

	/**
	 * One banner: its type (0 opens the ad web page), slogan and background image.
	 */
	public static class CorpInfo implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * These fields have no setters and are written only by the outer parseData.
		 */
		private int type;
		private String slogan;
		private String background_url;

		public int getType() {
			return type;
		}

		public String getSlogan() {
			return slogan;
		}

		public String getBackground_url() {
			return background_url;
		}
	}
}
