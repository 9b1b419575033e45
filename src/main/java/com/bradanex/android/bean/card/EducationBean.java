/*
 * Holds one education entry of a personal card and converts it to and from a JSON object with five
 * keys. parseData and createJson use identical keys, including eduction_degree as spelled, so a
 * parsed entry serializes back under the same names. Each getter substitutes "" for an empty value
 * and stores it.
 */
package com.bradanex.android.bean.card;

import com.bradanex.android.common.util.StringUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 个人名片教育经验bean
 *
 */
public class EducationBean implements Serializable {
    private static final long serialVersionUID = -6470574987563900913L;
    /**
     * The key is spelled eduction_degree in both directions; renaming it on only one side would
     * stop the value from round-tripping.
     */
    private String eduction_degree; // education_background学位
    private String end_time; // education_background毕业时间
    private String major; // education_background专业
    private String start_time; // education_background入学时间
    private String university_name; // education_background学校名

    public String getEduction_degree() {
        if (StringUtils.isEmpty(eduction_degree)) {
            eduction_degree = "";
        }
        return eduction_degree;
    }

    public void setEduction_degree(String eduction_degree) {
        this.eduction_degree = eduction_degree;
    }

    public String getEnd_time() {
        if (StringUtils.isEmpty(end_time)) {
            end_time = "";
        }
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getMajor() {
        if (StringUtils.isEmpty(major)) {
            major = "";
        }
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getStart_time() {
        if (StringUtils.isEmpty(start_time)) {
            start_time = "";
        }
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getUniversity_name() {
        if (StringUtils.isEmpty(university_name)) {
            university_name = "";
        }
        return university_name;
    }

    public void setUniversity_name(String university_name) {
        this.university_name = university_name;
    }

    /**
     * A null object, which BaseCardBean passes for non-object array elements, leaves every field
     * null. Otherwise optString turns missing keys into "".
     */
    public void parseData(JSONObject object) throws Exception {
        if (object != null) {
            eduction_degree = object.optString("eduction_degree");
            end_time = object.optString("end_time");
            major = object.optString("major");
            start_time = object.optString("start_time");
            university_name = object.optString("university_name");
        }
    }

    /**
     * Writes the fields directly, not through the getters. A field that was never set is absent
     * from the object, because put with a null value removes the key.
     */
    public JSONObject createJson() throws Exception {
        JSONObject object = new JSONObject();
        object.put("eduction_degree", eduction_degree);
        object.put("end_time", end_time);
        object.put("major", major);
        object.put("start_time", start_time);
        object.put("university_name", university_name);
        return object;
    }

}
