/*
 * Holds an index, a name and a selected flag for one entry that can be picked. selected starts
 * false and index starts at 0 until the setters run.
 */
package com.bradanex.android.bean;

public class Choice {

    private int index;
    private String name;
    private int level = -1;

    private boolean selected = false;
	private int count = -1;

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setName(String name) {
        this.name = name;
    }

	public boolean getSelected() {
		return selected;
	}

	/**
	 * The flag is just overwritten, and nothing here keeps only one Choice selected at a time.
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
