/*
 * Holds a province name with its list of cities, a sort index and a hot flag. toString reports
 * only the name and the city list.
 */
package com.bradanex.android.bean;

import java.util.List;

public class ProvinceBean {
	
	private String name;
	/**
	 * setCityList keeps the caller's list reference and getCityList returns that same list, so
	 * changes made through either one are shared.
	 */
	private List<CityBean> cityList;
	private int index;
	private boolean hot;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public List<CityBean> getCityList() {
		return cityList;
	}
	public void setCityList(List<CityBean> cityList) {
		this.cityList = cityList;
	}
	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public boolean getHot() {
		return hot;
	}
	public void setHot(boolean hot) {
		this.hot = hot;
	}
	@Override
	public String toString() {
		// index and hot are left out of the text. cityList prints through List.toString, which
		// calls toString on each CityBean in turn.
		return "ProvinceModel [name=" + name + ", cityList=" + cityList + "]";
	}
	
	

	
}
