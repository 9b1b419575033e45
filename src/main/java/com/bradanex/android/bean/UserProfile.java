/*
 * Copies a user record from JSON into twenty string fields and exposes only the user id and the
 * password through getters.
 */
package com.bradanex.android.bean;

import org.json.JSONObject;

public class UserProfile {
    private String qq;
    private String career;
    private String gmtModified;
    private String address;
    private String gender;
    private String mobile;
    private String taobaoId;
    private String wechat;
    private String remark;
    private String userId;
    private String nick;
    private String password;
    private String weibo;
    private String extra;
    private String displayName;
    private String iconUrl;
    private String vip;
    private String email;
    private String age;
    private String status;

    public String getUserId(){
        return userId;
    }
    public String getPassword(){
        return password;
    }

    /**
     * Every field is overwritten on each call, with optString supplying a default for absent keys,
     * so no value from a previous parse survives.
     */
    public void fromJson(JSONObject resp) throws Exception{
        qq = resp.optString("qq");
        career = resp.optString("career");
        gmtModified = resp.optString("gmtModified");
        address = resp.optString("address");
        gender = resp.optString("gender");
        mobile = resp.optString("mobile");
        // Some JSON keys differ from the field names: taobaoid and userid are all lowercase, and
        // name fills displayName.
        taobaoId = resp.optString("taobaoid");
        wechat = resp.optString("wechat");
        remark = resp.optString("remark");
        userId = resp.optString("userid");
        nick = resp.optString("nick");
        password = resp.optString("password");
        weibo = resp.optString("weibo");
        extra = resp.optString("extra");
        displayName = resp.optString("name");
        iconUrl = resp.optString("iconUrl");
        vip = resp.optString("vip");
        email = resp.optString("email");
        age = resp.optString("age");
        status = resp.optString("status");
    }
}
