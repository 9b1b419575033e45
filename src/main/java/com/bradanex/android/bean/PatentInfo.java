/*
 * Holds one patent record as plain strings, each set and read through its own accessor with no
 * parsing or format checks. Dates and numbers stay strings, so nothing here compares or orders
 * them. Every field has a getter except patentPic, which can only be set, so toString is the one
 * place in this class where it can be seen again. Unset fields stay null.
 */
package com.bradanex.android.bean;

public class PatentInfo {

    /**
     * corpKey, idx and uuid are stored as opaque strings, and nothing here checks their form or
     * that they match one another.
     */
    private String corpKey;
    private String idx;
    private String uuid;
    private String patentName;//标题
    private String patentApplyDate;//申请日期
    private String patentType;//专利类型
    private String patentApplyNo;//申请编号
    private String patentPubNo;//发布编号
    private String patentPubDate;//发布日期
    private String patentOrgName;//原始申请人
    private String patentApplier;//申请人
    private String patentInventor;//发明人
    /**
     * patentClassCode and patentClass are kept as two separate strings, and neither is derived
     * from the other here.
     */
    private String patentClassCode;//主分类号
    private String patentClass;//分类号
    private String patentLawStatus;//法律状态
    private String patentDetail;//专利简介
    private String patentPic;//专利图片

    public String getCorpKey() {
        return corpKey;
    }

    public void setCorpKey(String corpKey) {
        this.corpKey = corpKey;
    }

    public String getIdx() {
        return idx;
    }

    public void setIdx(String idx) {
        this.idx = idx;
    }

    public String getPatentApplier() {
        return patentApplier;
    }

    public void setPatentApplier(String patentApplier) {
        this.patentApplier = patentApplier;
    }

    public String getPatentApplyDate() {
        return patentApplyDate;
    }

    public void setPatentApplyDate(String patentApplyDate) {
        this.patentApplyDate = patentApplyDate;
    }

    public String getPatentApplyNo() {
        return patentApplyNo;
    }

    public void setPatentApplyNo(String patentApplyNo) {
        this.patentApplyNo = patentApplyNo;
    }

    public String getPatentClass() {
        return patentClass;
    }

    public void setPatentClass(String patentClass) {
        this.patentClass = patentClass;
    }

    public String getPatentClassCode() {
        return patentClassCode;
    }

    public void setPatentClassCode(String patentClassCode) {
        this.patentClassCode = patentClassCode;
    }

    public String getPatentDetail() {
        return patentDetail;
    }

    public void setPatentDetail(String patentDetail) {
        this.patentDetail = patentDetail;
    }

    public String getPatentInventor() {
        return patentInventor;
    }

    public void setPatentInventor(String patentInventor) {
        this.patentInventor = patentInventor;
    }

    public String getPatentLawStatus() {
        return patentLawStatus;
    }

    public void setPatentLawStatus(String patentLawStatus) {
        this.patentLawStatus = patentLawStatus;
    }

    public String getPatentName() {
        return patentName;
    }

    public void setPatentName(String patentName) {
        this.patentName = patentName;
    }

    public String getPatentOrgName() {
        return patentOrgName;
    }

    public void setPatentOrgName(String patentOrgName) {
        this.patentOrgName = patentOrgName;
    }

    public String getPatentPubDate() {
        return patentPubDate;
    }

    public void setPatentPubDate(String patentPubDate) {
        this.patentPubDate = patentPubDate;
    }

    public String getPatentPubNo() {
        return patentPubNo;
    }

    public void setPatentPubNo(String patentPubNo) {
        this.patentPubNo = patentPubNo;
    }

    public String getPatentType() {
        return patentType;
    }

    public void setPatentType(String patentType) {
        this.patentType = patentType;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * patentPic has only this setter, so its value goes into the object without any matching
     * getter.
     */
    public void setPatentPic(String patentPic) {
        this.patentPic = patentPic;
    }

    /**
     * Builds the text by string concatenation, so an unset field prints as the word null inside
     * quotes. Example: with only corpKey set to "K1" the output starts PatentInfo{corpKey='K1',
     * uuid='null', idx='null'. Fields print in this fixed order, with uuid before idx, and
     * patentPic comes last.
     */
    @Override
    public String toString() {
        return "PatentInfo{" +
                "corpKey='" + corpKey + '\'' +
                ", uuid='" + uuid + '\'' +
                ", idx='" + idx + '\'' +
                ", patentName='" + patentName + '\'' +
                ", patentApplyDate='" + patentApplyDate + '\'' +
                ", patentType='" + patentType + '\'' +
                ", patentApplyNo='" + patentApplyNo + '\'' +
                ", patentPubNo='" + patentPubNo + '\'' +
                ", patentPubDate='" + patentPubDate + '\'' +
                ", patentOrgName='" + patentOrgName + '\'' +
                ", patentApplier='" + patentApplier + '\'' +
                ", patentInventor='" + patentInventor + '\'' +
                ", patentClassCode='" + patentClassCode + '\'' +
                ", patentClass='" + patentClass + '\'' +
                ", patentLawStatus='" + patentLawStatus + '\'' +
                ", patentDetail='" + patentDetail + '\'' +
                ", patentPic='" + patentPic + '\'' +
                '}';
    }
}
