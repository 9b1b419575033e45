package com.bradanex.android.bean;

/**
 * Brief company summary. corpKey, corpName, code and status are write-only here, and only the
 * registration date, registered capital and legal person can be read back.
 */
public class CorpBrief {
	
	private String corpKey;
	private String corpName;
	private String code;
	private String status;
	private String regDate;
	private String regCapital;
	private String legalPerson;
	
	
	public void setCorpName(String corpName) {
		this.corpName = corpName;
	}
    public String getRegDate() {
		return regDate;
	}
	public String getRegCapital() {
		return regCapital;
	}
	public String getLegalPerson() {
		return legalPerson;
	}
	public void setCorpKey(String corpKey) {
		this.corpKey = corpKey;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setRegDate(String regDate) {
		this.regDate = regDate;
	}
	public void setRegCapital(String regCapital) {
		this.regCapital = regCapital;
	}
	public void setLegalPerson(String legalPerson) {
		this.legalPerson = legalPerson;
	}
	

}
