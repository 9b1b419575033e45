package com.bradanex.android.bean;

/**
 * Link entry. name, code and remark can be set but not read back. Only url, title and type have
 * getters.
 */
public class LinkInfo {

	private String name;
	private String code;
	private String title;
	private String type;
	private String remark;
	private String url;
	
	public String getUrl() {
		return url;
	}

	public String getTitle() {
		return title;
	}
	
	public String getType() {
		return type;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
    public void setType(String type) {
		this.type = type;
	}
	
	public void setName(String name) {
		this.name = name;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
