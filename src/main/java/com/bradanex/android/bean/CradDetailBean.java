/*
 * Holds the details of one card or company entry as serializable values: display text, company
 * registration data, contact data, list ids, and flags for tagging and selection. Each field is
 * read and written only through its own getter and setter. There is no validation and no derived
 * value, so a getter returns exactly what was last set. The class also defines int constants 1000
 * to 1013, which serve as result codes for edit and selection screens.
 */
package com.bradanex.android.bean;

import java.io.Serializable;

public class CradDetailBean implements Serializable
{

	/**
	 * Java serialization checks this value against the one stored with a serialized object, and a
	 * mismatch causes an InvalidClassException. Keep it unchanged as long as old serialized
	 * instances must still load.
	 */
	private static final long serialVersionUID = -6470574927973900913L;
	/**
	 * title, content, date and name start as empty strings, so their getters return "" rather than
	 * null until a setter runs. A setter can still store null in them.
	 */
	private String title = ""; // 图标
	private String content = ""; // 标题

	private String date = ""; // 发布时间
	private String name = ""; // 公司名字；
	/**
	 * Unlike the four text fields above, url and all the fields below it start as null.
	 */
	private String url;

	private String corp_OperName;// 法定代表人
	private String corp_RegistCapi;// 注册资本
	private String model_name;//工商注册号
	private String corp_StartDate;// 成立日期
	private String corp_info;// 公司基本信息
	private String descript;
	private String otherInfo;
	/**
	 * As a primitive, type reads 0 until it is set; no constant in this class defines its values.
	 */
	private int type;
	private String corp_key_encrypt;// 公司加密key
	private String corp_key;// 公司key
	private String uuid; // 名片UUID
	/**
	 * Both tag and is_checked start as false, so a new instance is untagged and unselected.
	 */
	private boolean tag = false;
	/**
	 * -1 is outside every code the comment lists, so an entry whose category was never set can be
	 * told apart from any real category.
	 */
	private int add_type = -1; // 0：社交 1：照片 3：文件 4：需求 5：基本
	/**
	 * It is read through is_checked() and written through setIs_checked(), so the getter and
	 * setter names do not follow the same pattern.
	 */
	private boolean is_checked;

	public String getModel_name() {
		return model_name;
	}
	public void setModel_name(String model_name) {
		this.model_name = model_name;
	}
	public String getCorp_OperName() {
		return corp_OperName;
	}
	public void setCorp_OperName(String corp_OperName) {
		this.corp_OperName = corp_OperName;
	}
	public String getCorp_RegistCapi() {
		return corp_RegistCapi;
	}
	public void setCorp_RegistCapi(String corp_RegistCapi) {
		this.corp_RegistCapi = corp_RegistCapi;
	}
	public String getCorp_StartDate() {
		return corp_StartDate;
	}
	public void setCorp_StartDate(String corp_StartDate) {
		this.corp_StartDate = corp_StartDate;
	}
	public String getCorp_info() {
		return corp_info;
	}
	public void setCorp_info(String corp_info) {
		this.corp_info = corp_info;
	}

	/**
	 * These contact fields and the two ids start as null, so callers should null-check them before
	 * using them as strings.
	 */
	private String address;
	private String email;
	private String phoneNO;
	/**
	 * Both ids are kept as text, so they must be compared with equals, not as numbers.
	 */
	private String idx;  //人脉表IDX
	private String m_idx; //名片ID

	/**
	 * The codes from 1000 to 1013 must stay distinct from one another, because a caller can only
	 * tell which screen returned by matching this value.
	 */
	public final static int NAME_EDIT_CODE = 1000; // 姓名编辑的返回标示
    public final static int PROFESSION_EDIT_CODE = 1001; // 职位编辑的返回标示
    public final static int QUOTE_EDIT_CODE = 1002; // 格言编辑的返回标示
    public final static int PHONE_EDIT_CODE = 1003; // 电话编辑的返回标示
    public final static int FAMILY_EDIT_CODE = 1004; // 商家编辑的返回标示
    public final static int EMAIL_EDIT_CODE = 1005; // 邮箱编辑的返回标示
    public final static int ADDRESS_EDIT_CODE = 1006; // 地址编辑的返回标示
    
//************************************************************ 名片脉圈返回 ***************************************************************//
    public final static int SELECT_CITY = 1007;  //城市选择返回标示
    /**
     * The selection codes continue the same sequence, 1007 to 1013, so no selection code overlaps
     * an edit code.
     */
    public final static int SELECT_JOB_TYPE = 1008; //职位选择返回标示
    public final static int SELECT_INDUSTRY = 1009; //行业选择返回标示
    public final static int SELECT_SALARY = 1010; //薪资返回标示
    public final static int SELECT_JOB_STATUS = 1011; //求职状态返回标示
    public final static int SELECT_EDUCATION = 1012;   //学历返回标示
    public final static int SELECT_WORK_LIFE = 1013;  //工作年限
//***********************************************************************************************************************************//
	
	
	
	
	
	
	public String getUrl()
	{
		return url;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	public String getTitle()
	{
		return title;
	}

	public String getContent()
	{
		return content;
	}

	public String getDate()
	{
		return date;
	}

	public String getName()
	{
		return name;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	public void setDate(String date)
	{
		this.date = date;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public String getDescript()
	{
		return descript;
	}

	public void setDescript(String descript)
	{
		this.descript = descript;
	}

	public String getOtherInfo()
	{
		return otherInfo;
	}

	public void setOtherInfo(String otherInfo)
	{
		this.otherInfo = otherInfo;
	}

	public String getCorp_key()
	{
		return corp_key;
	}

	public void setCorp_key(String corp_key)
	{
		this.corp_key = corp_key;
	}

	public String getUuid()
	{
		return uuid;
	}

	public void setUuid(String uuid)
	{
		this.uuid = uuid;
	}

	public String getCorp_key_encrypt()
	{
		return corp_key_encrypt;
	}

	public void setCorp_key_encrypt(String corp_key_encrypt)
	{
		this.corp_key_encrypt = corp_key_encrypt;
	}

	public boolean isTag()
	{
		return tag;
	}

	public void setTag(boolean tag)
	{
		this.tag = tag;
	}

	public int getAdd_type()
	{
		return add_type;
	}

	public void setAdd_type(int add_type)
	{
		this.add_type = add_type;
	}

	/**
	 * This is the getter for the selection flag; setIs_checked writes it.
	 */
	public boolean is_checked()
	{
		return is_checked;
	}

	public void setIs_checked(boolean is_checked)
	{
		this.is_checked = is_checked;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getPhoneNO() {
		return phoneNO;
	}
	public void setPhoneNO(String phoneNO) {
		this.phoneNO = phoneNO;
	}
	public String getIdx() {
		return idx;
	}
	public void setIdx(String idx) {
		this.idx = idx;
	}
	public String getM_idx() {
		return m_idx;
	}
	public void setM_idx(String m_idx) {
		this.m_idx = m_idx;
	}	
	
}
