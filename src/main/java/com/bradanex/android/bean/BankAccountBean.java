/*
 * A serializable record of a company's bank account and company details, such as name,
 * organization code, phone and address, together with publish key and time, a note and an int idx.
 * Every accessor passes its value straight through, with no null handling or formatting.
 */
package com.bradanex.android.bean;

import java.io.Serializable;

/**
 * 银行账户实体封装类
 */
public class BankAccountBean implements Serializable {

    /**
     * Java serialization reads this field whatever its access modifier, so being protected does
     * not change the compatibility check.
     */
    protected static final long serialVersionUID = -7060210456123564481L;

    /**
     * Identifies the company; stored as a string, like publish_key.
     */
    private String corp_key;

    /**
     * 公司名称
     */
    private String corp_name;

    /**
     * 银行账户名
     */
    private String account_name;

    /**
     * 银行账户号码
     */
    private String account_number;

    /**
     * 银行名称
     */
    private String account_bank;

    /**
     * Unlike the string keys in this class, idx is an int, so it reads as 0 until it is set.
     */
    private int idx;
    /**
     * 发布时间
     */
    private String publish_time;

    private String publish_key;

    /**
     * 备注
     */
    private String mark;

    /**
     * 组织机构代码
     */
    private String corp_org_no;

    /**
     * 电话号码
     */
    private String corp_phone;

    /**
     * The address is kept as one string with no separate parts.
     */
    private String corp_addr;

    private String bank_log;

    /**
     * Like every accessor here, this one returns or stores the field as it is.
     */
    public String getCorp_addr() {
        return corp_addr;
    }

    public void setCorp_addr(String corp_addr) {
        this.corp_addr = corp_addr;
    }

    public String getCorp_phone() {
        return corp_phone;
    }

    public void setCorp_phone(String corp_phone) {
        this.corp_phone = corp_phone;
    }

    public String getCorp_org_no() {
        return corp_org_no;
    }

    public void setCorp_org_no(String corp_org_no) {
        this.corp_org_no = corp_org_no;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getPublish_key() {
        return publish_key;
    }

    public void setPublish_key(String publish_key) {
        this.publish_key = publish_key;
    }

    public String getBank_log() {
        return bank_log;
    }

    public void setBank_log(String bank_log) {
        this.bank_log = bank_log;
    }

    public String getAccount_name() {
        return account_name;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public String getAccount_number() {
        return account_number;
    }

    public void setAccount_number(String account_number) {
        this.account_number = account_number;
    }

    public String getAccount_bank() {
        return account_bank;
    }

    public void setAccount_bank(String account_bank) {
        this.account_bank = account_bank;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public String getCorp_name() {
        return corp_name;
    }

    public void setCorp_name(String corp_name) {
        this.corp_name = corp_name;
    }

    public String getCorp_key() {
        return corp_key;
    }

    public void setCorp_key(String corp_key) {
        this.corp_key = corp_key;
    }

}
