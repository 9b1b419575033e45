/*
 * Turns card JSON from the server into display rows and into card editor state. There are two
 * paths. parseData(data, cardType) copies a whole business or job card into the object returned by
 * CardEditor.getInstance(). parseData(data, role, cellType) fills this bean's own cradDetailBeans
 * with the rows of a single section, which the role and cell position select. Each method that
 * builds a section from JSON first clears cradDetailBeans, so a bean holds one section at a time
 * and the last such call wins. Relative image paths are prefixed with the shared static
 * Constants.host, and setImageHost rewrites that value from absolute image URLs, so an earlier
 * section parse can change how a later whole-card parse builds URLs.
 */
package com.bradanex.android.bean;

import com.bradanex.android.activity.menu.card.cardmanage.data.CardEditor;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 名片各项列表Bean
 */
public class CradListBean implements Serializable{
	/**
	 * Fixes the serialization stream identifier for this Serializable bean; changing it makes
	 * previously serialized instances unreadable, so keep it while the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = -6470574927973900913L;
	/**
	 * Both are copied from the JSON keys of the same name, but only when the key is present, so a
	 * value from an earlier parse survives a response that omits the key.
	 */
	private String card_type,idx;
    /**
     * Unlike idx or card_key, this is reassigned on every parse through optString, so a response
     * without the key resets it to the empty string instead of keeping the old value.
     */
    private String other_create_num = "";
    /**
     * No parsing method in this class writes this flag; it changes only through setIs_visable.
     */
    private boolean is_visable;
    /**
     * Starts true and is changed only by the role-based parseData, and only when "is_self" is
     * present and non-empty; any other non-empty value than "yes" (any case) turns it false.
     */
    private boolean isSelf = true;// 默认是自己
    
    /**
     * Reset to the empty string through optString whenever either parseData path runs and the key
     * is absent.
     */
    private String self_usr_key = "";

    /**
     * Copied only when "card_key" is present, so it keeps its previous value otherwise.
     */
    private String card_key;
    /**
     * Holds the "host" field of the response as given; the URL prefixing below reads the static
     * Constants.host, not this field, so setting this alone does not change how image paths are
     * completed.
     */
    private String host;//返回的头部基本地址，用于拼接
    // 个人名片常量
    public static final int TYPE_PERSONAL_INFO = 100;// 个人信息
    public static final int TYPE_PERSONAL_COLOR = 102;// 个人风采
    public static final int TYPE_CONTACT_INFORMATION = 101;// 联系方式
    public static final int TYPE_ENTERPRISE_INTRODUCTION = 103;// 企业介绍
    public static final int TYPE_INVESTMENTENTERPRISES = 104;// 关联企业
    public static final int TYPE_MY_PARTNER = 105;// 我的合伙人
    public static final int TYPE_WONDERFULMOMENT = 106;// 精彩瞬间
    public static final int TYPE_MY_ADVANTAGE = 107;// 我的优势
    public static final int TYPE_WORK_EXPERIENCE = 108;// 工作经验
    public static final int TYPR_PROJECT_EXPERIENCE = 109;// 项目经验
    public static final int TYPE_EDUCATINAL_BACKGROUND = 110;// 教育背景
    public static final int TYPE_PERSONAL_INTRODUCTION = 111;// 个人介绍
    public static final int TYPE_HOBBY = 112;// 我的爱好
    public static final int TYPE_JOIN_ASSOCIATIONS_ORGANIZAtions = 113;// 加入的协会或组织
    public static final int TYPE_MY_HONOR = 114;// 我的荣誉
    public static final int TYPE_OTHER = 115;// 其他
    public static final int TYPE_MY_WORK = 116;// 我的工作
    public static final int TYPE_IMAGE_LIST_ADD = 117;
    /**
     * Tags the motto and cover rows built by setPersonalTopInfo, and becomes this bean's type when
     * that method finds "content".
     */
    public static final int TYPE_PERSONAL_ADD_INFO = 200;// 个人名片基本信息
    /**
     * Given to the "join_card_show" row, which setPersonalTopInfo adds only for roles 1 and 4.
     */
    public static final int TYPE_CARD_SHOW = 121;// 名片秀
    /**
     * Given to the "phone_show" row, which setConnectInfo adds only for roles 1 and 4.
     */
    public static final int TYPE_SHOW_GONE_PHONE = 120;// 隐藏电话
    // 求职名片常量
    public static final int TYPE_JOB_INTENTION = 118;// 求职意向

    /**
     * Only COMPANY_TYPE_MY is compared against "model_name" in the parsing code; every other
     * value, including the two constants below, falls into the branch for companies that are not
     * the holder's own.
     */
    public static final String COMPANY_TYPE_MY = "my_corp";//我的公司类型
    public static final String COMPANY_TYPE_INVEST = "invest_corp";//投资类型
    public static final String COMPANY_TYPE_OTHER = "other_corp";//其他类型
    /**
     * Starts as an empty list and no method here adds to it, so it holds only what callers place
     * through the accessor or setUploadPath.
     */
    private List<String> uploadPath = new ArrayList<String>();// 上传的图片地址集合
  public boolean isSelf() {
		return isSelf;
	}

	public void setIsSelf(boolean isSelf) {
		this.isSelf = isSelf;
	}
    /**
     * Returns the type code of the last section built, or 0 if no section method has set it yet.
     */
    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * type and title describe the section currently held in cradDetailBeans. Most section methods
     * set both, but setPersonalTopInfo and setPersonalInfo set only type, and only when "content"
     * exists, so title may still carry an earlier section's heading.
     */
    private int type;
    private String title;

    /**
     * Rows of the current section. Each section method clears this list before adding rows, and
     * parseBusinessCrad uses the list of a separate CradListBean as a container for related
     * companies.
     */
    private List<CradDetailBean> cradDetailBeans = new ArrayList<CradDetailBean>();



    public List<CradDetailBean> getCradDetailBeans() {
        return cradDetailBeans;
    }

    /**
     * Replaces the list reference itself; a later section method clears whatever list is held at
     * that moment, including one handed in here.
     */
    public void setCradDetailBeans(List<CradDetailBean> cradDetailBeans) {
        this.cradDetailBeans = cradDetailBeans;
    }



    public String getCard_key() {
        return card_key;
    }

    public void setCard_key(String card_key) {
        this.card_key = card_key;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getIdx() {
        return idx;
    }

    public void setIdx(String idx) {
        this.idx = idx;
    }

    public String getCard_type() {
        return card_type;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }

    public List<String> getUploadPath() {
        return uploadPath;
    }

    public void setUploadPath(List<String> uploadPath) {
        this.uploadPath = uploadPath;
    }

    public String getSelf_usr_key() {
        return self_usr_key;
    }

    public void setSelf_usr_key(String self_usr_key) {
        this.self_usr_key = self_usr_key;
    }

    public String getOther_create_num() {
        return other_create_num;
    }

    public void setOther_create_num(String other_create_num) {
        this.other_create_num = other_create_num;
    }

    /**
     * 解析名片数据，1为业务名片，其余为求职名片
     *
     * @param data
     * @param cardType
     * @throws Exception
     */
    public void parseData(JSONObject data, int cardType) throws Exception {
        // Exactly 1 selects the business card layout; every other value, such as 0, 2 or -1, is
        // parsed as a job card.
        if (cardType == 1) {
            parseBusinessCrad(data);
        } else {
            parseJobCrad(data);
        }
    }

    /**
     * 按名片角色和单元格位置解析对应的列表数据
     *
     * @param data
     * @param role
     * @param cellType
     * @throws Exception
     */
    public void parseData(JSONObject data, int role, int cellType)
            throws Exception {
        // A present but empty "is_self" leaves isSelf unchanged, so the default true holds. For
        // example "YES" gives true, "no" gives false, and "" keeps the current value.
        if (data.has("is_self")) {
            String isSelf = data.getString("is_self");
            if (!StringUtils.isEmpty(isSelf)) {
                if ("yes".equalsIgnoreCase(isSelf)) {
                    this.isSelf = true;
                } else {
                    this.isSelf = false;
                }
            }

        }
        // Header fields are taken before "content" is examined, so they are updated even when the
        // response has no content and no section is rebuilt.
        if (data.has("idx")) {
            this.idx = data.getString("idx");
        }
        if (data.has("card_key")) {
            this.card_key = data.getString("card_key");
        }
        if (data.has("card_type")) {
            this.card_type = data.getString("card_type");
        }
        if (data.has("host")) {
            this.host = data.getString("host");
        }

        // optString returns "" for a missing key, so these two fields are overwritten on every
        // call.
        this.self_usr_key = data.optString("self_usr_key");
        this.other_create_num = data.optString("other_create_num");
        // Without "content" no section method runs and cradDetailBeans keeps its previous rows;
        // with it, exactly one setter below is picked, or none for unmatched combinations.
        if (data.has("content")) {
            JSONObject content = data.getJSONObject("content");
            // cellType picks the section position and role picks which section fills it.
            // setPersonalTopInfo, setPersonalInfo and setCompanyInfo receive the whole object
            // instead of content, because they read "join_card_show" or the "company" array, which
            // sit beside "content" rather than inside it.
            switch (cellType) {
                // Position 0 is the top block: roles 1 and 4 get motto, cover and card-show rows,
                // roles 2 and 3 get the personal info rows, and any other role leaves the list
                // untouched.
                case 0:
                    switch (role) {
                        case 1:
                        case 4:
                            setPersonalTopInfo(data, role);
                            break;
                        case 2:
                        case 3:
                            setPersonalInfo(data, role);
                            break;
                        default:
                            break;
                    }
                    break;
                // The default branch here also covers role 2 and any unexpected role, so for
                // example role 2 or role 7 both build contact rows; role 3 gets the job intention
                // rows instead.
                case 1:
                    switch (role) {
                        case 1:
                        case 4:
                            setPersonalInfo(data, role);
                            break;
                        case 3:
                            setJobIntention(content, role);
                            break;
                        default:
                            setConnectInfo(content, role);
                            break;
                    }
                    break;
                // Role 2 gets its personal introduction at this position, while roles 1, 3 and 4
                // all get contact rows; other roles leave the list as it was.
                case 2:
                    switch (role) {
                        case 1:
                        case 4:
                            setConnectInfo(content, role);
                            break;
                        case 2:
                            setPersonalIntroductionInfo(content);
                            break;
                        case 3:
                            setConnectInfo(content, role);
                            break;
                        default:
                            break;
                    }
                    break;
                // Both role 2 here and role 3 at position 5 call setEducationInfo, which titles
                // the section differently for role 2.
                case 3:
                    switch (role) {
                        case 1:
                        case 4:
                            setPersonalColor(content);
                            break;
                        case 2:
                            setEducationInfo(content, role);
                            break;
                        case 3:
                            setWorkExperienceInfo(content);
                            break;
                        default:
                            break;
                    }
                    break;
                // Position 4 is the enterprise introduction for roles 1 and 4, the my_work block
                // for role 2, and project experience for role 3.
                case 4:
                    switch (role) {
                        case 1:
                        case 4:
                            setIntroductionInfo(content);
                            break;
                        case 2:
                            setMyJob(content);
                            break;
                        case 3:
                            setProjectExperienceInfo(content);
                            break;
                        default:
                            break;
                    }
                    break;
                // setCompanyInfo receives the whole object because the "company" array is read
                // from beside "content".
                case 5:
                    switch (role) {
                        case 1:
                        case 4:
                            setCompanyInfo(data);
                            break;
                        case 2:
                            setHobby(content);
                            break;
                        case 3:
                            setEducationInfo(content, role);
                            break;
                        default:
                            break;
                    }
                    break;
                // Position 6 lists partners for roles 1 and 4, associations for role 2, and the
                // advantage text for role 3.
                case 6:
                    switch (role) {
                        case 1:
                        case 4:
                            setMyPartnerInfo(content);
                            break;
                        case 2:
                            setAssociationsInfo(content);
                            break;
                        case 3:
                            setAdvantateInfo(content);
                            break;
                        default:
                            break;
                    }
                    break;
                // Roles 1, 3 and 4 all show wonderful moments at position 7; only role 2 shows
                // honors instead.
                case 7:
                    switch (role) {
                        case 1:
                        case 4:
                            setWonderfulmoment(content);
                            break;
                        case 2:
                            setMyHonor(content);
                            break;
                        case 3:
                            setWonderfulmoment(content);
                            break;
                        default:
                            break;
                    }
                    break;
                // Positions outside 0 to 7 build nothing and leave cradDetailBeans unchanged.
                default:
                    break;
            }
        }
    }

    /**
     * 获取业务名片
     *
     * @param jsonObject
     * @throws Exception
     */
    private void parseBusinessCrad(JSONObject jsonObject) throws Exception {
        // Header fields are stored on this bean, while everything else this method reads is pushed
        // into the CardEditor instance, not into cradDetailBeans.
        if (jsonObject.has("idx")) {
            idx = jsonObject.getString("idx");
        }
        if (jsonObject.has("card_key")) {
            card_key = jsonObject.getString("card_key");
        }

        if (jsonObject.has("card_type")) {
            card_type = jsonObject.getString("card_type");
        }
        // getInt throws if "card_layout" cannot be read as a number, and the exception leaves the
        // method before any content is copied.
        if (jsonObject.has("card_layout")) {
            int card_layout = jsonObject.getInt("card_layout");
            CardEditor.getInstance().setCardLayout(card_layout);
        }
        if (jsonObject.has("host")) {
            // 添加host
            host = jsonObject.getString("host");
        }
        // optString turns a missing key into "", so these are reset for each card parsed.
        this.self_usr_key = jsonObject.optString("self_usr_key");
        this.other_create_num = jsonObject.optString("other_create_num");

        // Each simple field is written to the editor even when absent from content, as "" from
        // optString or 0 from optInt, so values from a previously loaded card do not linger.
        if (jsonObject.has("content")) {
            JSONObject content = jsonObject.getJSONObject("content");
            String address = content.optString("address");
            CardEditor.getInstance().setAddress(address);
            // gender and phone_show default to 0 when the key is missing or not numeric.
            int gender = content.optInt("gender");
            CardEditor.getInstance().setGender(gender);
            int phone_show = content.optInt("phone_show");
            CardEditor.getInstance().setPhoneShow(phone_show);
            String mobile = content.optString("mobile");
            CardEditor.getInstance().setMobile(mobile);
            String personalStyle = content.optString("personal_style");
            CardEditor.getInstance().setPersonalStyle(personalStyle);
            String introduction = content.optString("enterprise_introduction");
            CardEditor.getInstance().setIntroduction(introduction);
            // A non-empty avatar without "http" in it is treated as relative and prefixed with
            // Constants.host, adding one "/" if the host lacks a trailing slash. With host "H" and
            // avatar "a.jpg" the result is "H/a.jpg"; with host "H/" it is also "H/a.jpg". If
            // Constants.host is empty the path is stored unchanged.
            String avatar = content.optString("avatar");
            if (!StringUtils.isEmpty(avatar)) {
                if (!avatar.contains("http")) {
                    String hostTemp = Constants.host;
                    if (!StringUtils.isEmpty(hostTemp)) {
                        if (!hostTemp.endsWith("/")) {
                            hostTemp += "/";
                        }
                        avatar = hostTemp + avatar;
                    }
                }
            }
            CardEditor.getInstance().setAvatar(avatar);
            // The "$" in this local's name is legal Java identifier syntax and only keeps it
            // distinct from the title field.
            String title$ = content.optString("title");
            CardEditor.getInstance().setTitle(title$);
            String templateCode = content.optString("template_code");
            CardEditor.getInstance().setTemplateCode(templateCode);

            String fullName = content.optString("full_name");
            CardEditor.getInstance().setFullName(fullName);
            String phone = content.optString("phone");
            CardEditor.getInstance().setPhone(phone);
            String partners = content.optString("partners");
            CardEditor.getInstance().setPartners(partners);
            String wechat_num = content.optString("wechat_num");
            CardEditor.getInstance().setWechatNum(wechat_num);
            String fax = content.optString("fax");
            CardEditor.getInstance().setFax(fax);
            String email = content.optString("email");
            CardEditor.getInstance().setEmail(email);
            String qq_num = content.optString("qq_num");
            CardEditor.getInstance().setQqNum(qq_num);
            // The list is created before the key check and stored at the end of the content block,
            // so a card without "wonderful_moments" replaces the editor's moments with an empty
            // list.
            ArrayList<WondmomBean> timeList = new ArrayList<WondmomBean>();
            if (content.has("wonderful_moments")) {
                JSONArray wonderful_moments = content
                        .getJSONArray("wonderful_moments");
                if (wonderful_moments != null) {
                    for (int k = 0; k < wonderful_moments.length(); k++) {
                        JSONObject object = wonderful_moments.getJSONObject(k);
                        WondmomBean thisTime = new WondmomBean();
                        // The key is read with the spelling "monent_pic", as sent in the response;
                        // a moment without it gets no image URL.
                        if (object.has("monent_pic")) {
                            String imageUrl = object.getString("monent_pic");

                            if (!StringUtils.isEmpty(imageUrl)) {
                                // Same relative-path rule as for the avatar, applied per moment
                                // with the current Constants.host.
                                if (!imageUrl.contains("http")) {
                                    String hostTemp = Constants.host;
                                    if (!StringUtils.isEmpty(hostTemp)) {
                                        if (!hostTemp.endsWith("/")) {
                                            hostTemp += "/";
                                        }
                                        imageUrl = hostTemp + imageUrl;
                                    }
                                }
                            }

                            thisTime.setImageUrl(imageUrl);
                        }

                        if (object.has("moment_content")) {
                            thisTime.setTextContent(object
                                    .getString("moment_content"));

                        }
                        // Every array element yields a WondmomBean, even one with neither image
                        // nor text, so the list size always equals the array length.
                        timeList.add(thisTime);
                    }
                }
            }
            CardEditor.getInstance().setWonderfulMoments(timeList);
        }
        // Splits the "company" array into one own-company bean and a list of all other companies;
        // both are stored in the editor even when the array is empty, as a blank bean and an empty
        // list.
        if (jsonObject.has("company")) {
            JSONArray companyJsonArr = jsonObject.getJSONArray("company");
            if (companyJsonArr != null) {
                // thisList serves only as a holder for its cradDetailBeans list. thisCompany is a
                // single bean shared across the loop, so if several entries are marked as the own
                // company, later entries overwrite fields set by earlier ones.
                CradListBean thisList = new CradListBean();

                CradDetailBean thisCompany = new CradDetailBean();
                for (int i = 0; i < companyJsonArr.length(); i++) {
                    JSONObject object = companyJsonArr.getJSONObject(i);
                    // getString throws when "model_name" is missing, which aborts the rest of this
                    // card's parse through the declared exception.
                    String model_name = object.getString("model_name");
                    // For the own company, corp_name fills both content and name; the other
                    // companies below get only name.
                    if (COMPANY_TYPE_MY.equals(model_name)) {
                        if (object.has("corp_name")) {
                            thisCompany.setContent(object.getString("corp_name"));
                            thisCompany.setName(object.getString("corp_name"));
                        }
                        if (object.has("corp_key")) {
                            thisCompany.setCorp_key(object.getString("corp_key"));
                        }
                        if (object.has("uuid")) {
                            thisCompany.setUuid(object.getString("uuid"));
                        }
                        if (object.has("corp_OperName")) {
                            thisCompany.setCorp_OperName(object.getString("corp_OperName"));
                        }
                        if (object.has("corp_RegistCapi")) {
                            thisCompany.setCorp_RegistCapi(object.getString("corp_RegistCapi"));
                        }
                        if (object.has("corp_StartDate")) {
                            thisCompany.setCorp_StartDate(object.getString("corp_StartDate"));
                        }
                        thisCompany.setModel_name(model_name);
                    } else {
                        // Each non-own entry becomes its own bean and is appended in array order.
                        CradDetailBean categroyBean = new CradDetailBean();
                        if (object.has("corp_name")) {
                            categroyBean.setName(object.getString("corp_name"));
                        }
                        if (object.has("corp_key")) {
                            categroyBean.setCorp_key(object.getString("corp_key"));
                        }
                        if (object.has("uuid")) {
                            categroyBean.setUuid(object.getString("uuid"));
                        }
                        if (object.has("corp_OperName")) {
                            categroyBean.setCorp_OperName(object.getString("corp_OperName"));
                        }
                        if (object.has("corp_RegistCapi")) {
                            categroyBean.setCorp_RegistCapi(object.getString("corp_RegistCapi"));
                        }
                        if (object.has("corp_StartDate")) {
                            categroyBean.setCorp_StartDate(object.getString("corp_StartDate"));
                        }
                        categroyBean.setModel_name(model_name);
                        thisList.getCradDetailBeans().add(categroyBean);
                    }
                }
                // The related-company list is stored wrapped in a CradListBean, while the own
                // company goes in as a single detail bean.
                CardEditor.getInstance().setInvestCorps(thisList);
                CardEditor.getInstance().setMyCorp(thisCompany);
            }
        }

    }

    /**
     * 获取求职名片
     *
     * @param jsonObject
     * @throws Exception
     */
    private void parseJobCrad(JSONObject jsonObject) throws Exception {
        // Header handling mirrors parseBusinessCrad; the job card path reads "card_layout" before
        // "card_type", and that order has no effect on the result.
        if (jsonObject.has("idx")) {
            idx = jsonObject.getString("idx");
        }
        if (jsonObject.has("card_key")) {
            card_key = jsonObject.getString("card_key");
        }
        if (jsonObject.has("card_layout")) {
            int card_layout = jsonObject.getInt("card_layout");
            CardEditor.getInstance().setCardLayout(card_layout);
        }
        if (jsonObject.has("card_type")) {
            card_type = jsonObject.getString("card_type");
        }
        if (jsonObject.has("host")) {
            // 添加host
            host = jsonObject.getString("host");
        }
        this.self_usr_key = jsonObject.optString("self_usr_key");
        this.other_create_num = jsonObject.optString("other_create_num");

        if (jsonObject.has("content")) {
            JSONObject content = jsonObject.getJSONObject("content");
            //最高学历
            if (content.has("highest_eduction_degree")) {
                // The degree object is stored as a KeyValue whose key is the display "name" and
                // whose value is the "idx", so lookups by idx must read the value side.
                // getJSONObject throws if the entry is not an object.
                JSONObject highest_eduction_degree = content.getJSONObject("highest_eduction_degree");
                KeyValue kv = new KeyValue();
                kv.setValue(highest_eduction_degree.optString("idx"));
                kv.setKey(highest_eduction_degree.optString("name"));
                CardEditor.getInstance().setEducation(kv);
            }
            //职位类型
            if (content.has("job_type")) {
                // Same KeyValue mapping as for the degree: name goes into key, idx into value.
                JSONObject job_type = content.getJSONObject("job_type");
                KeyValue kv = new KeyValue();
                kv.setValue(job_type.optString("idx"));
                kv.setKey(job_type.optString("name"));
                CardEditor.getInstance().setJobType(kv);
            }
            // Plain fields are always written, using "" or 0 for missing keys, so an editor reused
            // across cards is reset for them.
            String workCity = content.optString("work_city");
            CardEditor.getInstance().setWorkCity(workCity);

            int gender = content.optInt("gender");
            CardEditor.getInstance().setGender(gender);

            String expectedSalary = content.optString("expected_salary");
            CardEditor.getInstance().setExpectedSalary(expectedSalary);
            int phone_show = content.optInt("phone_show");
            CardEditor.getInstance().setPhoneShow(phone_show);

            String advantage = content.optString("advantage");
            CardEditor.getInstance().setAdvantage(advantage);

            String mobile = content.optString("mobile");
            CardEditor.getInstance().setMobile(mobile);

            // Relative avatar paths are completed from Constants.host exactly as in the business
            // card path.
            String avatar = content.optString("avatar");
            if (!StringUtils.isEmpty(avatar)) {
                if (!avatar.contains("http")) {
                    String hostTemp = Constants.host;
                    if (!StringUtils.isEmpty(hostTemp)) {
                        if (!hostTemp.endsWith("/")) {
                            hostTemp += "/";
                        }
                        avatar = hostTemp + avatar;
                    }
                }
            }
            CardEditor.getInstance().setAvatar(avatar);
            // Every education entry overwrites the same two editor fields, so the last element's
            // major and university remain. The major is then replaced again below from content's
            // top-level "major".
            if (content.has("educations_background")) {
                //专业，大学名字 暂时只获取一个
                JSONArray educations_background = content.getJSONArray("educations_background");
                if (educations_background != null && educations_background.length() > 0) {
                    for (int k = 0; k < educations_background.length(); k++) {
                        JSONObject object = educations_background.getJSONObject(k);
                        String major = object.optString("major");
                        String university_name = object.optString("university_name");
                        CardEditor.getInstance().setMajor(major);
                        CardEditor.getInstance().setUniversity(university_name);
                    }
                }
            }
            //模板
            String template_code = content.optString("template_code");
            CardEditor.getInstance().setTemplateCode(template_code);


            // Both are written even when absent, in which case the editor receives "".
            String workingLife = content.optString("working_life");
            CardEditor.getInstance().setWorkingLife(workingLife);
            String job_status = content.optString("job_status");
            CardEditor.getInstance().setJobStatus(job_status);
            //工作经验
            if (content.has("work_experiences")) {
                JSONArray work_experiences = content.getJSONArray("work_experiences");
                if (work_experiences != null && work_experiences.length() > 0) {
                    ArrayList<CradDetailBean> work_experiencesList = new ArrayList<CradDetailBean>();
                    for (int k = 0; k < work_experiences.length(); k++) {
                        JSONObject work_experiencesJSONObject = work_experiences.getJSONObject(k);
                        CradDetailBean bean = new CradDetailBean();
                        //	时间
                        String start_time = work_experiencesJSONObject.optString("start_time");
                        String end_time = work_experiencesJSONObject.optString("end_time");
                        // optString yields "" for missing times, so an entry with neither time
                        // gets the date "-" and one with only a start gets "start-".
                        bean.setDate(start_time + "-" + end_time);
                        //工作职责
                        String job_responsibility = work_experiencesJSONObject.optString("job_responsibility");
                        bean.setDescript(job_responsibility);
                        //工作头衔
                        String job_title = work_experiencesJSONObject.optString("job_title");
                        bean.setTitle(job_title);
                        // job_title fills both title and otherInfo, so views that read either
                        // field show the job title.
                        bean.setOtherInfo(job_title);
                        bean.setType(TYPE_WORK_EXPERIENCE);
                        //工作公司信息
                        if (work_experiencesJSONObject.has("job_company")) {
                            JSONObject job_company = work_experiencesJSONObject.getJSONObject("job_company");
                            String corp_name = job_company.optString("corp_name");
                            bean.setName(corp_name);
                            String corp_key = job_company.optString("corp_key");
                            bean.setCorp_key(corp_key);
                        }
                        work_experiencesList.add(bean);
                    }
                    CardEditor.getInstance().setWorkExperiences(work_experiencesList);
                }
            }

            String fullName = content.optString("full_name");
            CardEditor.getInstance().setFullName(fullName);

            // This replaces the major set from the education loop above; if the top-level "major"
            // key is missing, the editor ends up with "".
            String major = content.optString("major");
            CardEditor.getInstance().setMajor(major);
            String jobName = content.optString("job_name");
            CardEditor.getInstance().setJobName(jobName);
            //行业列表
            if (content.has("expected_industry")) {
                JSONArray expected_industry = content.getJSONArray("expected_industry");
                ArrayList<KeyValue> kvList = new ArrayList<KeyValue>();
                if (expected_industry != null && expected_industry.length() > 0) {
                    for (int k = 0; k < expected_industry.length(); k++) {
                        KeyValue kv = new KeyValue();
                        JSONObject object = expected_industry.getJSONObject(k);
                        kv.setValue(object.optString("idx"));
                        kv.setKey(object.optString("name"));
                        kvList.add(kv);
                    }
                    CardEditor.getInstance().setExpectedIndustries(kvList);
                }
            }

            //项目经验
            if (content.has("project_experiences")) {
                // Stored only for a non-empty array, like work experiences. Each entry's date is
                // built from optString even when times are missing.
                JSONArray project_experiences = content.getJSONArray("project_experiences");
                ArrayList<CradDetailBean> CradDetailBeanList = new ArrayList<CradDetailBean>();
                if (project_experiences != null && project_experiences.length() > 0) {
                    for (int k = 0; k < project_experiences.length(); k++) {
                        CradDetailBean bean = new CradDetailBean();
                        JSONObject object = project_experiences.getJSONObject(k);
                        //	时间
                        String start_time = object.optString("start_time");
                        String end_time = object.optString("end_time");
                        bean.setDate(start_time + "-" + end_time);
                        //项目角色
                        String project_role = object.optString("project_role");
                        bean.setOtherInfo(project_role);
                        //项目描述
                        String projectDescription = object.optString("project_descreption");
                        bean.setDescript(projectDescription);
                        //项目名字
                        String project_name = object.optString("project_name");
                        bean.setTitle(project_name);
                        // project_name fills both title and name, and project_role goes to
                        // otherInfo.
                        bean.setName(project_name);
                        bean.setType(TYPR_PROJECT_EXPERIENCE);
                        CradDetailBeanList.add(bean);
                    }
                    CardEditor.getInstance().setProjectExperiences(CradDetailBeanList);
                }
            }

            //微信
            String wechatNum = content.optString("wechat_num");
            CardEditor.getInstance().setWechatNum(wechatNum);
            //精彩瞬间
            if (content.has("wonderful_moments")) {
                JSONArray wonderful_moments = content.getJSONArray("wonderful_moments");
                ArrayList<WondmomBean> timeList = new ArrayList<WondmomBean>();
                if (wonderful_moments != null) {
                    for (int k = 0; k < wonderful_moments.length(); k++) {
                        JSONObject object = wonderful_moments.getJSONObject(k);
                        WondmomBean thisTime = new WondmomBean();
                        if (object.has("monent_pic")) {
                            String imageUrl = object.getString("monent_pic");

                            if (!StringUtils.isEmpty(imageUrl)) {
                                if (!imageUrl.contains("http")) {
                                    String hostTemp = Constants.host;
                                    if (!StringUtils.isEmpty(hostTemp)) {
                                        if (!hostTemp.endsWith("/")) {
                                            hostTemp += "/";
                                        }
                                        imageUrl = hostTemp + imageUrl;
                                    }
                                }
                            }

                            thisTime.setImageUrl(imageUrl);
                        }

                        if (object.has("moment_content")) {
                            thisTime.setTextContent(object
                                    .getString("moment_content"));

                        }
                        timeList.add(thisTime);
                    }
                    CardEditor.getInstance().setWonderfulMoments(timeList);
                }
            }
            // email and qq_num are written last and default to "" when absent.
            String email = content.optString("email");
            CardEditor.getInstance().setEmail(email);
            String qqNumber = content.optString("qq_num");
            CardEditor.getInstance().setQqNum(qqNumber);
        }

    }

    /**
     * 设置中间顶部系列业务-个人基本信息
     *
     * @param data
     * @param role
     * @throws Exception
     */
    public void setPersonalTopInfo(JSONObject data, int role) throws Exception {
        // Builds up to three rows: motto and cover from content, then the card-show flag for roles
        // 1 and 4. Without "content" only the flag row can be added, and type keeps its previous
        // value.
        cradDetailBeans.clear();
        if (data.has("content")) {
            JSONObject content = data.getJSONObject("content");
            // A missing motto still produces a row with an empty content, so the row is always
            // present when content exists.
            CradDetailBean cradDetailBean = new CradDetailBean();//座右铭
            if (content.has("motto")) {
                cradDetailBean.setTitle("座右铭");
                cradDetailBean.setContent(content.getString("motto"));
            } else {
                cradDetailBean.setTitle("座右铭");
                cradDetailBean.setContent("");
            }
            cradDetailBean.setType(TYPE_PERSONAL_ADD_INFO);
            cradDetailBeans.add(cradDetailBean);
            CradDetailBean cradDetailBeanBg = new CradDetailBean();//封面
            // The section type is set only inside the content branch, and title is never set by
            // this method.
            this.type = TYPE_PERSONAL_ADD_INFO;
            if (content.has("cover")) {
                cradDetailBeanBg.setTitle("封面");
                // The cover goes into url rather than content, and is stored as given without host
                // prefixing.
                String cover = content.optString("cover");
                cradDetailBeanBg.setUrl(cover);
            } else {
                cradDetailBeanBg.setTitle("封面");
                cradDetailBeanBg.setUrl("");
            }
            cradDetailBeanBg.setType(TYPE_PERSONAL_ADD_INFO);
            cradDetailBeans.add(cradDetailBeanBg);
        }
        // "join_card_show" is read from the top-level object, not from content; when absent the
        // row defaults to "0".
        if (role == 1 || role == 4) {
            CradDetailBean cradDetailBean = new CradDetailBean();//名片秀
            if (data.has("join_card_show")) {
                cradDetailBean.setTitle("显示名片秀");
                cradDetailBean.setContent(data.optString("join_card_show"));
            } else {
                cradDetailBean.setTitle("显示名片秀");
                cradDetailBean.setContent("0");
            }
            cradDetailBean.setType(TYPE_CARD_SHOW);
            cradDetailBeans.add(cradDetailBean);
        }
    }

    /**
     * 设置中间顶部-个人基本信息
     *
     * @param data
     * @param role
     * @throws Exception
     */
    public void setPersonalInfo(JSONObject data, int role) throws Exception {
        // Row order is avatar, full name and English name, then one role-dependent row, then a
        // second role-dependent row, and for role 3 a working-life row. Role 3 yields six rows,
        // roles 1, 2 and 4 five, and any other role three. Without "content" the list is left
        // empty.
        cradDetailBeans.clear();
        if (data.has("content")) {
            JSONObject content = data.getJSONObject("content");
            CradDetailBean cradDetailBean = new CradDetailBean();
            type = TYPE_PERSONAL_INFO;
            // The avatar goes into url, and if it is an absolute URL its host is copied into
            // Constants.host, which later relative paths are prefixed with.
            if (content.has("avatar")) {
                cradDetailBean.setTitle("头像");
                String avatar = content.getString("avatar");
                cradDetailBean.setUrl(avatar);
                //记录图片host
                setImageHost(avatar);
            } else {
                cradDetailBean.setTitle("头像");
                cradDetailBean.setUrl("");
            }
            cradDetailBean.setType(TYPE_PERSONAL_INFO);
            cradDetailBeans.add(cradDetailBean);

            CradDetailBean cradDetailBean1 = new CradDetailBean();
            if (content.has("full_name")) {
                cradDetailBean1.setTitle("姓名");
                cradDetailBean1.setContent(content.getString("full_name"));
            } else {
                cradDetailBean1.setTitle("姓名");
                cradDetailBean1.setContent("");
            }
            cradDetailBean1.setType(TYPE_PERSONAL_INFO);
            cradDetailBeans.add(cradDetailBean1);

            CradDetailBean cradDetailBean4 = new CradDetailBean();
            if (content.has("english_name")) {
                cradDetailBean4.setTitle("English Name");
                cradDetailBean4.setContent(content.getString("english_name"));
            } else {
                cradDetailBean4.setTitle("English Name");
                cradDetailBean4.setContent("");
            }
            cradDetailBean4.setType(TYPE_PERSONAL_INFO);
            cradDetailBeans.add(cradDetailBean4);


            // Both the title row and the profession row are built every time, with the same
            // heading, but at most one is added below, depending on role.
            CradDetailBean cradDetailBean2 = new CradDetailBean();
            if (content.has("title")) {
                cradDetailBean2.setTitle("职位");
                cradDetailBean2.setContent(content.getString("title"));
            } else {
                cradDetailBean2.setTitle("职位");
                cradDetailBean2.setContent("");
            }
            cradDetailBean2.setType(TYPE_PERSONAL_INFO);

            CradDetailBean cradDetailBean22 = new CradDetailBean();
            if (content.has("profession")) {
                cradDetailBean22.setTitle("职位");
                cradDetailBean22.setContent(content.getString("profession"));
            } else {
                cradDetailBean22.setTitle("职位");
                cradDetailBean22.setContent("");
            }
            cradDetailBean22.setType(TYPE_PERSONAL_INFO);


            CradDetailBean cradDetailBean5 = new CradDetailBean();
            if (content.has("highest_eduction_degree")) {
                cradDetailBean5.setTitle("最高学历");
                // The degree row carries the display name as content and the degree idx
                // separately. optJSONObject returns null when the value is not an object.
                JSONObject highest_eduction_degree = content.optJSONObject("highest_eduction_degree");
                String name = highest_eduction_degree.optString("name");
                String idx = highest_eduction_degree.optString("idx");
                cradDetailBean5.setContent(name);
                cradDetailBean5.setIdx(idx);
            } else {
                cradDetailBean5.setTitle("最高学历");
                cradDetailBean5.setContent("");
                cradDetailBean5.setIdx("");
            }
            // 1012 is a bare row type used only for this degree row; it is not one of the declared
            // TYPE constants.
            cradDetailBean5.setType(1012);


            // Roles 1 and 4 show the title, role 2 the profession, role 3 the highest degree;
            // other roles get none of these.
            if (role == 1 || role == 4) {
                cradDetailBeans.add(cradDetailBean2);
            } else if (role == 2) {
                cradDetailBeans.add(cradDetailBean22);
            } else if (role == 3) {
                cradDetailBeans.add(cradDetailBean5);
            }
            CradDetailBean cradDetailBean3 = new CradDetailBean();
            if (content.has("family_address")) {
                cradDetailBean3.setTitle("我的家乡");
                cradDetailBean3.setContent(content.getString("family_address"));
            } else {
                cradDetailBean3.setTitle("我的家乡");
                cradDetailBean3.setContent("");
            }
            cradDetailBean3.setType(TYPE_PERSONAL_INFO);

            // The company row is created with its type even when no own company exists; it gets
            // its title and content only from a matching entry.
            CradDetailBean cradDetailBean3Corp = new CradDetailBean();
            cradDetailBean3Corp.setType(TYPE_PERSONAL_INFO);

            // Scans the top-level "company" array and stops at the first entry whose model_name is
            // COMPANY_TYPE_MY; entries without model_name are skipped. getArrayJson returns null
            // for an empty value, leaving the row blank.
            if (data.has("company")) {
                JSONArray companyJsonArr = getArrayJson(data, "company");
                if (companyJsonArr != null) {
                    for (int i = 0; i < companyJsonArr.length(); i++) {
                        JSONObject object = companyJsonArr.getJSONObject(i);
                        if (object.has("model_name")) {
                            String model_name = object.getString("model_name");
                            if (COMPANY_TYPE_MY.equals(model_name)) {
                                if (object.has("corp_name")) {
                                    cradDetailBean3Corp.setTitle("公司");
                                    cradDetailBean3Corp.setContent(object.getString("corp_name"));
                                }
                                if (object.has("corp_key")) {
                                    cradDetailBean3Corp.setCorp_key(object.getString("corp_key"));
                                }
                                if (object.has("uuid")) {
                                    cradDetailBean3Corp.setUuid(object.getString("uuid"));
                                }
                                break;
                            }

                        }
                    }
                }
            }


            CradDetailBean cradDetailBean31 = new CradDetailBean();
            if (content.has("major")) {
                cradDetailBean31.setTitle("专业");
                cradDetailBean31.setContent(content.getString("major"));
            } else {
                cradDetailBean31.setTitle("专业");
                cradDetailBean31.setContent("");
            }
            cradDetailBean31.setType(TYPE_PERSONAL_INFO);

            // Roles 1 and 4 show the own company, role 2 the hometown, role 3 the major.
            if (role == 1 || role == 4) {
                cradDetailBeans.add(cradDetailBean3Corp);
            } else if (role == 2) {
                cradDetailBeans.add(cradDetailBean3);
            } else if (role == 3) {
                cradDetailBeans.add(cradDetailBean31);
            }
            // Only role 3 adds working life, tagged with the bare row type 1013.
            if (role == 3) {

                CradDetailBean workLength = new CradDetailBean();
                if (content.has("working_life")) {
                    workLength.setTitle("工作年限");
                    workLength.setContent(content.getString("working_life"));
                } else {
                    workLength.setTitle("工作年限");
                    workLength.setContent("");
                }
                workLength.setType(1013);
                cradDetailBeans.add(workLength);
            }
        }

    }

    /**
     * 设置求职意向
     *
     * @param content
     * @param role
     * @throws Exception
     */
    public void setJobIntention(JSONObject content, int role) throws Exception {
        // Always builds five rows in a fixed order: job name, job type, industries, work city,
        // salary, then status; missing keys give empty contents rather than dropped rows.
        cradDetailBeans.clear();
        type = TYPE_JOB_INTENTION;
        title = "求职意向";
        CradDetailBean cradDetailBean1 = new CradDetailBean();
        if (content.has("job_name")) {
            cradDetailBean1.setContent(content.getString("job_name"));
        } else {
            cradDetailBean1.setContent("");
        }
        cradDetailBean1.setType(TYPE_JOB_INTENTION);
        cradDetailBean1.setTitle("期望职位");
        cradDetailBeans.add(cradDetailBean1);

        CradDetailBean cradDetailBean0 = new CradDetailBean();
        if (content.has("job_type")) {
            cradDetailBean0.setTitle("职位类型");
        	// If "job_type" is present but is not an object, optJSONObject returns null and the
        	// row keeps only its heading, with content and idx unset.
        	JSONObject job_type = content.optJSONObject("job_type");
        	if(job_type != null){
        		cradDetailBean0.setContent(job_type.optString("name"));
        		cradDetailBean0.setIdx(job_type.optString("idx"));
        	}
        } else {
            cradDetailBean0.setTitle("职位类型");
            cradDetailBean0.setContent("");
            cradDetailBean0.setIdx("");
        }
        cradDetailBean0.setType(1008);
        cradDetailBeans.add(cradDetailBean0);

        CradDetailBean cradDetailBean = new CradDetailBean();
        if (content.has("expected_industry")) {
            cradDetailBean.setTitle("期望行业");
            JSONArray expected_industry = content.optJSONArray("expected_industry");
            StringBuffer sb = new StringBuffer();
        	StringBuffer idxs = new StringBuffer();
            // Names and idxs are joined with commas and no trailing comma. Entries A/1, B/2, C/3
            // give content "A,B,C" and idx "1,2,3"; a single entry gives "A" and "1"; an empty
            // array gives "".
            for (int k = 0; k < expected_industry.length(); k++) {
            	JSONObject object = expected_industry.getJSONObject(k);
            	if(!(k == expected_industry.length()-1)){
            		sb.append(object.optString("name")).append(",");
            		idxs.append(object.optString("idx")).append(",");
            	}else{
            		sb.append(object.optString("name"));
            		idxs.append(object.optString("idx"));
            	}
            }
            cradDetailBean.setContent(sb.toString());
            cradDetailBean.setIdx(idxs.toString());
        } else {
            cradDetailBean.setTitle("期望行业");
            cradDetailBean.setContent("");
            cradDetailBean.setIdx("");
        }
        // 1009, and 1007, 1010 and 1011 below, are bare row types that are not declared as
        // constants in this class.
        cradDetailBean.setType(1009);
        cradDetailBeans.add(cradDetailBean);

        CradDetailBean workCitycradDetailBean = new CradDetailBean();
        if (content.has("work_city")) {
            workCitycradDetailBean.setTitle("工作城市");
            workCitycradDetailBean.setContent(content.getString("work_city"));
        } else {
            workCitycradDetailBean.setTitle("工作城市");
            workCitycradDetailBean.setContent("");
        }
        workCitycradDetailBean.setType(1007);
        cradDetailBeans.add(workCitycradDetailBean);

        CradDetailBean salarycradDetailBean = new CradDetailBean();
        if (content.has("expected_salary")) {
            salarycradDetailBean.setTitle("期望薪资");
            salarycradDetailBean.setContent(content.getString("expected_salary"));
        } else {
            salarycradDetailBean.setTitle("期望薪资");
            salarycradDetailBean.setContent("");
        }
        salarycradDetailBean.setType(1010);
        cradDetailBeans.add(salarycradDetailBean);

        // job_status is read with optString, so a non-string value is converted to text instead of
        // throwing.
        CradDetailBean cradDetailBean2 = new CradDetailBean();
        if (content.has("job_status")) {
            cradDetailBean2.setTitle("求职状态");
            cradDetailBean2.setContent(content.optString("job_status"));
        } else {
            cradDetailBean2.setTitle("求职状态");
            cradDetailBean2.setContent("");
        }
        cradDetailBean2.setType(1011);
        cradDetailBeans.add(cradDetailBean2);
    }

    /**
     * 设置联系方式
     *
     * @param content
     * @param role
     * @throws Exception
     */
    public void setConnectInfo(JSONObject content, int role) throws Exception {
        // Row order depends on role. Roles 1 and 4 get mobile, hide-phone flag, phone, fax, email,
        // address. Role 2 gets mobile, WeChat, QQ, email. Role 3 gets mobile, WeChat, QQ, email,
        // address. Any other role gets only the mobile row without a heading and the email row.
        cradDetailBeans.clear();
        type = TYPE_CONTACT_INFORMATION;
        title = "联系方式";
        CradDetailBean cradDetailBean = new CradDetailBean();
        if (content.has("mobile")) {
            cradDetailBean.setContent(content.getString("mobile"));
        } else {
            cradDetailBean.setContent("");
        }
        cradDetailBean.setType(TYPE_CONTACT_INFORMATION);

        //手机
        if (role == 1 || role == 4) {
            cradDetailBean.setTitle("手机");
        } else if (role == 2) {
            cradDetailBean.setTitle("个人手机");
        } else if (role == 3) {
            cradDetailBean.setTitle("个人手机");
        }
        cradDetailBeans.add(cradDetailBean);

        CradDetailBean cradDetailBeanUser = new CradDetailBean();
        // phone_show is read as a string and defaults to "0" when absent, matching the editor-side
        // default of 0 in the whole-card parsers.
        if (role == 1 || role == 4) {
            if (content.has("phone_show")) {
                cradDetailBeanUser.setContent(content.getString("phone_show"));
                cradDetailBeanUser.setTitle("隐藏手机号");
            } else {
                cradDetailBeanUser.setContent("0");
                cradDetailBeanUser.setTitle("隐藏手机号");
            }
            cradDetailBeanUser.setType(TYPE_SHOW_GONE_PHONE);
            cradDetailBeans.add(cradDetailBeanUser);
        }
        CradDetailBean cradDetailBean1 = new CradDetailBean();
        if (content.has("phone")) {
            cradDetailBean1.setTitle("电话");
            cradDetailBean1.setContent(content.getString("phone"));
        } else {
            cradDetailBean1.setTitle("电话");
            cradDetailBean1.setContent("");
        }
        cradDetailBean1.setType(TYPE_CONTACT_INFORMATION);

        CradDetailBean cradDetailBean2 = new CradDetailBean();
        if (content.has("wechat_num")) {
            cradDetailBean2.setTitle("微信");
            cradDetailBean2.setContent(content.getString("wechat_num"));
        } else {
            cradDetailBean2.setTitle("微信");
            cradDetailBean2.setContent("");
        }
        cradDetailBean2.setType(TYPE_CONTACT_INFORMATION);
        // Roles 1 and 4 show the landline, roles 2 and 3 show WeChat in the same position.
        if (role == 1 || role == 4) {
            cradDetailBeans.add(cradDetailBean1);
        } else if (role == 2) {
            cradDetailBeans.add(cradDetailBean2);
        } else if (role == 3) {
            cradDetailBeans.add(cradDetailBean2);
        }

        if (role == 1 || role == 4) {
            CradDetailBean cradDetailBean3 = new CradDetailBean();
            if (content.has("fax")) {
                cradDetailBean3.setTitle("传真");
                cradDetailBean3.setContent(content.getString("fax"));
            } else {
                cradDetailBean3.setTitle("传真");
                cradDetailBean3.setContent("");
            }
            cradDetailBean3.setType(TYPE_CONTACT_INFORMATION);
            cradDetailBeans.add(cradDetailBean3);
        }

        CradDetailBean cradDetailBean5 = new CradDetailBean();
        if (content.has("qq_num")) {
            cradDetailBean5.setTitle("QQ");
            cradDetailBean5.setContent(content.getString("qq_num"));
        } else {
            cradDetailBean5.setTitle("QQ");
            cradDetailBean5.setContent("");
        }
        cradDetailBean5.setType(TYPE_CONTACT_INFORMATION);
        // QQ appears only for roles 2 and 3.
        if (role == 2) {
            cradDetailBeans.add(cradDetailBean5);
        } else if (role == 3) {
            cradDetailBeans.add(cradDetailBean5);
        }

        CradDetailBean cradDetailBean4 = new CradDetailBean();
        if (content.has("email")) {
            cradDetailBean4.setTitle("邮箱");
            cradDetailBean4.setContent(content.getString("email"));
        } else {
            cradDetailBean4.setTitle("邮箱");
            cradDetailBean4.setContent("");
        }
        cradDetailBean4.setType(TYPE_CONTACT_INFORMATION);
        // The email row is added for every role, including unexpected ones.
        cradDetailBeans.add(cradDetailBean4);

        CradDetailBean cradDetailBeanAddress = new CradDetailBean();
        if (content.has("address")) {
            cradDetailBeanAddress.setTitle("地址");
            cradDetailBeanAddress.setContent(content.getString("address"));
        } else {
            cradDetailBeanAddress.setTitle("地址");
            cradDetailBeanAddress.setContent("");
        }
        cradDetailBeanAddress.setType(TYPE_CONTACT_INFORMATION);

        // Role 2 has no address row.
        if (role == 1 || role == 4) {
            cradDetailBeans.add(cradDetailBeanAddress);
        } else if (role == 3) {
            cradDetailBeans.add(cradDetailBeanAddress);
        }

    }

    /**
     * 设置个人风采
     *
     * @param content
     * @throws Exception
     */
    public void setPersonalColor(JSONObject content) throws Exception {
        // Single-row section: the row is added even when "personal_style" is missing, and its
        // content is then left unset rather than "".
        cradDetailBeans.clear();
        type = TYPE_PERSONAL_COLOR;
        title = "个人风采";
        CradDetailBean cradDetailBean = new CradDetailBean();
        if (content.has("personal_style")) {
            cradDetailBean.setContent(content.getString("personal_style"));
        }
        cradDetailBean.setType(TYPE_PERSONAL_COLOR);
        cradDetailBeans.add(cradDetailBean);
    }

    /**
     * 设置个人介绍
     *
     * @param content
     * @throws Exception
     */
    public void setPersonalIntroductionInfo(JSONObject content)
            throws Exception {
        // Same single-row pattern; a missing "personal_introduction" leaves the row's content
        // unset.
        cradDetailBeans.clear();
        type = TYPE_PERSONAL_INTRODUCTION;
        title = "个人介绍";
        CradDetailBean cradDetailBean = new CradDetailBean();
        if (content.has("personal_introduction")) {
            cradDetailBean.setContent(content.getString("personal_introduction"));
        }
        cradDetailBean.setType(TYPE_PERSONAL_INTRODUCTION);
        cradDetailBeans.add(cradDetailBean);
    }

    /**
     * 设置企业介绍
     *
     * @param content
     * @throws Exception
     */
    public void setIntroductionInfo(JSONObject content) throws Exception {
        // Same single-row pattern, reading "enterprise_introduction".
        cradDetailBeans.clear();
        type = TYPE_ENTERPRISE_INTRODUCTION;
        title = "企业介绍";
        CradDetailBean cradDetailBean = new CradDetailBean();
        if (content.has("enterprise_introduction")) {
            cradDetailBean.setContent(content.getString("enterprise_introduction"));
        }
        cradDetailBean.setType(TYPE_ENTERPRISE_INTRODUCTION);
        cradDetailBeans.add(cradDetailBean);
    }

    /**
     * 兴趣爱好
     *
     * @param content
     * @throws Exception
     */
    public void setHobby(JSONObject content) throws Exception {
        // Same single-row pattern, reading "hobbies" as a single string.
        cradDetailBeans.clear();
        type = TYPE_HOBBY;
        title = "兴趣爱好";
        CradDetailBean cradDetailBean = new CradDetailBean();
        if (content.has("hobbies")) {
            cradDetailBean.setContent(content.getString("hobbies"));
        }
        cradDetailBean.setType(TYPE_HOBBY);
        cradDetailBeans.add(cradDetailBean);
    }

    /**
     * 设置我的优势
     *
     * @param content
     * @throws Exception
     */
    public void setAdvantateInfo(JSONObject content) throws Exception {
        // Same single-row pattern, reading "advantage".
        cradDetailBeans.clear();
        type = TYPE_MY_ADVANTAGE;
        title = "我的优势";
        CradDetailBean cradDetailBean = new CradDetailBean();
        if (content.has("advantage")) {
            cradDetailBean.setContent(content.getString("advantage"));
        }
        cradDetailBean.setType(TYPE_MY_ADVANTAGE);
        cradDetailBeans.add(cradDetailBean);
    }

    /**
     * 设置我的工作
     *
     * @param mainContent
     * @throws Exception
     */
    public void setMyJob(JSONObject mainContent) throws Exception {
        // Without "my_work" the list stays empty while type and title are still updated. With it,
        // exactly two rows are added: company, then job.
        cradDetailBeans.clear();
        type = TYPE_MY_WORK;
        title = "我的工作";
        if (mainContent.has("my_work")) {
            JSONObject myWork = mainContent.getJSONObject("my_work");
            CradDetailBean cradDetailBean = new CradDetailBean();
            cradDetailBean.setTitle("公司");
            cradDetailBean.setType(TYPE_MY_WORK);
            // When "company" is present but lacks corp_name, the company row has no content; only
            // a missing "company" object yields an explicit "".
            if (myWork.has("company")) {
                JSONObject company = myWork.getJSONObject("company");
                if (company.has("corp_name")) {
                    String corpName = company.getString("corp_name");
                    // Null or empty names are normalised to "" so the row never shows a null.
                    cradDetailBean.setContent((StringUtils.isEmpty(corpName) ? "" : corpName));
                }
                if (company.has("corp_key")) {
                    cradDetailBean.setCorp_key(company.getString("corp_key"));
                }
                if (company.has("uuid")) {
                    cradDetailBean.setUuid(company.getString("uuid"));
                }
            } else {
                cradDetailBean.setContent("");
            }
            cradDetailBeans.add(cradDetailBean);
            CradDetailBean cradDetailBean2 = new CradDetailBean();
            cradDetailBean2.setType(TYPE_MY_WORK);
            cradDetailBean2.setTitle("职位");
            if (myWork.has("job")) {
                String job = myWork.getString("job");
                cradDetailBean2.setContent((StringUtils.isEmpty(job) ? "" : job));
            } else {
                cradDetailBean2.setContent("");
            }
            cradDetailBeans.add(cradDetailBean2);
        }
    }

    /**
     * 设置合伙人
     *
     * @param jsonObject
     * @throws Exception
     */
    public void setMyPartnerInfo(JSONObject jsonObject) throws Exception {
        // "partners" is a comma-separated string. A string with commas becomes one row per part,
        // and a string without a comma becomes one row holding it whole, so "A" gives one row "A"
        // and "" gives one empty row. A missing key leaves the list empty.
        cradDetailBeans.clear();
        type = TYPE_MY_PARTNER;
        title = "我的合伙人";
        String[] partnerNames;
        if (jsonObject.has("partners")) {
            String partners = jsonObject.getString("partners");
            partnerNames = getStrings(partners);
            if (partnerNames != null) {
                for (int i = 0; i < partnerNames.length; i++) {
                    String item = partnerNames[i];
                    CradDetailBean cradDetailBean1 = new CradDetailBean();
                    cradDetailBean1.setName(item);
                    cradDetailBean1.setContent(item);
                    cradDetailBean1.setType(TYPE_MY_PARTNER);
                    cradDetailBeans.add(cradDetailBean1);
                }
            } else {
                CradDetailBean cradDetailBean1 = new CradDetailBean();
                cradDetailBean1.setContent(StringUtils.isEmpty(partners) ? "" : partners);
                cradDetailBean1.setName(StringUtils.isEmpty(partners) ? "" : partners);
                cradDetailBean1.setType(TYPE_MY_PARTNER);
                cradDetailBeans.add(cradDetailBean1);
            }

        }
    }

    /**
     * Returns null unless the input is non-empty and contains a comma, which the callers take as
     * "one value". String.split drops trailing empty parts, so "A,B," gives A and B, while ",A"
     * gives an empty first part and A.
     */
    private String[] getStrings(String partners) {
        String[] partnerNames = null;
        if (!StringUtils.isEmpty(partners)) {
            if (partners.contains(",")) {
                partnerNames = partners.split(",");
            }
        }
        return partnerNames;
    }

    /**
     * 加入的社团或组织
     *
     * @param jsonObject
     * @throws Exception
     */
    public void setAssociationsInfo(JSONObject jsonObject) throws Exception {
        // Same splitting rules as setMyPartnerInfo, applied to the "associations" string.
        cradDetailBeans.clear();
        type = TYPE_JOIN_ASSOCIATIONS_ORGANIZAtions;
        title = "加入的社团及组织";
        String[] partnerNames;
        if (jsonObject.has("associations")) {
            String partners = jsonObject.getString("associations");
            partnerNames = getStrings(partners);
            if (partnerNames != null) {
                for (int i = 0; i < partnerNames.length; i++) {
                    String item = partnerNames[i];
                    CradDetailBean cradDetailBean1 = new CradDetailBean();
                    cradDetailBean1.setContent(item);
                    cradDetailBean1.setName(item);
                    cradDetailBean1.setType(TYPE_JOIN_ASSOCIATIONS_ORGANIZAtions);
                    cradDetailBeans.add(cradDetailBean1);
                }
            } else {
                CradDetailBean cradDetailBean1 = new CradDetailBean();
                cradDetailBean1.setContent(StringUtils.isEmpty(partners) ? "" : partners);
                cradDetailBean1.setName(StringUtils.isEmpty(partners) ? "" : partners);
                cradDetailBean1.setType(TYPE_JOIN_ASSOCIATIONS_ORGANIZAtions);
                cradDetailBeans.add(cradDetailBean1);
            }

        }
    }

    /**
     * 设置公司信息
     *
     * @param mainContent
     * @throws Exception
     */
    public void setCompanyInfo(JSONObject mainContent) throws Exception {

        // Builds one row per company that is not the own company, in array order. For [own,
        // invest] only the invest row is added; for [own] alone a single blank-name row is added;
        // for an empty array nothing is added. An empty "company" value also yields one blank row.
        // Entries without model_name are skipped.
        cradDetailBeans.clear();
        type = TYPE_INVESTMENTENTERPRISES;
        title = "关联企业";
        if (mainContent.has("company")) {
            JSONArray company = getArrayJson(mainContent, "company");
            if (company != null) {
                for (int i = 0; i < company.length(); i++) {
                    CradDetailBean cradDetailBean = new CradDetailBean();
                    cradDetailBean.setType(TYPE_INVESTMENTENTERPRISES);
                    JSONObject item = company.getJSONObject(i);
                    if (item.has("model_name")) {
                        String model_name = item.getString("model_name");
                        if (!COMPANY_TYPE_MY.equals(model_name)) {

                            if (item.has("corp_name")) {
                                cradDetailBean.setName(item.getString("corp_name"));
                            }
                            if (item.has("corp_key")) {
                                cradDetailBean.setCorp_key(item.getString("corp_key"));
                            }
                            if (item.has("uuid")) {
                                cradDetailBean.setUuid(item.getString("uuid"));
                            }
                            cradDetailBeans.add(cradDetailBean);
                        } else {
                            // The placeholder depends on the array having exactly one element, so
                            // an own company paired only with entries lacking model_name adds
                            // nothing.
                            if (company.length() == 1) {
                                CradDetailBean cradDetailBean1 = new CradDetailBean();
                                cradDetailBean1.setType(TYPE_INVESTMENTENTERPRISES);
                                cradDetailBean1.setName("");
                                cradDetailBeans.add(cradDetailBean1);
                            }
                        }

                    }
                }
            } else {
                CradDetailBean cradDetailBean = new CradDetailBean();
                cradDetailBean.setType(TYPE_INVESTMENTENTERPRISES);
                cradDetailBean.setName("");
                cradDetailBeans.add(cradDetailBean);
            }

        }
    }

    /**
     * 工作经历
     *
     * @param mainContent
     * @throws Exception
     */
    public void setWorkExperienceInfo(JSONObject mainContent) throws Exception {
        // One row per work experience; an empty value or a missing key yields a single untitled
        // row with just the type. Unlike parseJobCrad, the date is set only when both times exist.
        cradDetailBeans.clear();
        type = TYPE_WORK_EXPERIENCE;
        title = "工作经历";
        if (mainContent.has("work_experiences")) {
            JSONArray work_experiences = getArrayJson(mainContent, "work_experiences");
            if (work_experiences != null) {
                for (int i = 0; i < work_experiences.length(); i++) {
                    CradDetailBean cradDetailBean = new CradDetailBean();
                    cradDetailBean.setType(TYPE_WORK_EXPERIENCE);
                    JSONObject object = work_experiences.getJSONObject(i);

                    // getJSONObject throws if "job_company" is not an object, so the null check
                    // below only guards the normal path.
                    if (object.has("job_company")) {
                        JSONObject job_company = object.getJSONObject("job_company");
                        if (job_company != null) {
                            if (job_company.has("corp_key")) {
                                cradDetailBean.setCorp_key(job_company.getString("corp_key"));
                            }
                            if (job_company.has("corp_name")) {
                                cradDetailBean.setName(job_company.getString("corp_name"));
                                cradDetailBean.setContent(job_company.getString("corp_name"));
                            }
                            if (job_company.has("uuid")) {
                                cradDetailBean.setUuid(job_company.getString("uuid"));
                            }
                        }
                    }
                    if (object.has("start_time") && object.has("end_time")) {
                        // Built as "start-end"; with start "2019" and end "2021" the date becomes
                        // "2019-2021".
                        String dateStr = object.getString("start_time") + "-" + object.getString("end_time");
                        cradDetailBean.setDate(dateStr);
                    }
                    if (object.has("job_responsibility")) {
                        cradDetailBean.setDescript(object.getString("job_responsibility"));
                    }
                    if (object.has("job_title")) {
                        cradDetailBean.setOtherInfo(object.getString("job_title"));

                    }
                    cradDetailBeans.add(cradDetailBean);
                }
            } else {
                CradDetailBean cradDetailBean = new CradDetailBean();
                cradDetailBean.setType(TYPE_WORK_EXPERIENCE);
                cradDetailBeans.add(cradDetailBean);
            }
        } else {
            CradDetailBean cradDetailBean = new CradDetailBean();
            cradDetailBean.setType(TYPE_WORK_EXPERIENCE);
            cradDetailBeans.add(cradDetailBean);
        }
    }

    /**
     * 项目经历
     *
     * @param mainContent
     * @throws Exception
     */
    public void setProjectExperienceInfo(JSONObject mainContent)
            throws Exception {
        // Same structure as setWorkExperienceInfo: project_name to name, role to otherInfo,
        // description to descript, and a single bare row when the list is missing or empty.
        cradDetailBeans.clear();
        type = TYPR_PROJECT_EXPERIENCE;
        title = "项目经历";
        if (mainContent.has("project_experiences")) {
            JSONArray project_experiences = getArrayJson(
                    mainContent, "project_experiences");
            if (project_experiences != null) {
                for (int i = 0; i < project_experiences.length(); i++) {
                    CradDetailBean cradDetailBean = new CradDetailBean();
                    JSONObject object = project_experiences.getJSONObject(i);
                    cradDetailBean.setType(TYPR_PROJECT_EXPERIENCE);
                    if (object.has("project_name")) {
                        cradDetailBean.setName(object.getString("project_name"));
                    }
                    if (object.has("start_time") && object.has("end_time")) {
                        String dateStr = object.getString("start_time") + "-" + object.getString("end_time");
                        cradDetailBean.setDate(dateStr);
                    }
                    if (object.has("project_descreption")) {
                        cradDetailBean.setDescript(object
                                .getString("project_descreption"));
                    }
                    if (object.has("project_role")) {
                        cradDetailBean.setOtherInfo(object.getString("project_role"));
                    }
                    cradDetailBeans.add(cradDetailBean);
                }
            } else {
                CradDetailBean cradDetailBean = new CradDetailBean();
                cradDetailBean.setType(TYPR_PROJECT_EXPERIENCE);
                cradDetailBeans.add(cradDetailBean);
            }
        } else {
            CradDetailBean cradDetailBean = new CradDetailBean();
            cradDetailBean.setType(TYPR_PROJECT_EXPERIENCE);
            cradDetailBeans.add(cradDetailBean);
        }
    }

    /**
     * 教育背景
     *
     * @param mainContent
     * @param role
     * @throws Exception
     */
    public void setEducationInfo(JSONObject mainContent,int role) throws Exception {
        // Role 2 gets a different section heading; the row layout is the same for every role.
        cradDetailBeans.clear();
        type = TYPE_EDUCATINAL_BACKGROUND;
        if(role == 2){
        	title = "我的学校";
        }else{
        	title = "教育背景";
        }
        
        if (mainContent.has("educations_background")) {
            JSONArray educations_background = getArrayJson(mainContent,
                    "educations_background");
            if (educations_background != null) {
                for (int i = 0; i < educations_background.length(); i++) {
                    CradDetailBean cradDetailBean = new CradDetailBean();
                    JSONObject object = educations_background.getJSONObject(i);
                    cradDetailBean.setType(TYPE_EDUCATINAL_BACKGROUND);
                    // The university name becomes the row name, major becomes descript and degree
                    // becomes otherInfo; each is set only when its key exists.
                    if (object.has("university_name")) {
                        cradDetailBean.setName(object
                                .getString("university_name"));
                    }
                    if (object.has("start_time") && object.has("end_time")) {
                        String dateStr = object.getString("start_time") + "-" + object.getString("end_time");
                        cradDetailBean.setDate(dateStr);
                    }
                    if (object.has("major")) {
                        cradDetailBean.setDescript(object.getString("major"));
                    }
                    if (object.has("eduction_degree")) {
                        cradDetailBean.setOtherInfo(object.getString("eduction_degree"));
                    }
                    cradDetailBeans.add(cradDetailBean);
                }
            } else {
                CradDetailBean cradDetailBean = new CradDetailBean();
                cradDetailBean.setType(TYPE_EDUCATINAL_BACKGROUND);
                cradDetailBeans.add(cradDetailBean);
            }
        } else {
            CradDetailBean cradDetailBean = new CradDetailBean();
            cradDetailBean.setType(TYPE_EDUCATINAL_BACKGROUND);
            cradDetailBeans.add(cradDetailBean);
        }

    }

    /**
     * 设置精彩瞬间
     *
     * @param mainContent
     * @throws Exception
     */
    public void setWonderfulmoment(JSONObject mainContent) throws Exception {
        // Images go into url unchanged, without host prefixing; a missing or empty array gives one
        // bare row.
        cradDetailBeans.clear();
        type = TYPE_WONDERFULMOMENT;
        title = "精彩瞬间";
        if (mainContent.has("wonderful_moments")) {
            JSONArray wonderful_moments = getArrayJson(mainContent, "wonderful_moments");
            if (wonderful_moments != null) {
                for (int i = 0; i < wonderful_moments.length(); i++) {
                    JSONObject object = wonderful_moments.getJSONObject(i);
                    CradDetailBean cradDetailBean = new CradDetailBean();
                    cradDetailBean.setType(TYPE_WONDERFULMOMENT);
                    // Each absolute image URL also updates Constants.host, so the last moment with
                    // such a URL decides the host used afterwards.
                    if (object.has("monent_pic")) {
                        String imageUrl = object.getString("monent_pic");
                        cradDetailBean.setUrl(imageUrl);
                        //记录图片host
                        setImageHost(imageUrl);
                    }
                    if (object.has("moment_content")) {
                        cradDetailBean.setContent(object
                                .getString("moment_content"));
                    }
                    cradDetailBeans.add(cradDetailBean);
                }
            } else {
                CradDetailBean cradDetailBean = new CradDetailBean();
                cradDetailBean.setType(TYPE_WONDERFULMOMENT);
                cradDetailBeans.add(cradDetailBean);
            }
        } else {
            CradDetailBean cradDetailBean = new CradDetailBean();
            cradDetailBean.setType(TYPE_WONDERFULMOMENT);
            cradDetailBeans.add(cradDetailBean);
        }
    }

    /**
     * 设置我的荣誉
     *
     * @param mainContent
     * @throws Exception
     */
    public void setMyHonor(JSONObject mainContent) throws Exception {
        // Same pattern as the moments section, reading honor_pic and honor_content; a missing or
        // empty array gives one bare row.
        cradDetailBeans.clear();
        type = TYPE_MY_HONOR;
        title = "我的荣誉";
        if (mainContent.has("honors")) {
            JSONArray honors = getArrayJson(mainContent, "honors");
            if (honors != null) {
                for (int i = 0; i < honors.length(); i++) {
                    JSONObject object = honors.getJSONObject(i);
                    CradDetailBean cradDetailBean = new CradDetailBean();
                    cradDetailBean.setType(TYPE_MY_HONOR);
                    if (object.has("honor_pic")) {
                        String imageUrl = object.getString("honor_pic");
                        cradDetailBean.setUrl(imageUrl);
                        //记录图片host
                        setImageHost(imageUrl);
                    }
                    if (object.has("honor_content")) {
                        cradDetailBean.setContent(object
                                .getString("honor_content"));
                    }
                    cradDetailBeans.add(cradDetailBean);
                }
            } else {
                CradDetailBean cradDetailBean = new CradDetailBean();
                cradDetailBean.setType(TYPE_MY_HONOR);
                cradDetailBeans.add(cradDetailBean);
            }
        } else {
            CradDetailBean cradDetailBean = new CradDetailBean();
            cradDetailBean.setType(TYPE_MY_HONOR);
            cradDetailBeans.add(cradDetailBean);
        }
    }

    /**
     * 从图片地址中取出host并保存到Constants.host
     *
     * @param imagePath
     * @return
     */
    private String setImageHost(String imagePath) {
        String hostTemp = "";
        if (imagePath.contains("http://")) {
            String temp = imagePath.substring("http://".length());
            if (temp.contains("/")) {
                String[] str = temp.split("/");
                if (str.length > 0) {
                    hostTemp = "http://" + str[0];
                    Constants.host = "http://" + str[0];
                }
            } else {
                Constants.host = imagePath;
                hostTemp = imagePath;
            }
        }
        return hostTemp;
    }

    /**
     * 取数组字段，值为空时返回null
     *
     * @param jsonObject
     * @param name
     * @return
     * @throws Exception
     */
    private JSONArray getArrayJson(JSONObject jsonObject, String name)
            throws Exception {
        // JSONObject.get throws when the key is missing, which is why every caller checks has()
        // first. A value whose text is empty, such as "", returns null, and callers then add a
        // single placeholder row or skip the field.
        Object object = jsonObject.get(name);
        if (object == null || StringUtils.isEmpty(object.toString())) {
            return null;
        } else {
            return jsonObject.getJSONArray(name);
        }
    }

    /**
     * Plain accessor; no method in this class reads or writes the flag apart from this pair.
     */
    public boolean is_visable() {
        return is_visable;
    }

    public void setIs_visable(boolean is_visable) {
        this.is_visable = is_visable;
    }
}
