/*
 * Reads a payment reply that holds an optional claim block and an optional order block under data,
 * plus a top-level code and message. parseJson is the only writer, and the getters expose the
 * member type and the order fields.
 */
package com.bradanex.android.bean;

import org.json.JSONObject;

/**
 * 支付-认领订单相关信息
 */
public class ClaimOrderBean {

	/**
	 * 认领Claim
	 */
	private String claimEmail;
	private String claimIdentity;
	private String claimName;
	private String claimPhone;
	private String memberType;//会员类型
	private String corpKey;
	private String corpName;
	private String partnerKey;
	
	/**
	 * 订单相关
	 */
	private String orderName;
	private String orderCode;
	private String orderKey;
	private String shouldPay;//应该支付的费用

	/**
	 * 返回数据
	 */
	private String code;
	private String message;
	
	public String getMemberType() {
		return memberType;
	}
	
	
	//order
	public String getOrderName() {
		return orderName;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public String getOrderKey() {
		return orderKey;
	}

	public String getShouldPay() {
		return shouldPay;
	}

	
	
	
	
	/**
	 * json must not be null, since has is called on it at once. An absent claim or order block
	 * leaves its fields as they were, which is null on a new instance. code and message are read
	 * whether or not data exists, so a reply carrying only those two still fills them.
	 */
	public void parseJson(JSONObject json)throws Exception{
		if(json.has("data")){
			// getJSONObject throws if data is present but is not an object. The exception leaves
			// the method, so the later fields, code and message included, are not read.
			JSONObject dataJson = json.getJSONObject("data");
			if(null != dataJson){
				if(dataJson.has("claim")){
					JSONObject claimJson = dataJson.getJSONObject("claim");
					if(null != claimJson){
						//Email
						claimEmail = claimJson.optString("claim_email");
						//证件号
						claimIdentity = claimJson.optString("claim_identity");
						//名字
						claimName = claimJson.optString("claim_name");
						//手机号
						claimPhone = claimJson.optString("claim_phone");
						//企业Key
						corpKey = claimJson.optString("corp_key");
						//认证的企业名称
						corpName = claimJson.optString("corp_name");
						//会员类型
						memberType = claimJson.optString("member_type");
						//Partner Key
						partnerKey = claimJson.optString("partner_key");
					}
				}
				
				if(dataJson.has("order")){
					JSONObject orderJson = dataJson.getJSONObject("order");
					if(null != orderJson){
						//订单名称
						orderName = orderJson.optString("name");
						//订单编号
						orderCode = orderJson.optString("order_code");
						//订单Key
						orderKey = orderJson.optString("order_key");
						//应该支付的费用
						shouldPay = orderJson.optString("should_pay");
					}
				}
			}
		}
		
		//code message
		code = json.optString("code");
		message = json.optString("message");
	}
}
