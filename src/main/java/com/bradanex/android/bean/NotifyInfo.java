/*
 * Serializable holder for a notification about a member, with four string fields that parseData
 * fills from a JSONObject.
 */
package com.bradanex.android.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 还档通知信息
 */

public class NotifyInfo implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable across compatible changes to
     * the class.
     */
    private static final long serialVersionUID = -6470574987563900913L;

    private String member_key;
    private String name;
    private String status;
    private String org_key;

    public String getMember_key() {
        return member_key;
    }

    public void setMember_key(String member_key) {
        this.member_key = member_key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOrg_key() {
        return org_key;
    }

    public void setOrg_key(String org_key) {
        this.org_key = org_key;
    }

    public void parseData(JSONObject json) throws Exception {
        if (json != null) {
            // optString returns "" for a missing key, so after parsing no field is null. A null
            // json leaves all four fields unchanged.
            member_key = json.optString("member_key");
            name = json.optString("name");
            status = json.optString("status");
            org_key = json.optString("org_key");
        }
    }

}
