/*
 * Parses the card list response into JobPosting objects, one per card in data.card_list, and reads
 * the tj_count counter. The response-level uuid and host are copied onto every item. Status values
 * come from each card element, while most other card fields come from the card's nested content
 * object.
 */
package com.bradanex.android.common.data;

import com.bradanex.android.bean.JobPosting;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 名片列表解析
 */
public class BussinessCardJson extends DefaultJson {

	private JSONObject contentObject;
	private JSONArray cardArray = null;
	public ArrayList<JobPosting> jobInfos = null;

	/**
	 * Keeps its previous value, which is 0 on a fresh instance, when data lacks tj_count.
	 */
	public int tj_count;

	@Override
	public void parse(JSONArray json) {
	}

	@Override
	public void parse(JSONObject json) {
		try {
			code = json.optString("code");
			uuid = json.optString("uuid");
			message = json.optString("message");
			host = json.optString("host");

			data = json.optJSONObject("data");
			if (data != null) {
				if (data.has("tj_count")) {
					tj_count = data.optInt("tj_count");
				}
				// Created whenever data is an object, so it is empty rather than null when
				// card_list is absent.
				jobInfos = new ArrayList<JobPosting>();
				if (data.has("card_list")) {
					cardArray = data.optJSONArray("card_list");
					if (cardArray != null && cardArray.length() != 0) {
						for (int i = 0; i < cardArray.length(); i++) {
							JSONObject obj = cardArray.getJSONObject(i);
							JobPosting comInfo = new JobPosting();
							// 卡片的当前状态
							comInfo.setApplyStatus(obj.optInt("edit_status"));
							// The JobPosting setters hold card fields under other names: eKey goes
							// to the company intro, and consume_status goes to the apply count.
							comInfo.setCompanyIntro(obj.optString("eKey"));
							comInfo.setApplyCount(obj.optInt("consume_status"));
							comInfo.setUuid(uuid);
							comInfo.setCompanyUrl(host);
							contentObject = obj.optJSONObject("content");
							// Without a content object the card is still added, carrying only its
							// status values, eKey, uuid and host.
							if (contentObject != null) {
								comInfo.setCompanyAddress(contentObject.optString("corp_province"));
								comInfo.setWorkPlace(contentObject.optString("full_name"));
								comInfo.setWelfare(contentObject.optString("card_key"));
								comInfo.setAddress(contentObject.optString("corp_city"));
								comInfo.setContactPhone(contentObject.optString("avatar"));
								comInfo.setIdx(contentObject.optString("idx"));
								comInfo.setJob(contentObject.optString("title"));
								comInfo.setCorpName(contentObject.optString("corp_name"));
								comInfo.setCorpKey(contentObject.optString("corp_key"));
							}
							jobInfos.add(comInfo);

						}
					}

				}
			}
		} catch (Exception e) {
			// An element that is not an object makes getJSONObject throw, which ends parsing while
			// keeping the cards already added.
			e.printStackTrace();
		}
	}

}
