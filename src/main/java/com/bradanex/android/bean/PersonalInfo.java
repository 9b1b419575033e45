/*
 * Carries a user's profile as strings, ints, one address object and three item lists, and is
 * Serializable so it can be passed or stored whole. When StringUtils.isEmpty reports a string
 * field empty, its getter writes "" back into the field before returning it, so a read can change
 * the field. Setters store whatever they get without that step, so this rewrite happens only on
 * the next read. The int fields get no such handling and read 0 until set.
 */
package com.bradanex.android.bean;

import com.bradanex.android.bean.userinfo.PersonInfoItem;
import com.bradanex.android.common.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PersonalInfo implements Serializable {

    /**
     * Declared protected rather than private. It still fixes the serialized version, and changing
     * it stops previously serialized profiles from loading.
     */
    protected static final long serialVersionUID = -7060210544600464481L;
    private String idx="";// 自增主键
    private String avatar="";// 头像
    private String nickname="";// 昵称
    private String phone="";// 电话号码
    private String email="";// 邮件
    private String company="";// 所属公司
    private String title="";// 所属职位
    private String create_time="";// 注册时间
    private String status="";// 状态:1生效 0失效
    private String usr_key="";// 用户主键
    private String score="";//用户积分
    /**
     * Starts as a new AddressInfo, so getAddressInfo returns an object until setAddressInfo
     * replaces it. The setter accepts any value, and the getter returns it unchanged.
     */
    private AddressInfo addressInfo=new AddressInfo();
    private String bg_image="";//组织机构默认图片url
    private String englishName="";//姓名拼音
    private String birthday="";//生日
    private String home="";//故乡
    private String location="";//现居地
    private String sign="";//签名
    private String wx="";//wx
    private String qq="";//qq
    private String homePhone="";//座机
    private String fax="";//传真
    private String aboutMe="";//关于我
    /**
     * The three lists share the element type PersonInfoItem and are returned directly, so callers
     * that add to them change this object's state.
     */
    private List<PersonInfoItem> myCorpList=new ArrayList<PersonInfoItem>();
    private List<PersonInfoItem> myEducationList=new ArrayList<PersonInfoItem>();
    private List<PersonInfoItem> myOrgList=new ArrayList<PersonInfoItem>();
    /**
     * isClaimer and isPartner are ints, not booleans, and nothing here limits them to 0 or 1.
     */
    private int isClaimer;//是否会员
    private int isPartner;//是否为企之初
    /**
     * This is the only string field with no initializer, so it starts null. getUd_key still routes
     * it through the same StringUtils.isEmpty check as the other fields.
     */
    private String ud_key;// 上传头像(login)
    /**
     * With no initializer, sex starts at 0, which on the scale in its comment reads as female
     * until setSex runs.
     */
    private int sex;//0：女  1：男
    private int score_level;//个人等级

    /**
     * For example, after setIdx("") a call here takes the branch, assigns "" again and returns "".
     * After setIdx("12") it returns "12" untouched.
     */
    public String getIdx() {
        if(StringUtils.isEmpty(idx)){
            idx="";
        }
        return idx;
    }

    public void setIdx(String idx) {
        this.idx = idx;
    }

    public String getCreate_time() {
        if(StringUtils.isEmpty(create_time)){
            create_time="";
        }
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getStatus() {
        if(StringUtils.isEmpty(status)){
            status="";
        }
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Unlike the string getters, this getter performs no empty check, so an unset value returns 0.
     */
    public int getIsClaimer() {
        return isClaimer;
    }

    public void setIsClaimer(int isClaimer) {
        this.isClaimer = isClaimer;
    }

    public int getIsPartner() {
        return isPartner;
    }

    public void setIsPartner(int isPartner) {
        this.isPartner = isPartner;
    }

    public int getScore_level() {
        return score_level;
    }

    public void setScore_level(int score_level) {
        this.score_level = score_level;
    }

    public String getAvatar() {
        if(StringUtils.isEmpty(avatar)){
            avatar="";
        }
        return avatar;
    }

    public String getNickname() {
        if(StringUtils.isEmpty(nickname)){
            nickname="";
        }
        return nickname;
    }

    public String getPhone() {
        if(StringUtils.isEmpty(phone)){
            phone="";
        }
        return phone;
    }

    public String getEmail() {
        if(StringUtils.isEmpty(email)){
            email="";
        }
        return email;
    }

    public String getCompany() {
        if(StringUtils.isEmpty(company)){
            company="";
        }
        return company;
    }

    public String getTitle() {
        if(StringUtils.isEmpty(title)){
            title="";
        }
        return title;
    }





    public String getUsr_key() {
        if(StringUtils.isEmpty(usr_key)){
            usr_key="";
        }
        return usr_key;
    }

    public String getScore() {
        if(StringUtils.isEmpty(score)){
            score="";
        }
        return score;
    }

    /**
     * The string setters perform no check, so an empty value stored here is rewritten only when
     * its getter next runs.
     */
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setTitle(String title) {
        this.title = title;
    }



    public void setUsr_key(String usr_key) {
        this.usr_key = usr_key;
    }

    public void setScore(String score) {
        this.score = score;
    }

    /**
     * Returns the held object itself, not a copy, so edits made through it change this profile.
     */
    public AddressInfo getAddressInfo() {
        return addressInfo;
    }

    public void setAddressInfo(AddressInfo addressInfo) {
        this.addressInfo = addressInfo;
    }

    public String getAboutMe() {
        if(StringUtils.isEmpty(aboutMe)){
            aboutMe="";
        }
        return aboutMe;
    }

    public void setAboutMe(String aboutMe) {
        this.aboutMe = aboutMe;
    }

    public String getBirthday() {
        if(StringUtils.isEmpty(birthday)){
            birthday="";
        }
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getEnglishName() {
        if(StringUtils.isEmpty(englishName)){
            englishName="";
        }
        return englishName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public String getFax() {
        if(StringUtils.isEmpty(fax)){
            fax="";
        }
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getHome() {
        if(StringUtils.isEmpty(home)){
            home="";
        }
        return home;
    }

    public void setHome(String home) {
        this.home = home;
    }

    public String getHomePhone() {
        if(StringUtils.isEmpty(homePhone)){
            homePhone="";
        }
        return homePhone;
    }

    public void setHomePhone(String homePhone) {
        this.homePhone = homePhone;
    }

    public String getLocation() {
        if(StringUtils.isEmpty(location)){
            location="";
        }
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public List<PersonInfoItem> getMyCorpList() {
        return myCorpList;
    }

    /**
     * Replaces the list object itself, so a list the caller keeps and later edits is the same list
     * this profile sees.
     */
    public void setMyCorpList(List<PersonInfoItem> myCorpList) {
        this.myCorpList = myCorpList;
    }

    public List<PersonInfoItem> getMyEducationList() {
        return myEducationList;
    }

    public void setMyEducationList(List<PersonInfoItem> myEducationList) {
        this.myEducationList = myEducationList;
    }

    public List<PersonInfoItem> getMyOrgList() {
        return myOrgList;
    }

    public void setMyOrgList(List<PersonInfoItem> myOrgList) {
        this.myOrgList = myOrgList;
    }

    public String getQq() {
        if(StringUtils.isEmpty(qq)){
            qq="";
        }
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    /**
     * Static accessor for the serialization version constant; it reads no instance state.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }


    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
    /**
     * Follows the same read-and-rewrite pattern as the other string getters, so the field holds ""
     * after a call that found it empty.
     */
    public String getSign() {
        if(StringUtils.isEmpty(sign)){
            sign="";
        }
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getWx() {
        if(StringUtils.isEmpty(wx)){
            wx="";
        }
        return wx;
    }

    public void setWx(String wx) {
        this.wx = wx;
    }

    public String getBg_image() {
        if(StringUtils.isEmpty(bg_image)){
            bg_image="";
        }
        return bg_image;
    }

    public void setBg_image(String bg_image) {
        this.bg_image = bg_image;
    }

    /**
     * Because ud_key starts null, whether the first read returns "" or null depends on how
     * StringUtils.isEmpty treats null.
     */
    public String getUd_key() {
        if(StringUtils.isEmpty(ud_key)){
            ud_key="";
        }
        return ud_key;
    }

    public void setUd_key(String ud_key) {
        this.ud_key = ud_key;
    }
}
