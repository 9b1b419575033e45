package com.bradanex.android.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Article data with labels, tags and detail items; the lists are stored as passed, without copies.
 */
public class ArticleInfo {
    private String remark;

    String cover;

    String summary;

    List<String> tags;

    String link;

    List<DetailItem> items;

    String source;

    ArrayList<CommonLabelBean.LabelItemBean> labels;

    public ArrayList<CommonLabelBean.LabelItemBean> getLabels() {
        return labels;
    }

    public void setLabels(ArrayList<CommonLabelBean.LabelItemBean> labels) {
        this.labels = labels;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getLink() {
        return link;
    }

    public void setItems(List<DetailItem> items) {
        this.items = items;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * label and extra have package access and no getter for extra, so other classes in this
     * package may read them directly.
     */
    String label;
    String extra;

    public List<DetailItem> getItems() {
        return items;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getCategory() {
        return category;
    }

    public String getSubject() {
        return subject;
    }

    /**
     * category and subject are declared after their accessors but act as ordinary package-visible
     * fields.
     */
    String category;
    String subject;

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }
}
