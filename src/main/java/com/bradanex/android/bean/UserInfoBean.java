package com.bradanex.android.bean;

/**
 * One change record of ChangeRecordJson.
 */
public class UserInfoBean {
	
	/**
	 * idx and corpKey can be set but have no getter here, so they are only readable inside this
	 * class. Every field stays null until set.
	 */
	private int idx;
	private String projectName;
	private String afterContent;
	private String corpKey;
	private String changeDate;
	private String beforeContent;

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String name) {
		this.projectName = name;
	}

	public String getAfterContent() {
		return afterContent;
	}

	public String getBeforeContent() {
		return beforeContent;
	}


	public void setAfterContent(String afterContent) {
		this.afterContent = afterContent;
	}


	public void setBeforeContent(String beforeContent) {
		this.beforeContent = beforeContent;
	}

	public String getChangeDate() {
		return changeDate;
	}

	public void setChangeDate(String changeDate) {
		this.changeDate = changeDate;
	}

	public void setCorpKey(String corpKey) {
		this.corpKey = corpKey;
	}

	public void setIdx(int idx) {
		this.idx = idx;
	}
	
}
