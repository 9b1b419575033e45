package com.bradanex.android.bean;

/**
 * One entry of corp_DiscreditList: the court is shown as the row name, the reference number as
 * its number and the publish date as its date; idx and corpKey open the detail.
 */
public class DiscreditItemBean {

	private int idx;
	private String corpKey;
	private String court;
	private String referNo;
	private String publishDate;

	public int getIdx() {
		return idx;
	}

	public void setIdx(int idx) {
		this.idx = idx;
	}

	public String getCorpKey() {
		return corpKey;
	}

	public void setCorpKey(String corpKey) {
		this.corpKey = corpKey;
	}

	public void setCourt(String court) {
		this.court = court;
	}

	public void setReferNo(String referNo) {
		this.referNo = referNo;
	}

	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}

	/**
	 * The accessors are named for the row: getName returns court, getBianHao returns referNo and
	 * getDate returns publishDate.
	 */
	public String getName() {
		return court;
	}

	public String getBianHao() {
		return referNo;
	}

	public String getDate() {
		return publishDate;
	}
}
