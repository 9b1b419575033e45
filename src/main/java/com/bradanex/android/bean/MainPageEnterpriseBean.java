/*
 * Holds one enterprise's summary values. parseData fills them from a JSON object, and copyObj
 * copies the top-level string fields from another instance. isSelect is local selection state that
 * neither method touches. Counts and statuses stay strings exactly as optString returns them,
 * while isMember, jump_to and member_ship are ints. org_idx and org_icon come only from a nested
 * org_info object, so they keep their earlier values when that object is absent.
 */
package com.bradanex.android.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class MainPageEnterpriseBean implements Serializable {
	private static final long serialVersionUID = -6470574927897400913L;
	private String member_type;// 会员类型
	private String recruit_count;// 该公司发布招聘的数量
	private String organization_count;// 关联社团数量
	private String claim_status;// 是否已认领
	private String supply_demand_count;// 工商信息更新数量
	private String business_count; // 更新商机数量
	private String corp_name; // 企业名
	private String corp_key;// 公司标识key
	private String claim_usr_key;// 公司认领人标识key
	private String org_icon;
	private String org_idx;
	/**
	 * These three ints are filled by optInt, so a missing or non-numeric value gives 0 rather than
	 * an error.
	 */
	private int isMember;//是否为社团
	private int jump_to;//跳转类型
	private int member_ship;//会员级别

	/**
	 * Starts false on every new instance and changes only through setIsSelect. Neither parseData
	 * nor copyObj reads or writes it.
	 */
	private boolean isSelect = false;// 是否选中

	public String getOrg_icon() {
		return org_icon;
	}

	public void setOrg_icon(String org_icon) {
		this.org_icon = org_icon;
	}

	public String getClaim_usr_key() {
		return claim_usr_key;
	}

	public void setClaim_usr_key(String claim_usr_key) {
		this.claim_usr_key = claim_usr_key;
	}

	public String getBusiness_count() {
		return business_count;
	}

	public void setBusiness_count(String business_count) {
		this.business_count = business_count;
	}

	public String getClaim_status() {
		return claim_status;
	}

	public void setClaim_status(String claim_status) {
		this.claim_status = claim_status;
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

	public String getMember_type() {
		return member_type;
	}

	public void setMember_type(String member_type) {
		this.member_type = member_type;
	}

	public String getOrganization_count() {
		return organization_count;
	}

	public void setOrganization_count(String organization_count) {
		this.organization_count = organization_count;
	}

	public String getRecruit_count() {
		return recruit_count;
	}

	public void setRecruit_count(String recruit_count) {
		this.recruit_count = recruit_count;
	}

	public String getSupply_demand_count() {
		return supply_demand_count;
	}

	public void setSupply_demand_count(String supply_demand_count) {
		this.supply_demand_count = supply_demand_count;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setIsSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public int getIsMember() {
		return isMember;
	}

	public void setIsMember(int isMember) {
		this.isMember = isMember;
	}

	public int getJump_to() {
		return jump_to;
	}

	public void setJump_to(int jump_to) {
		this.jump_to = jump_to;
	}

	public int getMember_ship() {
		return member_ship;
	}

	public void setMember_ship(int member_ship) {
		this.member_ship = member_ship;
	}

	public String getOrg_idx() {
		return org_idx;
	}

	public void setOrg_idx(String org_idx) {
		this.org_idx = org_idx;
	}

	/**
	 * A null obj leaves every field unchanged. For a missing key optString yields an empty string
	 * rather than null, so after a call with a non-null obj the top-level string fields are never
	 * null. optInt coerces numeric strings and falls back to 0. For example, "jump_to":"12" gives
	 * 12, while "jump_to":"abc" or a missing key gives 0.
	 */
	public void parseData(JSONObject obj) throws Exception {
		if (obj != null) {
			this.member_type = obj.optString("member_type");
			this.recruit_count = obj.optString("recruit_count");
			this.organization_count = obj.optString("organization_count");
			this.claim_status = obj.optString("claim_status");
			this.supply_demand_count = obj.optString("supply_demand_count");
			this.business_count = obj.optString("business_count");
			this.corp_name = obj.optString("corp_name");
			this.corp_key = obj.optString("corp_key");
			// claim_usr_key is filled from the "claim_name" key of the JSON, not from a key named
			// after the field.
			this.claim_usr_key = obj.optString("claim_name");
			this.isMember = obj.optInt("isMember");
			this.jump_to = obj.optInt("jump_to");
			this.member_ship = obj.optInt("member_ship");
			// optJSONObject returns null when org_info is missing or is not an object. The guard
			// below then leaves org_idx and org_icon at their previous values, which are null on a
			// fresh bean.
			JSONObject jsonObject = obj.optJSONObject("org_info");

			if (jsonObject != null) {
				this.org_idx = jsonObject.optString("org_idx");
				this.org_icon = jsonObject.optString("org_icon");
			}

		}
	}

	/**
	 * Copies only the nine top-level string fields. org_idx, org_icon, the three int fields and
	 * isSelect keep this instance's own values. bean must not be null because its getters are
	 * called on it directly.
	 */
	public void copyObj(MainPageEnterpriseBean bean) {
		this.member_type = bean.getMember_type();
		this.recruit_count = bean.getRecruit_count();
		this.organization_count = bean.getOrganization_count();
		this.claim_status = bean.getClaim_status();
		this.supply_demand_count = bean.getSupply_demand_count();
		this.business_count = bean.getBusiness_count();
		this.corp_name = bean.getCorp_name();
		this.corp_key = bean.getCorp_key();
		this.claim_usr_key = bean.getClaim_usr_key();
	}

}
