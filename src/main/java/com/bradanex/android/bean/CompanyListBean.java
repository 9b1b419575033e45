package com.bradanex.android.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义搜索结果bean
 */
public class CompanyListBean {
	private String title;
	/**
	 * The list is created up front and returned directly, so callers add to it in place and it is
	 * never null. Title and searchKey start null.
	 */
	private List<CompanyInfoBean> companies = new ArrayList<>();
	private String searchKey;
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public List<CompanyInfoBean> getCompanies() {
		return companies;
	}
	public void setSearchKey(String searchKey){
		this.searchKey = searchKey;
	}
}
