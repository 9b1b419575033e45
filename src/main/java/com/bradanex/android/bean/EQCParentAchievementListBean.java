/*
 * Records one performance entry as a serializable set of values: ids and keys, order time, product
 * name and detail, amounts, company name, settlement status, and creation and update times. Values
 * go in and out only through plain getters and setters, with no parsing or checks.
 */
package com.bradanex.android.bean;

import java.io.Serializable;

public class EQCParentAchievementListBean implements Serializable{
	/**
	 * Serialization uses this value whatever its access modifier, because it is static final long.
	 * Changing it stops previously serialized entries from being read.
	 */
	protected static final long serialVersionUID = -7060210544642564481L;
	
	/**
	 * idx is the only int id and reads 0 until it is set; the other keys are Strings and read
	 * null.
	 */
	private int idx;
	private String income_key;//业绩编号
	private String partner_key;
	private String usr_key;//子联盟用户编号
	private String order_time;//成交时间
	
	private String product_name;//产品名称
	private String product_detail;//保险产品
	private String performance_key;//商城订单编号
	/**
	 * sales_amount is text and is kept separate from amount, so setting one never updates the
	 * other.
	 */
	private String sales_amount;
	/**
	 * amount reads 0.0 until it is set. As a double it carries binary rounding: for example,
	 * summing 0.1 and 0.2 gives 0.30000000000000004. Displaying a total therefore needs explicit
	 * rounding.
	 */
	private double amount;//成交业绩
	
	private String corpName;//企业名称
	/**
	 * settle_status is stored as raw text with no fixed set of values defined here, so it must be
	 * compared with equals.
	 */
	private String settle_status;//结算状态
	private String create_time;
	private String update_time;
	
	public double getAmount() {
		return amount;
	}
	public void setAmount(double amount) {
		this.amount = amount;
	}
	public String getCorpName() {
		return corpName;
	}
	public void setCorpName(String corpName) {
		this.corpName = corpName;
	}
	public String getOrder_time() {
		return order_time;
	}
	public void setOrder_time(String order_time) {
		this.order_time = order_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public void setIdx(int idx) {
		this.idx = idx;
	}
	public void setIncome_key(String income_key) {
		this.income_key = income_key;
	}
	public void setPartner_key(String partner_key) {
		this.partner_key = partner_key;
	}
	public void setPerformance_key(String performance_key) {
		this.performance_key = performance_key;
	}
	public void setProduct_detail(String product_detail) {
		this.product_detail = product_detail;
	}
	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}
	public void setSales_amount(String sales_amount) {
		this.sales_amount = sales_amount;
	}
	public void setSettle_status(String settle_status) {
		this.settle_status = settle_status;
	}
	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}
	public void setUsr_key(String usr_key) {
		this.usr_key = usr_key;
	}
	public String getCreate_time() {
		return create_time;
	}
	public int getIdx() {
		return idx;
	}
	public String getIncome_key() {
		return income_key;
	}
	public String getPartner_key() {
		return partner_key;
	}
	public String getPerformance_key() {
		return performance_key;
	}
	public String getProduct_detail() {
		return product_detail;
	}
	public String getProduct_name() {
		return product_name;
	}
	public String getSales_amount() {
		return sales_amount;
	}
	public String getSettle_status() {
		return settle_status;
	}
	public String getUpdate_time() {
		return update_time;
	}
	public String getUsr_key() {
		return usr_key;
	}
	
	
}
