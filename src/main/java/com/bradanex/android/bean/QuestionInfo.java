/*
 * Holds one question with its id, title, type and list of choices, plus the index of the chosen
 * choice. The screen sets the items and moves selectedIndex, and readers combine getSelectedIndex
 * with getItems.
 */
package com.bradanex.android.bean;

import java.util.List;

/**
 * Group of choices. selectedIndex is -1 until something is selected, so check for -1 before using
 * it as an index into items. items is null until set.
 */
public class QuestionInfo {

    private String title;
    /**
     * Has a setter but no getter, so the type cannot be read back through this class.
     */
    private String type;
    private int questionId;
    private List<Choice> items;
	/**
	 * setSelectedIndex accepts any int with no check against the item count, so the caller keeps
	 * it within range.
	 */
	private int selectedIndex = -1;

    public String getTitle() {
        return title;
    }

    /**
     * Returns the stored list itself, so changes made through it change this question.
     */
    public List<Choice> getItems() {
        return items;
    }

    public void setItems(List<Choice> items) {
        this.items = items;
    }

    public void setTitle(String title) {
        this.title = title;
    }

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
