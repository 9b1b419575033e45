package com.bradanex.android.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One editable part of a published item (text, image, link, labels or a picked option): its type,
 * title, content, url, the idx of the option picked, the tags and industry labels, and the
 * website url of an introduction.
 */
public class CompanyEditDetail implements Serializable {

	private String idx;
	private int type;
	private String title;
	private String content;
	private String url;
	private String website_url;
	/**
	 * labels starts as an empty list, but industry_label starts as null, so getIndustryLabels can
	 * return null until it is set.
	 */
	private List<String> labels = new ArrayList<String>();
	private ArrayList<CommonLabelBean.LabelItemBean> industry_label;

	public String getIdx() {
		return idx;
	}

	public void setIdx(String idx) {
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

	public String getWebsite_url() {
		return website_url;
	}

	public void setWebsite_url(String website_url) {
		this.website_url = website_url;
	}

	public List<String> getLabels() {
		return labels;
	}

	/**
	 * The list can be replaced, null included, so the default empty list is not guaranteed.
	 */
	public void setLabels(List<String> labels) {
		this.labels = labels;
	}

	/**
	 * This getter and setIndustry_label reach the same field despite their different spellings.
	 */
	public ArrayList<CommonLabelBean.LabelItemBean> getIndustryLabels() {
		return industry_label;
	}

	public void setIndustry_label(ArrayList<CommonLabelBean.LabelItemBean> industry_label) {
		this.industry_label = industry_label;
	}
}
