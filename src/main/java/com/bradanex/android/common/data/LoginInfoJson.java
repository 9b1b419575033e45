/*
 * Reads a login response: it copies code and message, then builds a PersonalInfo from the "data"
 * object field by field. It also seeds the shared Constants.USER_KEY when that is still empty.
 * personalInfo stays null when "data" is missing or is not an object.
 */
package com.bradanex.android.common.data;

import com.bradanex.android.bean.PersonalInfo;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginInfoJson extends DefaultJson {
	public PersonalInfo personalInfo = null;
	@Override
	public void parse(JSONArray js) {
		
	}

	@Override
	public void parse(JSONObject js) {
		try {
			// The has() guards leave an inherited field as it was when its key is absent, rather
			// than overwriting it with optString's empty default.
			if (js.has("code")) {
				code = js.optString("code");
			}			
			if (js.has("message")) {
				message = js.optString("message");
			}
			if (js.has("data")) {
				data = js.optJSONObject("data");
			}
			if (data != null) {
				personalInfo = new PersonalInfo();
				personalInfo.setScore(data.optString("available_score"));
				personalInfo.setAvatar(data.optString("avatar"));
				personalInfo.setCreate_time(data.optString("create_time"));
				personalInfo.setEmail(data.optString("email"));
				personalInfo.setIdx(data.optString("idx"));
				personalInfo.setIsClaimer(data.optInt("isClaimer"));
				personalInfo.setIsPartner(data.optInt("isPartner"));
				personalInfo.setNickname(data.optString("nick_name"));
				personalInfo.setPhone(data.optString("phone"));
				personalInfo.setScore_level(data.optInt("score_level"));
				personalInfo.setStatus(data.optString("status"));
				personalInfo.setCompany(data.optString("company"));
				personalInfo.setTitle(data.optString("title"));
				personalInfo.setUsr_key(data.optString("usr_key"));
				// The shared key is filled only while it is empty. A later login with a different
				// usr_key updates personalInfo here but leaves Constants.USER_KEY unchanged.
				if (StringUtils.isEmpty(Constants.USER_KEY)) {
					Constants.USER_KEY = data.optString("usr_key");
				}
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
