/*
 * Holds one member record parsed from a JSON object, plus a local isSelected flag. parseData fills
 * seventeen string fields with optString, so after a call with a non-null object those fields hold
 * empty strings rather than null for missing keys. dues_status and create_time change only through
 * their setters. isSelected starts false and changes only through setIsSelected.
 */
package com.bradanex.android.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class Members implements Serializable {
	private String member_key;
	private String member_name;
	private String member_phone;
	private String member_title;
	private String member_type;
	private String org_key;
	private String corp_name;
	private String corp_key;
	private String tribe_usr_uid;

	private String icon;// 头像
	private String name;// 姓名
	private String status;// 状态

	/**
	 * The three invite fields are filled by parseData from keys of the same names.
	 */
	private String invite_member_key;
	private String invite_member_name;
	private String invite_member_title;
	/**
	 * Filled by parseData from the "official_title" key, not "office_title".
	 */
	private String office_title; // 官衔
	/**
	 * parseData never sets this; it stays null unless setCreate_time is called.
	 */
	private String create_time; // 创建时间
	private String avail; // 状态

	/**
	 * Set only through setDues_status; parseData does not read a dues key.
	 */
	private String dues_status;//学会费用状态

	/**
	 * Not part of the JSON data: it starts false and is changed only by setIsSelected.
	 */
	private boolean isSelected = false;

	public String getDues_status() {
		return dues_status;
	}

	public void setDues_status(String dues_status) {
		this.dues_status = dues_status;
	}

	public String getMember_title() {
		return member_title;
	}

	public String getMember_type() {
		return member_type;
	}

	public String getOrg_key() {
		return org_key;
	}

	public String getMember_phone() {
		return member_phone;
	}

	public String getCorp_name() {
		return corp_name;
	}

	public String getMember_name() {
		return member_name;
	}

	public String getCorp_key() {
		return corp_key;
	}

	public String getMember_key() {
		return member_key;
	}

	public String getIcon() {
		return icon;
	}

	public String getStatus() {
		return status;
	}

	public String getTribe_usr_uid() {
		return tribe_usr_uid;
	}

	public void setMember_title(String member_title) {
		this.member_title = member_title;
	}

	public void setMember_type(String member_type) {
		this.member_type = member_type;
	}

	public void setOrg_key(String org_key) {
		this.org_key = org_key;
	}

	public void setMember_phone(String member_phone) {
		this.member_phone = member_phone;
	}

	public void setCorp_name(String corp_name) {
		this.corp_name = corp_name;
	}

	public void setMember_name(String member_name) {
		this.member_name = member_name;
	}

	public void setCorp_key(String corp_key) {
		this.corp_key = corp_key;
	}

	public void setMember_key(String member_key) {
		this.member_key = member_key;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTribe_usr_uid(String tribe_usr_uid) {
		this.tribe_usr_uid = tribe_usr_uid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getInvite_member_key() {
		return invite_member_key;
	}

	public String getInvite_member_name() {
		return invite_member_name;
	}

	public String getInvite_member_title() {
		return invite_member_title;
	}

	public void setInvite_member_key(String invite_member_key) {
		this.invite_member_key = invite_member_key;
	}

	public void setInvite_member_name(String invite_member_name) {
		this.invite_member_name = invite_member_name;
	}

	public void setInvite_member_title(String invite_member_title) {
		this.invite_member_title = invite_member_title;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getAvail() {
		return avail;
	}

	public void setAvail(String avail) {
		this.avail = avail;
	}

	public String getOffice_title() {
		return office_title;
	}

	public void setOffice_title(String office_title) {
		this.office_title = office_title;
	}

	/**
	 * A null obj returns without changing anything. Otherwise all seventeen fields are overwritten
	 * on every call. Parsing a second object into the same bean therefore replaces earlier values,
	 * and any key missing from the second object becomes an empty string rather than keeping the
	 * old value.
	 */
	public void parseData(JSONObject obj) throws Exception {
		if (obj != null) {
			this.member_title = obj.optString("member_title");
			this.member_type = obj.optString("member_type");
			this.org_key = obj.optString("org_key");
			this.member_phone = obj.optString("member_phone");
			this.corp_name = obj.optString("corp_name");
			this.member_name = obj.optString("member_name");
			this.corp_key = obj.optString("corp_key");
			this.member_key = obj.optString("member_key");
			this.icon = obj.optString("icon");
			this.status = obj.optString("status");
			this.tribe_usr_uid = obj.optString("tribe_usr_uid");
			this.name = obj.optString("name");
			this.invite_member_key = obj.optString("invite_member_key");
			this.invite_member_name = obj.optString("invite_member_name");
			this.invite_member_title = obj.optString("invite_member_title");
			// The JSON key read here is "official_title", while the field and its accessors use
			// the name office_title.
			this.office_title = obj.optString("official_title");
			this.avail = obj.optString("avail");
		}
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

}
