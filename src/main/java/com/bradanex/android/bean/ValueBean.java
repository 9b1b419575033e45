/*
 * Wraps a single string value with a plain getter and setter.
 */
package com.bradanex.android.bean;

public class ValueBean {

	private String value;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
