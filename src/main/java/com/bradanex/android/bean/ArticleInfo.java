package com.bradanex.android.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A company introduction with its label names (tags), industry labels and picture-text items; the
 * lists are stored as passed, without copies.
 */
public class ArticleInfo {
    private String idx;

    String corpKey;

    String corpName;

    List<String> tags;

    String description;

    List<DetailItem> items;

    String industry;

    ArrayList<CommonLabelBean.LabelItemBean> industryLabels;

    public ArrayList<CommonLabelBean.LabelItemBean> getIndustryLabels() {
        return industryLabels;
    }

    public void setIndustryLabels(ArrayList<CommonLabelBean.LabelItemBean> industryLabels) {
        this.industryLabels = industryLabels;
    }

    public String getCorpKey() {
        return corpKey;
    }

    public void setCorpKey(String corpKey) {
        this.corpKey = corpKey;
    }

    public String getCorpName() {
        return corpName;
    }

    public void setCorpName(String corpName) {
        this.corpName = corpName;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getDescription() {
        return description;
    }

    public void setItems(List<DetailItem> items) {
        this.items = items;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getIndustry() {
        return industry;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPublishKey(String publishKey) {
        this.publishKey = publishKey;
    }

    public String getPublishKey() {
        return publishKey;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    /**
     * publishKey and modifyTime have package access and no getter for modifyTime, so other classes
     * in this package may read them directly.
     */
    String publishKey;
    String modifyTime;

    public List<DetailItem> getItems() {
        return items;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getHost() {
        return host;
    }

    public String getLogo() {
        return logo;
    }

    /**
     * host and logo are declared after their accessors but act as ordinary package-visible
     * fields.
     */
    String host;
    String logo;

    public void setIdx(String idx) {
        this.idx = idx;
    }

    public String getIdx() {
        return idx;
    }
}
