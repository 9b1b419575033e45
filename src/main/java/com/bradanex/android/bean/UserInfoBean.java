package com.bradanex.android.bean;

/**
 * 编辑资料实体
 */
public class UserInfoBean {
	
	/**
	 * Gender and address can be set but have no getter here, so they are only readable inside this
	 * class. Every field stays null until set.
	 */
	private int gender;//性别
	private String realName;
	private String company;
	private String address;
	private String email;
	private String mobile;

	public String getRealName() {
		return realName;
	}

	public void setRealName(String name) {
		this.realName = name;
	}

	public String getCompany() {
		return company;
	}

	public String getMobile() {
		return mobile;
	}


	public void setCompany(String company) {
		this.company = company;
	}


	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}
	
}
