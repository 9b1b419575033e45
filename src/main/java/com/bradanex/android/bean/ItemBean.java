/*
 * Holds a name, a URL, a description, a count and a checked flag for one list item. count starts
 * at 0, and checked can be set but has no getter here.
 */
package com.bradanex.android.bean;

public class ItemBean {

	private String name;
	private String url;
	private String description;
	private int count = 0;
	private boolean checked;

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}

	public String getDescription() {
		return description;
	}

	public int getCount() {
		return count;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
