/*
 * Holds one company from a sent list, with its key, name and send time, plus a selection flag that
 * the caller toggles.
 */
package com.bradanex.android.bean;

import org.json.JSONObject;

/**
 * 数据管理中已投递企业实体
 */
public class CorpSendBean {

	private String corpKey;//企业key
	private String corpName;//企业名称
	private String sendTime;//投递简历时间
	private boolean selected;//是否被选中
	
	public String getCorpKey() {
		return corpKey;
	}
	
	public String getCorpName() {
		return corpName;
	}
	
	public String getSendTime() {
		return sendTime;
	}




	public boolean isSelected() {
		return selected;
	}




	public void setSelected(boolean selected) {
		this.selected = selected;
	}




	public void parseJson(JSONObject json)throws Exception{
		if(null != json){
			corpKey = json.optString("corp_key");
			corpName = json.optString("corp_name");
			sendTime = json.optString("send_time");
			// Each parse clears the selection, so a reloaded list starts with nothing checked.
			setSelected(false);
		}
	}
}
