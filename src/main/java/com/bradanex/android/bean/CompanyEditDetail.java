package com.bradanex.android.bean;

/**
 * One editable part of a published item (text, image, link or labels): its type, title, content,
 * url and labels.
 */
public class CompanyEditDetail {

	private int idx;
	private int type;
	private String title;
	private String content;
	private String url;
	private String labels;

	public void setIdx(int idx) {
		this.idx = idx;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getLabels() {
		return labels;
	}

	public void setLabels(String labels) {
		this.labels = labels;
	}
}
