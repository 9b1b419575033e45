/*
 * Holds the text and contact details shown for one report entry, all as strings except an int
 * type. Each field has a plain getter and setter. Nothing is parsed, combined or checked, so every
 * string getter returns null until its setter runs.
 */
package com.bradanex.android.bean;

public class ReportInfo {

	/**
	 * type is the only numeric field. It reads 0 until set, and nothing here limits its range.
	 */
	private int type;
	private String title;
	private String subTitle;
	/**
	 * date and time are stored as two separate strings and never parsed, so nothing here checks
	 * their format or joins them.
	 */
	private String date;
	private String time;
	private String remark;
	private String address;
	/**
	 * phone, email, website and fax are kept exactly as given, with no format check.
	 */
	private String phone;
	private String email;
	private String website;
	private String corpName;
	private String corpKey;
	private String legalPerson;
	private String zipCode;
	/**
	 * city and province are independent strings, so nothing here checks that the city belongs to
	 * the province.
	 */
	private String city;
	private String province;
	private String fax;
	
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
	public String getSubTitle() {
		return subTitle;
	}
	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getWebsite() {
		return website;
	}
	public void setWebsite(String website) {
		this.website = website;
	}
	public String getLegalPerson() {
		return legalPerson;
	}
	public void setLegalPerson(String legalPerson) {
		this.legalPerson = legalPerson;
	}
	public String getCorpName() {
		return corpName;
	}
	public void setCorpName(String corpName) {
		this.corpName = corpName;
	}
	public String getCorpKey() {
		return corpKey;
	}
	public void setCorpKey(String corpKey) {
		this.corpKey = corpKey;
	}

	public String getFax() {
		return fax;
	}

	public String getZipCode() {
		return zipCode;
	}

	public String getCity() {
		return city;
	}

	public String getProvince() {
		return province;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
