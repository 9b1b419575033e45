/*
 * Holds a district name and zip code, set through either constructor or through setters.
 */
package com.bradanex.android.bean;

/**
 * 
 * 界区实体
 */
public class DistrictBean {
	//区名
	private String name;
	//邮政编码
    private String zipcode;
    
    public DistrictBean(){
		super();
	}
	
    public DistrictBean(String name, String zipcode) {
		super();
		this.name = name;
		this.zipcode = zipcode;
	}
	
    public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getZipcode() {
		return zipcode;
	}
	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}
	
	/**
	 * Example: name Y and zipcode Z print DistrictModel [name=Y, zipcode=Z]. The no-arg
	 * constructor leaves both null.
	 */
	@Override
	public String toString() {
		return "DistrictModel [name=" + name + ", zipcode=" + zipcode + "]";
	}
}
