/*
 * Carries one qualification certificate as flat strings plus an integer idx. Values are filled one
 * setter at a time and read back by the getters, with no parsing, checks or defaults. Every field
 * left unset stays null, and idx stays 0. Dates and status stay the strings given.
 */
package com.bradanex.android.bean;

/**
 * A qualification certificate (corp_Cert) as QualificationsDetailJson reads it. Most fields have
 * only a setter, so idx, corpKey, change, certType, modelSpecification, originalIssueDate,
 * attachment, province, grade and authentication cannot be read back through this class. Only
 * certName and the fields from certificateNo to reason have getters.
 */
public class QualificationsDetailInfo {

    /**
     * Stays 0 until setIdx is called.
     */
    private int idx;
    private String corpKey;
    /**
     * getCertName returns null until setCertName is called.
     */
    private String certName;
    private String change;
    private String certType;
    private String certificateNo;
    private String applicant;
    private String manufacturer;
    private String factory;
    private String product;
    private String modelSpecification;
    private String standard;
    /**
     * Kept as whatever string arrives. No date format is enforced, so comparing or sorting these
     * values needs parsing first.
     */
    private String issueDate;
    private String originalIssueDate;
    private String expiryDate;
    /**
     * Free text; no set of allowed values is checked here.
     */
    private String certStatus;
    /**
     * Like the other dates, a string stored exactly as given.
     */
    private String statusChangingTime;
    private String reason;
    private String attachment;
    private String province;
    private String grade;
    private String authentication;

    public String getCertName() {
        return certName;
    }

    /**
     * Any int is accepted, including negatives.
     */
    public void setIdx(int idx) {
        this.idx = idx;
    }

    public void setCorpKey(String corpKey) {
        this.corpKey = corpKey;
    }

    public void setCertName(String certName) {
        this.certName = certName;
    }

    public void setChange(String change) {
        this.change = change;
    }

    public void setCertType(String certType) {
        this.certType = certType;
    }

    public String getCertificateNo() {
        return certificateNo;
    }

    public String getApplicant() {
        return applicant;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getFactory() {
        return factory;
    }

    public String getProduct() {
        return product;
    }

    public String getStandard() {
        return standard;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getCertStatus() {
        return certStatus;
    }

    public String getStatusChangingTime() {
        return statusChangingTime;
    }

    public String getReason() {
        return reason;
    }

    /**
     * Stores the string as given. Null is accepted, and getCertificateNo then returns null.
     */
    public void setCertificateNo(String certificateNo) {
        this.certificateNo = certificateNo;
    }

    public void setApplicant(String applicant) {
        this.applicant = applicant;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setFactory(String factory) {
        this.factory = factory;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setModelSpecification(String modelSpecification) {
        this.modelSpecification = modelSpecification;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    /**
     * No check ties the issue date to the expiry date; each setter stores its value on its own.
     */
    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public void setOriginalIssueDate(String originalIssueDate) {
        this.originalIssueDate = originalIssueDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    /**
     * The status and its change time are set separately, so one can be present without the other.
     */
    public void setCertStatus(String certStatus) {
        this.certStatus = certStatus;
    }

    public void setStatusChangingTime(String statusChangingTime) {
        this.statusChangingTime = statusChangingTime;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setAuthentication(String authentication) {
        this.authentication = authentication;
    }
}
