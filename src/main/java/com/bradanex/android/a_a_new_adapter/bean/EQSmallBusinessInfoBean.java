/*
 * Holds a response envelope with a result code, a result message and a nested DataBean of company
 * registration details. Every leaf value is a String, dates and registered capital included. No
 * member validates, converts or defaults anything, so unset fields read as null and callers must
 * parse or format values themselves.
 */
package com.bradanex.android.a_a_new_adapter.bean;

public class EQSmallBusinessInfoBean {

    /**
     * Kept as a String, so success checks compare text rather than numbers; it is null until set.
     */
    private String resultCode;
    private String resultMessage;
    /**
     * Null when never set, so callers should check it before reading any DataBean field.
     */
    private DataBean data;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A flat record of one company's details. Because it is static, it can be created without an
     * outer EQSmallBusinessInfoBean instance.
     */
    public static class DataBean {

        private String corpCreditCode;
        private String corpOrgNo;
        private String corpIndustry;
        private String corpKey;
        private String corpStatus;
        private String corpName;
        private String corpRegNo;
        /**
         * This field and corpStartDate are plain Strings whose format is whatever the setter was
         * given.
         */
        private String corpCheckDate;
        /**
         * A String rather than a number, so any arithmetic or sorting on capital needs parsing
         * first.
         */
        private String corpRegistCapi;
        private String corpAddress;
        private String corpOperName;
        /**
         * Read through getCorpTeamEnd, while its partner start field is read through
         * getCorpTermStart.
         */
        private String corpTeamEnd;
        private String corpTermStart;
        private String corpEconKind;
        private String corpStartDate;
        private String corpBelongOrg;
        /**
         * Free-form text; no length limit is enforced here.
         */
        private String corpScope;

        /**
         * Getters and setters are grouped in a different order from the fields, so find them by
         * name rather than by position.
         */
        public String getCorpTeamEnd() {
            return corpTeamEnd;
        }

        public void setCorpTeamEnd(String corpTeamEnd) {
            this.corpTeamEnd = corpTeamEnd;
        }

        public String getCorpTermStart() {
            return corpTermStart;
        }

        public void setCorpTermStart(String corpTermStart) {
            this.corpTermStart = corpTermStart;
        }

        public String getCorpName() {
            return corpName;
        }

        public void setCorpName(String corpName) {
            this.corpName = corpName;
        }

        public String getCorpEconKind() {
            return corpEconKind;
        }

        public void setCorpEconKind(String corpEconKind) {
            this.corpEconKind = corpEconKind;
        }

        public String getCorpStartDate() {
            return corpStartDate;
        }

        public void setCorpStartDate(String corpStartDate) {
            this.corpStartDate = corpStartDate;
        }

        public String getCorpBelongOrg() {
            return corpBelongOrg;
        }

        public void setCorpBelongOrg(String corpBelongOrg) {
            this.corpBelongOrg = corpBelongOrg;
        }

        public String getCorpScope() {
            return corpScope;
        }

        public void setCorpScope(String corpScope) {
            this.corpScope = corpScope;
        }




        public String getCorpCreditCode() {
            return corpCreditCode;
        }

        public void setCorpCreditCode(String corpCreditCode) {
            this.corpCreditCode = corpCreditCode;
        }

        public String getCorpOrgNo() {
            return corpOrgNo;
        }

        public void setCorpOrgNo(String corpOrgNo) {
            this.corpOrgNo = corpOrgNo;
        }

        public String getCorpIndustry() {
            return corpIndustry;
        }

        public void setCorpIndustry(String corpIndustry) {
            this.corpIndustry = corpIndustry;
        }

        public String getCorpKey() {
            return corpKey;
        }

        public void setCorpKey(String corpKey) {
            this.corpKey = corpKey;
        }

        public String getCorpStatus() {
            return corpStatus;
        }

        public void setCorpStatus(String corpStatus) {
            this.corpStatus = corpStatus;
        }

        public String getCorpRegNo() {
            return corpRegNo;
        }

        public void setCorpRegNo(String corpRegNo) {
            this.corpRegNo = corpRegNo;
        }

        public String getCorpCheckDate() {
            return corpCheckDate;
        }

        public void setCorpCheckDate(String corpCheckDate) {
            this.corpCheckDate = corpCheckDate;
        }

        public String getCorpRegistCapi() {
            return corpRegistCapi;
        }

        public void setCorpRegistCapi(String corpRegistCapi) {
            this.corpRegistCapi = corpRegistCapi;
        }

        public String getCorpAddress() {
            return corpAddress;
        }

        /**
         * Stores the reference as given, with no trimming or null check.
         */
        public void setCorpAddress(String corpAddress) {

            this.corpAddress = corpAddress;
        }

        public String getCorpOperName() {
            return corpOperName;
        }

        /**
         * Like every setter in DataBean, this overwrites the previous value unconditionally.
         */
        public void setCorpOperName(String corpOperName) {
            this.corpOperName = corpOperName;
        }
    }
}
