/*
 * Parses a recommended-job search response into JobPosting beans, one per element of
 * data.card_list, with most details taken from each card's "content" object. jobInfos stays null
 * when "data" is missing and becomes an empty list when data has no usable card list. Exceptions,
 * such as an element that is not an object, are caught and printed, and the postings added so far
 * are kept.
 */
package com.bradanex.android.common.data;

import com.bradanex.android.bean.JobPosting;
import com.bradanex.android.common.util.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class JobSearchJson extends DefaultJson {
	private JSONObject contentObject;
	private JSONArray cardListArray;
	public ArrayList<JobPosting> jobInfos = null;
	public int tj_count = 0;

	@Override
	public void parse(JSONArray json) {
	}

	@Override
	public void parse(JSONObject json) {
		try {
			code = json.optString("code");
			uuid = json.optString("uuid");
			host = json.optString("host");
			data = json.optJSONObject("data");
			if (data != null) {
				tj_count = data.optInt("tj_count");
				jobInfos = new ArrayList<JobPosting>();
				// Without card_list no postings are added, even though tj_count has already been
				// set.
				if (data.has("card_list")) {
					cardListArray = data.optJSONArray("card_list");
					if (cardListArray != null && cardListArray.length() != 0) {
						for (int i = 0; i < cardListArray.length(); i++) {
							JSONObject cardObject = cardListArray
									.getJSONObject(i);
							JobPosting jobPosting = new JobPosting();
							jobPosting.setApplyStatus(cardObject
									.optInt("edit_status"));
							jobPosting.setCompanyIntro(cardObject
									.optString("eKey"));
							jobPosting.setViewCount(cardObject
									.optInt("consume_status"));
							jobPosting.setCompanyUrl(host);
							contentObject = cardObject.optJSONObject("content");
							// A card without content is still added, carrying only its status,
							// eKey and host; its idx and uuid stay unset.
							if (contentObject != null) {
								jobPosting.setWelfare(contentObject
										.optString("card_key"));
								jobPosting.setLife(contentObject
										.optString("working_life"));
								jobPosting
										.setEducationName(contentObject
												.optString("highest_eduction_degree"));
								jobPosting.setWorkTime(contentObject
										.optString("job_name"));
								jobPosting.setWorkPlace(contentObject
										.optString("full_name"));
								jobPosting.setContactPhone(contentObject
										.optString("mobile"));
								jobPosting.setEmail(contentObject
										.optString("email"));
								// An empty or missing phone_show gives a sort weight of 1;
								// otherwise its integer value is used, or 0 if it is not numeric.
								if(StringUtils.isEmpty(contentObject.optString("phone_show"))){
									jobPosting.setSortWeight(1);
								} else {
									jobPosting.setSortWeight(contentObject
											.optInt("phone_show"));
								}
								jobPosting.setContact(contentObject
										.optString("avatar"));
								jobPosting.setAddress(contentObject
										.optString("work_city"));
								jobPosting.setIdx(contentObject
										.optString("idx"));
								jobPosting.setUuid(uuid);
							}
							jobInfos.add(jobPosting);
						}
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
