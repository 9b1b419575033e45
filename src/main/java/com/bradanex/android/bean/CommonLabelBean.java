/*
 * Models a label that carries an id for its parent, an id for its child and a checked state, plus
 * a list of child LabelItemBean entries. getmList creates the list on first access, and copyObj
 * copies another label's main fields into this one. The nested item type uses the same parent-id
 * and checked pattern.
 */
package com.bradanex.android.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CommonLabelBean implements Serializable {

    /**
     * Both ids and type are ints, so they default to 0 when not set.
     */
    private int childId;

    private int type;
    private int idfather;
    private String labelName;
    private ArrayList<LabelItemBean> mList;
    private boolean is_checked;
    private String twoLevelTags;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIdfather() {
        return idfather;
    }

    public void setIdfather(int idfather) {
        this.idfather = idfather;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    /**
     * Creates and stores an empty list on first call, so callers never receive null and items they
     * add stay in this bean.
     */
    public ArrayList<LabelItemBean> getmList() {
        if (mList == null) {
            mList = new ArrayList<LabelItemBean>();
        }
        return mList;
    }

    /**
     * Passing null here is allowed; the next getmList call replaces it with a new empty list.
     */
    public void setmList(ArrayList<LabelItemBean> mList) {
        this.mList = mList;
    }

    public boolean is_checked() {
        return is_checked;
    }

    public void setIs_checked(boolean is_checked) {
        this.is_checked = is_checked;
    }

    public String getTwoLevelTags() {
        return twoLevelTags;
    }

    public void setTwoLevelTags(String twoLevelTags) {
        this.twoLevelTags = twoLevelTags;
    }

    public int getChildId() {
        return childId;
    }

    public void setChildId(int childId) {
        this.childId = childId;
    }

    /**
     * Copies six fields, but twoLevelTags keeps this object's own value. mList is shared by
     * reference, so changes to its items show in both beans. A null bean throws
     * NullPointerException.
     */
    public void copyObj(CommonLabelBean bean) {
        idfather = bean.idfather;
        childId = bean.childId;
        type = bean.type;
        labelName = bean.labelName;
        is_checked = bean.is_checked;
        mList = bean.mList;
    }

    /**
     * A single entry under a label; its idfather ties it back to a parent label's id.
     */
    public static class LabelItemBean implements Serializable {

        private int idfather;

        private int idx;

        private String itemLabelName;

        private boolean is_checked;

        public int getIdfather() {
            return idfather;
        }

        public void setIdfather(int idfather) {
            this.idfather = idfather;
        }

        public boolean is_checked() {
            return is_checked;
        }

        public void setIs_checked(boolean is_checked) {
            this.is_checked = is_checked;
        }

        public int getIdx() {
            return idx;
        }

        public void setIdx(int idx) {
            this.idx = idx;
        }

        public String getItemLabelName() {
            return itemLabelName;
        }

        public void setItemLabelName(String itemLabelName) {
            this.itemLabelName = itemLabelName;
        }
    }
}
