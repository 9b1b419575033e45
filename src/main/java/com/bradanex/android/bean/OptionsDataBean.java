/*
 * Serializable node of the label tree: idx and father_id link a label to its parent, and both
 * child lists are created empty with the object. getLevel2List and getLevel3List therefore never
 * return null, and children are added straight into the returned lists.
 */
package com.bradanex.android.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One label of the label dictionary (label_cache table): level 1 labels hold their level 2
 * children, which hold their level 3 children.
 */
public class OptionsDataBean implements Serializable {
    private int idx;
    private String name;
    private int type;
    private int level;
    private int father_id;
    private boolean checked;
    /**
     * Neither list has a setter, so callers fill them in place through the getters.
     */
    private ArrayList<OptionsDataBean> level2List = new ArrayList<OptionsDataBean>();
    private ArrayList<OptionsDataBean> level3List = new ArrayList<OptionsDataBean>();

    public int getIdx() { return idx; }
    public void setIdx(int idx) { this.idx = idx; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getLevel() { return level; }
    public void setLevel(int level) { this.level = level; }
    public int getFather_id() { return father_id; }
    public void setFather_id(int father_id) { this.father_id = father_id; }
    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }
    public ArrayList<OptionsDataBean> getLevel2List() { return level2List; }
    public ArrayList<OptionsDataBean> getLevel3List() { return level3List; }
}
