/*
 * Serializable holder for one organization's detail: contact data, counts and flags as Strings,
 * plus three lists of Members for ordinary members, admins and proposers. Values are set only
 * through setters, because the class has no parsing of its own. Serializing an instance succeeds
 * only if the three lists and every Members object in them are themselves serializable. With no
 * declared serialVersionUID, Java derives one from the class structure, so structural changes
 * break older serialized data.
 */
package com.bradanex.android.bean;

import java.io.Serializable;
import java.util.List;

public class OrgDetailInfo implements Serializable{
    private String icon;
    private String corp_key;
    private String name;
    private String member_key;
    private String org_area;
    private String usr_key;
    private String create_time;
    private String phone;
    private String address;
    private String fax;
    private String tribe_id;
    /**
     * The member and admin totals are Strings, separate from the lists, so they need parsing
     * before arithmetic and are not kept in step with the list sizes.
     */
    private String adminSum;
    private String memberSum;
    private String org_key;
    private String org_url;
    private String org_introduce;
    private String member_type;
    private String status;
    /**
     * avail is kept as a raw String, so callers compare its text rather than a boolean.
     */
    private String avail;// 是否可以操作加圈
    /**
     * The three lists are null until set. The setters store the caller's list reference without
     * copying, so later changes to that list show through the getters.
     */
    private List<Members> members;
    private List<Members> admins;
    private List<Members> proposers;

    /**
     * org_idx is an int defaulting to 0, which cannot be told apart from an index that was
     * actually set to 0.
     */
    private int org_idx;

    public int getOrg_idx() {
        return org_idx;
    }

    public void setOrg_idx(int org_idx) {
        this.org_idx = org_idx;
    }

    public List<Members> getProposers() {
        return proposers;
    }

    public void setProposers(List<Members> proposers) {
        this.proposers = proposers;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOrg_url() {
        return org_url;
    }

    public void setOrg_url(String org_url) {
        this.org_url = org_url;
    }

    public String getMember_key() {
        return member_key;
    }

    public void setMember_key(String member_key) {
        this.member_key = member_key;
    }

    public String getOrg_introduce() {
        return org_introduce;
    }

    public void setOrg_introduce(String org_introduce) {
        this.org_introduce = org_introduce;
    }

    public String getTribe_id() {
        return tribe_id;
    }

    public void setTribe_id(String tribe_id) {
        this.tribe_id = tribe_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getOrg_area() {
        return org_area;
    }

    public String getCorp_key() {
        return corp_key;
    }

    public String getUsr_key() {
        return usr_key;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getFax() {
        return fax;
    }

    public List<Members> getMembers() {
        return members;
    }

    public List<Members> getAdmins() {
        return admins;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrg_area(String org_area) {
        this.org_area = org_area;
    }

    public void setCorp_key(String corp_key) {
        this.corp_key = corp_key;
    }

    public void setUsr_key(String usr_key) {
        this.usr_key = usr_key;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public void setMembers(List<Members> members) {
        this.members = members;
    }

    public void setAdmins(List<Members> admins) {
        this.admins = admins;
    }

    public String getAdminSum() {
        return adminSum;
    }

    public String getMemberSum() {
        return memberSum;
    }

    public void setAdminSum(String adminSum) {
        this.adminSum = adminSum;
    }

    public void setMemberSum(String memberSum) {
        this.memberSum = memberSum;
    }

    public String getOrg_key() {
        return org_key;
    }

    public void setOrg_key(String org_key) {
        this.org_key = org_key;
    }


    public String getMember_type() {
        return member_type;
    }

    public void setMember_type(String member_type) {
        this.member_type = member_type;
    }


    public String getAvail() {
        return avail;
    }

    public void setAvail(String avail) {
        this.avail = avail;
    }
}
