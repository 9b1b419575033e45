/*
 * Holds one search result, which is either a job posting or a company. parseData fills the job
 * fields from a JSONObject and sets searchType to REQUEST_TYPE_JOB. parseData2 reads only the
 * company name and key and sets REQUEST_TYPE_CORP. Fields that the chosen parser does not write
 * keep their earlier values. All other members are plain getters and setters.
 */
package com.bradanex.android.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class JobSearchResultInfoBean implements Serializable{
	protected static final long serialVersionUID = -7060310544600464481L;
	
	public static final int REQUEST_TYPE_JOB = 0;
	public static final int REQUEST_TYPE_CORP = 1;
	
	private String modify_time; //修改时间
	private String location;
	private String position;
	private String idx;
	private String corp_name;
	private String job; //岗位
	private String salary; //薪资待遇
	private String corp_key; //公司KEY
	private String index_name; //公司所在地
	private String publish_key;
	private String life; //发布时间
	
	private boolean isChecked;
	/**
	 * Defaults to REQUEST_TYPE_JOB, so a bean that was never parsed reports a job search.
	 */
	private int searchType = REQUEST_TYPE_JOB; // 搜索的类型 0为搜岗位 1为搜公司
	
	public String getCorp_key() {
		return corp_key;
	}
	public void setCorp_key(String corp_key) {
		this.corp_key = corp_key;
	}
	public String getCorp_name() {
		return corp_name;
	}
	public void setCorp_name(String corp_name) {
		this.corp_name = corp_name;
	}
	public String getIdx() {
		return idx;
	}
	public void setIdx(String idx) {
		this.idx = idx;
	}
	public String getIndex_name() {
		return index_name;
	}
	public void setIndex_name(String index_name) {
		this.index_name = index_name;
	}
	public String getJob() {
		return job;
	}
	public void setJob(String job) {
		this.job = job;
	}
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public String getModify_time() {
		return modify_time;
	}
	public void setModify_time(String modify_time) {
		this.modify_time = modify_time;
	}
	public String getPosition() {
		return position;
	}
	public void setPosition(String position) {
		this.position = position;
	}
	public String getSalary() {
		return salary;
	}
	public void setSalary(String salary) {
		this.salary = salary;
	}
	public String getPublish_key() {
		return publish_key;
	}
	public void setPublish_key(String publish_key) {
		this.publish_key = publish_key;
	}
	public boolean isChecked() {
		return isChecked;
	}
	public void setIsChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	public int getSearchType() {
		return searchType;
	}
	public void setSearchType(int searchType) {
		this.searchType = searchType;
	}
	public String getLife() {
		return life;
	}
	public void setLife(String life) {
		this.life = life;
	}
	
	/**
	 * 进行岗位列表的数据解析
	 * @param object
	 * @throws Exception
	 */
	public void parseData(JSONObject object) throws Exception {
		// A null object leaves every field unchanged, including searchType, and nothing is thrown.
		// optString returns "" for a missing key, so an object without "salary" sets salary to "".
		if (object != null) {
			modify_time = object.optString("modify_time");
			location = object.optString("location");
			position = object.optString("position");
			idx = object.optString("idx");
			corp_name = object.optString("corp_name");
			job = object.optString("job");
			salary = object.optString("salary");
			corp_key = object.optString("corp_key");
			index_name = object.optString("index_name");
			publish_key = object.optString("publish_key");
			life = object.optString("life");
			// This reset means a bean reused after parseData2 reports a job search again.
			searchType = REQUEST_TYPE_JOB;
		}
	}
	

	/**
	 * 解析公司列表数据
	 * @param object
	 * @throws Exception
	 */
	public void parseData2(JSONObject object) throws Exception {
		if (object != null) {
			// The keys here are spelled "corp_Name" and "corp_Key". JSONObject lookups are
			// case-sensitive, so "corp_name" in this payload would not be read.
			corp_name = object.optString("corp_Name");
			// replaceAll treats its pattern as a regex, but "<span>" has no special characters and
			// matches literally. For example, "<span>Abc</span> Ltd" becomes "Abc Ltd". A tag with
			// attributes, such as <span class="x">, is not removed.
			corp_name = corp_name.replaceAll("<span>", "");
			corp_name = corp_name.replaceAll("</span>", "");
			corp_key = object.optString("corp_Key");
			// Only the name and key are written here, so job, salary, location and the other
			// fields keep whatever they held before.
			searchType = REQUEST_TYPE_CORP;
		}
	}
}
