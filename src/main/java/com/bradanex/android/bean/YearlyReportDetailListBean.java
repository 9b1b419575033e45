/*
 * Describes one section of a yearly report detail: a type code, a title, a checked flag, a user
 * key and the section's ReportInfo rows. These sit on top of whatever BaseBean supplies.
 */
package com.bradanex.android.bean;

import java.util.ArrayList;

public class YearlyReportDetailListBean extends BaseBean{


    /**
     * Nine consecutive codes from 0x12C to 0x134, one per section. The same values appear in
     * YearlyReportListBean, where 0x132 carries a different name.
     */
    public static final int TYPE_BASE_INFO = 0x12C;//基本信息
    public static final int TYPE_CONNECT_INFO = 0x12D;//联系信息
    public static final int TYPE_PARTNER_INFO = 0x12E;//股东信息
    public static final int TYPE_WEB_INFO = 0x12F;//网站或网店信息
    public static final int TYPE_INVESTMENT_INFO = 0x130;//企业对外投资信息
    public static final int TYPE_COMPANY_ACCOUNT_INFO = 0x131;//企业资产状况信息
    public static final int TYPE_REVISION_HISTORY = 0x132;//修改记录
    public static final int TYPE_GUARANTEE_INFO = 0x133;//对外提供保证担保信息
    public static final int TYPE_LICENSE_INFO = 0x134;//许可信息








    private String usr_key;// 用户主键
    private int type;
    private String title;
    private boolean isChecked;
    private ArrayList<ReportInfo> arrayList;


    /**
     * Starts unchecked with an empty list, so getArrayList returns a list until setArrayList
     * replaces it with another list or with null.
     */
    public YearlyReportDetailListBean() {
        isChecked=false;
        arrayList = new ArrayList<ReportInfo>();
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

    public ArrayList<ReportInfo> getArrayList() {
        return arrayList;
    }

    public void setArrayList(ArrayList<ReportInfo> arrayList) {
        this.arrayList = arrayList;
    }

    public String getUsr_key() {
        return usr_key;
    }

    public void setUsr_key(String usr_key) {
        this.usr_key = usr_key;
    }
}
