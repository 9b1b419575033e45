/*
 * Parses a home-page feed whose "data" array is mapped into a single HomePageBaseBean type. Every
 * entry has every key read: a supply-demand set, an org set (icon, name, org_key), a card set, job
 * and education keys, and a publish set. Keys an entry lacks come out as empty strings, and type
 * as 0. Callers read list after parse(JSONObject).
 */
package com.bradanex.android.common.data;

import com.bradanex.android.bean.HomePageBaseBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewHomePageJson extends DefaultJson {

	private JSONArray dataArray;
	public ArrayList<HomePageBaseBean> list;

	@Override
	public void parse(JSONArray js) {

	}

	@Override
	public void parse(JSONObject js) {

		// optInt coerces the code to a number, so a missing code becomes "0".
		code = String.valueOf(js.optInt("code"));
		message = js.optString("message");
		uuid = js.optString("uuid");
		dataArray = js.optJSONArray("data");
		// The list exists whenever "data" is an array, even an empty one. It is null only when
		// "data" is missing or is not an array.
		if (dataArray != null) {
			list = new ArrayList<HomePageBaseBean>();
			for (int i = 0; i < dataArray.length(); i++) {
				JSONObject dataObj = dataArray.optJSONObject(i);
				HomePageBaseBean bean = new HomePageBaseBean();
				bean.setPhone(dataObj.optString("phone"));
				bean.setGoodsPrice(dataObj.optString("goodsPrice"));
				bean.setHeading(dataObj.optString("heading"));
				bean.setReaded_num(dataObj.optString("readed_num"));
				bean.setRegions(dataObj.optString("regions"));
				bean.setSupply_demand_key(dataObj
						.optString("supply_demand_key"));
				// type is the only integer read; every other field is stored as text.
				bean.setType(dataObj.optInt("type"));
				
				bean.setIcon(dataObj.optString("icon"));
				// The generic "name" key goes to setCcName, not to a field called name.
				bean.setCcName(dataObj.optString("name"));
				bean.setMember_type(dataObj.optString("member_type"));
				bean.setOrg_area(dataObj.optString("org_area"));
				bean.setOrg_key(dataObj.optString("org_key"));
				bean.setPresentation(dataObj.optString("presentation"));
				bean.setScale(dataObj.optString("scale"));
				
				// The "avatar" key is stored through setAvatr.
				bean.setAvatr(dataObj.optString("avatar"));
				bean.setCard_key(dataObj.optString("card_key"));
				bean.setExpected_place(dataObj.optString("expected_place"));
				bean.setExpected_salary(dataObj.optString("expected_salary"));
				bean.setFull_name(dataObj.optString("full_name"));
				
				bean.setHighest_eduction_degree(dataObj.optString("highest_eduction_degree"));
				bean.setJob_status(dataObj.optString("job_status"));
				bean.setJob_name(dataObj.optString("job_name"));
				bean.setMajor(dataObj.optString("major"));
				bean.setWorking_life(dataObj.optString("working_life"));
				
				bean.setCorp_name(dataObj.optString("corp_name"));
				bean.setCorp_key(dataObj.optString("corp_key"));
				bean.setEducation(dataObj.optString("education"));
				bean.setIdx(dataObj.optString("idx"));
				bean.setJob(dataObj.optString("job"));
				
				bean.setLife(dataObj.optString("life"));
				bean.setLocation(dataObj.optString("location"));
				bean.setPublish_key(dataObj.optString("publish_key"));
				bean.setSalary(dataObj.optString("salary"));
				bean.setTitle(dataObj.optString("title"));
				
				bean.setCorp_province(dataObj.optString("corp_province"));
				list.add(bean);

			}

		}

	}
}
