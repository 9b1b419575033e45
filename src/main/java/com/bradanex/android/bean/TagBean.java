/*
 * Serializable label that can nest: tags holds child TagBean objects, so one class serves both a
 * group and its members. The list starts empty, but setTags can replace it with any list,
 * including null.
 */
package com.bradanex.android.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** A label group (lable_type) with its labels, or one label with its checked state. */
public class TagBean implements Serializable {
    private String name;
    /**
     * type is a string while lable_type is an int; both are stored as given, and nothing here ties
     * one to the other.
     */
    private String type;
    private int lable_type;
    private int position;
    private boolean is_checked;
    private ArrayList<TagBean> tags = new ArrayList<TagBean>();

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public int getLable_type() { return lable_type; }
    public void setLable_type(int lable_type) { this.lable_type = lable_type; }
    public int getPosition() { return position; }
    public void setPosition(int position) { this.position = position; }
    public boolean is_checked() { return is_checked; }
    public void setIs_checked(boolean is_checked) { this.is_checked = is_checked; }
    public ArrayList<TagBean> getTags() { return tags; }
    public void setTags(ArrayList<TagBean> tags) { this.tags = tags; }
}
