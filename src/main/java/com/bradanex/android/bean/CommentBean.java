/*
 * A mutable holder filled through setters, of which only two values can be read back: the content
 * and the creation time. The five scores, idx, and the company and user keys and names have
 * setters only.
 */
package com.bradanex.android.bean;

/**
 * The signed-in user's own comment on a company (the "comment" of /usr/comment/average/view):
 * the five scores (0-100), the text and when it was written.
 */
public class CommentBean {

	/**
	 * The scores are ints and stay 0 until their setters are called.
	 */
	private int afterSalesScore;
	private int productQualityScore;
	private int employeeQualityScore;
	private int agreementCaseScore;
	private int socialResponsibilityScore;
	private String content;
	private String createTime;
	private String idx;
	private String corpKey;
	private String corpName;
	private String usrKey;

	public void setAfterSalesScore(int afterSalesScore) {
		this.afterSalesScore = afterSalesScore;
	}

	public void setProductQualityScore(int productQualityScore) {
		this.productQualityScore = productQualityScore;
	}

	public void setEmployeeQualityScore(int employeeQualityScore) {
		this.employeeQualityScore = employeeQualityScore;
	}

	public void setAgreementCaseScore(int agreementCaseScore) {
		this.agreementCaseScore = agreementCaseScore;
	}

	public void setSocialResponsibilityScore(int socialResponsibilityScore) {
		this.socialResponsibilityScore = socialResponsibilityScore;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * The getter and setter names differ: getCommentTime returns what setCreateTime stored.
	 */
	public String getCommentTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setIdx(String idx) {
		this.idx = idx;
	}

	public void setCorpKey(String corpKey) {
		this.corpKey = corpKey;
	}

	public void setCorpName(String corpName) {
		this.corpName = corpName;
	}

	public void setUsrKey(String usrKey) {
		this.usrKey = usrKey;
	}
}
