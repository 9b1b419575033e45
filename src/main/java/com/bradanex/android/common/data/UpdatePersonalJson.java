/*
 * Reads the short profile returned after an edit into a PersonalInfo with eight fields, a subset
 * of what the full profile parse fills.
 */
package com.bradanex.android.common.data;

import com.bradanex.android.bean.PersonalInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpdatePersonalJson extends DefaultJson {
    /**
     * Null when the response has no data object; replaced by a new instance on each parse that has
     * one.
     */
    public PersonalInfo personalInfo = null;

    @Override
    public void parse(JSONObject jo) {
        try {
            code = jo.optString("code");
            message = jo.optString("message");
            //data
            data = jo.optJSONObject("data");
            if (data != null) {
                personalInfo = new PersonalInfo();
                personalInfo.setAvatar(data.optString("avatar"));
                personalInfo.setNickname(data.optString("nick_name"));
                personalInfo.setPhone(data.optString("phone"));
                personalInfo.setEmail(data.optString("email"));
                personalInfo.setCompany(data.optString("company"));
                personalInfo.setTitle(data.optString("title"));
                // Unlike the full profile parse, this does not copy usr_key into
                // Constants.USER_KEY.
                personalInfo.setUsr_key(data.optString("usr_key"));
                personalInfo.setScore(data.optString("available_score"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void parse(JSONArray jArray) {

    }
}
