/*
 * Stores state only through plain setters and getters, with no parsing, computation or validation,
 * and extends BaseBean. Outside code writes the values, and each getter returns exactly what its
 * setter last stored. The organization part is held in three strings plus a separate hasOrganize
 * flag, and callers must keep the two consistent themselves.
 */
package com.bradanex.android.bean;

/**
 * A company's detail reply as DetailCompanyJson reads it: the corp fields and record counts, the
 * contacts, the organize entry and the has_eval, has_focus and has_report flags. Integer fields
 * default to 0 and strings to null.
 */
public class SearchConfigBean extends BaseBean {
    private String organizeName;//organize.name

    /**
     * organizeType, organizeKey, orgNo, startDate through econKind, hasReport, hasEval and idx can
     * be set but have no getter, so they can be written from outside but not read back.
     */
    private String organizeType;//organize.type
    private String organizeKey;//organize.key
    private String orgNo;//corp_OrgNo
    private String corpName;//corp_Name
    private String operName;//corp_OperName
    private String startDate;//corp_StartDate
    private String shortStatus;//corp_ShortStatus
    private String updatedDate;//corp_UpdatedDate
    private String registCapi;//corp_RegistCapi
    private String econKind;//corp_EconKind
    private String address;//corp_Address
    private String phone;//corp_PhoneNumber
    private String email;//corp_Email
    private String claimStatus;//claim_status
    private boolean hasReport;//has_report
    private int investCount;//corp_InvestCount
    private int changeRecordsCount;//corp_ChangeRecordsCount
    private int discreditCount;//corp_DiscreditCount
    private int executionCount;//corp_ExecutionCount
    private int trademarkCount;//corp_TrademarkCount
    private int annualReportsCount;//corp_AnnualReportsCount
    private int courtAnnouncementCount;//corp_CourtAnnouncementCount
    private int courtJudgmentCount;//corp_CourtJudgmentCount
    private int certCount;//corp_CertCount
    private int patentCount;//corp_PatentCount
    private int copyrightCount;//corp_CopyrightCount
    private int hrCount;//corp_HrCount

    /**
     * Of the key-like fields corpKey, organizeKey and idx, only corpKey can be read back, through
     * getCorpKey.
     */
    private String corpKey;//corp_Key
    private boolean hasEval;//has_eval

    /**
     * idx is a String here, so a numeric index must be stored as text, for example setIdx("3").
     */
    private String idx;//idx
    private boolean hasFocus;//has_focus
    /**
     * Starts false, the same as the Java default. It changes only through setHasOrganize and is
     * not derived from organizeName, so storing a name while the flag is still false leaves
     * hasOrganize() returning false.
     */
    private boolean hasOrganize = false;

    public boolean hasOrganize() {
        return hasOrganize;
    }

    public void setHasOrganize(boolean hasOrganize) {
        this.hasOrganize = hasOrganize;
    }

    public String getOrganizeName() {
        return organizeName;
    }

    public void setOrganizeName(String organizeName) {
        this.organizeName = organizeName;
    }

    public void setOrganizeType(String organizeType) {
        this.organizeType = organizeType;
    }

    public void setOrganizeKey(String organizeKey) {
        this.organizeKey = organizeKey;
    }

    public String getCorpKey() {
        return corpKey;
    }

    /**
     * Returns the value last stored by setHasFocus, or false if it was never set. The bean does
     * not update itself, so a caller that toggles focus must call the setter.
     */
    public boolean hasFocus() {
        return hasFocus;
    }

    public void setCorpKey(String corpKey) {
        this.corpKey = corpKey;
    }

    public void setHasEval(boolean hasEval) {
        this.hasEval = hasEval;
    }

    public void setHasFocus(boolean hasFocus) {
        this.hasFocus = hasFocus;
    }

    public void setHasReport(boolean hasReport) {
        this.hasReport = hasReport;
    }

    /**
     * Each count getter returns the int last stored by its setter. The counts are independent and
     * no total is kept, so setting investCount to 5 changes no other count.
     */
    public int getInvestCount() {
        return investCount;
    }

    public String getCorpName() {
        return corpName;
    }

    /**
     * getOperName, getAddress, getPhone and getEmail return null until their setters run, so a
     * view showing them must handle null.
     */
    public String getOperName() {
        return operName;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public int getDiscreditCount() {
        return discreditCount;
    }

    public int getExecutionCount() {
        return executionCount;
    }

    public int getTrademarkCount() {
        return trademarkCount;
    }

    public int getAnnualReportsCount() {
        return annualReportsCount;
    }

    public int getCourtAnnouncementCount() {
        return courtAnnouncementCount;
    }

    public int getCourtJudgmentCount() {
        return courtJudgmentCount;
    }

    public int getCertCount() {
        return certCount;
    }

    public int getPatentCount() {
        return patentCount;
    }

    public int getCopyrightCount() {
        return copyrightCount;
    }

    public int getHrCount() {
        return hrCount;
    }

    public int getChangeRecordsCount() {
        return changeRecordsCount;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setIdx(String idx) {
        this.idx = idx;
    }

    public void setOrgNo(String orgNo) {
        this.orgNo = orgNo;
    }

    public void setCorpName(String corpName) {
        this.corpName = corpName;
    }

    public void setOperName(String operName) {
        this.operName = operName;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setShortStatus(String shortStatus) {
        this.shortStatus = shortStatus;
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }

    public void setRegistCapi(String registCapi) {
        this.registCapi = registCapi;
    }

    public void setEconKind(String econKind) {
        this.econKind = econKind;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Count setters store any int without a range check, negatives included, and a later call
     * replaces the earlier value.
     */
    public void setInvestCount(int investCount) {
        this.investCount = investCount;
    }

    public void setDiscreditCount(int discreditCount) {
        this.discreditCount = discreditCount;
    }

    public void setExecutionCount(int executionCount) {
        this.executionCount = executionCount;
    }

    public void setTrademarkCount(int trademarkCount) {
        this.trademarkCount = trademarkCount;
    }

    public void setAnnualReportsCount(int annualReportsCount) {
        this.annualReportsCount = annualReportsCount;
    }

    public void setCourtAnnouncementCount(int courtAnnouncementCount) {
        this.courtAnnouncementCount = courtAnnouncementCount;
    }

    public void setCourtJudgmentCount(int courtJudgmentCount) {
        this.courtJudgmentCount = courtJudgmentCount;
    }

    public void setCertCount(int certCount) {
        this.certCount = certCount;
    }

    public void setPatentCount(int patentCount) {
        this.patentCount = patentCount;
    }

    public void setCopyrightCount(int copyrightCount) {
        this.copyrightCount = copyrightCount;
    }

    public void setHrCount(int hrCount) {
        this.hrCount = hrCount;
    }

    public void setChangeRecordsCount(int changeRecordsCount) {
        this.changeRecordsCount = changeRecordsCount;
    }

    /**
     * claimStatus is a free-form String that the bean does not interpret, so any comparison
     * against known values happens in the caller.
     */
    public String getClaimStatus() {
        return claimStatus;
    }

    public void setClaimStatus(String claimStatus) {
        this.claimStatus = claimStatus;
    }
}
