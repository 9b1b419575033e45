package com.bradanex.android.bean;

/**
 * 企业认证信息实体
 */
public class ProfileBean {
	//认证信息
	private String title;//职位
	/**
	 * Position holds a permission level, not a job title; title holds the job title.
	 */
	private String department;//部门
	private String position;//权限
	private String phone;//手机号
	private String email;//邮箱
	private String address;//住址
	private String city;//城市
	private String province;//省
	private String remark;//备注
	
	//企业信息
	private String code;//企业认证码
	private String website;//网址
	private String industry;//行业
	private String fax;//传真
	private String zipCode;//邮编
	private int level;//级别
	
	/**
	 * The empty constructor leaves every field null, and level at 0.
	 */
	public ProfileBean(){
		
	}
	
	public String getTitle() {
		return title;
	}
	
	public String getDepartment() {
		return department;
	}
	
	public String getPosition() {
		return position;
	}
	
	public String getPhone() {
		return phone;
	}
	
	public String getEmail() {
		return email;
	}
	
	public String getAddress() {
		return address;
	}
	
	public String getIndustry() {
		return industry;
	}
	
	public String getCity() {
		return city;
	}
	
	public String getProvince() {
		return province;
	}
	
	public String getRemark() {
		return remark;
	}
	
	public void setCode(String code) {
		this.code = code;
	}
	
	
	public void setTitle(String title) {
		this.title = title;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setAddress(String address) {
		this.address = address;
	}
	
	public void setWebsite(String website) {
		this.website = website;
	}

	public void setIndustry(String industry) {
		this.industry = industry;
	}
	
	public void setFax(String fax) {
		this.fax = fax;
	}
	
	public void setCity(String city) {
		this.city = city;
	}
	
	public void setProvince(String province) {
		this.province = province;
	}
	
	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}
	
	public void setRemark(String remark) {
		this.remark = remark;
	}
	
	
	
}
