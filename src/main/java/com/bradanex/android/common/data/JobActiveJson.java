/*
 * Parses a card-list response into JobPosting beans, along with counters read from "data". Each
 * card takes its status, count and identifiers from the card itself, contact and job details from
 * its "content" object, and company name, province and key from its "company" object. The
 * response's uuid and host are copied onto every bean. Any exception, including a missing "data"
 * object or a card without "company", is caught and printed, and the cards added so far are kept.
 */
package com.bradanex.android.common.data;

import com.bradanex.android.bean.JobPosting;
import com.bradanex.android.common.util.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class JobActiveJson extends DefaultJson {
	private JSONObject dataObject = null;
	public ArrayList<JobPosting> jobInfos = null;
	public int zd_count = 0;
	public int sc_count = 0;
	public int recruit_num = 0;
	private JSONObject companyObject = null;
	private JSONObject contentObject = null;
	private JSONArray cardArray = null;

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
			dataObject = json.optJSONObject("data");
			// Only one of zd_count and sc_count is read, so when both keys exist, sc_count keeps
			// its previous value.
			if(dataObject.has("zd_count")){
				zd_count = dataObject.optInt("zd_count");
			} else if(dataObject.has("sc_count")){
				sc_count = dataObject.optInt("sc_count");
			}
			if(dataObject.has("recruit_num")){
				recruit_num = dataObject.optInt("recruit_num");
			}
			// card_list takes precedence; card_holder_list is used only when card_list is absent.
			if(dataObject.has("card_list")){
				cardArray = dataObject.optJSONArray("card_list");
			} else if(dataObject.has("card_holder_list")){
				cardArray = dataObject.optJSONArray("card_holder_list");
			}
			// Created before the loop, so once data has been read, a response with no cards gives
			// an empty list.
			jobInfos = new ArrayList<JobPosting>();
			if (cardArray != null && cardArray.length() != 0) {
				for (int i = 0; i < cardArray.length(); i++) {
					int desc = 0;
					JSONObject cardObject = cardArray.getJSONObject(i);
					JobPosting bean = new JobPosting();
					bean.setWelfare(cardObject.optString("card_key"));
					bean.setApplyStatus(cardObject.optInt("edit_status"));
					bean.setViewCount(cardObject.optInt("consume_status"));
					bean.setIdx(cardObject.optString("idx"));
					bean.setApplyCount(cardObject.optInt("count"));
					bean.setUuid(uuid);
					bean.setCompanyUrl(host);
					bean.setCompanyIntro(cardObject.optString("eKey"));
					String description = "";
					contentObject = cardObject.optJSONObject("content");
					if (contentObject != null) {
						description = contentObject.optString("highest_eduction_degree");
						if (StringUtils.isEmpty(description)){
							description = "";
						}
						bean.setEducationName(description);
						bean.setSalary(contentObject.optString("expected_salary"));
						bean.setContactPhone(contentObject
								.optString("mobile"));
						bean.setEmail(contentObject.optString("email"));
						// An empty or missing phone_show gives a sort weight of 1; otherwise its
						// integer value is used, or 0 if it is not numeric.
						if(StringUtils.isEmpty(contentObject.optString("phone_show"))){
							desc = 1;
							bean.setSortWeight(desc);
						} else {
							desc = contentObject.optInt("phone_show");
							bean.setSortWeight(desc);
						}
						bean.setContact(contentObject.optString("avatar"));
						bean.setLife(contentObject.optString("working_life"));
						bean.setWorkTime(contentObject.optString("job_name"));
						bean.setWorkPlace(contentObject.optString("full_name"));
						bean.setTitle(contentObject.optString("title"));
						// description is reused here: it now holds the work city, replacing the
						// education degree already stored on the bean.
						description = contentObject.optString("work_city");
					}
					companyObject = cardObject.optJSONObject("company");
					bean.setCorpName(companyObject.optString("corp_name"));
					bean.setCompanyAddress(companyObject.optString("corp_province"));
					// Falls back to the company's city when there is no content object or the work
					// city is empty; for example, work_city "" with corp_city "X" gives "X".
					if(StringUtils.isEmpty(description)){
						description = companyObject.optString("corp_city");
					}
					// The same city text is stored as both the company type and the address.
					bean.setCompanyType(description);
					bean.setAddress(description);
					bean.setCorpKey(companyObject.optString("corp_key"));
					jobInfos.add(bean);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
