/*
 * Holds the string fields of one announcement record plus an int index, filled through setters and
 * read back through getters. Nothing is parsed or checked here, so each String getter returns null
 * until its setter has run.
 */
package com.bradanex.android.bean;

/**
 * One court announcement of CourtAnnouncementJson. Only some fields have getters, so idx, corpKey
 * and pdfUri can be set but not read back through this class.
 */
public class ContactInfo {
	/**
	 * idx is a primitive int, so it holds 0 rather than null when it is never set.
	 */
	private int idx;
	private String caType;
	private String uploadDate;
	private String corpKey;
	private String publishDate;
	private String court;
	private String pageLayout;
	private String content;
	private String client;
	private String pdfUri;
	/**
	 * Getters hand back the stored reference as it is, so a null or empty value passed to a setter
	 * comes straight back out.
	 */
	public String getCaType() {
		return caType;
	}

	public String getUploadDate() {
		return uploadDate;
	}

	public String getPublishDate() {
		return publishDate;
	}

	public String getCourt() {
		return court;
	}

	public String getPageLayout() {
		return pageLayout;
	}

	public String getContent() {
		return content;
	}

	public void setIdx(int idx) {
		this.idx = idx;
	}

	public void setCaType(String caType) {
		this.caType = caType;
	}

	public void setUploadDate(String uploadDate) {
		this.uploadDate = uploadDate;
	}

	public void setCorpKey(String corpKey) {
		this.corpKey = corpKey;
	}

	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}

	public void setCourt(String court) {
		this.court = court;
	}

	public void setPageLayout(String pageLayout) {
		this.pageLayout = pageLayout;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getClient() {
		return client;
	}

	public void setClient(String client) {
		this.client = client;
	}

	public void setPdfUri(String pdfUri) {
		this.pdfUri = pdfUri;
	}
}
