/*
 * Holds one related company, read from a JSON object by parseJson and exposed through getters.
 */
package com.bradanex.android.bean;

import org.json.JSONObject;

/**
 * 关联企业实体
 */
public class RelatedCompanyBean {

	private String relationCorpKey;//关联企业KEY
	private String relationCorpName;//关联企业名称
	private String registCapi;//注册资本
	private String operName;//法定代表人
	private String uuid;
	private String startDate;//成立日期
	private String idx;//序号
	
	
	public String getOperName() {
		return operName;
	}


	public String getRegistCapi() {
		return registCapi;
	}


	public String getRelationCorpKey() {
		return relationCorpKey;
	}
	
	public String getRelationCorpName() {
		return relationCorpName;
	}
	
	public String getStartDate() {
		return startDate;
	}
	
	public String getUuid() {
		return uuid;
	}
	
	public String getIdx() {
		return idx;
	}
	
	/**
	 * There is no null check, so a null json throws. Every field is overwritten on each call, with
	 * an empty string for a missing key. registCapi is read under the camelCase key registCapi
	 * while the rest use snake_case keys, so keys must match exactly.
	 */
	public void parseJson(JSONObject json)throws Exception{

		//relationCorpKey
		relationCorpKey = json.optString("relation_corp_key");
		//relationCorpName
		relationCorpName = json.optString("relation_corp_name");
		//注册资本
		registCapi = json.optString("registCapi");
		//法定代表人
		operName = json.optString("oper_name");
		//uuid
		uuid = json.optString("uuid");
		//成立日期
		startDate = json.optString("start_date");
		//idx
		idx = json.optString("idx");
	}
}
