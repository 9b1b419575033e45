/*
 * Holds one supply or demand posting as plain fields with getters and setters. It covers the
 * publisher, the company, the goods and the read, favorite and selection flags, and is
 * Serializable so a posting can be passed whole. No method derives or checks a value; each getter
 * returns what its setter stored.
 */
package com.bradanex.android.bean;

import java.io.Serializable;

public class SupplyDemandBean implements Serializable {
	/**
	 * Declared protected, like the one in PersonalInfo. It fixes the serialized version, and
	 * changing it stops previously serialized postings from loading.
	 */
	protected static final long serialVersionUID = -7060586544600464481L;
	/**
	 * type, isRead and isfavor are ints that start at 0. Type 0 is not one of the listed query
	 * types, so an unset type matches none of them. isRead and isfavor at 0 read as unread and not
	 * favored.
	 */
	private int type; // 查询类型 1供应 2采购 3自己发布的
	private String supply_demand_key; // 自增主键--供应需求Key
	/**
	 * usr_key and push_key are separate fields, and nothing here sets one from the other.
	 */
	private String usr_key; // 用户主键
	private String push_key; // 发布者用户主键
	private String heading; // 标题
	private String detail; // 详细介绍
	private String key_words; // 关键字
	private int isRead; // 是否已经阅读 1已阅读 0未阅读
	private String pic_urls; // 图片urls
	private String regions; // 区域备注
	private int isfavor; // 是否收藏 1收藏 0未收藏
	/**
	 * A boolean selection flag with accessors isCheck and setCheck; it starts false.
	 */
	private boolean isCheck;// 是否选中
	/**
	 * Although its comment lists numeric codes, deploy_name is a String, so a check against those
	 * codes must compare strings with equals, not numbers.
	 */
	private String deploy_name; // 类型 1供应 2需求
	private String deploy_time; // 更新时间
	private String corp_name; // 企业名称
	private String corp_key; // 企业主键
	private String phone; // 电话号码
	private String goodsClass;// 商品类别
	/**
	 * Price, quantity and unit are strings. Arithmetic on them needs parsing first, and a null or
	 * non-numeric value fails at that step.
	 */
	private String goodsPrice;// 商品价格
	private String goodsNum;// 商品数量
	private String unit;// 商品单位
	/**
	 * count is an int starting at 0 and is separate from goodsNum, which is text.
	 */
	private int count;// 发送数量
	private String receive_corp_name;// 收货人

	public String getGoodsClass() {
		return goodsClass;
	}

	public void setGoodsClass(String goodsClass) {
		this.goodsClass = goodsClass;
	}

	public String getGoodsPrice() {
		return goodsPrice;
	}

	public void setGoodsPrice(String goodsPrice) {
		this.goodsPrice = goodsPrice;
	}

	public String getGoodsNum() {
		return goodsNum;
	}

	public void setGoodsNum(String goodsNum) {
		this.goodsNum = goodsNum;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getReceive_corp_name() {
		return receive_corp_name;
	}

	public void setReceive_corp_name(String receive_corp_name) {
		this.receive_corp_name = receive_corp_name;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getPic_urls() {
		return pic_urls;
	}

	public void setPic_urls(String pic_urls) {
		this.pic_urls = pic_urls;
	}

	public String getKey_words() {
		return key_words;
	}

	public void setKey_words(String key_words) {
		this.key_words = key_words;
	}

	public String getRegions() {
		return regions;
	}

	public void setRegions(String regions) {
		this.regions = regions;
	}

	/**
	 * Declared among the methods rather than with the other fields, but it is still an instance
	 * field that starts at 0.
	 */
	private int recommend_count;

	public int getRecommend_count() {
		return recommend_count;
	}

	public void setRecommend_count(int recommend_count) {
		this.recommend_count = recommend_count;
	}

	public String getUsr_key() {
		return usr_key;
	}

	public void setUsr_key(String usr_key) {
		this.usr_key = usr_key;
	}

	public String getCorp_key() {
		return corp_key;
	}

	public void setCorp_key(String corp_key) {
		this.corp_key = corp_key;
	}

	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public int getIsfavor() {
		return isfavor;
	}

	public void setIsfavor(int isfavor) {
		this.isfavor = isfavor;
	}

	public int getIsRead() {
		return isRead;
	}

	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}

	public String getSupply_demand_key() {
		return supply_demand_key;
	}

	public void setSupply_demand_key(String supply_demand_key) {
		this.supply_demand_key = supply_demand_key;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getHeading() {
		return heading;
	}

	public void setHeading(String heading) {
		this.heading = heading;
	}

	public String getPush_key() {
		return push_key;
	}

	public void setPush_key(String push_key) {
		this.push_key = push_key;
	}

	public String getDeploy_name() {
		return deploy_name;
	}

	public void setDeploy_name(String deploy_name) {
		this.deploy_name = deploy_name;
	}

	public String getDeploy_time() {
		return deploy_time;
	}

	public void setDeploy_time(String deploy_time) {
		this.deploy_time = deploy_time;
	}

	public String getCorp_name() {
		return corp_name;
	}

	public void setCorp_name(String corp_name) {
		this.corp_name = corp_name;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
