/*
 * Describes one section of a company-edit list: a type code that picks the section's kind, a
 * title, an optional list of CompanyEditDetail entries and the company and publish keys it belongs
 * to. The type codes run from 100 to 125 in a row, then skip to 133 for the image-list add entry.
 * Several kinds come as a title code followed by a detail code one higher. The class does not
 * check that type holds one of these codes.
 */
package com.bradanex.android.bean;

import java.io.Serializable;
import java.util.List;

public class CompanyEditInfo implements Serializable {

    // 企业产品列表
    public final static int TYPE_PRODUCT_DETAIL = 100;
    // 企业服务列表
    public final static int TYPE_SERVICE_TITLE = 101;
    // 创始人列表
    public final static int TYPE_FOUNDER_TITLE = 102;
    /**
     * 103 is the detail code that follows the founder title 102.
     */
    public final static int TYPE_FOUNDER_DETAIL = 103;
    // 经营行业
    public final static int TYPE_OWNED_INDUSTRY = 104;
    // 企业标签
    public final static int TYPE_ENTERPRISE_LABEL = 105;
    // 文本编辑
    public final static int TYPE_TEXT_EDIT = 106;
    // 图片编辑
    public final static int TYPE_ENTERPRISE_IMAGE = 107;
    // 企业荣誉
    public final static int TYPE_HONOR_TITLE = 108;
    /**
     * Honor detail 109 follows honor title 108.
     */
    public final static int TYPE_HONOR_DETAIL = 109;
    // 企业新闻
    public final static int TYPE_NEWS_TITLE = 110;
    /**
     * News detail 111 follows news title 110.
     */
    public final static int TYPE_NEWS_DETAIL = 111;
    // 用户案例
    public final static int TYPE_CASE_TITLE = 112;
    /**
     * Case detail 113 follows case title 112.
     */
    public final static int TYPE_CASE_DETAIL = 113;
    // 人员基本信息
    public final static int TYPE_STAFF_BASEINFO = 114;
    // 招聘信息
    public final static int TYPE_POSITION_TEMPTATION = 115;
    /**
     * 116 and 117 follow 115 as further recruitment sections.
     */
    public final static int TYPE_JOB_DESCRIPTION = 116;
    public final static int TYPE_JOB_ADDRESS = 117;
    // 企业产品大小
    public final static int TYPE_PROCUDT_SIZE = 118;
    /**
     * 119 follows the size code 118 as the next product field.
     */
    public final static int TYPE_PRODUCT_PRICE = 119;
    // 产品特色
    public final static int TYPE_PRODUCT_INTRODUCE = 120;
    // 企业网站
    public final static int TYPE_WEB_INTRO = 121;
    /**
     * 122 follows 121 as the next web section code.
     */
    public final static int TYPE_WEB_TITLE = 122;
    // 企业员工标题
    public final static int TYPE_EPLOYEE_TITLE = 123;
    /**
     * Employee detail 124 follows employee title 123.
     */
    public final static int TYPE_EPLOYEE_DETAIL = 124;
    // 企业logo
    public final static int TYPE_LOGO = 125;

    // 图片列表加号
    public final static int TYPE_IMAGE_LIST_ADD = 133;

    /**
     * Starts at 0, outside every defined code, until setType is called.
     */
    private int type;

    private String title;

    /**
     * Stays null until setmList is called, so callers of getmList must handle null.
     */
    private List<CompanyEditDetail> mArrayList = null;

    private String publish_key;

    private String corp_key;

    private String idx;

    private String corp_name;

    private String host;

    /**
     * Defaults to false; only setIs_visable changes it.
     */
    private boolean is_visable;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public List<CompanyEditDetail> getmArrayList() {
        return mArrayList;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setmArrayList(List<CompanyEditDetail> mArrayList) {
        this.mArrayList = mArrayList;
    }

    public String getPublish_key() {
        return publish_key;
    }

    public String getCorp_key() {
        return corp_key;
    }

    public void setPublish_key(String publish_key) {
        this.publish_key = publish_key;
    }

    public void setCorp_key(String corp_key) {
        this.corp_key = corp_key;
    }

    public String getIdx() {
        return idx;
    }

    public void setIdx(String idx) {
        this.idx = idx;
    }

    public String getCorp_name() {
        return corp_name;
    }

    public void setCorp_name(String corp_name) {
        this.corp_name = corp_name;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    /**
     * Read through is_visable and written through setIs_visable; these names do not follow the
     * usual get/is bean pattern.
     */
    public boolean is_visable() {
        return is_visable;
    }

    public void setIs_visable(boolean is_visable) {
        this.is_visable = is_visable;
    }

}
