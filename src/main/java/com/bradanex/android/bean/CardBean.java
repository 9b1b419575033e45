/*
 * Holds one contact card read from a JSON object, with avatar, key, name and a numeric type
 * exposed through getters.
 */
package com.bradanex.android.bean;

import org.json.JSONObject;

/**
 * 人脉管理实体
 */
public class CardBean {
	
	/**
	 * 头像
	 */
	private String avatar;
	/**
	 * 卡主key
	 */
	private String cardKey;
	/**
	 * 卡主名称
	 */
	private String cardName;
	/**
	 * 名片类型
	 */
	private int type;
	
	public String getAvatar() {
		return avatar;
	}
	
	public String getCardKey() {
		return cardKey;
	}
	
	public String getCardName() {
		return cardName;
	}
	
	public int getType() {
		return type;
	}

	/**
	 * A null json changes nothing. A missing or non-numeric type becomes 0 through optInt.
	 */
	public void parseJson(JSONObject json)throws Exception{
		if(null != json){
			cardKey = json.optString("card_key");
			avatar = json.optString("avatar");
			cardName = json.optString("card_name");
			type = json.optInt("type");
		}
	}
}
