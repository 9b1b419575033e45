/*
 * Holds one card's values as plain serializable fields with getters and setters, and has no
 * parsing or logic of its own. Some string fields start as empty strings and the rest as null, so
 * reading an unset field gives "" or null depending on which field it is. The int fields start at
 * 0 and isChecked at false. Setters store whatever they are given without checks, so any
 * validation or range rule has to be kept by the callers.
 */
package com.bradanex.android.bean;

import java.io.Serializable;

public class MyCardBean implements Serializable {

    private String card_key;

    private int card_type;

    private int idx;

    private String host;

    private String title;

    private String local_id;

    private String en_name;

    private String cn_name;

    private String position;

    private String company;

    private String imageUrl;

    private String mobile_phone;

    private String telephone;

    private String email;

    private String address;

    private String en_position;

    private String qq;

    private String wechat;

    private String profession;

    private String work_place;

    /**
     * This field and the ones marked = "" below it start as empty strings, so their getters never
     * return null until a setter stores null.
     */
    private String expected_industry = "";

    private String highest_eduction_degree = "";

    private String objective = "";

    /**
     * Unlike the fields around it, working_life has no initialiser, so it reads as null until
     * setWorking_life is called.
     */
    private String working_life;

    private String expected_salary = "";

    private String state = "";

    private String job_type = "";

    private String major = "";

    /**
     * Paired with isChecked() and setChecked(boolean), so under JavaBean naming the property is
     * called checked. It starts false.
     */
    private boolean isChecked;

    /**
     * A String rather than a boolean. getIsDefault returns "" until a value is set, so callers
     * compare text rather than test a flag.
     */
    private String isDefault = "";

    private String corp_key = "";

    private String template_url;

    /**
     * The default 0 means the phone is not shown unless a caller sets 1.
     */
    private int phone_show = 0; //0代表不显示 1代表显示

    public int getPhone_show() {
        return phone_show;
    }

    /**
     * Any int is accepted, so values other than 0 and 1 are stored as is.
     */
    public void setPhone_show(int phone_show) {
        this.phone_show = phone_show;
    }


    public boolean isChecked() {
        return isChecked;
    }

    /**
     * The parameter is named checked, so the field can be assigned without this; renaming the
     * parameter to isChecked would make this line assign the parameter to itself.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getCorp_key() {
        return corp_key;
    }

    public void setCorp_key(String corp_key) {
        this.corp_key = corp_key;
    }

    public String getTemplate_url() {
        return template_url;
    }

    public void setTemplate_url(String template_url) {
        this.template_url = template_url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLocal_id() {
        return local_id;
    }

    public void setLocal_id(String local_id) {
        this.local_id = local_id;
    }

    public String getEn_name() {
        return en_name;
    }

    public String getCn_name() {
        return cn_name;
    }

    public String getPosition() {
        return position;
    }

    public String getCompany() {
        return company;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getMobile_phone() {
        return mobile_phone;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getEmail() {
        return email;
    }

    public String getAddress() {
        return address;
    }

    public void setEn_name(String en_name) {
        this.en_name = en_name;
    }

    public void setCn_name(String cn_name) {
        this.cn_name = cn_name;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMobile_phone(String mobile_phone) {
        this.mobile_phone = mobile_phone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEn_position() {
        return en_position;
    }

    public String getQq() {
        return qq;
    }

    public String getWechat() {
        return wechat;
    }

    public String getProfession() {
        return profession;
    }

    public String getWork_place() {
        return work_place;
    }

    public void setEn_position(String en_position) {
        this.en_position = en_position;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public void setWork_place(String work_place) {
        this.work_place = work_place;
    }

    public String getCard_key() {
        return card_key;
    }

    public int getCard_type() {
        return card_type;
    }

    public int getIdx() {
        return idx;
    }

    public String getHost() {
        return host;
    }

    public void setCard_key(String card_key) {
        this.card_key = card_key;
    }

    public void setCard_type(int card_type) {
        this.card_type = card_type;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getExpected_industry() {
        return expected_industry;
    }

    public String getHighest_eduction_degree() {
        return highest_eduction_degree;
    }

    public String getObjective() {
        return objective;
    }

    public String getWorking_life() {
        return working_life;
    }

    public String getExpected_salary() {
        return expected_salary;
    }

    public void setExpected_industry(String expected_industry) {
        this.expected_industry = expected_industry;
    }

    public void setHighest_eduction_degree(String highest_eduction_degree) {
        this.highest_eduction_degree = highest_eduction_degree;
    }

    public void setObjective(String objective) {
        this.objective = objective;
    }

    public void setWorking_life(String working_life) {
        this.working_life = working_life;
    }

    public void setExpected_salary(String expected_salary) {
        this.expected_salary = expected_salary;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public String getJob_type() {
        return job_type;
    }

    public void setJob_type(String job_type) {
        this.job_type = job_type;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }


}
