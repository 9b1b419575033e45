/*
 * Models a business card as one bean that is filled from a server JSON object and written back to
 * JSON. parseData reads card_key, card_type, usr_key and a company array from the top level. It
 * then reads every profile field and nested list from the content object, handing each list
 * element to its own bean's parseData. createJson walks the same fields in reverse, nesting them
 * as data.content, and each list bean supplies its own createJson. Most String getters store ""
 * back into an empty field, which also changes what createJson later writes.
 */
package com.bradanex.android.bean.card;

import com.bradanex.android.bean.WondmomBean;
import com.bradanex.android.common.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaseCardBean implements Serializable {
    /**
     * Named int values declared for the type field. type is neither parsed nor serialized and
     * changes only through setType.
     */
    public static final int TYPE_PERSONAL_INFO = 100;
    public static final int TYPE_COMPANY_LIST = 101;
    /**
     * Stream id for Java serialization, with the same value as in CompanyBean and EducationBean.
     * Serializing a card also serializes its list elements, and CompanyBean and EducationBean
     * implement Serializable for that.
     */
    private static final long serialVersionUID = -6470574987563900913L;
    private String address; // 地址 address
    private String advantage; // 优势 advantage
    private String avatar; // 头像 avatar
    private String birthday; // 生日 birthday
    /**
     * card_key, card_type and usr_key come from the top level of the parsed object; every other
     * String field comes from content.
     */
    private String card_key; // 名片key card_key
    private String card_type; // card_type
    /**
     * Filled from content.educations_background, one EducationBean per array element, including
     * elements that are not objects.
     */
    private List<EducationBean> educationList; // 教育 educations_background
    private String email; // 邮箱 email
    private String english_name; // 英文名 english_name
    private String title; // title
    private String expected_city; // 期望城市 expected_city
    private String enterprise_introduction;
    private String expected_salary; // 期望薪水 expected_salary
    private String fax; // 传真 fax
    private String full_name; // 用户full name full_name
    private String homephone; // 家庭联系电话 homephone
    private String hometown; // 家庭住址 hometown
    private String live_city; // 居住地 live_city
    /**
     * Filled from content.expected_industry, one ExpectedIndustryBean per array element.
     */
    private List<ExpectedIndustryBean> industryList; // 期望工作 expected_industry
    private String job_name; // 职业 job_name
    private String mobile; // 手机号 mobile
    private String partners; // 工作伙伴 partners
    private String personal_style; // 个人风格 personal_style
    private String phone; // 电话 phone
    private int phone_show; // phone_show
    /**
     * Filled from content.project_experiences in array order.
     */
    private List<ProjectExperienceBean> projectExperienceList; // 项目经验 project_experiences
    private String qq_num; // QQ qq_num
    private int sex; // 性别 sex
    private String template_code; // template_code
    private String wechat_num; // weixin wechat_num
    private String work_city; // 工作城市 work_city
    /**
     * Filled from content.work_experiences in array order.
     */
    private List<WorkExperienceBean> workExperienceList; // 工作经验 work_experiences
    private String usr_key;
    private String working_life; // 工作生涯 working_life
    private String job_status; // 求职状态
    /**
     * A single nested object, created up front so parseData can fill it in place and createJson
     * can always write it.
     */
    private EducationDegreeBean educationDegreeBean;
    /**
     * Filled from the top-level company array, unlike the other lists, which come from content.
     */
    private List<CompanyBean> companyBeanList;
    /**
     * Filled from content.wonderful_moments.
     */
    private List<WondmomBean> wondmomBeanList;
    private int type;

    /**
     * parseData and createJson call add and size on these lists and use the degree bean without
     * null checks. Every list and the degree bean therefore start non-null, and the setters need
     * non-null values to keep that true.
     */
    public BaseCardBean() {
        educationList = new ArrayList<EducationBean>();
        industryList = new ArrayList<ExpectedIndustryBean>();
        projectExperienceList = new ArrayList<ProjectExperienceBean>();
        // Set before any parse, so a bean that never sees a content object still reports 1.
        phone_show = 1;
        workExperienceList = new ArrayList<WorkExperienceBean>();
        educationDegreeBean = new EducationDegreeBean();
        companyBeanList = new ArrayList<CompanyBean>();
        wondmomBeanList = new ArrayList<WondmomBean>();

    }

    /**
     * Returns "" when StringUtils.isEmpty reports the field empty and also when the text contains
     * 暂无. It writes that "" back into the field, so a later createJson sends "" for address
     * instead of the original text.
     */
    public String getAddress() {
        if (StringUtils.isEmpty(address) || address.contains("暂无")) {
            address = "";
        }
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Like most String getters here, this one normalizes an empty value to "" and keeps it in the
     * field. The getter therefore has a side effect that createJson sees, because createJson reads
     * the fields directly.
     */
    public String getAdvantage() {
        if (StringUtils.isEmpty(advantage)) {
            advantage = "";
        }
        return advantage;
    }

    public void setAdvantage(String advantage) {
        this.advantage = advantage;
    }

    public String getAvatar() {
        if (StringUtils.isEmpty(avatar)) {
            avatar = "";
        }
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBirthday() {
        if (StringUtils.isEmpty(birthday)) {
            birthday = "";
        }
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCard_key() {
        if (StringUtils.isEmpty(card_key)) {
            card_key = "";
        }
        return card_key;
    }

    public void setCard_key(String card_key) {
        this.card_key = card_key;
    }

    public String getCard_type() {
        if (StringUtils.isEmpty(card_type)) {
            card_type = "";
        }
        return card_type;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }

    public List<EducationBean> getEducationList() {
        return educationList;
    }

    public void setEducationList(List<EducationBean> educationList) {
        this.educationList = educationList;
    }

    public String getEmail() {
        // Same rule as getAddress: a value containing 暂无 is cleared to "" and stored.
        if (StringUtils.isEmpty(email) || email.contains("暂无")) {
            email = "";
        }
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEnglish_name() {
        if (StringUtils.isEmpty(english_name)) {
            english_name = "";
        }
        return english_name;
    }

    public void setEnglish_name(String english_name) {
        this.english_name = english_name;
    }

    public String getTitle() {
        if (StringUtils.isEmpty(title)) {
            title = "";
        }
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPersonal_style() {
        if (StringUtils.isEmpty(personal_style)) {
            personal_style = "";
        }
        return personal_style;
    }

    public void setPersonal_style(String personal_style) {
        this.personal_style = personal_style;
    }

    public String getPhone() {
        if (StringUtils.isEmpty(phone)) {
            phone = "";
        }
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPartners() {
        if (StringUtils.isEmpty(partners)) {
            partners = "";
        }
        return partners;
    }

    public void setPartners(String partners) {
        this.partners = partners;
    }

    public String getLive_city() {
        if (StringUtils.isEmpty(live_city)) {
            live_city = "";
        }
        return live_city;
    }

    public void setLive_city(String live_city) {
        this.live_city = live_city;
    }

    public String getWorking_life() {
        if (StringUtils.isEmpty(working_life)) {
            working_life = "";
        }
        return working_life;
    }

    public void setWorking_life(String working_life) {
        this.working_life = working_life;
    }

    public String getJob_status() {
        if (StringUtils.isEmpty(job_status)) {
            job_status = "";
        }
        return job_status;
    }

    public void setJob_status(String job_status) {
        this.job_status = job_status;
    }

    public int getPhone_show() {
        return phone_show;
    }

    public void setPhone_show(int phone_show) {
        this.phone_show = phone_show;
    }

    public EducationDegreeBean getEducationDegreeBean() {
        return educationDegreeBean;
    }

    public void setEducationDegreeBean(EducationDegreeBean educationDegreeBean) {
        this.educationDegreeBean = educationDegreeBean;
    }

    public List<WondmomBean> getWondmomBeanList() {
        return wondmomBeanList;
    }

    public void setWondmomBeanList(List<WondmomBean> wondmomBeanList) {
        this.wondmomBeanList = wondmomBeanList;
    }

    public List<CompanyBean> getCompanyBeanList() {
        return companyBeanList;
    }

    public void setCompanyBeanList(List<CompanyBean> companyBeanList) {
        this.companyBeanList = companyBeanList;
    }

    /**
     * Unlike every other String getter in this class, it returns the stored value unchanged. The
     * result is null when no content object was parsed.
     */
    public String getEnterprise_introduction() {
        return enterprise_introduction;
    }

    public void setEnterprise_introduction(String enterprise_introduction) {
        this.enterprise_introduction = enterprise_introduction;
    }

    public String getExpected_city() {
        if (StringUtils.isEmpty(expected_city)) {
            expected_city = "";
        }
        return expected_city;
    }

    public void setExpected_city(String expected_city) {
        this.expected_city = expected_city;
    }

    public String getExpected_salary() {
        if (StringUtils.isEmpty(expected_salary)) {
            expected_salary = "";
        }
        return expected_salary;
    }

    public void setExpected_salary(String expected_salary) {
        this.expected_salary = expected_salary;
    }

    public String getFax() {
        if (StringUtils.isEmpty(fax)) {
            fax = "";
        }
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getFull_name() {
        if (StringUtils.isEmpty(full_name)) {
            full_name = "";
        }
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public String getHomephone() {
        if (StringUtils.isEmpty(homephone)) {
            homephone = "";
        }
        return homephone;
    }

    public void setHomephone(String homephone) {
        this.homephone = homephone;
    }

    public String getHometown() {
        if (StringUtils.isEmpty(hometown)) {
            hometown = "";
        }
        return hometown;
    }

    public void setHometown(String hometown) {
        this.hometown = hometown;
    }

    public List<ExpectedIndustryBean> getIndustryList() {
        return industryList;
    }

    public void setIndustryList(List<ExpectedIndustryBean> industryList) {
        this.industryList = industryList;
    }

    public String getJob_name() {
        if (StringUtils.isEmpty(job_name)) {
            job_name = "";
        }
        return job_name;
    }

    public void setJob_name(String job_name) {
        this.job_name = job_name;
    }

    public String getMobile() {
        if (StringUtils.isEmpty(mobile)) {
            mobile = "";
        }
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public List<ProjectExperienceBean> getProjectExperienceList() {
        return projectExperienceList;
    }

    public void setProjectExperienceList(
            List<ProjectExperienceBean> projectExperienceList) {
        this.projectExperienceList = projectExperienceList;
    }

    public String getQq_num() {
        if (StringUtils.isEmpty(qq_num)) {
            qq_num = "";
        }
        return qq_num;
    }

    public void setQq_num(String qq_num) {
        this.qq_num = qq_num;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getUsr_key() {
        if (StringUtils.isEmpty(usr_key)) {
            usr_key = "";
        }
        return usr_key;
    }

    public void setUsr_key(String usr_key) {
        this.usr_key = usr_key;
    }

    public String getWechat_num() {
        if (StringUtils.isEmpty(wechat_num)) {
            wechat_num = "";
        }
        return wechat_num;
    }

    public void setWechat_num(String wechat_num) {
        this.wechat_num = wechat_num;
    }

    public String getWork_city() {
        if (StringUtils.isEmpty(work_city)) {
            work_city = "";
        }
        return work_city;
    }

    public void setWork_city(String work_city) {
        this.work_city = work_city;
    }

    public List<WorkExperienceBean> getWorkExperienceList() {
        return workExperienceList;
    }

    public void setWorkExperienceList(
            List<WorkExperienceBean> workExperienceList) {
        this.workExperienceList = workExperienceList;
    }

    public String getTemplate_code() {
        if (StringUtils.isEmpty(template_code)) {
            template_code = "";
        }
        return template_code;
    }

    public void setTemplate_code(String template_code) {
        this.template_code = template_code;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Expects the flat card layout, not the data wrapper that createJson produces, so createJson
     * output must be unwrapped through its data key before it is fed back here. Every list is
     * appended to rather than replaced, so parsing twice into the same bean duplicates entries. A
     * null argument leaves the bean unchanged.
     */
    public void parseData(JSONObject object) throws Exception {
        if (object != null) {
            card_key = object.optString("card_key");
            card_type = object.optString("card_type");
            usr_key = object.optString("usr_key");
            // company sits beside content at the top level. Elements that are not JSON objects
            // give null from optJSONObject and are skipped before a CompanyBean is made.
            JSONArray array = object.optJSONArray("company");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object_company_ = array.optJSONObject(i);
                    if (object_company_ != null) {
                        CompanyBean bean = new CompanyBean();
                        bean.parseData(object_company_);
                        companyBeanList.add(bean);
                    }

                }
            }

            // When content is missing or not an object, no profile field or nested list changes.
            // Strings keep their previous values (null on a fresh bean), and phone_show stays 1.
            JSONObject object_content = object.optJSONObject("content");
            if (object_content != null) {
                address = object_content.optString("address");
                advantage = object_content.optString("advantage");
                avatar = object_content.optString("avatar");
                birthday = object_content.optString("birthday");
                JSONArray array_educations_ = object_content
                        .optJSONArray("educations_background");
                // Elements are not null-checked here. A non-object element yields null,
                // EducationBean.parseData ignores null, and an EducationBean with all fields null
                // is still added.
                if (array_educations_ != null) {
                    for (int i = 0; i < array_educations_.length(); i++) {
                        JSONObject object_ = array_educations_.optJSONObject(i);
                        EducationBean bean = new EducationBean();
                        bean.parseData(object_);
                        educationList.add(bean);
                    }
                }
                // Plain optString reads store "" for a missing key, so the 暂无 check in getEmail
                // applies only to the raw server text.
                email = object_content.optString("email");
                english_name = object_content.optString("english_name");
                enterprise_introduction = object_content
                        .optString("enterprise_introduction");
                expected_city = object_content.optString("expected_city");
                JSONArray array_industry_ = object_content
                        .optJSONArray("expected_industry");
                // Each element is handed to ExpectedIndustryBean.parseData as is, which means null
                // for elements that are not objects.
                if (array_industry_ != null) {
                    for (int i = 0; i < array_industry_.length(); i++) {
                        JSONObject object_ = array_industry_.optJSONObject(i);
                        ExpectedIndustryBean bean = new ExpectedIndustryBean();
                        bean.parseData(object_);
                        industryList.add(bean);
                    }
                }
                // The key is spelled eduction, matching what createJson writes. When it is absent,
                // the existing degree bean keeps its values.
                JSONObject object_experiences_degree = object_content
                        .optJSONObject("highest_eduction_degree");
                if (object_experiences_degree != null) {
                    educationDegreeBean.parseData(object_experiences_degree);
                }
                expected_salary = object_content.optString("expected_salary");
                fax = object_content.optString("fax");
                full_name = object_content.optString("full_name");
                homephone = object_content.optString("homephone");
                hometown = object_content.optString("hometown");
                live_city = object_content.optString("live_city");
                job_name = object_content.optString("job_name");
                mobile = object_content.optString("mobile");
                partners = object_content.optString("partners");
                personal_style = object_content.optString("personal_style");
                phone = object_content.optString("phone");
                // Overwrites the constructor's default of 1; a missing or non-numeric phone_show
                // gives 0.
                phone_show = object_content.optInt("phone_show");
                title = object_content.optString("title");
                working_life = object_content.optString("working_life");
                job_status = object_content.optString("job_status");
                JSONArray array_project_experiences_ = object_content
                        .optJSONArray("project_experiences");
                // Elements are appended in array order, so on a fresh bean each list position
                // matches the server array position.
                if (array_project_experiences_ != null) {
                    for (int i = 0; i < array_project_experiences_.length(); i++) {
                        JSONObject object_ = array_project_experiences_
                                .optJSONObject(i);
                        ProjectExperienceBean bean = new ProjectExperienceBean();
                        bean.parseData(object_);
                        projectExperienceList.add(bean);
                    }
                }
                qq_num = object_content.optString("qq_num");
                // Defaults to 0 when the key is missing; the code attaches no meaning to
                // particular values.
                sex = object_content.optInt("sex");
                template_code = object_content.optString("template_code");
                wechat_num = object_content.optString("wechat_num");
                work_city = object_content.optString("work_city");
                JSONArray array_work_experiences_ = object_content
                        .optJSONArray("work_experiences");
                if (array_work_experiences_ != null) {
                    for (int i = 0; i < array_work_experiences_.length(); i++) {
                        JSONObject object_ = array_work_experiences_
                                .optJSONObject(i);
                        WorkExperienceBean bean = new WorkExperienceBean();
                        bean.parseData(object_);
                        workExperienceList.add(bean);
                    }
                }
                JSONArray array_moments_ = object_content
                        .optJSONArray("wonderful_moments");
                // wonderful_moments elements become WondmomBean entries in the same way, with no
                // per-element null check.
                if (array_moments_ != null) {
                    for (int i = 0; i < array_moments_.length(); i++) {
                        JSONObject object_ = array_moments_.optJSONObject(i);
                        WondmomBean bean = new WondmomBean();
                        bean.parseData(object_);
                        wondmomBeanList.add(bean);
                    }
                }
            }
        }
    }

    /**
     * Builds {"data": {card_key, card_type, usr_key, company?, content: {...}}} from the fields
     * directly, bypassing the normalizing getters. JSONObject.put with a null value removes the
     * key, so a field that is still null is left out. A field already read through its getter is
     * sent as "".
     */
    public JSONObject createJson() throws Exception {
        JSONObject object = new JSONObject();
        JSONObject object_data = new JSONObject();
        object_data.put("card_key", card_key);
        object_data.put("card_type", card_type);
        object_data.put("usr_key", usr_key);
        // Each list key is written only when the list has entries, so an empty list produces no
        // key at all rather than []. parseData treats that missing key as nothing to add.
        if (companyBeanList.size() > 0) {
            JSONArray array = new JSONArray();
            // Each CompanyBean writes its four keys, and put drops any that are null.
            for (int i = 0; i < companyBeanList.size(); i++) {
                JSONObject object_company = companyBeanList.get(i)
                        .createJson();
                array.put(object_company);
            }
            object_data.put("company", array);
        }
        // content carries the keys parseData reads from content; type and the three top-level
        // fields stay outside it.
        JSONObject object_content = new JSONObject();

        object_content.put("address", address);
        object_content.put("advantage", advantage);
        object_content.put("avatar", avatar);
        object_content.put("birthday", birthday);
        // Elements serialize through EducationBean.createJson, which omits that entry's null
        // fields.
        if (educationList.size() > 0) {
            JSONArray array_educations_ = new JSONArray();
            for (int i = 0; i < educationList.size(); i++) {
                JSONObject object_educationList = educationList.get(i)
                        .createJson();
                array_educations_.put(object_educationList);
            }
            object_content.put("educations_background", array_educations_);
        }
        object_content.put("email", email);
        object_content.put("english_name", english_name);
        object_content.put("expected_city", expected_city);
        object_content.put("enterprise_introduction", enterprise_introduction);
        if (industryList.size() > 0) {
            JSONArray array_industryList = new JSONArray();
            for (int i = 0; i < industryList.size(); i++) {
                JSONObject object_project_experiences = industryList.get(i)
                        .createJson();
                array_industryList.put(object_project_experiences);
            }
            object_content.put("expected_industry", array_industryList);
        }
        // Always written, even when parseData never saw highest_eduction_degree, because the
        // degree bean exists from construction.
        object_content.put("highest_eduction_degree",
                educationDegreeBean.createJson());
        object_content.put("expected_salary", expected_salary);
        object_content.put("fax", fax);
        object_content.put("full_name", full_name);
        object_content.put("homephone", homephone);
        object_content.put("live_city", live_city);
        object_content.put("hometown", hometown);
        object_content.put("job_name", job_name);
        object_content.put("mobile", mobile);
        object_content.put("partners", partners);
        object_content.put("personal_style", personal_style);
        object_content.put("phone", phone);
        // phone_show and sex are ints, so they are always written; a fresh bean sends 1 and 0.
        object_content.put("phone_show", phone_show);
        object_content.put("working_life", working_life);
        object_content.put("job_status", job_status);

        if (projectExperienceList.size() > 0) {
            JSONArray array_project_experiences_ = new JSONArray();
            for (int i = 0; i < projectExperienceList.size(); i++) {
                JSONObject object_project_experiences = projectExperienceList
                        .get(i).createJson();
                array_project_experiences_.put(object_project_experiences);
            }
            object_content.put("project_experiences", array_project_experiences_);
        }
        object_content.put("qq_num", qq_num);
        object_content.put("sex", sex);
        object_content.put("template_code", template_code);
        object_content.put("title", title);
        object_content.put("wechat_num", wechat_num);
        object_content.put("work_city", work_city);
        if (wondmomBeanList.size() > 0) {
            JSONArray array_wondm_ = new JSONArray();
            for (int i = 0; i < wondmomBeanList.size(); i++) {
                JSONObject object_wondm = wondmomBeanList.get(i).createJson();
                array_wondm_.put(object_wondm);
            }
            object_content.put("wonderful_moments", array_wondm_);
        }
        if (workExperienceList.size() > 0) {
            JSONArray array_work_experiences_ = new JSONArray();
            for (int i = 0; i < workExperienceList.size(); i++) {
                JSONObject object_work_experiences = workExperienceList.get(i)
                        .createJson();
                array_work_experiences_.put(object_work_experiences);
            }
            object_content.put("work_experiences",
                    array_work_experiences_);
        }
        // content is nested inside data next to the top-level card fields, mirroring parseData's
        // layout one level deeper.
        object_data.put("content", object_content);
        object.put("data", object_data);
        return object;
    }
}
