/*
 * Holds one job posting, filled by fromJson from a full posting object, by fromBriefJson from a
 * list entry, or through setters. The two parsers write overlapping fields in different shapes:
 * the full form reads education and job type as nested objects and joins the company industries
 * into comma-separated strings, while the brief form takes education as a plain string. Neither
 * parser resets the fields it does not read, so values set earlier, such as title or contact,
 * survive a parse.
 */
package com.bradanex.android.bean;

import org.json.JSONArray;
import org.json.JSONObject;

public class JobPosting {

    private String title;
    private String idx;
    private String uuid;
    private String corpKey;
    private String corpName;
    private String job;
    private String location;
    private String salary;
    private String temptation;
    private String recruitDescription;
    private String life;
    private String educationName;
    private String quantity;
    private String publishTime;
    private String publishKey;
    /**
     * fromJson reads publish_key into both publishKey and publishKeyAlt, fromBriefJson only into
     * publishKeyAlt, and only publishKeyAlt has a getter.
     */
    private String publishKeyAlt;
    private String address;
    private String industryNames;
    private String industryIdxs;
    private String jobTypeName;
    private String jobTypeIdx;
    private String educationIdx;
    private String contact;
    private String contactPhone;
    private String email;
    /**
     * applyStatus, viewCount and applyCount are never parsed, so they stay 0 until their setters
     * run; viewCount has no getter in this class.
     */
    private int applyStatus;
    private String workTime;          //面试时间
    private String workPlace;             //面试地点

    private int viewCount;                 //浏览人数
    private int applyCount;               //申请人数
    private String companyIntro;              //公司介绍
    private String companyUrl;                //公司网址
    private String companyType;               //公司行业
    private String companyAddress;            //公司地址

    /**
     * Boxed Integer starting at 0; setSortWeight accepts null, after which getSortWeight returns
     * null.
     */
    private Integer sortWeight = 0;
    private String remarkText;
    private String createdTime;
    private String updatedTime;
    private String welfare;

    public void setEmail(String email) {
        this.email = email;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getSortWeight() {
        return sortWeight;
    }

    public void setSortWeight(Integer sortWeight) {
        this.sortWeight = sortWeight;
    }

    public void setRemarkText(String remarkText) {
        this.remarkText = remarkText;
    }

    public String getCorpKey() {
        return corpKey;
    }

    public void setCorpKey(String corpKey) {
        this.corpKey = corpKey;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public String getUpdatedTime() {
        return updatedTime;
    }

    public String getIdx() {
        return idx;
    }

    public void setIdx(String idx) {
        this.idx = idx;
    }

    public String getUuid(){
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getCorpName() {
        return corpName;
    }

    public void setCorpName(String corpName) {
        this.corpName = corpName;
    }

    public String getPublishTime() {
        return publishTime;
    }
    public String getRecruitDescription(){
        return recruitDescription;
    }

    public String getEducationName() {
        return educationName;
    }

    public void setEducationName(String educationName) {
        this.educationName = educationName;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getLife() {
        return life;
    }

    public void setLife(String life) {
        this.life = life;
    }

    public String getLocation() {
        return location;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }
    public String getTemptation(){
        return temptation;
    }

    public String getPublishKeyAlt() {
        return publishKeyAlt;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIndustryNames() {
        return industryNames;
    }

    public String getJobTypeName() {
        return jobTypeName;
    }

    public String getIndustryIdxs() {
        return industryIdxs;
    }

    public String getJobTypeIdx() {
        return jobTypeIdx;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }

    public String getWelfare() {
        return welfare;
    }

    public void setWelfare(String welfare) {
        this.welfare = welfare;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getWorkTime() {
        return workTime;
    }

    public String getWorkPlace() {
        return workPlace;
    }

    public void setWorkTime(String workTime) {
        this.workTime = workTime;
    }

    public void setWorkPlace(String workPlace) {
        this.workPlace = workPlace;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public String getEducationIdx() {
        return educationIdx;
    }

    public int getApplyCount() {
        return applyCount;
    }

    public void setApplyCount(int applyCount) {
        this.applyCount = applyCount;
    }

    public String getCompanyIntro() {
        return companyIntro;
    }

    public void setCompanyIntro(String companyIntro) {
        this.companyIntro = companyIntro;
    }

    public String getCompanyUrl() {
        return companyUrl;
    }

    public void setCompanyUrl(String companyUrl) {
        this.companyUrl = companyUrl;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyType(String companyType) {
        this.companyType = companyType;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    /**
     * Every field read with optString is non-null after this call, because optString falls back to
     * a default for missing keys; fields read from nested objects are only updated when those
     * objects exist.
     */
    public void fromJson(JSONObject resp) throws Exception{
        publishKey = resp.optString("publish_key");
        job = resp.optString("job");
        location = resp.optString("location");
        JSONObject educationJson = resp.optJSONObject("education");
        // Without an education object, educationName and educationIdx keep their earlier values;
        // the job_type block below behaves the same way.
        if (educationJson != null) {
            educationName = educationJson.optString("name");
            educationIdx = educationJson.optString("idx");
        }
        salary = resp.optString("salary");
        publishTime = resp.optString("publish_time");
        life = resp.optString("life");
        quantity = resp.optString("quantity");
        temptation = resp.optString("temptation");                  //职位诱惑
        recruitDescription = resp.optString("recruit_description");
        corpKey = resp.optString("corp_key");
        corpName = resp.optString("corp_name");
        publishKeyAlt = resp.optString("publish_key");
        address = resp.optString("address");
        idx = resp.optString("idx");

        JSONObject jsonobject = resp.optJSONObject("job_type");
        if (jsonobject != null) {
            jobTypeName = jsonobject.optString("name");
            jobTypeIdx = jsonobject.optString("idx");
        }

        JSONArray jsonArray = resp.optJSONArray("corp_industry");
        StringBuffer industryNamesStr = new StringBuffer();
        StringBuffer industryIdxsStr = new StringBuffer();
        // Joins the name and idx of each industry in array order, with a comma after all but the
        // last. For [{name:A,idx:1},{name:B,idx:2}] the strings become A,B and 1,2. A missing or
        // empty array gives empty strings, which replace any previous ones.
        if(jsonArray != null && jsonArray.length() != 0){
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item2 = jsonArray.getJSONObject(i);
                if (i != jsonArray.length() - 1) {
                    industryNamesStr.append(item2.optString("name")).append(",");
                    industryIdxsStr.append(item2.optString("idx")).append(",");
                } else {
                    industryNamesStr.append(item2.optString("name"));
                    industryIdxsStr.append(item2.optString("idx"));
                }
            }
        }
        industryNames = industryNamesStr.toString();
        industryIdxs = industryIdxsStr.toString();

        // uuid is read last, so if a non-object industry element makes getJSONObject throw, uuid
        // keeps its earlier value.
        uuid = resp.optString("uuid");     //获取岗位uuid

    }

    /**
     * Reads the flat list form only; educationIdx, job type, industries, uuid, address and the
     * other detail fields keep whatever they held before.
     */
    public void fromBriefJson(JSONObject resp) throws Exception {
        corpKey = resp.optString("corp_key");
        corpName = resp.optString("corp_name");
        // Here education is a plain string; if the value were a nested object, optString would
        // store its JSON text instead of a name.
        educationName = resp.optString("education");
        idx = resp.optString("idx");
        job = resp.optString("job");
        location = resp.optString("location");
        publishKeyAlt = resp.optString("publish_key");
        publishTime = resp.optString("publish_time");
        salary = resp.optString("salary");
    }
}
