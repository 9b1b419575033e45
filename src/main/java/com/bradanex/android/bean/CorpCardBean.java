/*
 * Holds one company card on a personal page, filled by one of two parsers. parseJsonWithType
 * handles replies without a card type and also passes the same JSON to the nested job info.
 * parseJson handles replies carrying card_type, is_add_by_self and is_selected. The caller can
 * also set the selection, hidden and self-added flags directly.
 */
package com.bradanex.android.bean;

import org.json.JSONObject;

/**
 * 个人主页中，认证企业实体
 */
public class CorpCardBean {
	
	private String corpName;//企业名称
	private boolean selected;//是否要置为默认名片
	private String idx;//序列号idx
	private String cardKey;//卡主KEY
	private String corpKey;//企业认证KEY
	private String cardType;//名片类型
	private String defaultState;//默认状态
	private JobSearchResultInfoBean jobInfo;
	private boolean hidden;//是否隐藏
	private boolean addedBySelf;//是否自己添加的
	
	/**
	 * jobInfo is created here and has no setter, so getJobInfo always returns this same non-null
	 * object and parseJsonWithType can fill it in place.
	 */
	public CorpCardBean(){
		jobInfo = new JobSearchResultInfoBean();
	}
	
	
	
	
	public String getCorpKey() {
		return corpKey;
	}




	public void setCorpKey(String corpKey) {
		this.corpKey = corpKey;
	}




	public String getCorpName() {
		return corpName;
	}
	
	
	
	public void setCorpName(String corpName) {
		this.corpName = corpName;
	}




	public boolean isSelected() {
		return selected;
	}
	
	
	
	public void setSelected(boolean selected) {
		this.selected = selected;
	}




	public String getIdx() {
		return idx;
	}
	
	public void setIdx(String idx) {
		this.idx = idx;
	}
	
	
	
	
	public String getCardKey() {
		return cardKey;
	}




	public String getCardType() {
		return cardType;
	}




	public void setCardType(String cardType) {
		this.cardType = cardType;
	}
	
	public void setDefaultState(String defaultState) {
		this.defaultState = defaultState;
	}

	public String getDefaultState() {
		return defaultState;
	}
	
	
	
	public JobSearchResultInfoBean getJobInfo() {
		return jobInfo;
	}


	
	
	public boolean isHidden() {
		return hidden;
	}




	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}




	public boolean isAddedBySelf() {
		return addedBySelf;
	}




	public void setAddedBySelf(boolean addedBySelf) {
		this.addedBySelf = addedBySelf;
	}




	/**
	 * A null json leaves everything unchanged. The card type comes from the caller's type argument
	 * rather than the JSON. selected and addedBySelf are not read here, so they keep their earlier
	 * values, and neither parser touches hidden.
	 */
	public void parseJsonWithType(JSONObject json, String type)throws Exception{
		if(null != json){
			//corpKey
			corpKey = json.optString("corp_key");
			//corpName
			corpName = json.optString("corp_name");
			//idx
			idx = json.optString("idx");
			//cardKey
			cardKey = json.optString("card_key");
			//没有返回类型
			cardType = type;
			//defaultState
			defaultState = json.optString("is_default");
			jobInfo.parseData(json);
		}
	}
	
	/**
	 * Unlike parseJsonWithType, this does not pass the JSON to jobInfo, so jobInfo keeps whatever
	 * it held. optBoolean yields false for a missing flag.
	 */
	public void parseJson(JSONObject json)throws Exception{
		if(null != json){
			//corpKey
			corpKey = json.optString("corp_key");
			//corpName
			corpName = json.optString("corp_name");
			//idx
			idx = json.optString("idx");
			//cardKey
			cardKey = json.optString("card_key");
			//有返回类型
			cardType = json.optString("card_type");
			//defaultState
			defaultState = json.optString("is_default");
			//是否自己加的
			addedBySelf = json.optBoolean("is_add_by_self");
			//是否被选中
			selected = json.optBoolean("is_selected");
		}
	}
}
