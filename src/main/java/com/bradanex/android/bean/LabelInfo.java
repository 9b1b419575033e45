package com.bradanex.android.bean;

/**
 * Label entry. ext can be set but has no getter, so it is never read back through this class. All
 * other fields have both accessors.
 */
public class LabelInfo {

	private String name;
	private String code;
	private String type;
	private String title;
	private String ext;
	private String remark;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	

	public void setExt(String ext) {
		this.ext = ext;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
