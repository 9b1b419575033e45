package com.bradanex.android.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** A filter group of a search screen (typeId) with its choices. */
public class SelectionBean implements Serializable {
    private int typeId;
    private int parentId;
    private String content;
    private boolean isSelected;
    private ArrayList<SelectionChildBean> arrayList = new ArrayList<SelectionChildBean>();

    /** Takes over every value of other (the choices list is shared, not copied). */
    public void copyObj(SelectionBean other) {
        // other must not be null.
        typeId = other.typeId;
        parentId = other.parentId;
        content = other.content;
        isSelected = other.isSelected;
        // Only the reference is shared, so a choice picked through either bean shows as picked in
        // both.
        arrayList = other.arrayList;
    }

    public int getTypeId() { return typeId; }
    public void setTypeId(int typeId) { this.typeId = typeId; }
    public int getParentId() { return parentId; }
    public void setParentId(int parentId) { this.parentId = parentId; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public boolean isSelected() { return isSelected; }
    public void setIsSelected(boolean isSelected) { this.isSelected = isSelected; }
    /**
     * There is no setter; choices are added through this returned list.
     */
    public ArrayList<SelectionChildBean> getArrayList() { return arrayList; }
}
