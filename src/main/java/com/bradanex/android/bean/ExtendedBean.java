/*
 * Adds a code, a name, a remark and an int count to BaseBean. Each has a plain setter and getter,
 * and count reads 0 until it is set.
 */
package com.bradanex.android.bean;

public class ExtendedBean extends BaseBean{

	private String code;
	private String name;
	private String remark;
	private int count;

	public void setCode(String code) {
		this.code = code;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getName() {
		return name;
	}

	public int getCount() {
		return count;
	}

	public String getCode() {
		return code;
	}

	public String getRemark() {
		return remark;
	}

}
