/*
 * A serializable holder for one account binding, with its type, account, status and key, each
 * exposed through plain getters and setters that do no checks.
 */
package com.bradanex.android.bean;

import java.io.Serializable;

/**
 * 账号绑定情况信息
 */
public class AccountBean implements Serializable {

    /**
     * A fixed value keeps serialized instances readable after compatible edits to the class.
     */
    private static final long serialVersionUID = -6470574987563900913L;

    /**
     * 绑定类型
     */
    private int bind_type;

    private String bind_account;

    /**
     * 绑定状态
     */
    private int bind_status;

    /**
     * 绑定密钥
     */
    private String bind_key;

    public String getBind_account() {
        return bind_account;
    }

    public void setBind_account(String bind_account) {
        this.bind_account = bind_account;
    }

    public String getBind_key() {
        return bind_key;
    }

    public void setBind_key(String bind_key) {
        this.bind_key = bind_key;
    }

    public int getBind_status() {
        return bind_status;
    }

    public void setBind_status(int bind_status) {
        this.bind_status = bind_status;
    }

    public int getBind_type() {
        return bind_type;
    }

    public void setBind_type(int bind_type) {
        this.bind_type = bind_type;
    }

}
