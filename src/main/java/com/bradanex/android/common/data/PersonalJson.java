/*
 * Turns a profile response into a PersonalInfo, plus an AddressInfo and a UserProfile when those
 * sections are present, all held in public fields for the caller to read after parse(JSONObject)
 * returns. Plain profile fields come straight from the data object. Nested usr_detail fills the
 * about text, one education entry and the organization list, and my_company fills the company
 * list. The first non-empty usr_key that any parse sees is also stored in the shared
 * Constants.USER_KEY. An exception ends the parse where it happens, so fields filled before it
 * keep their values and later sections stay null.
 */
package com.bradanex.android.common.data;

import com.bradanex.android.bean.AddressInfo;
import com.bradanex.android.bean.PersonalInfo;
import com.bradanex.android.bean.UserProfile;
import com.bradanex.android.bean.userinfo.PersonInfoItem;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PersonalJson extends DefaultJson {
    /**
     * Stays null when the response has no data object; otherwise it is replaced by a fresh
     * instance on each parse.
     */
    public PersonalInfo personalInfo = null;
    public AddressInfo addressInfo = null;
    public UserProfile imBean = null;
    /**
     * Raw address object from the last parse; addressInfo holds the values mapped from it.
     */
    private JSONObject addressJson;

    @Override
    public void parse(JSONObject jo) {
        try {
            // optString returns an empty string for a missing key, so code and message are never
            // null after this.
            code = jo.optString("code");
            message = jo.optString("message");
            //data
            data = jo.optJSONObject("data");
            if (data != null) {
                personalInfo = new PersonalInfo();
                personalInfo.setScore(data.optString("available_score"));
                personalInfo.setAvatar(data.optString("avatar"));
                personalInfo.setCreate_time(data.optString("create_time"));
                personalInfo.setEmail(data.optString("email"));
                personalInfo.setIdx(data.optString("idx"));
                // optInt yields 0 when the key is missing or not numeric, so an absent flag reads
                // as 0.
                personalInfo.setIsClaimer(data.optInt("isClaimer"));
                personalInfo.setIsPartner(data.optInt("isPartner"));
                personalInfo.setNickname(data.optString("nick_name"));
                personalInfo.setPhone(data.optString("phone"));
                personalInfo.setScore_level(data.optInt("score_level"));
                personalInfo.setStatus(data.optString("status"));
                personalInfo.setCompany(data.optString("company"));
                personalInfo.setTitle(data.optString("title"));
                personalInfo.setUsr_key(data.optString("usr_key"));
                // Only the first non-empty key is copied into the shared constant; a later parse
                // for another user does not overwrite it while it is set.
                if (StringUtils.isEmpty(Constants.USER_KEY)) {
                    Constants.USER_KEY = data.optString("usr_key");
                }
                
                personalInfo.setBg_image(data.optString("bg_image"));
                personalInfo.setBirthday(data.optString("birthday"));
                personalInfo.setEnglishName(data.optString("english_name"));
                personalInfo.setFax(data.optString("fax"));
                personalInfo.setHomePhone(data.optString("homephone"));
                personalInfo.setSex(data.optInt("sex"));
                personalInfo.setQq(data.optString("qq"));
                personalInfo.setSign(data.optString("sign"));


                JSONObject usDetailObj = data.optJSONObject("usr_detail");
                if (usDetailObj != null) {
                    personalInfo.setAboutMe(usDetailObj.optString("introducation"));
                    personalInfo.setUd_key(usDetailObj.optString("ud_key"));
                    // education_experience is read as a single object, so at most one item is
                    // added to the education list per parse.
                    JSONObject eduObject = usDetailObj.optJSONObject("education_experience");
                    if (eduObject != null) {
                        PersonInfoItem edu_bean = new PersonInfoItem();
                        edu_bean.setTitle(eduObject.optString("university"));
                        edu_bean.setLittleTitle(eduObject.optString("eduction_name"));
                        edu_bean.setId(eduObject.optString("eduction_id"));
                        edu_bean.setEdu_desc(eduObject.optString("edu_desc"));
                        edu_bean.setStart_time(eduObject.optString("start_time"));
                        edu_bean.setEnd_time(eduObject.optString("end_time"));
                        edu_bean.setJob_id(eduObject.optString("job_id"));
                        edu_bean.setJob_name(eduObject.optString("job_name"));
                        // Joins the two dates with a dash: start 2010 and end 2014 give
                        // "2010-2014", and with both keys missing each optString yields "" so the
                        // result is just "-".
                        edu_bean.setRight_content(edu_bean.getStart_time() + "-" + edu_bean.getEnd_time());
                        personalInfo.getMyEducationList().add(edu_bean);
                    }

                    JSONArray orgArray = usDetailObj.optJSONArray("organizations");
                    // The org list is created before the null check, so a usr_detail without
                    // organizations still sets an empty list.
                    List<PersonInfoItem> my_orgs = new ArrayList<PersonInfoItem>();
                    if (orgArray != null) {
                        for (int i = 0; i < orgArray.length(); i++) {
                            // getJSONObject throws for an element that is not an object; that ends
                            // the whole parse in the catch and leaves addressInfo and imBean
                            // unset.
                            JSONObject obj = orgArray.getJSONObject(i);
                            if (obj != null) {
                                PersonInfoItem org_bean = new PersonInfoItem();
                                org_bean.setTitle(obj.optString("name"));
                                org_bean.setId(obj.optString("org_key"));
                                my_orgs.add(org_bean);
                            }
                        }
                    }
                    personalInfo.setMyOrgList(my_orgs);
                }
                
                personalInfo.setWx(data.optString("wechat"));
                personalInfo.setHome(data.optString("hometown"));
                personalInfo.setLocation(data.optString("live_city"));

                // Unlike organizations, the company list is only set when my_company is an array;
                // otherwise PersonalInfo keeps its own default.
                JSONArray corpArray = data.optJSONArray("my_company");
                if (corpArray != null) {
                    List<PersonInfoItem> my_corps = new ArrayList<PersonInfoItem>();
                    for (int i = 0; i < corpArray.length(); i++) {
                        JSONObject obj = corpArray.getJSONObject(i);
                        if (obj != null) {
                            PersonInfoItem corp_bean = new PersonInfoItem();
                            corp_bean.setTitle(obj.optString("corp_name"));
                            corp_bean.setLittleTitle(obj.optString("corp_job"));
                            corp_bean.setId(obj.optString("corp_key"));
                            corp_bean.setClaim_key(obj.optString("claim_key"));
                            my_corps.add(corp_bean);
                        }
                    }
                    personalInfo.setMyCorpList(my_corps);
                }

                //address
                addressJson = data.optJSONObject("address");
                // addressInfo stays null when the response carries no address object.
                if (addressJson != null) {
                    addressInfo = new AddressInfo();
                    addressInfo.setAddrKey(addressJson.optString("addr_key"));
                    addressInfo.setAddress(addressJson.optString("address"));
                    addressInfo.setProvince(addressJson.optString("province"));
                    addressInfo.setCity(addressJson.optString("city"));
                    addressInfo.setDistrict(addressJson.optString("district"));
                    addressInfo.setName(addressJson.optString("contact_name"));
                    addressInfo.setPhone(addressJson.optString("contact_phone"));
                    // optBoolean gives false for a missing key, so an absent flag means not
                    // default.
                    addressInfo.setIsDefault(addressJson.optBoolean("is_default"));
                }
                
                //open_im_users
                JSONObject userinfosObject = data.optJSONObject("openimUsersGetResponse");
                if (userinfosObject != null) {
                    // imBean is created as soon as the section exists, even when errorCode is set
                    // and no user info is applied below.
                    imBean = new UserProfile();
                    String errCode = userinfosObject.optString("errorCode");
                    // Only an empty or missing errorCode lets the user infos be read.
                    if (StringUtils.isEmpty(errCode)) {
                        JSONArray  userinfoArray = userinfosObject.optJSONArray("userinfos");
                        if (userinfoArray != null) {
                            for (int i = 0; i < userinfoArray.length(); i++) {
                                JSONObject userinfoObject = userinfoArray.optJSONObject(i);
                                if (userinfoObject != null) {
                                    // Every entry is fed into the same UserProfile, so with
                                    // several entries the result depends on how fromJson combines
                                    // them.
                                    imBean.fromJson(userinfoObject);
                                }
                            }
                        }
                    }
                }
                
            }

        } catch (Exception e) {
            // Errors are only printed; the caller sees whatever fields were filled before the
            // failure.
            e.printStackTrace();
        }
    }

    /**
     * Array-rooted input is ignored and no field changes.
     */
    @Override
    public void parse(JSONArray jArray) {

    }
}
