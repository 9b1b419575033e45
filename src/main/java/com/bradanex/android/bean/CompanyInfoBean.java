/*
 * Holds a company's basic registration data, read from a JSON object by parseJson, with getters
 * and setters for the fields shown in lists and details. toString prints only name, operator,
 * status, capital and start date.
 */
package com.bradanex.android.bean;

import org.json.JSONObject;

/**
 * 企业基本信息实体
 */
public class CompanyInfoBean{
	private String index;
	private String corpKey;
	private String corpName;
	private String operName;
	private String status;//状态
	private String registCapi;//注册资本
	private String tag;
	private String startDate;
	private String address;
	private String scope;
	private String stockHolder;
	private String typeInfo;
	private String regNo;//组织机构代码
	private String belongOrg;//登记机关
	
	public String getCorpName() {
		return corpName;
	}
	public void setCorpName(String corpName) {
		this.corpName = corpName;
	}
	public String getOperName() {
		return operName;
	}
	public void setOperName(String operName) {
		this.operName = operName;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getRegistCapi() {
		return registCapi;
	}
	public void setRegistCapi(String account) {
		this.registCapi = account;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	public String getStartDate() {
		return startDate;
	}
	public void setStartDate(String data) {
		this.startDate = data;
	}
	
	public String getAddress() {
		return address;
	}
	public String getCorpKey() {
		return corpKey;
	}
	
	public String getScope() {
		return scope;
	}
	public String getStockHolder() {
		return stockHolder;
	}
	public String getTypeInfo() {
		return typeInfo;
	}
    @Override
    public String toString() {
        // Example: name A, operator B, status C, capital D and date E print
        // CommpanyInfoBean{mCommpanyName='A', mName='B', mState='C', mAccount=D, mData='E'}. Only
        // the capital is unquoted.
        return "CommpanyInfoBean{" +
                "mCommpanyName='" + corpName + '\'' +
                ", mName='" + operName + '\'' +
                ", mState='" + status + '\'' +
                ", mAccount=" + registCapi +
                ", mData='" + startDate + '\'' +
                '}';
    }


	/**
	 * Keys are matched exactly, mixed case included, so corp_key would not match corp_Key. Each
	 * field guarded by has is left unchanged when its key is absent, which is null on a fresh
	 * instance. regNo and belongOrg are read with optString and no guard, so a missing key makes
	 * them an empty string instead. json must not be null.
	 */
	public void parseJson(JSONObject json)throws Exception{
		if(json.has("idx")){
			index = json.getString("idx");
		}
		if(json.has("corp_Key")){
			corpKey = json.getString("corp_Key");
		}
		if(json.has("corp_Name")){
			corpName = json.getString("corp_Name");
		}
		if(json.has("corp_OperName")){
			operName = json.getString("corp_OperName");
		}
		if(json.has("corp_StartDate")){
			startDate = json.getString("corp_StartDate");
		}
		if(json.has("corp_RegistCapi")){
			registCapi = json.getString("corp_RegistCapi");
		}
		if(json.has("corp_Status")){
			status = json.getString("corp_Status");
		}
		if (json.has("corp_Address")) {
			address = json.getString("corp_Address");
		}
		if (json.has("corp_Scope")) {
			scope = json.getString("corp_Scope");
		}
		if (json.has("corp_StockHolder")) {
			stockHolder = json.getString("corp_StockHolder");
		}
		if (json.has("type_info")) {
			typeInfo = json.optString("type_info");
		}
		regNo = json.optString("corp_RegNo");
		belongOrg = json.optString("corp_BelongOrg");
	}

}
