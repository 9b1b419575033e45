package com.bradanex.android.bean;

/**
 * One company found by AddNewCorpInfoJson. corpKey can be set but has no getter, so it is never
 * read back through this class. All other fields have both accessors.
 */
public class LabelInfo {

	private String belongOrg;
	private String operName;
	private String regNo;
	private String startDate;
	private String corpKey;
	private String corpName;

	public String getBelongOrg() {
		return belongOrg;
	}

	public void setBelongOrg(String belongOrg) {
		this.belongOrg = belongOrg;
	}

	public String getOperName() {
		return operName;
	}

	public void setOperName(String operName) {
		this.operName = operName;
	}

	public String getRegNo() {
		return regNo;
	}

	public void setRegNo(String regNo) {
		this.regNo = regNo;
	}

	public String getStartDate() {
		return startDate;
	}
	
	public void setStartDate(String startDate) {
		this.startDate = startDate;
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
}
