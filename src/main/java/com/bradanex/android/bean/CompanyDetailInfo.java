/*
 * Holds one display row of company details, and its int type picks which layout the row uses among
 * TYPE_8_TEXT (200), TYPE_2_V_TEXT (201), TYPE_2_H_TEXT (202) and TYPE_PARTNER (203). The fields
 * fall into groups: shareholder capital values, registration values and partner or member values.
 * A row usually fills only the group its type needs. Every value, amounts, dates and percentages
 * included, is a plain string with no parsing. partnerType sets apart the two partner lists and
 * starts as PARTNER_TYPE_LOWER (90).
 */
package com.bradanex.android.bean;

/**
 * 公司详情对应实体
 */
public class CompanyDetailInfo {

    /**
     * 两个名称
     */
    public final static int TYPE_2_H_TEXT = 202;

    /**
     * 2行名称
     */
    public final static int TYPE_2_V_TEXT = 201;

    /**
     * 8个文字名称
     */
    public final static int TYPE_8_TEXT = 200;

    /**
     * 合伙人
     */
    public final static int TYPE_PARTNER = 203;

    /**
     * 自然人合伙人
     */
    public final static int PARTNER_TYPE_PERSON = 91;

    /**
     * 企业法人合伙人
     */
    public final static int PARTNER_TYPE_LOWER = 90;

    /**
     * Kept apart from idx; both are strings and nothing here links them.
     */
    private String id;

    /**
     * Starts at 0, which matches none of the row-type constants, and setType does not check the
     * value it is given.
     */
    private int type;

    /**
     * Kept apart from ownerCorpKey; the class treats the two as independent values.
     */
    private String corpKey;

    /**
     * 企业地址
     */
    private String corpAddress;

    /**
     * 出资时间
     */
    private String corpCapiDate;

    /**
     * 证件号码
     */
    private String corpIdentifyNo;

    /**
     * 证件类型
     */
    private String corpIdentifyType;

    /**
     * 股东名
     */
    private String corpInvestName;

    /**
     * 股东类型
     */
    private String corpInvestType;

    /**
     * 实际出资金额
     */
    private String corpRealCapi;

    /**
     * 应出资日期
     */
    private String corpShoudDate;

    /**
     * 应该出资额度
     */
    private String corpShouldCapi;

    /**
     * 占比
     */
    private String corpStockPercent;

    /**
     * 注册信息用
     */
    private String registAccount;

    /**
     * The registration group, from here to registeOrganization, is stored as raw strings.
     */
    private String artificialPerson;

    private String establishmentDate;

    private String operatingState;

    private String registerNo;

    private String organizationCode;

    private String socialCreditCode;

    private String companyType;

    private String business;

    private String location;

    private String businessPeriod;

    private String developmentDate;

    private String registeOrganization;

    /**
     * 合伙人信息
     */
    private String partnerName;

    /**
     * Partner name and script, with member name, professional and branch name below, fill
     * partner-style rows.
     */
    private String partnerScript;

    private String memberName;

    private String professional;

    private String branchName;

    /**
     * 合伙人列表区分
     */
    private int partnerType = 90;

    /**
     * A string, unlike the int idx in BankAccountBean.
     */
    private String idx;

    /**
     * Set only through its setter; no other member reads or derives it.
     */
    private String ownerCorpKey;

    public String getOwnerCorpKey() {
        return ownerCorpKey;
    }

    public void setOwnerCorpKey(String ownerCorpKey) {
        this.ownerCorpKey = ownerCorpKey;
    }

    /**
     * A caller that switches on this value should compare it against the 200–203 constants.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRegistAccount() {
        return registAccount;
    }

    public void setRegistAccount(String registAccount) {
        this.registAccount = registAccount;
    }

    public String getArtificialPerson() {
        return artificialPerson;
    }

    public void setArtificialPerson(String artificialPerson) {
        this.artificialPerson = artificialPerson;
    }

    public String getEstablishmentDate() {
        return establishmentDate;
    }

    public void setEstablishmentDate(String establishmentDate) {
        this.establishmentDate = establishmentDate;
    }

    public String getOperatingState() {
        return operatingState;
    }

    public void setOperatingState(String operatingState) {
        this.operatingState = operatingState;
    }

    public String getRegisterNo() {
        return registerNo;
    }

    public void setRegisterNo(String registerNo) {
        this.registerNo = registerNo;
    }

    public String getOrganizationCode() {
        return organizationCode;
    }

    public void setOrganizationCode(String organizationCode) {
        this.organizationCode = organizationCode;
    }

    public String getSocialCreditCode() {
        return socialCreditCode;
    }

    public void setSocialCreditCode(String socialCreditCode) {
        this.socialCreditCode = socialCreditCode;
    }

    public String getCompanyType() {
        return companyType;
    }

    public void setCompanyType(String companyType) {
        this.companyType = companyType;
    }

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getBusinessPeriod() {
        return businessPeriod;
    }

    public void setBusinessPeriod(String businessPeriod) {
        this.businessPeriod = businessPeriod;
    }

    public String getDevelopmentDate() {
        return developmentDate;
    }

    public void setDevelopmentDate(String developmentDate) {
        this.developmentDate = developmentDate;
    }

    public String getRegisteOrganization() {
        return registeOrganization;
    }

    public void setRegisteOrganization(String registeOrganization) {
        this.registeOrganization = registeOrganization;
    }

    public String getPartnerName() {
        return partnerName;
    }

    public void setPartnerName(String partnerName) {
        this.partnerName = partnerName;
    }

    public String getPartnerScript() {
        return partnerScript;
    }

    public void setPartnerScript(String partnerScript) {
        this.partnerScript = partnerScript;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getProfessional() {
        return professional;
    }

    public void setProfessional(String professional) {
        this.professional = professional;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public int getPartnerType() {
        return partnerType;
    }

    /**
     * Any int is accepted; only 90 and 91 have constants defined.
     */
    public void setPartnerType(int partnerType) {
        this.partnerType = partnerType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCorpKey() {
        return corpKey;
    }

    public void setCorpKey(String corpKey) {
        this.corpKey = corpKey;
    }

    /**
     * These accessors add an underscore that the field name lacks, so corpAddress is reached as
     * getCorp_Address and setCorp_Address, and the same pattern holds for each corp* field down to
     * corpStockPercent.
     */
    public String getCorp_Address() {
        return corpAddress;
    }

    public void setCorp_Address(String corpAddress) {
        this.corpAddress = corpAddress;
    }

    public String getCorp_CapiDate() {
        return corpCapiDate;
    }

    public void setCorp_CapiDate(String corpCapiDate) {
        this.corpCapiDate = corpCapiDate;
    }

    public String getCorp_IdentifyNo() {
        return corpIdentifyNo;
    }

    public void setCorp_IdentifyNo(String corpIdentifyNo) {
        this.corpIdentifyNo = corpIdentifyNo;
    }

    public String getCorp_IdentifyType() {
        return corpIdentifyType;
    }

    public void setCorp_IdentifyType(String corpIdentifyType) {
        this.corpIdentifyType = corpIdentifyType;
    }

    public String getCorp_InvestName() {
        return corpInvestName;
    }

    public void setCorp_InvestName(String corpInvestName) {
        this.corpInvestName = corpInvestName;
    }

    public String getCorp_InvestType() {
        return corpInvestType;
    }

    public void setCorp_InvestType(String corpInvestType) {
        this.corpInvestType = corpInvestType;
    }

    public String getCorp_RealCapi() {
        return corpRealCapi;
    }

    public void setCorp_RealCapi(String corpRealCapi) {
        this.corpRealCapi = corpRealCapi;
    }

    public String getCorp_ShoudDate() {
        return corpShoudDate;
    }

    public void setCorp_ShoudDate(String corpShoudDate) {
        this.corpShoudDate = corpShoudDate;
    }

    public String getCorp_ShouldCapi() {
        return corpShouldCapi;
    }

    public void setCorp_ShouldCapi(String corpShouldCapi) {
        this.corpShouldCapi = corpShouldCapi;
    }

    /**
     * The percentage stays a string, so any numeric use needs parsing by the caller.
     */
    public String getCorp_StockPercent() {
        return corpStockPercent;
    }

    public void setCorp_StockPercent(String corpStockPercent) {
        this.corpStockPercent = corpStockPercent;
    }

    public String getIdx() {
        return idx;
    }

    public void setIdx(String idx) {
        this.idx = idx;
    }

}
