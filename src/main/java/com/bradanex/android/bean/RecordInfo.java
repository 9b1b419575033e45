package com.bradanex.android.bean;

/**
 * Plain holder of an index, a label and a total; nothing here ties the three together or checks
 * their ranges.
 */
public class RecordInfo {
    private int index;
    private String label;
    private int total;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
