/*
 * Holds one history record. It has a type tag from 0 to 9 that selects how the record's data is
 * obtained, plus a content string, a company key and a JSONArray list. There are only getters and
 * setters.
 */
package com.bradanex.android.bean;

import org.json.JSONArray;

/**
 * 
 * 类名：HistoryInfo.java
 * 详述：浏览历史数据Bean
 */
public class HistoryInfo {

	public static final int TYPE_SCAN = 0;// 扫描
	public static final int TYPE_KEY = 1;// key
	public static final int TYPE_JSON_SELECTION = 2;// json精选
	public static final int TYPE_JSON_MAIN = 3;// JSON总数据
	public static final int TYPE_JSON_USER = 4;// JSON互助会人员
	public static final int TYPE_JSON_PARTNER = 5;// JSON事业合伙人
	public static final int TYPE_JSON_MAIN_PERSONAL = 6; // json总数据 个人版
	public static final int TYPE_JSON_LABEL = 7; // json总数据 标签版
	public static final int TYPE_JSON_SELF_ADD_FAV = 8; // 人脉圈自己添加的人
	public static final int TYPE_JSON_CARD_RECOMMEND = 9; //名片推荐

	/**
	 * type reads 0 until it is set, which is TYPE_SCAN, so an untyped record behaves as a scan
	 * entry.
	 */
	private int type; // 为了标示数据库通过哪个方式获取数据
	private String content; // 列表的内容
	private String key; // 公司的key
	/**
	 * setList keeps the JSONArray reference it is given, so later changes to that array show
	 * through getList.
	 */
	private JSONArray list; // 收藏列表

	public JSONArray getList()
	{
		return list;
	}

	public void setList(JSONArray list)
	{
		this.list = list;
	}

	public String getContent()
	{
		return content;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public String getKey()
	{
		return key;
	}

	public void setKey(String key)
	{
		this.key = key;
	}

}
