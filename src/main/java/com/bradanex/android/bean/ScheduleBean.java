/*
 * Collects the details of one invested company through setters only: key, name, legal
 * representative name, registered capital, start date, full and short status, economic kind and
 * investor count.
 */
package com.bradanex.android.bean;

/**
 * Write-only invested-company entry of InvestInfoJson; the values are kept as plain strings with no
 * format check.
 */
public class ScheduleBean {

    /**
     * corpKey is held as an int, so setCorpKey takes a number, while investerCount below stays a
     * string.
     */
    private int corpKey;
    private String corpName;
    private String operName;
    private String registCapi;
    private String startDate;
    private String status;
    private String shortStatus;
    private String econKind;
    private String investerCount;

    public void setCorpKey(int corpKey) {
        this.corpKey = corpKey;
    }

    public void setCorpName(String corpName) {
        this.corpName = corpName;
    }

    public void setOperName(String operName) {
        this.operName = operName;
    }

    public void setRegistCapi(String registCapi) {
        this.registCapi = registCapi;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setShortStatus(String shortStatus) {
        this.shortStatus = shortStatus;
    }

    public void setEconKind(String econKind) {
        this.econKind = econKind;
    }

    public void setInvesterCount(String investerCount) {
        this.investerCount = investerCount;
    }
}
