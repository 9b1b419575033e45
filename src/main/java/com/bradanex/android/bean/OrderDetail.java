/*
 * Plain serializable holder for one order's details. Every value, including amounts, times and
 * statuses, is kept as a String exactly as set, with no parsing, validation or conversion. The
 * class has no parse method, so callers must fill it through the setters. It declares no
 * serialVersionUID, so Java derives one from the class structure, and adding or changing members
 * makes instances serialized earlier unreadable.
 */
package com.bradanex.android.bean;

import java.io.Serializable;

/**
 * 订单详情实体类
 */

public class OrderDetail implements Serializable {

    /**
     * All fields stay null until their setter is called, and each getter returns that null
     * unchanged.
     */
    private String idx;

    private String order_key;

    private String usr_key;

    private String corp_key;

    private String order_code;

    private String name;

    private String get_way;

    private String pay_way;

    private String pay_status;

    /**
     * should_pay and real_pay are Strings here, so any arithmetic or comparison needs parsing by
     * the caller. OrderInfo keeps real_pay as a Double instead.
     */
    private String should_pay;

    private String real_pay;

    /**
     * Times are stored as opaque strings, and no format is enforced.
     */
    private String pay_time;

    private String file_address;

    private String issued_invoice;

    private String create_time;

    private String update_time;

    private String email;

    /**
     * report_version is a String in this class but an int in OrderInfo, so copying between the two
     * needs conversion.
     */
    private String report_version;

    /**
     * order_status is a String here while OrderInfo uses an int, so values from the two classes
     * must be compared after conversion.
     */
    private String order_status;

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getIdx() {
        return idx;
    }

    public String getOrder_key() {
        return order_key;
    }

    public String getUsr_key() {
        return usr_key;
    }

    public String getCorp_key() {
        return corp_key;
    }

    public String getOrder_code() {
        return order_code;
    }

    public String getName() {
        return name;
    }

    public String getGet_way() {
        return get_way;
    }

    public String getPay_way() {
        return pay_way;
    }

    public String getPay_status() {
        return pay_status;
    }

    public String getShould_pay() {
        return should_pay;
    }

    public String getPay_time() {
        return pay_time;
    }

    public String getReal_pay() {
        return real_pay;
    }

    public String getFile_address() {
        return file_address;
    }

    public String getIssued_invoice() {
        return issued_invoice;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getReport_version() {
        return report_version;
    }

    public String getEmail() {
        return email;
    }

    public void setIdx(String idx) {
        this.idx = idx;
    }

    public void setOrder_key(String order_key) {
        this.order_key = order_key;
    }

    public void setUsr_key(String usr_key) {
        this.usr_key = usr_key;
    }

    public void setCorp_key(String corp_key) {
        this.corp_key = corp_key;
    }

    public void setOrder_code(String order_code) {
        this.order_code = order_code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setGet_way(String get_way) {
        this.get_way = get_way;
    }

    public void setPay_way(String pay_way) {
        this.pay_way = pay_way;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    public void setShould_pay(String should_pay) {
        this.should_pay = should_pay;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public void setReal_pay(String real_pay) {
        this.real_pay = real_pay;
    }

    public void setFile_address(String file_address) {
        this.file_address = file_address;
    }

    public void setIssued_invoice(String issued_invoice) {
        this.issued_invoice = issued_invoice;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setReport_version(String report_version) {
        this.report_version = report_version;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
