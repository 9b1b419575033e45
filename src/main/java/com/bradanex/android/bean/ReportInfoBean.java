package com.bradanex.android.bean;

/**
 * 调查报告信息
 */
public class ReportInfoBean {
	
	/**
	 * Every field is a String and stays null until its setter runs. Name has a setter but no
	 * getter, so it can be written from outside but not read back.
	 */
	private String code;//编号
	private String date;//生成日期
	private String name;//名称
	private String remark;//备注
	private String status;//状态
	private String type;//类型
	private String url;//报告链接
	
	
	
	
	public String getCode() {
		return code;
	}

	public String getType() {
		return type;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getStatus() {
		return status;
	}

	public String getRemark() {
		return remark;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getDate() {
		return date;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getUrl() {
		return url;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	
	
	
	
}
