package com.bradanex.android.bean;

/**
 * Company record filled through setters. No field is read from JSON here, so every value is null
 * until it is set.
 */
public class CompanyInfo {
    private String companyCode;
    private String companyName;
    private String legalPerson;
    private String registeredCapital;
    private String establishDate;
    private String province;
    private String region;
    private String url;
    private String industry;
    private String keyword;
    private String summary;
    private String detail;
    private String logo;
    private String tag;
    private String remark;
    /**
     * Stays false unless setVerified is called.
     */
    private boolean verified;  //是否认证
    private String extraInfo;

    private String typeName;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    /**
     * These fields are declared partway down the class; they hold strings the same way as the
     * fields above.
     */
    private String extraNote;
    private String statusText;

    private String companyKey;
    private String regStatus;

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getRegStatus() {
        return regStatus;
    }

    public void setRegStatus(String regStatus) {
        this.regStatus = regStatus;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getLegalPerson() {
        return legalPerson;
    }

    public void setLegalPerson(String legalPerson) {
        this.legalPerson = legalPerson;
    }

    public String getRegisteredCapital() {
        return registeredCapital;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getEstablishDate() {
        return establishDate;
    }

    public void setRegisteredCapital(String registeredCapital) {
        this.registeredCapital = registeredCapital;
    }

    public String getIndustry() {
        return industry;
    }

    public void setEstablishDate(String establishDate) {
        this.establishDate = establishDate;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * summary holds the last editor's name.
     */
    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isVerified() {
        return verified;
    }

    public String getCompanyKey() {
        return companyKey;
    }

    public void setCompanyKey(String companyKey) {
        this.companyKey = companyKey;
    }

    public String getExtraNote() {
        return extraNote;
    }

    public void setExtraNote(String extraNote) {
        this.extraNote = extraNote;
    }

    public String getSummary() {
        return summary;
    }

    /**
     * The publish-count reply (EnterprisePublishJson, autho_edit_Info) fills the slots its readers
     * use: DetailCompanyActivity.gotoCorpEditPlate and showNoAuthor, CompanyEditActivity.refreshInfo.
     */
    private String claimAuthor;
    private String editUserKey;

    public void setCorpName(String corpName) {
        this.statusText = corpName;
    }

    public void setCorpKey(String corpKey) {
        this.industry = corpKey;
    }

    public void setClaimKey(String claimKey) {
        this.companyName = claimKey;
    }

    public void setUuid(String uuid) {
        this.province = uuid;
    }

    public void setAddress(String address) {
        this.typeName = address;
    }

    public void setOperName(String operName) {
        this.legalPerson = operName;
    }

    public void setRegistCapi(String registCapi) {
        this.registeredCapital = registCapi;
    }

    public void setStartDate(String startDate) {
        this.establishDate = startDate;
    }

    public void setClaimStatus(String claimStatus) {
        this.companyCode = claimStatus;
    }

    public void setClaimName(String claimName) {
        this.companyKey = claimName;
        this.extraNote = claimName;
    }

    public void setMemberType(String memberType) {
        this.region = memberType;
    }

    public void setCreateTime(String createTime) {
        this.regStatus = createTime;
    }

    public void setExpireTime(String expireTime) {
        this.remark = expireTime;
    }

    public void setAuthorizedNames(String authorizedNames) {
        this.keyword = authorizedNames;
    }

    public void setEditTime(String editTime) {
        this.url = editTime;
    }

    public void setEditUserName(String editUserName) {
        this.summary = editUserName;
    }

    public void setHasAuthorityEditor(boolean hasAuthorityEditor) {
        this.verified = hasAuthorityEditor;
    }

    public void setClaimUserKey(String claimUserKey) {
        this.extraInfo = claimUserKey;
    }

    public void setClaimAuthor(String claimAuthor) {
        this.claimAuthor = claimAuthor;
    }

    public void setEditUserKey(String editUserKey) {
        this.editUserKey = editUserKey;
    }
}
