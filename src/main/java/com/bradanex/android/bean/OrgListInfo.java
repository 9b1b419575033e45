/*
 * Serializable entry for one organization in a list. It holds identifiers, display data and flags
 * as Strings, plus an unread count and a pinned flag. parseData fills fourteen of the String
 * fields from a JSONObject. corp_name, corp_key, unread_count and isListTop are never read from
 * JSON and must be set separately, or they stay null, 0 and false. With no declared
 * serialVersionUID, Java derives one from the class structure, so changing members breaks earlier
 * serialized data.
 */
package com.bradanex.android.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 企业码房组织列表实体
 */
public class OrgListInfo implements Serializable {

    private String org_key;
    private String memberSum;
    private String name;
    /**
     * isAdmin, check_mode, recv_flag and avail are raw Strings, so callers compare their text
     * rather than booleans or enums.
     */
    private String isAdmin;/* 是否是管理员 */
    private String tribe_id;
    private String tribe_type;
    private String check_mode;/* 验证方式 */
    private String recv_flag;/* 消息接收方式 */
    private String notice;
    private String create_time;
    private String icon;
    private String member_type;
    private String corp_name;
    private String tribe_usr_uid;
    private String corp_key;
    /**
     * unread_count defaults to 0 and is set only through setUnread_count, never by parseData.
     */
    private int unread_count;
    private String avail;//是否可以加圈

    public String getOrg_key() {
        return org_key;
    }

    public String getMemberSum() {
        return memberSum;
    }

    public String getName() {
        return name;
    }

    public String getIsAdmin() {
        return isAdmin;
    }

    public String getTribe_id() {
        return tribe_id;
    }

    public String getTribe_type() {
        return tribe_type;
    }

    public String getCheck_mode() {
        return check_mode;
    }

    public String getRecv_flag() {
        return recv_flag;
    }

    public String getNotice() {
        return notice;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setOrg_key(String org_key) {
        this.org_key = org_key;
    }

    public void setMemberSum(String memberSum) {
        this.memberSum = memberSum;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIsAdmin(String isAdmin) {
        this.isAdmin = isAdmin;
    }

    public void setTribe_id(String tribe_id) {
        this.tribe_id = tribe_id;
    }

    public void setTribe_type(String tribe_type) {
        this.tribe_type = tribe_type;
    }

    public void setCheck_mode(String check_mode) {
        this.check_mode = check_mode;
    }

    public void setRecv_flag(String recv_flag) {
        this.recv_flag = recv_flag;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getMember_type() {
        return member_type;
    }

    public void setMember_type(String member_type) {
        this.member_type = member_type;
    }

    /**
     * The pinned flag defaults to false and changes only through setIsListTop. Its getter
     * isListTop and setter setIsListTop do not follow the same bean naming pattern.
     */
    private boolean isListTop; // 是否置顶

    public boolean isListTop() {
        return isListTop;
    }

    public void setIsListTop(boolean listTop) {
        isListTop = listTop;
    }


    public String getCorp_name() {
        return corp_name;
    }

    public void setCorp_name(String corp_name) {
        this.corp_name = corp_name;
    }


    public String getTribe_usr_uid() {
        return tribe_usr_uid;
    }

    public void setTribe_usr_uid(String tribe_usr_uid) {
        this.tribe_usr_uid = tribe_usr_uid;
    }

    public String getCorp_key() {
        return corp_key;
    }

    public void setCorp_key(String corp_key) {
        this.corp_key = corp_key;
    }

    public int getUnread_count() {
        return unread_count;
    }

    public void setUnread_count(int unread_count) {
        this.unread_count = unread_count;
    }

    public String getAvail() {
        return avail;
    }

    public void setAvail(String avail) {
        this.avail = avail;
    }

    /**
     * JSONObject 转换成实体对象
     *
     * @param jsonObj
     * @throws Exception
     */
    public void parseData(JSONObject jsonObj) throws Exception {
        // A null jsonObj leaves every field unchanged. Otherwise each listed field becomes the
        // key's string value, or "" when the key is absent, so parsed fields are never null after
        // this call.
        if (jsonObj != null) {
            this.org_key = jsonObj.optString("org_key");
            this.memberSum = jsonObj.optString("memberSum");
            this.tribe_type = jsonObj.optString("tribe_type");
            this.tribe_id = jsonObj.optString("tribe_id");
            this.create_time = jsonObj.optString("create_time");
            this.icon = jsonObj.optString("icon");
            this.name = jsonObj.optString("name");
            this.recv_flag = jsonObj.optString("recv_flag");
            this.tribe_usr_uid = jsonObj.optString("tribe_usr_uid");
            this.isAdmin = jsonObj.optString("isAdmin");
            this.check_mode = jsonObj.optString("check_mode");
            this.notice = jsonObj.optString("notice");
            this.avail = jsonObj.optString("avail");
            this.member_type = jsonObj.optString("member_type");
        }
    }
}
