/*
 * Groups CompanyDetailInfo rows under a title and a section type (TYPE_NOMAL 100 to TYPE_CS 103),
 * with a checked flag that starts false.
 */
package com.bradanex.android.bean;

import java.util.ArrayList;

/**
 * 公司详情展示信息
 */
public class CompanyDetailInfoListBean {

    public final static int TYPE_NOMAL = 100;

    public final static int TYPE_LAN = 101;

    public final static int TYPE_ZS = 102;

    public final static int TYPE_CS = 103;

    private int type;

    private String title;

    private boolean checked = false;

    /**
     * Starts as an empty list, so getArrayList returns non-null until setArrayList replaces it,
     * which may be with null.
     */
    private ArrayList<CompanyDetailInfo> arrayList = new ArrayList<CompanyDetailInfo>();

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<CompanyDetailInfo> getArrayList() {
        return arrayList;
    }

    public void setArrayList(ArrayList<CompanyDetailInfo> arrayList) {
        this.arrayList = arrayList;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * The setter is named setIsChecked while the getter is isChecked, so name-based property
     * lookups see two different names.
     */
    public void setIsChecked(boolean checked) {
        this.checked = checked;
    }

}
