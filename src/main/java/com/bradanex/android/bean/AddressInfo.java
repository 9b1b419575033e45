/*
 * Holds one delivery address, filled either by parseData from a JSON object of the address list
 * reply or field by field through its setters. Being Serializable, it can be put into a Bundle or
 * Intent to move between screens. Some JSON keys differ from the field names: addr_key fills
 * addrKey, address_status fills status and is_default fills isDefault. Several fields have setters
 * but no getters.
 */
package com.bradanex.android.bean;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A delivery address of the user (/usr/address/...). The contact's name and phone are one value
 * each, read as getName/getContact_name and getPhone/getContact_phone.
 */
public class AddressInfo implements Serializable {
    private String idx;
    private String addrKey;
    private String usr_key;
    private String province;
    private String city;
    private String district;
    private String address;
    private String contact_name;
    private String contact_phone;
    private String status;
    private String create_time;
    private String update_time;
    private boolean isDefault;
    /** Tells the address editor what it was opened for (e.g. 2001 = edit). */
    private int requestType;

    /** Fills the fields from one address of a list reply. */
    public void parseData(JSONObject json) {
        // optString takes its fallback for a missing key instead of throwing, so a partial reply
        // still parses.
        idx = json.optString("idx");
        addrKey = json.optString("addr_key");
        usr_key = json.optString("usr_key");
        province = json.optString("province");
        city = json.optString("city");
        district = json.optString("district");
        address = json.optString("address");
        contact_name = json.optString("contact_name");
        contact_phone = json.optString("contact_phone");
        // The reply's key is address_status, not status.
        status = json.optString("address_status");
        create_time = json.optString("create_time");
        update_time = json.optString("update_time");
        // optBoolean accepts true, false and the strings "true" and "false"; a number such as 1,
        // any other value, or a missing key gives false.
        isDefault = json.optBoolean("is_default");
    }

    public String getIdx() { return idx; }
    public void setIdx(String idx) { this.idx = idx; }
    public String getAddrKey() { return addrKey; }
    public void setAddrKey(String addrKey) { this.addrKey = addrKey; }
    public void setUsr_key(String usr_key) { this.usr_key = usr_key; }
    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getDistrict() { return district; }
    public void setDistrict(String district) { this.district = district; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    /**
     * getName and getContact_name read the same field, as do getPhone and getContact_phone, so
     * writes through either pair show in both.
     */
    public String getName() { return contact_name; }
    public void setName(String name) { this.contact_name = name; }
    public String getContact_name() { return contact_name; }
    public void setContact_name(String contact_name) { this.contact_name = contact_name; }
    public String getPhone() { return contact_phone; }
    public void setPhone(String phone) { this.contact_phone = phone; }
    public String getContact_phone() { return contact_phone; }
    public void setContact_phone(String contact_phone) { this.contact_phone = contact_phone; }
    public void setStatus(String status) { this.status = status; }
    public void setCreate_time(String create_time) { this.create_time = create_time; }
    public void setUpdate_time(String update_time) { this.update_time = update_time; }
    public boolean isDefault() { return isDefault; }
    public void setIsDefault(boolean isDefault) { this.isDefault = isDefault; }
    public void setRequestType(int requestType) { this.requestType = requestType; }
}
