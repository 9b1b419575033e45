/*
 * Holds one message parsed from JSON and classifies it by kind. parseData first copies top-level
 * keys, each only when present. It then reads a nested "map" object, which can overwrite status
 * and supplies order_code, type, corp_key and corp_name. It also sets msgType to one of the TYPE_
 * constants by matching the map's "type" string. Any field whose key is absent keeps its previous
 * value, so on a fresh bean it stays null or 0.
 */
package com.bradanex.android.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class MsgBean implements Serializable{
	/**
	 * Serialization finds this field by name and type whatever its access modifier, and the value
	 * only has to match across versions of this same class.
	 */
	protected static final long serialVersionUID = -7060210544600464481L;
	//消息标题
	private String title;
	//消息详情
	private String content;
	//消息时间
	private String date;
		//消息KEY
	private String msgKey;
	
	//消息类型
	private int type;
	//用户KEY
	private String key;
	//消息状态
	private String status;
	//消息跳转
	private String source_key;
	
	private String order_code;
	/**
	 * Holds one of the TYPE_ constants chosen in parseData. Its default of 0 equals
	 * TYPE_BUY_EDIT_MSG, so a fresh bean whose map type is missing or unrecognised reads as that
	 * kind.
	 */
	private int msgType;
	private String corp_key;
	/**
	 * These sixteen values, 0 to 14 and 17, are what msgType is compared against. In parseData
	 * each one is chosen by exactly one map "type" string.
	 */
	public final static int TYPE_BUY_EDIT_MSG = 0; 
	public final static int TYPE_AUTH_EDIT_MSG = 1;
	public final static int TYPE_CASH_OUT_COMPLETE_MSG = 2;
	public final static int TYPE_CASH_OUT_PROCESS_MSG = 3;
	public final static int TYPE_CORP_CLAIM_MSG = 4;
	public final static int TYPE_CORP_PUBLISH_POST_MSG = 5;
	public final static int TYPE_CORP_PUBLISH_UPDATE_MSG = 6;
	public final static int TYPE_INVOICE_SEND_MSG = 7;
	public final static int TYPE_ORDER_CANCEL_MSG = 8;
	public final static int TYPE_ORDER_UNPAY_MSG = 9;
	public final static int TYPE_ORDER_PAY_MSG = 10;
	public final static int TYPE_PATNER_EXIT_MSG = 11;
	public final static int TYPE_PATNER_EXPEL_MSG = 12;
	public final static int TYPE_PERFOMANCE_MSG = 13;
	public final static int TYPE_SYSTEM_MSG = 14;
	public final static int TYPE_ORG_MSG = 17;
	
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	/**
	 * parseData never fills detail; the message body from the JSON goes into content, so detail
	 * changes only through setDetail.
	 */
	public String getDetail() {
		return detail;
	}
	public void setDetail(String detail) {
		this.detail = detail;
	}
	//消息详情
	private String detail;
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getMsgKey() {
		return msgKey;
	}
	public void setMsgKey(String msgKey) {
		this.msgKey = msgKey;
	}
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public int getMsgType() {
		return msgType;
	}
	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getSource_key() {
		return source_key;
	}
	public void setSource_key(String source_key) {
		this.source_key = source_key;
	}

	public String getOrder_code() {
		return order_code;
	}
	public void setOrder_code(String order_code) {
		this.order_code = order_code;
	}

	public String getCorp_key() {
		return corp_key;
	}

	public void setCorp_key(String corp_key) {
		this.corp_key = corp_key;
	}

	public String getCorp_name() {
		return corp_name;
	}
	public void setCorp_name(String corp_name) {
		this.corp_name = corp_name;
	}
	/**
	 * Filled only from the nested map object, never from a top-level key.
	 */
	private String corp_name;
	/**
	 * obj must not be null: has is called on it directly, so a null argument throws
	 * NullPointerException. Each getString is guarded by has, which keeps a missing key from
	 * throwing and leaves that field at its previous value.
	 */
	public  void parseData(JSONObject obj) throws Exception {
		if (obj.has("msg_key")) {
			this.msgKey = obj.getString("msg_key");
			
		}
		if (obj.has("title")) {
			this.title = obj.getString("title");
		}
		if (obj.has("content")) {
			this.content = obj.getString("content");
		}
		
		// The top-level create_time value is stored in date.
		if (obj.has("create_time")) {
			
			this.date = obj.getString("create_time");
		}
		if (obj.has("status")) {
			this.status = obj.getString("status");	
		}
		if (obj.has("key")) {
			this.key = obj.getString("key");	
		}
		if (obj.has("type")) {
		}
		if (obj.has("source_key")) {
			this.source_key = obj.getString("source_key");	
		}
		
		// optJSONObject returns null when "map" is present but not an object, and then every field
		// below keeps its earlier value.
		if(obj.has("map")){
			JSONObject jsonObject = obj.optJSONObject("map");
			if (jsonObject != null) {
				if (jsonObject.has("order_code")) {
					this.order_code = jsonObject.optString("order_code");
				}
				// This runs after the top-level status was read, so the map's order_status wins.
				// For example, a top-level status "0" with a map order_status "2" leaves status as
				// "2".
				if (jsonObject.has("order_status")) {
					this.status = jsonObject.optString("order_status");
				}
				if (jsonObject.has("create_time")) {
					
				}
				// type comes only from the map's order_type. optInt gives 0 for a non-numeric
				// value such as "abc".
				if(jsonObject.has("order_type")){
					this.type = jsonObject.optInt("order_type");	
				}
				if (jsonObject.has("corp_key")) {
					this.corp_key = jsonObject.optString("corp_key");
				}
				if (jsonObject.has("corp_name")) {
					this.corp_name = jsonObject.optString("corp_name");
				}
				if (jsonObject.has("type")) {
					// The comparisons are exact and case-sensitive, and the first match wins. For
					// example, "SystemMsg" sets msgType to 14 and "OrgMemberMsg" sets 17. A string
					// that matches none of them leaves msgType unchanged.
					if(jsonObject.optString("type").equals("AuthEditorBuyMsg")){
						this.msgType = TYPE_BUY_EDIT_MSG; 
					}else if(jsonObject.optString("type").equals("AuthEditorAddMsg")){
						this.msgType = TYPE_AUTH_EDIT_MSG ; 
					}else if(jsonObject.optString("type").equals("CashOutCompleteMsg")){
						this.msgType = TYPE_CASH_OUT_COMPLETE_MSG;
					}else  if(jsonObject.optString("type").equals("CashOutProcessingMsg")){
						this.msgType = TYPE_CASH_OUT_PROCESS_MSG;
					}else if(jsonObject.optString("type").equals("CorpClaimMsg")){
						this.msgType = TYPE_CORP_CLAIM_MSG ;
					}else if(jsonObject.optString("type").equals("CorpPublishPostMsg")){
						this.msgType = TYPE_CORP_PUBLISH_POST_MSG ;
					}else  if(jsonObject.optString("type").equals("CorpPublishUpdateMsg")){
						this.msgType = TYPE_CORP_PUBLISH_UPDATE_MSG;
					}else if(jsonObject.optString("type").equals("InvoiceSendMsg")){
						this.msgType = TYPE_INVOICE_SEND_MSG;
					}else  if(jsonObject.optString("type").equals("OrderMsgOrderCancelMsg")){
						this.msgType = TYPE_ORDER_CANCEL_MSG;
					}else  if(jsonObject.optString("type").equals("OrderMsgOrderUnpayMsg")){
						this.msgType = TYPE_ORDER_UNPAY_MSG;
					}else  if(jsonObject.optString("type").equals("OrderMsgPaySuccessMsg")){
						this.msgType = TYPE_ORDER_PAY_MSG;
					}else  if(jsonObject.optString("type").equals("PartnerExitMsg")){
						this.msgType = TYPE_PATNER_EXIT_MSG;
					}else  if(jsonObject.optString("type").equals("PartnerExpelMsg")){
						this.msgType = TYPE_PATNER_EXPEL_MSG;
					}else  if(jsonObject.optString("type").equals("PerfomanceMsg")){
						this.msgType = TYPE_PERFOMANCE_MSG;
					}else  if(jsonObject.optString("type").equals("SystemMsg")){
						this.msgType = TYPE_SYSTEM_MSG;
					}else  if(jsonObject.optString("type").equals("OrgMemberMsg")) {
						this.msgType = TYPE_ORG_MSG;
					}
				}
				
			}
		}
	}


}
