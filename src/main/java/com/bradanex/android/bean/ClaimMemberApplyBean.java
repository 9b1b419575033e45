/*
 * Holds one application record linked to a company and a user: who applied, their contact details,
 * the date and the reason given. It can be filled from a JSONObject through parseData, or through
 * setters one field at a time. Every field, idx included, is kept as a string.
 */
package com.bradanex.android.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class ClaimMemberApplyBean implements Serializable {

    /**
     * A fixed value keeps serialized instances compatible across builds of the class.
     */
    private static final long serialVersionUID = -6470574927973900913L;

    /**
     * 申请日期
     */
    private String apply_date;

    /**
     * 申请联系邮箱
     */
    private String apply_email;

    /**
     * 申请用户名
     */
    private String apply_name;

    /**
     * 申请联系电话
     */
    private String apply_phone;

    private String corp_key;

    private String corp_name;

    /**
     * 申请数据id
     */
    private String idx;

    /**
     * 申请原因描述
     */
    private String requirement_description;

    /**
     * 申请用户key
     */
    private String usr_key;

    public String getApply_date() {
        return apply_date;
    }

    public void setApply_date(String apply_date) {
        this.apply_date = apply_date;
    }

    public String getApply_email() {
        return apply_email;
    }

    public void setApply_email(String apply_email) {
        this.apply_email = apply_email;
    }

    public String getApply_name() {
        return apply_name;
    }

    public void setApply_name(String apply_name) {
        this.apply_name = apply_name;
    }

    public String getApply_phone() {
        return apply_phone;
    }

    public void setApply_phone(String apply_phone) {
        this.apply_phone = apply_phone;
    }

    public String getCorp_key() {
        return corp_key;
    }

    public void setCorp_key(String corp_key) {
        this.corp_key = corp_key;
    }

    public String getCorp_name() {
        return corp_name;
    }

    public void setCorp_name(String corp_name) {
        this.corp_name = corp_name;
    }

    public String getIdx() {
        return idx;
    }

    public void setIdx(String idx) {
        this.idx = idx;
    }

    public String getRequirement_description() {
        return requirement_description;
    }

    public void setRequirement_description(String requirement_description) {
        this.requirement_description = requirement_description;
    }

    public String getUsr_key() {
        return usr_key;
    }

    public void setUsr_key(String usr_key) {
        this.usr_key = usr_key;
    }

    /**
     * A null object leaves every field as it was. Otherwise each of the nine fields is
     * overwritten, and optString gives an empty string for a missing key, so {"apply_name":"A"}
     * sets apply_name to "A" and clears the other eight to "". A numeric idx in the JSON comes
     * back as its string form.
     */
    public void parseData(JSONObject obj) throws Exception {
        if (obj != null) {
            apply_date = obj.optString("apply_date");
            apply_email = obj.optString("apply_email");
            apply_name = obj.optString("apply_name");
            apply_phone = obj.optString("apply_phone");
            corp_key = obj.optString("corp_key");
            corp_name = obj.optString("corp_name");
            idx = obj.optString("idx");
            requirement_description = obj.optString("requirement_description");
            usr_key = obj.optString("usr_key");
        }
    }
}
