/*
 * Holds two strings that can be replaced at any time after construction.
 */
package com.bradanex.android.bean;

public class StringPair {

	private String first;
	private String second;

	public StringPair(String first, String second) {
		// The constructor goes through the setters, so any logic later added to them also applies
		// at creation.
		setFirst(first);
		setSecond(second);
	}

	public String getFirst() {
		return first;
	}

	public void setFirst(String first) {
		this.first = first;
	}

	public String getSecond() {
		return second;
	}

	public void setSecond(String second) {
		this.second = second;
	}
}
