package com.bradanex.android.bean;

/**
 * One company comment of CommentListJson.
 */
public class ReportInfoBean {
	
	/**
	 * Every field is a String and stays null until its setter runs. commKey has a setter but no
	 * getter, so it can be written from outside but not read back.
	 */
	private String code;//编号
	private String createTime;//create_time
	private String commKey;//comm_key
	private String corpKey;//corp_key
	private String corpName;//corp_name
	private String content;//content
	private String uuid;//uuid
	
	
	
	
	public String getCode() {
		return code;
	}

	public String getContent() {
		return content;
	}

	public void setCommKey(String commKey) {
		this.commKey = commKey;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCorpName() {
		return corpName;
	}

	public String getCorpKey() {
		return corpKey;
	}

	public void setCorpName(String corpName) {
		this.corpName = corpName;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCorpKey(String corpKey) {
		this.corpKey = corpKey;
	}

	public String getUuid() {
		return uuid;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	
	
	
	
}
