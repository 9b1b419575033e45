/*
 * Holds a company's registration and claim details as plain strings plus one flag, filled only
 * through setters and read through getters. Several setters share fields: setOperName,
 * setRegistCapi and setStartDate write the same fields as setLegalPerson, setRegisteredCapital and
 * setEstablishDate, and setClaimName also writes extraNote. Whichever of two setters sharing a
 * field runs last decides the value. No parsing, conversion or checking happens in this class.
 */
package com.bradanex.android.bean;

public class CompanyInfo {
    private String claimStatus;
    private String claimKey;
    private String legalPerson;
    private String registeredCapital;
    private String establishDate;
    private String uuid;
    private String memberType;
    private String editTime;
    private String corpKey;
    private String authorizedNames;
    private String editUser;
    private String editUserName;
    private String authorizedTime;
    private String authorizerName;
    private String expireTime;
    /**
     * Stays false unless setHasAuthorityEditor is called.
     */
    private boolean hasAuthorityEditor;  //是否认证
    private String claimUserKey;

    private String address;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getClaimUserKey() {
        return claimUserKey;
    }

    public void setClaimUserKey(String claimUserKey) {
        this.claimUserKey = claimUserKey;
    }

    /**
     * extraNote has its own setter but is also written by setClaimName, so its value depends on
     * which of the two ran last.
     */
    private String extraNote;
    private String corpName;

    private String claimName;
    private String createTime;

    public void setHasAuthorityEditor(boolean hasAuthorityEditor) {
        this.hasAuthorityEditor = hasAuthorityEditor;
    }

    public String getCorpName() {
        return corpName;
    }

    public void setCorpName(String corpName) {
        this.corpName = corpName;
    }

    public String getClaimKey() {
        return claimKey;
    }

    public void setClaimKey(String claimKey) {
        this.claimKey = claimKey;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getClaimStatus() {
        return claimStatus;
    }

    public void setClaimStatus(String claimStatus) {
        this.claimStatus = claimStatus;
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

    public void setCorpKey(String corpKey) {
        this.corpKey = corpKey;
    }

    public String getEstablishDate() {
        return establishDate;
    }

    public void setRegisteredCapital(String registeredCapital) {
        this.registeredCapital = registeredCapital;
    }

    public String getCorpKey() {
        return corpKey;
    }

    public void setEstablishDate(String establishDate) {
        this.establishDate = establishDate;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getAuthorizedNames() {
        return authorizedNames;
    }

    public void setAuthorizedNames(String authorizedNames) {
        this.authorizedNames = authorizedNames;
    }

    public String getMemberType() {
        return memberType;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    public String getEditTime() {
        return editTime;
    }

    public void setEditTime(String editTime) {
        this.editTime = editTime;
    }

    /**
     * The publish-count reply puts the last editor's name here, the claim list (MyEnterpriseJson)
     * the editor's key.
     */
    public void setEditUser(String editUser) {
        this.editUser = editUser;
    }

    public String getEditUserName() {
        return editUserName;
    }

    public void setEditUserName(String editUserName) {
        this.editUserName = editUserName;
    }

    public String getAuthorizerName() {
        return authorizerName;
    }

    public void setAuthorizerName(String authorizerName) {
        this.authorizerName = authorizerName;
    }

    public String getAuthorizedTime() {
        return authorizedTime;
    }

    public void setAuthorizedTime(String authorizedTime) {
        this.authorizedTime = authorizedTime;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public boolean hasAuthorityEditor() {
        return hasAuthorityEditor;
    }

    /**
     * Returns what setClaimName stored; that setter is the only way to set claimName.
     */
    public String getClaimName() {
        return claimName;
    }

    /**
     * Returns the note from setExtraNote or, if setClaimName ran after it, the claim name.
     */
    public String getExtraNote() {
        return extraNote;
    }

    public void setExtraNote(String extraNote) {
        this.extraNote = extraNote;
    }

    public String getEditUser() {
        return editUser;
    }

    /**
     * The publish-count reply (EnterprisePublishJson, autho_edit_Info) fills the slots its readers
     * use: DetailCompanyActivity.gotoCorpEditPlate and showNoAuthor, CompanyEditActivity.refreshInfo.
     */
    private String claimAuthor;
    /**
     * editUserKey, like claimAuthor, can be set here but has no getter in this class.
     */
    private String editUserKey;

    /**
     * Writes legalPerson, so getLegalPerson returns this value whenever this setter ran after
     * setLegalPerson.
     */
    public void setOperName(String operName) {
        this.legalPerson = operName;
    }

    /**
     * Second name for setRegisteredCapital; both store into registeredCapital, read back through
     * getRegisteredCapital.
     */
    public void setRegistCapi(String registCapi) {
        this.registeredCapital = registCapi;
    }

    /**
     * Second name for setEstablishDate; the value is read back through getEstablishDate.
     */
    public void setStartDate(String startDate) {
        this.establishDate = startDate;
    }

    /**
     * Leaves claimName and extraNote equal; a later setExtraNote changes only extraNote, while a
     * later setClaimName overwrites a note that was set before it.
     */
    public void setClaimName(String claimName) {
        this.claimName = claimName;
        this.extraNote = claimName;
    }

    public void setClaimAuthor(String claimAuthor) {
        this.claimAuthor = claimAuthor;
    }

    public void setEditUserKey(String editUserKey) {
        this.editUserKey = editUserKey;
    }
}
