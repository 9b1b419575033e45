/*
 * A plain holder for one hot-search block: a numeric type, a title, a list of plain strings and a
 * list of LabelValuePair entries. Each is stored by its setter as given; the lists are not copied,
 * so later changes to them show through.
 */
package com.bradanex.android.bean;

import java.util.List;

/**
 * Write-only holder: it has setters for a type, a title, plain items and label/value entries, but
 * no getters.
 */
public class HotSearchInfo {
    private int type;
    private String title;
    private List<String> items;
    private List<LabelValuePair> entries;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setEntries(List<LabelValuePair> entries) {
        this.entries = entries;
    }
}
