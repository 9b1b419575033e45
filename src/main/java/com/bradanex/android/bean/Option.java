/*
 * Holds a name with a count and an enabled flag. count starts at 0 and enabled starts false until
 * their setters run.
 */
package com.bradanex.android.bean;

public class Option {

	private String name;
	private int count = 0;

	private boolean enabled = false;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
