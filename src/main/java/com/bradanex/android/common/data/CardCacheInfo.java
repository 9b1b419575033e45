/*
 * Holds one cached card entry: a local id, a type code, the cached content text and a string tag.
 */
package com.bradanex.android.common.data;

/**
 * 名片缓存信息
 */
public class CardCacheInfo {

	/**
	 * tag starts as the string "false", not as a boolean.
	 */
	private String localId, tag = "false";
	/**
	 * Compared with type codes such as CARD_LIST_TYPE, which is 4 for the card folder list.
	 */
	private int type;
	private String content;
	
	// 名片夹列表
	public static final int CARD_LIST_TYPE = 4;
	

	public String getLocal_id() {
		return localId;
	}

	public int getType() {
		return type;
	}

	public String getContent() {
		return content;
	}

	public String getTag() {
		return tag;
	}

	public void setLocal_id(String localId) {
		this.localId = localId;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}
}
