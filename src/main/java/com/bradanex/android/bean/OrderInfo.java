/*
 * Serializable order record used where orders are listed and selected. It mixes String, int and
 * boxed Double fields and adds UI-only state: a selection flag, an order count and a local file
 * path. parseData fills only name, order_code, order_key and should_pay from JSON, and every other
 * field keeps its default until its setter is called. A fixed serialVersionUID ties serialized
 * instances to this class across compatible changes.
 */
package com.bradanex.android.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class OrderInfo implements Serializable {

	/**
	 * The fixed value lets serialized instances load again after compatible changes, such as added
	 * fields.
	 */
	protected static final long serialVersionUID = -7060210544600464481L;

	private String idx;

	private String order_key;

	private String usr_key;

	private String corp_key;

	private String order_code;

	private String name;

	/**
	 * The int fields get_way, pay_way, order_status, issued_invoice, report_version, type and num
	 * default to 0, so an unset value cannot be told apart from a real 0.
	 */
	private int get_way;

	private int pay_way;

	private int order_status;

	private String should_pay;

	/**
	 * real_pay is a boxed Double and stays null until setReal_pay runs. Unboxing it into a double
	 * before then throws NullPointerException.
	 */
	private Double real_pay;

	private String pay_time;

	private String file_address;

	private int issued_invoice;

	private String create_time;

	private String update_time;

	private String email;

	private int report_version;

	/**
	 * Selection state for the UI. It starts false and is never read from JSON, so only
	 * setIsSelected changes it.
	 */
	private boolean isSelected = false;

	private int type;

	private String type_key;

	private String member_type;

	private String partner_name;

	private String partner_phone;

	/**
	 * num also defaults to 0 and, like the other UI fields, is set only through its setter.
	 */
	private int num;// 订单的条数

	private String filePath;


	private String corp_name;

	public String getPartner_name() {
		return partner_name;
	}

	public void setPartner_name(String partner_name) {
		this.partner_name = partner_name;
	}

	public String getPartner_phone() {
		return partner_phone;
	}

	public void setPartner_phone(String partner_phone) {
		this.partner_phone = partner_phone;
	}


	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getIdx() {
		return idx;
	}

	public int getOrder_status() {
		return order_status;
	}

	public int getReport_version() {
		return report_version;
	}

	public String getFile_address() {
		return file_address;
	}

	public int getGet_way() {
		return get_way;
	}

	public int getIssued_invoice() {
		return issued_invoice;
	}

	public void setOrder_status(int order_status) {
		this.order_status = order_status;
	}

	public void setReport_version(int report_version) {
		this.report_version = report_version;
	}

	public void setIdx(String idx) {
		this.idx = idx;
	}

	public void setFile_address(String file_address) {
		this.file_address = file_address;
	}

	public void setGet_way(int get_way) {
		this.get_way = get_way;
	}

	public void setIssued_invoice(int issued_invoice) {
		this.issued_invoice = issued_invoice;
	}

	public String getOrder_key() {
		return order_key;
	}

	public String getUsr_key() {
		return usr_key;
	}

	public String getCorp_key() {
		return corp_key;
	}

	public String getOrder_code() {
		return order_code;
	}

	public String getName() {
		return name;
	}


	public int getPay_way() {
		return pay_way;
	}

	public String getShould_pay() {
		return should_pay;
	}

	public String getPay_time() {
		return pay_time;
	}

	public String getCreate_time() {
		return create_time;
	}

	public String getUpdate_time() {
		return update_time;
	}

	public String getEmail() {
		return email;
	}

	public void setOrder_key(String order_key) {
		this.order_key = order_key;
	}

	public void setUsr_key(String usr_key) {
		this.usr_key = usr_key;
	}

	public void setCorp_key(String corp_key) {
		this.corp_key = corp_key;
	}

	public void setOrder_code(String order_code) {
		this.order_code = order_code;
	}

	public void setName(String name) {
		this.name = name;
	}


	public void setPay_way(int pay_way) {
		this.pay_way = pay_way;
	}

	public void setShould_pay(String should_pay) {
		this.should_pay = should_pay;
	}

	public boolean isSelected() {
		return isSelected;
	}

	/**
	 * The setter is named setIsSelected while the getter is isSelected, so bean-style tools that
	 * expect setSelected will not pair them.
	 */
	public void setIsSelected(boolean selected) {
		isSelected = selected;
	}

	public void setPay_time(String pay_time) {
		this.pay_time = pay_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getType_key(){
		return type_key;
	}

	public void setType_key(String type_key){
		this.type_key = type_key;
	}

	public String getMember_type() {
		return member_type;
	}

	public void setMember_type(String member_type) {
		this.member_type = member_type;
	}

	public Double getReal_pay() {
		return real_pay;
	}

	public void setReal_pay(Double real_pay) {
		this.real_pay = real_pay;
	}

	public String getCorp_name() {
		return corp_name;
	}

	public void setCorp_name(String corp_name) {
		this.corp_name = corp_name;
	}

	/**
	 * JSONObject 转换成实体对象
	 *
	 * @param jsonObj
	 * @throws Exception
	 */
	public void parseData(JSONObject jsonObj) throws Exception {
		// A null jsonObj leaves everything unchanged. optString gives "" for a missing key, so
		// each of these four fields ends up non-null, while fields not read here, such as
		// real_pay, keep their earlier values.
		if (jsonObj != null) {
			this.name = jsonObj.optString("name");
			this.order_code = jsonObj.optString("order_code");
			this.order_key = jsonObj.optString("order_key");
			this.should_pay = jsonObj.optString("should_pay");
		}
	}
}
