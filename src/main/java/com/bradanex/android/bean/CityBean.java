/*
 * Holds a city name and its DistrictBean list, both set by callers.
 */
package com.bradanex.android.bean;

import java.util.List;

/**
 * 省份城市实体
 */
public class CityBean {
    private String name;//城市名
    private List<DistrictBean> districtList;//地区
    
    private int position;
    
    private boolean defaultFlag;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public List<DistrictBean> getDistrictList() {
		return districtList;
	}
	public void setDistrictList(List<DistrictBean> districtList) {
		this.districtList = districtList;
	}
	public int getPosition() {
		return position;
	}
	public void setPosition(int position) {
		this.position = position;
	}
	public boolean isDefaultFlag() {
		return defaultFlag;
	}
	
	@Override
	public String toString() {
		// The list prints through each DistrictBean.toString, so city X with one district Y, Z
		// gives CityModel [name=X, districtList=[DistrictModel [name=Y, zipcode=Z]]]. position is
		// left out, and a null list prints as null.
		return "CityModel [name=" + name + ", districtList=" + districtList
				+ "]";
	}
}
