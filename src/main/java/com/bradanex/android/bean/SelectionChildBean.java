/*
 * Serializable choice that carries typeId and parentId alongside its own childId; all five fields
 * are plain values with only Java's defaults (0, null, false).
 */
package com.bradanex.android.bean;

import java.io.Serializable;

/** One choice of a filter group (SelectionBean): its text and whether it is picked. */
public class SelectionChildBean implements Serializable {
    private int typeId;
    private int parentId;
    private int childId;
    private String content;
    /**
     * isSelected starts false and changes only through setIsSelected; nothing here unselects
     * sibling choices.
     */
    private boolean isSelected;

    public int getTypeId() { return typeId; }
    public void setTypeId(int typeId) { this.typeId = typeId; }
    public int getParentId() { return parentId; }
    public void setParentId(int parentId) { this.parentId = parentId; }
    public int getChildId() { return childId; }
    public void setChildId(int childId) { this.childId = childId; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public boolean isSelected() { return isSelected; }
    public void setIsSelected(boolean isSelected) { this.isSelected = isSelected; }
}
