/*
 * Holds one invoice application read from JSON: key, code, apply time, title, amount, recipient
 * contact and address, status and region. fromJson copies each key only when it is present, so
 * missing keys keep the prior value, null on a new object.
 */
package com.bradanex.android.bean;

import org.json.JSONObject;

/**
 * 发票信息
 */

public class InvoiceInfo {

    /**
     * invoiceCode, applyTime, province, city and district are parsed but have no getter, so only
     * code inside this class can read them.
     */
    private String invoiceKey;
    private String invoiceCode;
    private String applyTime;
    private String title;
    private String amount;
    private String recipientName;
    private String recipientPhone;
    private String recipientAddress;
    private String invoiceStatus;
    private String province;
    private String city;
    private String district;

    public String getRecipientAddress() {
        return recipientAddress;
    }

    public String getAmount() {
        return amount;
    }

    public String getInvoiceKey() {
        return invoiceKey;
    }

    public String getInvoiceStatus() {
        return invoiceStatus;
    }

    public String getRecipientName() {
        return recipientName;
    }

    public String getRecipientPhone() {
        return recipientPhone;
    }

    public String getTitle() {
        return title;
    }

    public void fromJson(JSONObject jsonObject) throws Exception{
        if (jsonObject.has("invoice_key") ) {
            invoiceKey = jsonObject.getString("invoice_key");
        }
        if (jsonObject.has("invoice_code") ) {
            invoiceCode = jsonObject.getString("invoice_code");
        }
        if (jsonObject.has("apply_time") ) {
            applyTime = jsonObject.getString("apply_time");
        }
        if (jsonObject.has("title") ) {
            title = jsonObject.getString("title");
        }
        if (jsonObject.has("amount") ) {
            amount = jsonObject.getString("amount");
        }
        // The plain keys name, phone and address fill the recipient fields.
        if (jsonObject.has("name") ) {
            recipientName = jsonObject.getString("name");
        }
        if (jsonObject.has("phone") ) {
            recipientPhone = jsonObject.getString("phone");
        }
        if (jsonObject.has("address") ) {
            recipientAddress = jsonObject.getString("address");
        }
        if (jsonObject.has("invoice_status") ) {
            invoiceStatus = jsonObject.getString("invoice_status");
        }
        if (jsonObject.has("province") ) {
            province = jsonObject.getString("province");
        }
        if (jsonObject.has("city") ) {
            city = jsonObject.getString("city");
        }
        if (jsonObject.has("district") ) {
            district = jsonObject.getString("district");
        }

    }
}
