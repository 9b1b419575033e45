/*
 * Holds one record as plain string fields plus an int index, filled one by one through setters and
 * read back through getters. Nothing here parses or checks values.
 */
package com.bradanex.android.bean;

/**
 * A dishonest-debtor record (corp_Discredit) as DiscreditDetailJson reads it.
 */
public class ProfileBean {
	private String duty;//disc_Duty
	private String court;//disc_Court
	private String perform;//disc_Perform
	private String orgNo;//disc_OrgNo
	private String publishDate;//disc_PublishDate
	private String action;//disc_Action
	private String referNo;//disc_ReferNo
	private String province;//disc_Province
	private String operName;//disc_OperName
	
	/**
	 * fileNo, corpKey, corpName and idx have setters but no getter, so outside code can store them
	 * but cannot read them back. discDate and referOrg have both a setter and a getter.
	 */
	private String fileNo;//disc_FileNo
	private String corpKey;//corp_Key
	private String discDate;//disc_Date
	private String referOrg;//disc_ReferOrg
	private String corpName;//disc_CorpName
	/**
	 * idx is the only numeric field, and its setter takes an int, so the caller must convert an
	 * index held as text first.
	 */
	private int idx;//idx
	
	/**
	 * The empty constructor leaves every field null, and idx at 0.
	 */
	public ProfileBean(){
		
	}
	
	public String getDuty() {
		return duty;
	}
	
	public String getCourt() {
		return court;
	}
	
	public String getPerform() {
		return perform;
	}
	
	public String getOrgNo() {
		return orgNo;
	}
	
	public String getPublishDate() {
		return publishDate;
	}
	
	public String getAction() {
		return action;
	}
	
	public String getDiscDate() {
		return discDate;
	}
	
	public String getReferNo() {
		return referNo;
	}
	
	public String getReferOrg() {
		return referOrg;
	}
	
	public String getProvince() {
		return province;
	}
	
	public String getOperName() {
		return operName;
	}
	
	public void setFileNo(String fileNo) {
		this.fileNo = fileNo;
	}
	
	
	/**
	 * Setters assign directly with no trim, null check or format check, so setPublishDate(null)
	 * makes getPublishDate return null.
	 */
	public void setDuty(String duty) {
		this.duty = duty;
	}

	public void setIdx(int idx) {
		this.idx = idx;
	}

	public void setCourt(String court) {
		this.court = court;
	}

	public void setPerform(String perform) {
		this.perform = perform;
	}

	public void setOrgNo(String orgNo) {
		this.orgNo = orgNo;
	}

	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}

	public void setAction(String action) {
		this.action = action;
	}
	
	public void setCorpKey(String corpKey) {
		this.corpKey = corpKey;
	}

	public void setDiscDate(String discDate) {
		this.discDate = discDate;
	}
	
	public void setReferOrg(String referOrg) {
		this.referOrg = referOrg;
	}
	
	public void setReferNo(String referNo) {
		this.referNo = referNo;
	}
	
	public void setProvince(String province) {
		this.province = province;
	}
	
	public void setCorpName(String corpName) {
		this.corpName = corpName;
	}
	
	public void setOperName(String operName) {
		this.operName = operName;
	}
	
	
	
}
