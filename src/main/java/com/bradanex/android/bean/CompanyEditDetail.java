package com.bradanex.android.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One editable row of a company edit section (CompanyEditInfo): its row type, title, text,
 * image url, the id picked in a picker (idx), the tag list and the industry labels.
 */
public class CompanyEditDetail implements Serializable {
    private int type;
    private String title;
    private String content;
    private String url;
    private String idx;
    private String website_url;
    private List<String> labels = new ArrayList<String>();
    private ArrayList<CommonLabelBean.LabelItemBean> industry_label;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIdx() {
        return idx;
    }

    public void setIdx(String idx) {
        this.idx = idx;
    }

    public String getWebsite_url() {
        return website_url;
    }

    public void setWebsite_url(String website_url) {
        this.website_url = website_url;
    }

    public List<String> getLabels() {
        return labels;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public ArrayList<CommonLabelBean.LabelItemBean> getIndustryLabels() {
        return industry_label;
    }

    public void setIndustry_label(ArrayList<CommonLabelBean.LabelItemBean> industry_label) {
        this.industry_label = industry_label;
    }
}
