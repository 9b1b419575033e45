/*
 * Parses the card folder response into MyCardBean objects. Each element of the top-level card_list
 * carries a key, an index and a type, plus a content value that holds the card's details as JSON
 * text. The card type decides which content keys are read: 1 for business, 2 for personal, and any
 * other value for job-seeking. The response host is copied onto every card.
 */
package com.bradanex.android.common.data;

import com.bradanex.android.bean.MyCardBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 名片夹列表的json
 */
public class CardListJson extends DefaultJson {

	/**
	 * Declared here as well, so it hides the inherited host field for code that uses this class.
	 */
	public String host;
	public List<MyCardBean> cardLists = null;

	@Override
	public void parse(JSONArray json) {
	}

	@Override
	public void parse(JSONObject json) {
		code = json.optString("code");
		uuid = json.optString("uuid");
		message = json.optString("message");
		host = json.optString("host");

		try {
			// getJSONArray throws when card_list is missing; the catch below absorbs the exception
			// and leaves cardLists null.
			JSONArray carArrays = json
					.getJSONArray("card_list");
			if (carArrays != null && carArrays.length() != 0) {
				cardLists = new ArrayList<MyCardBean>();
				for (int i = 0; i < carArrays.length(); i++) {
					JSONObject obj = carArrays.optJSONObject(i);
					MyCardBean card = new MyCardBean();
					card.setCard_key(obj.optString("card_key"));
					card.setIdx(obj.optInt("idx"));
					card.setCard_type(obj.optInt("card_type"));
					card.setHost(host);
					// The local id is the card key, so two cards with the same key also share a
					// local id.
					card.setLocal_id(card.getCard_key());
					// content is parsed from its string form, so a JSON string and a nested object
					// both work. An empty or invalid value throws and stops the loop, but the
					// cards already added are kept.
					JSONObject content = new JSONObject(obj.optString("content"));
					card.setImageUrl(content.optString("avatar"));

					card.setCn_name(content.optString("full_name"));
					card.setEn_name(content.optString("english_name"));
					card.setMobile_phone(content.optString("mobile"));
					// A missing card_type reads as 0 and so falls into the job-seeking branch.
					if (card.getCard_type() == 1) {// 商务名片
						card.setProfession(content.optString("title"));
						card.setTelephone(content.optString("phone"));
						card.setEmail(content.optString("email"));
						card.setAddress(content.optString("address"));
						// A business card must have a company array on the element itself, not
						// inside content; without it getJSONArray throws and parsing stops.
						JSONArray array = obj.getJSONArray("company");
						for (int j = 0; j < array.length(); j++) {
							JSONObject compay = array.getJSONObject(j);
							// When several entries have the model_name my_corp, the last one wins.
							if (compay.optString("model_name").equals("my_corp")) {
								card.setCompany(compay.optString("corp_name"));
							}
						}
					} else if (card.getCard_type() == 2) {// 私人名片
						card.setProfession(content.optString("profession"));
						card.setWechat(content.optString("wechat_num"));
						card.setEmail(content.optString("email"));
						card.setQq(content.optString("qq_num"));
						card.setAddress(content.optString("family_address"));
					} else {// 求职名片
						card.setExpected_industry(content.optString("expected_industry"));
						card.setHighest_eduction_degree(content.optString("highest_eduction_degree"));
						card.setObjective(content.optString("job_name"));
						card.setWorking_life(content.optString("working_life"));
						card.setWork_place(content.optString("working_place"));
						card.setAddress(content.optString("address"));
						card.setExpected_salary(content.optString("expected_salary"));
						card.setQq(content.optString("qq_num"));
						card.setWechat(content.optString("wechat_num"));
						card.setState(content.optString("job_status"));
						card.setExpected_industry(content.optString("expected_industry"));
					}

					cardLists.add(card);

				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
