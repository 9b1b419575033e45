/*
 * Holds one advertisement record decoded from a JSON object, along with the corporations attached
 * to it. parseData copies each flat key into a field whose name often differs from the key: slogan
 * goes into adContent, valid into state, industry_name into profession. It then builds one
 * AdCorpInfo per object in corp_list, and each AdCorpInfo reads its own three keys. The getters
 * and setters only expose the fields; nothing is checked or converted beyond what the org.json opt
 * methods do.
 */
package com.bradanex.android.bean.ad;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdInfo {
	public static final String STATUS_USE = "0";

	private String adKey; // ad_key
	private String index;// idx
	private String adContent; // slogan
	private String corpKey; // corp_key
	private String corpName; // corp_name
	private String state;// 是否过期状态码 valid
	private int adItemCount;// 单个广告条数 广告的条数 count
	private String startDate; // start_time
	private String endDate; // end_time
	private String circleDate; // time_limit
	private int adCount; // 广告总数 total
	/**
	 * Starts empty rather than null, so parseData can append to it without a check. setmList swaps
	 * in the caller's list, and later parses append to that list.
	 */
	private List<AdCorpInfo> corpList = new ArrayList<>();// corp_list
	private String quantity;// 广告的数量 quantity
	private String profession;// 行业
	private String area;// 地区

	public String getCircle_date() {
		return circleDate;
	}

	public void setCircle_date(String circle_date) {
		this.circleDate = circle_date;
	}

	public String getCorp_name() {
		return corpName;
	}

	public void setCorp_name(String corp_name) {
		this.corpName = corp_name;
	}

	public String getEnd_date() {
		return endDate;
	}

	public void setEnd_date(String end_date) {
		this.endDate = end_date;
	}

	public String getStart_date() {
		return startDate;
	}

	public void setStart_date(String start_date) {
		this.startDate = start_date;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getAdContent() {
		return adContent;
	}

	public void setAdContent(String adContent) {
		this.adContent = adContent;
	}

	public int getAdCount() {
		return adCount;
	}

	public void setAdCount(int adCount) {
		this.adCount = adCount;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public int getAdItemCount() {
		return adItemCount;
	}

	public void setAdItemCount(int adItemCount) {
		this.adItemCount = adItemCount;
	}

	public List<AdCorpInfo> getmList() {
		return corpList;
	}

	public void setmList(List<AdCorpInfo> corpList) {
		this.corpList = corpList;
	}

	public String getProfession() {
		return profession;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}

	public AdInfo() {
		super();
	}

	public String getAd_key() {
		return adKey;
	}

	public void setAd_key(String ad_key) {
		this.adKey = ad_key;
	}

	public String getIdx() {
		return index;
	}

	public void setIdx(String idx) {
		this.index = idx;
	}

	public String getCorp_key() {
		return corpKey;
	}

	public void setCorp_key(String corp_key) {
		this.corpKey = corp_key;
	}

	public int getTotal_page() {
		return totalPage;
	}

	public void setTotal_page(int total_page) {
		this.totalPage = total_page;
	}

	private int totalPage;// total_page

	/**
	 * optString turns a missing key into "", and optInt turns a missing or non-numeric key into 0.
	 * After a parse, every string field therefore holds a non-null value. A null argument leaves
	 * every field as it was.
	 */
	public void parseData(JSONObject object) throws Exception {
		if (object != null) {
			adItemCount = object.optInt("count");
			startDate = object.optString("start_time");
			endDate = object.optString("end_time");
			circleDate = object.optString("time_limit");
			adKey = object.optString("ad_key");
			index = object.optString("idx");
			corpName = object.optString("corp_name");
			adContent = object.optString("slogan");
			corpKey = object.optString("corp_key");
			state = object.optString("valid");
			adCount = object.optInt("total");
			totalPage = object.optInt("total_page");
			area = object.optString("area");
			profession = object.optString("industry_name");
			quantity = object.optString("quantity");
			JSONArray array = object.optJSONArray("corp_list");
			// corp_list is optional: when it is absent or not an array, the list keeps whatever it
			// already held. Entries are appended, so parsing twice into one instance doubles them.
			// Array elements that are not objects are skipped.
			if (array != null) {

				for (int i = 0; i < array.length(); i++) {
					JSONObject object2 = array.optJSONObject(i);
					if (object2 != null) {
						// AdCorpInfo is an inner, non-static class, so this instance is created
						// bound to the enclosing AdInfo. Code elsewhere needs an AdInfo instance
						// to construct one.
						AdCorpInfo adCorpInfo2 = new AdCorpInfo();
						adCorpInfo2.parseData2(object2);
						corpList.add(adCorpInfo2);
					}
				}
			}

		}

	}

	/**
	 * 广告单个数对象
	 * 
	 */
	public class AdCorpInfo {
		private String corpName;
		private String corpKey;
		private String source;

		public String getCorpKey() {
			return corpKey;
		}

		public String getCorpName() {
			return corpName;
		}

		/**
		 * Reads corp_name, corp_key and source; missing keys give empty strings, and a null object
		 * changes nothing.
		 */
		public void parseData2(JSONObject object) throws Exception {
			if (object != null) {
				corpName = object.optString("corp_name");
				corpKey = object.optString("corp_key");
				source = object.optString("source");
			}
		}
	}
}
