package com.bradanex.android.bean;

/**
 * One followed company of AttendJson. usrKey, idx and attentionKey can be set but not read back.
 * Only attentionTime, corpName and corpKey have getters.
 */
public class LinkInfo {

	private String usrKey;
	private String idx;
	private String corpName;
	private String corpKey;
	private String attentionKey;
	private String attentionTime;
	
	public String getAttentionTime() {
		return attentionTime;
	}

	public String getCorpName() {
		return corpName;
	}
	
	public String getCorpKey() {
		return corpKey;
	}

	public void setAttentionTime(String attentionTime) {
		this.attentionTime = attentionTime;
	}

	public void setCorpName(String corpName) {
		this.corpName = corpName;
	}
	
    public void setCorpKey(String corpKey) {
		this.corpKey = corpKey;
	}
	
	public void setUsrKey(String usrKey) {
		this.usrKey = usrKey;
	}

	public void setIdx(String idx) {
		this.idx = idx;
	}

	public void setAttentionKey(String attentionKey) {
		this.attentionKey = attentionKey;
	}
}
