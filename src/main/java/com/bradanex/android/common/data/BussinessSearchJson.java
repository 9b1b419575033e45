/*
 * Parses card folder and card search results from data.card_list into JobPosting objects, reading
 * every field directly from each card element rather than from a nested content object.
 */
package com.bradanex.android.common.data;

import com.bradanex.android.bean.JobPosting;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 名片夹和名片搜索
 *
 */
public class BussinessSearchJson extends DefaultJson {

	/**
	 * Null until a response with a data object is parsed, and empty when that object holds no
	 * cards.
	 */
	public ArrayList<JobPosting> jobInfos;
	private JSONArray cardArray;

	@Override
	public void parse(JSONArray json) {
	}

	@Override
	public void parse(JSONObject json) {
		try {
			// Only code is copied; message, uuid and host keep whatever values they already had.
			code = json.optString("code");

			data = json.optJSONObject("data");
			if (data != null) {
				cardArray = data.optJSONArray("card_list");
				jobInfos = new ArrayList<JobPosting>();
				if (cardArray != null && cardArray.length() != 0) {
					for (int i = 0; i < cardArray.length(); i++) {
						JSONObject obj = cardArray.getJSONObject(i);
						JobPosting comInfo = new JobPosting();

						comInfo.setWorkPlace(obj.optString("full_name"));
						comInfo.setCompanyIntro(obj.optString("eKey"));
						comInfo.setWelfare(obj.optString("card_key"));
						comInfo.setAddress(obj.optString("corp_city"));
						comInfo.setContactPhone(obj.optString("avatar"));
						comInfo.setIdx(obj.optString("idx"));
						comInfo.setJob(obj.optString("title"));
						comInfo.setCorpName(obj.optString("corp_name"));
						comInfo.setApplyCount(obj.optInt("consume_status"));
						comInfo.setApplyStatus(obj.optInt("edit_status"));
						comInfo.setCorpKey(obj.optString("corp_key"));
						comInfo.setCompanyAddress(obj.optString("corp_province"));
						// corp_city fills both the address and the company type.
						comInfo.setCompanyType(obj.optString("corp_city"));
						jobInfos.add(comInfo);

					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
