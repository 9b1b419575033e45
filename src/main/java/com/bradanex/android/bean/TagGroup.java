/*
 * Holds a group name and its tag list. tags stays null until setTags runs.
 */
package com.bradanex.android.bean;

import java.util.ArrayList;

public class TagGroup {

	private String name;
	private ArrayList<TagBean> tags;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ArrayList<TagBean> getTags() {
		return tags;
	}

	/**
	 * The list reference is kept as passed, not copied, so later changes to the caller's list show
	 * up here.
	 */
	public void setTags(ArrayList<TagBean> tags) {
		this.tags = tags;
	}
}
