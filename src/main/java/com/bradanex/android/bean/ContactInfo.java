package com.bradanex.android.bean;

/**
 * Plain holder for one contact record. Only some fields have getters, so status, date and other
 * can be set but not read back through this class.
 */
public class ContactInfo {
	private int status;
	private String name;
	private String code;
	private String date;
	private String address;
	private String phone;
	private String website;
	private String remark;
	private String extra;
	private String other;
	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}

	public String getAddress() {
		return address;
	}

	public String getPhone() {
		return phone;
	}

	public String getWebsite() {
		return website;
	}

	public String getRemark() {
		return remark;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public void setOther(String other) {
		this.other = other;
	}
}
