/*
 * Holds a response envelope with a result code, a result message and a DataBean. The DataBean
 * gathers many per-company counters plus a nested CompanyDetailBean of contact and registration
 * details. The counters are Strings, not numbers, so a caller that compares or adds them must
 * parse each one and handle null or non-numeric text itself. The classes only store values through
 * plain getters and setters; nothing validates, defaults or derives a field, and any unset field
 * reads as null.
 */
package com.bradanex.android.a_a_new_adapter.bean;

public class EQSmallSiteDetailBean {

    /**
     * Text, not an int, so checks on it are string comparisons; it is null until set.
     */
    private String resultCode;
    private String resultMessage;
    /**
     * If this is null, every nested count and the company detail are unreachable, so callers must
     * null-check before drilling in.
     */
    private DataBean data;

    /**
     * Returns null when the envelope was built without a code.
     */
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
     * Groups the counters and the nested company detail. Being static and nested, it is created
     * without an outer instance.
     */
    public static class DataBean {

        /**
         * Each counter here is a String. Turning "3" into 3 needs Integer.parseInt, which throws
         * NumberFormatException for null, empty or non-numeric text, so guard before converting.
         */
        private String abnormalCount;
        private String announcementCount;
        private String branchsCount;
        private String changeCount;
        /**
         * The only non-String field of DataBean. It is null until setCompanyDetail is called, so
         * reading its fields directly can throw NullPointerException.
         */
        private CompanyDetailBean companyDetail;
        private String companyStaffCount;
        /**
         * competingProducts and recruit have no Count suffix, and nothing in this class says
         * whether they hold a number or other text.
         */
        private String competingProducts;
        private String copyRightCount;
        private String dishonestCount;
        private String equityCount;
        private String fundCount;
        private String icpCount;
        /**
         * The accessors use this exact spelling: getIllegaCount and setIllegaCount.
         */
        private String illegaCount;
        private String investCount;
        private String lawsuitCount;
        private String mortgageCount;
        private String patentCount;
        private String punishmentCount;
        private String recruit;
        private String respotCount;
        private String searchInvestmentCount;
        private String searchShareholderCount;
        private String trademarkCount;
        /**
         * Read through getZhixingCount; like the other counters, it is stored as text.
         */
        private String zhixingCount;

        /**
         * Accessors appear in a different order from the field list, so locate them by name.
         */
        public String getCompetingProducts() {
            return competingProducts;
        }

        public void setCompetingProducts(String competingProducts) {
            this.competingProducts = competingProducts;
        }

        public String getRecruit() {
            return recruit;
        }

        public void setRecruit(String recruit) {
            this.recruit = recruit;
        }

        public String getCompanyStaffCount() {
            return companyStaffCount;
        }

        public void setCompanyStaffCount(String companyStaffCount) {
            this.companyStaffCount = companyStaffCount;
        }

        public String getRespotCount() {
            return respotCount;
        }

        public void setRespotCount(String respotCount) {
            this.respotCount = respotCount;
        }

        public String getChangeCount() {
            return changeCount;
        }

        public void setChangeCount(String changeCount) {
            this.changeCount = changeCount;
        }

        public String getPunishmentCount() {
            return punishmentCount;
        }

        public void setPunishmentCount(String punishmentCount) {
            this.punishmentCount = punishmentCount;
        }

        public String getLawsuitCount() {
            return lawsuitCount;
        }

        public void setLawsuitCount(String lawsuitCount) {
            this.lawsuitCount = lawsuitCount;
        }

        /**
         * Returns the stored reference itself, so changes made through it show up in this
         * DataBean.
         */
        public CompanyDetailBean getCompanyDetail() {
            return companyDetail;
        }

        /**
         * Accepts null, which clears the nested detail.
         */
        public void setCompanyDetail(CompanyDetailBean companyDetail) {
            this.companyDetail = companyDetail;
        }

        public String getSearchShareholderCount() {
            return searchShareholderCount;
        }

        /**
         * searchShareholderCount and searchInvestmentCount are separate from equityCount and
         * investCount. Each has its own setter, and nothing keeps them in step.
         */
        public void setSearchShareholderCount(String searchShareholderCount) {
            this.searchShareholderCount = searchShareholderCount;
        }

        public String getBranchsCount() {
            return branchsCount;
        }

        public void setBranchsCount(String branchsCount) {
            this.branchsCount = branchsCount;
        }

        public String getDishonestCount() {
            return dishonestCount;
        }

        public void setDishonestCount(String dishonestCount) {
            this.dishonestCount = dishonestCount;
        }

        public String getFundCount() {
            return fundCount;
        }

        public void setFundCount(String fundCount) {
            this.fundCount = fundCount;
        }

        public String getAbnormalCount() {
            return abnormalCount;
        }

        public void setAbnormalCount(String abnormalCount) {
            this.abnormalCount = abnormalCount;
        }

        public String getIllegaCount() {
            return illegaCount;
        }

        public void setIllegaCount(String illegaCount) {
            this.illegaCount = illegaCount;
        }

        public String getEquityCount() {
            return equityCount;
        }

        public void setEquityCount(String equityCount) {
            this.equityCount = equityCount;
        }

        public String getTrademarkCount() {
            return trademarkCount;
        }

        public void setTrademarkCount(String trademarkCount) {
            this.trademarkCount = trademarkCount;
        }

        public String getAnnouncementCount() {
            return announcementCount;
        }

        public void setAnnouncementCount(String announcementCount) {
            this.announcementCount = announcementCount;
        }

        public String getSearchInvestmentCount() {
            return searchInvestmentCount;
        }

        public void setSearchInvestmentCount(String searchInvestmentCount) {
            this.searchInvestmentCount = searchInvestmentCount;
        }

        public String getPatentCount() {
            return patentCount;
        }

        public void setPatentCount(String patentCount) {
            this.patentCount = patentCount;
        }

        public String getInvestCount() {
            return investCount;
        }

        public void setInvestCount(String investCount) {
            this.investCount = investCount;
        }

        public String getMortgageCount() {
            return mortgageCount;
        }

        public void setMortgageCount(String mortgageCount) {
            this.mortgageCount = mortgageCount;
        }

        public String getCopyRightCount() {
            return copyRightCount;
        }

        public void setCopyRightCount(String copyRightCount) {
            this.copyRightCount = copyRightCount;
        }

        public String getIcpCount() {
            return icpCount;
        }

        public void setIcpCount(String icpCount) {
            this.icpCount = icpCount;
        }

        public String getZhixingCount() {
            return zhixingCount;
        }

        public void setZhixingCount(String zhixingCount) {
            this.zhixingCount = zhixingCount;
        }

        /**
         * Company contact and registration fields, all Strings, reached through
         * DataBean.getCompanyDetail.
         */
        public static class CompanyDetailBean {

            /**
             * Read through getProperty1; no other member here refers to it.
             */
            private String property1;
            private String corpName;
            private String legalPersonName;
            private String regCapital;
            private String postalAddress;
            /**
             * Stored as text, so leading zeros or symbols such as a plus sign survive unchanged.
             */
            private String phoneNumber;
            private String email;
            private String regStatus;
            /**
             * The accessors keep this spelling, getEstiblishTime and setEstiblishTime, and the
             * value is unparsed text.
             */
            private String estiblishTime;
            /**
             * Returned exactly as set; nothing checks that it is a well-formed address.
             */
            private String webSite;

            public String getWebSite() {
                return webSite;
            }

            public void setWebSite(String webSite) {
                this.webSite = webSite;
            }

            public String getProperty1() {
                return property1;
            }

            public void setProperty1(String property1) {
                this.property1 = property1;
            }

            public String getRegStatus() {
                return regStatus;
            }

            public void setRegStatus(String regStatus) {
                this.regStatus = regStatus;
            }

            public String getEstiblishTime() {
                return estiblishTime;
            }

            public void setEstiblishTime(String estiblishTime) {
                this.estiblishTime = estiblishTime;
            }

            public String getPhoneNumber() {
                return phoneNumber;
            }

            public void setPhoneNumber(String phoneNumber) {
                this.phoneNumber = phoneNumber;
            }

            public String getPostalAddress() {
                return postalAddress;
            }

            public void setPostalAddress(String postalAddress) {
                this.postalAddress = postalAddress;
            }

            /**
             * regCapital is text, so sorting companies by it sorts lexically: "900" comes after
             * "1000".
             */
            public String getRegCapital() {
                return regCapital;
            }

            public void setRegCapital(String regCapital) {
                this.regCapital = regCapital;
            }

            public String getCorpName() {
                return corpName;
            }

            public void setCorpName(String corpName) {
                this.corpName = corpName;
            }

            public String getEmail() {
                return email;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public String getLegalPersonName() {
                return legalPersonName;
            }

            /**
             * Like every setter in CompanyDetailBean, this overwrites the old value without
             * checks.
             */
            public void setLegalPersonName(String legalPersonName) {
                this.legalPersonName = legalPersonName;
            }
        }
    }
}
