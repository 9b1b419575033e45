package com.bradanex.android.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义搜索结果bean
 */
public class CompanyListBean {
	private String corpCount;
	/**
	 * The list is created up front and returned directly, so callers add to it in place and it is
	 * never null. corpCount and uuid start null.
	 */
	private List<CompanyInfoBean> companies = new ArrayList<>();
	private String uuid;
	
	public String getCorpCount() {
		return corpCount;
	}
	public void setCorpCount(String corpCount) {
		this.corpCount = corpCount;
	}
	public List<CompanyInfoBean> getCompanies() {
		return companies;
	}
	public void setUuid(String uuid){
		this.uuid = uuid;
	}
}
