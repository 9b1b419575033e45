package com.bradanex.android.bean;

/**
 * One score record of ScoreJson. idx, sourceKey, scoreKey and usrKey are write-only here, and only
 * number, createTime and type can be read back.
 */
public class CorpBrief {
	
	private String idx;
	private String sourceKey;
	private String scoreKey;
	private String usrKey;
	private String number;
	private String createTime;
	private String type;
	
	
	public void setSourceKey(String sourceKey) {
		this.sourceKey = sourceKey;
	}
    public String getNumber() {
		return number;
	}
	public String getCreateTime() {
		return createTime;
	}
	public String getType() {
		return type;
	}
	public void setIdx(String idx) {
		this.idx = idx;
	}
	public void setScoreKey(String scoreKey) {
		this.scoreKey = scoreKey;
	}
	public void setUsrKey(String usrKey) {
		this.usrKey = usrKey;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setType(String type) {
		this.type = type;
	}
	

}
