/*
 * Describes one selectable section of a yearly report list with a type code, a title, a checked
 * flag and ExtendedBean rows. Unlike YearlyReportDetailListBean, it has no base class and no user
 * key.
 */
package com.bradanex.android.bean;

import java.util.ArrayList;

public class YearlyReportListBean{


    public static final int TYPE_BASE_INFO = 0x12C;//基本信息
    public static final int TYPE_CONNECT_INFO = 0x12D;//联系信息
    public static final int TYPE_PARTNER_INFO = 0x12E;//股东信息
    public static final int TYPE_WEB_INFO = 0x12F;//网站或网店信息
    public static final int TYPE_INVESTMENT_INFO = 0x130;//企业对外投资信息
    public static final int TYPE_COMPANY_ACCOUNT_INFO = 0x131;//企业资产状况信息
    /**
     * Has the same value, 0x132, as TYPE_REVISION_HISTORY in YearlyReportDetailListBean, so
     * comparing a type code across the two classes maps these two names to each other.
     */
    public static final int TYPE_RIGHTS_CHANGE = 0x132;//股权变更信息
    public static final int TYPE_GUARANTEE_INFO = 0x133;//对外提供保证担保信息
    public static final int TYPE_LICENSE_INFO = 0x134;//许可信息

    private int type;
    private String title;
    private boolean isChecked;
    private ArrayList<ExtendedBean> arrayList;


    /**
     * Only sets isChecked, which already defaults to false. arrayList stays null, so getArrayList
     * returns null until setArrayList runs.
     */
    public YearlyReportListBean() {
        isChecked=false;
    }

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

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public ArrayList<ExtendedBean> getArrayList() {
        return arrayList;
    }

    public void setArrayList(ArrayList<ExtendedBean> arrayList) {
        this.arrayList = arrayList;
    }
}
