/*
 * Represents one entry of the home page list as a serializable bean. It covers supply and demand
 * posts, job seeking, cards and organizations in one flat set of String fields plus an int type.
 * Fields that a given kind of entry does not use stay null. Access is only through getters and
 * setters, with no conversion of the text.
 */
package com.bradanex.android.bean;

import java.io.Serializable;

/**
 * 类名：HomePageBaseBean
 */

public class HomePageBaseBean implements Serializable {

	/**
	 * Serialization compares this value with the one stored in saved instances; changing it makes
	 * old ones fail to load.
	 */
	private static final long serialVersionUID = -6540574987563900913L;
	/**
	 * type is the only non-String field and reads 0 until it is set.
	 */
	private int type; // 供求
	private String idx; // 供求表主键:
	/**
	 * The member type is text, so it must be tested with "1".equals(member_type), not compared as
	 * a number or with ==.
	 */
	private String member_type; // 发布人类型:1用户/2企业
	private String supply_demand_key; // 供求KEY
	/**
	 * Whichever source the icon comes from, the bean stores a single value; the caller picks the
	 * source before calling setIcon.
	 */
	private String icon; // 供求或求职 图标（需求:head_icon,供应：pic，求职：photo）
	private String title; // 供求或求职标题
	private String major;
	/**
	 * salary, goodsPrice and expected_salary are stored as display text, so doing arithmetic on
	 * them first requires parsing.
	 */
	private String salary; // 薪资（供应）
	private String heading; // 求职-招聘职位
	private String phone; // 发布人电话号码
	private String goodsPrice; // 供应价格
	/**
	 * The creation time is kept as raw text with no parsing, so any ordering by it follows its
	 * string form.
	 */
	private String life; // 创建时间
	private String full_name; // 名片名字
	private String avatr; // 名片头像
	private String presentation; // 标语
	private String education; // 学历
	/**
	 * education and highest_eduction_degree are independent fields; setting one does not fill the
	 * other.
	 */
	private String highest_eduction_degree; // 最高学历
	private String job;
	private String job_name; // 职位
	private String location; // 地区
	/**
	 * location and regions both hold an area but are set independently, so a caller must read
	 * whichever one the entry's source filled.
	 */
	private String regions; // 地区（供求发布表） 待与location做统一处理
	private String working_life; // 工作年限
	private String expected_place; // 期望工作地点
	private String expected_salary; // 期望薪水
	private String job_status; // 工作状态
	private String ccName; // 荣耀名片类别名称
	private String scale; // 机构规模
	private String org_area; // 机构地区
	private String corp_name; // 企业名字必填
	private String corp_province; // 机构所在地区
	private String org_key; // 机构key
	private String publish_key; // key
	private String card_key; // key
	private String corp_key; // 公司key
	/**
	 * The view count is text. Integer.parseInt on it throws NumberFormatException when it is null
	 * or not numeric, for example "1.2k".
	 */
	private String readed_num; // 浏览量

	public String getCorp_key() {
		return corp_key;
	}

	public void setCorp_key(String corp_key) {
		this.corp_key = corp_key;
	}

	public String getJob_name() {
		return job_name;
	}

	public void setJob_name(String job_name) {
		this.job_name = job_name;
	}

	public String getMember_type() {
		return member_type;
	}

	public void setMember_type(String member_type) {
		this.member_type = member_type;
	}

	public String getCorp_province() {
		return corp_province;
	}

	public void setCorp_province(String corp_province) {
		this.corp_province = corp_province;
	}

	public String getGoodsPrice() {
		return goodsPrice;
	}

	public void setGoodsPrice(String goodsPrice) {
		this.goodsPrice = goodsPrice;
	}

	public String getHeading() {
		return heading;
	}

	public void setHeading(String heading) {
		this.heading = heading;
	}

	public String getRegions() {
		return regions;
	}

	public void setRegions(String regions) {
		this.regions = regions;
	}

	public String getReaded_num() {
		return readed_num;
	}

	public void setReaded_num(String readed_num) {
		this.readed_num = readed_num;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getSupply_demand_key() {
		return supply_demand_key;
	}

	public void setSupply_demand_key(String supply_demand_key) {
		this.supply_demand_key = supply_demand_key;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getCcName() {
		return ccName;
	}

	public void setCcName(String ccName) {
		this.ccName = ccName;
	}

	public String getOrg_area() {
		return org_area;
	}

	public void setOrg_area(String org_area) {
		this.org_area = org_area;
	}

	public String getOrg_key() {
		return org_key;
	}

	public void setOrg_key(String org_key) {
		this.org_key = org_key;
	}

	public String getScale() {
		return scale;
	}

	public void setScale(String scale) {
		this.scale = scale;
	}

	public String getPresentation() {
		return presentation;
	}

	public void setPresentation(String presentation) {
		this.presentation = presentation;
	}

	public String getAvatr() {
		return avatr;
	}

	public void setAvatr(String avatr) {
		this.avatr = avatr;
	}

	public String getCard_key() {
		return card_key;
	}

	public void setCard_key(String card_key) {
		this.card_key = card_key;
	}

	public String getCorp_name() {
		return corp_name;
	}

	public void setCorp_name(String corp_name) {
		this.corp_name = corp_name;
	}

	public String getFull_name() {
		return full_name;
	}

	public void setFull_name(String full_name) {
		this.full_name = full_name;
	}

	public String getEducation() {
		return education;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public String getIdx() {
		return idx;
	}

	public void setIdx(String idx) {
		this.idx = idx;
	}

	public String getJob() {
		return job;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public String getLife() {
		return life;
	}

	public void setLife(String life) {
		this.life = life;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getPublish_key() {
		return publish_key;
	}

	public void setPublish_key(String publish_key) {
		this.publish_key = publish_key;
	}

	public String getSalary() {
		return salary;
	}

	public void setSalary(String salary) {
		this.salary = salary;
	}

	public String getExpected_place() {
		return expected_place;
	}

	public void setExpected_place(String expected_place) {
		this.expected_place = expected_place;
	}

	public String getExpected_salary() {
		return expected_salary;
	}

	public void setExpected_salary(String expected_salary) {
		this.expected_salary = expected_salary;
	}

	public String getHighest_eduction_degree() {
		return highest_eduction_degree;
	}

	public void setHighest_eduction_degree(String highest_eduction_degree) {
		this.highest_eduction_degree = highest_eduction_degree;
	}

	public String getJob_status() {
		return job_status;
	}

	public void setJob_status(String job_status) {
		this.job_status = job_status;
	}

	public String getMajor() {
		return major;
	}

	public void setMajor(String major) {
		this.major = major;
	}

	public String getWorking_life() {
		return working_life;
	}

	public void setWorking_life(String working_life) {
		this.working_life = working_life;
	}
}
