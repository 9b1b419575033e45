/*
 * Reads an order-creation response. It copies code, message and uuid, and order_key and order_code
 * when present, then builds a full OrderInfo from "data". info is null when "data" is missing or
 * is not an object.
 */
package com.bradanex.android.common.data;

import com.bradanex.android.bean.OrderInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderCreateJson extends DefaultJson {
	public OrderInfo info = null;
	public String order_code;
	public String order_key;

	@Override
	public void parse(JSONArray js) {

	}

	@Override
	public void parse(JSONObject js) {
		try {

			code = js.optString("code");
			message = js.optString("message");
			uuid = js.optString("uuid");
			// The has() check leaves order_key null when the key is absent, instead of setting it
			// to an empty string.
			if (js.has("order_key")) {
				order_key = js.getString("order_key");
			}
			if (js.has("order_code")) {
				order_code = js.getString("order_code");
			}
			if (js.has("data")) {
				data = js.optJSONObject("data");
			}
			if (data != null) {
				info = new OrderInfo();
				info.setIdx(data.optString("idx"));
				info.setUsr_key(data.optString("usr_key"));
				info.setCorp_key(data.optString("corp_key"));
				info.setOrder_code(data.optString("order_code"));
				info.setOrder_key(data.optString("order_key"));
				// Numeric fields such as order_status, pay_way and get_way read as 0 when missing.
				info.setOrder_status(data.optInt("order_status"));
				info.setName(data.optString("name"));
				info.setCreate_time(data.optString("create_time"));
				info.setUpdate_time(data.optString("update_time"));
				info.setPay_time(data.optString("pay_time"));
				info.setPay_way(data.optInt("pay_way"));
				// real_pay keeps its fraction as a double. should_pay goes through optInt and is
				// stored as text, so 12.5 becomes "12" and a missing value becomes "0".
				info.setReal_pay(data.optDouble("real_pay"));
				info.setReport_version(data.optInt("report_version"));
				info.setShould_pay(data.optInt("should_pay") + "");
				info.setEmail(data.optString("email"));
				info.setFile_address(data.optString("file_address"));
				info.setGet_way(data.optInt("get_way"));
				info.setIssued_invoice(data.optInt("issued_invoice"));
			}
		} catch (Exception e) {
			// Fields set before a failure keep their values, and info may be only partly filled.
			e.printStackTrace();
		}
	}

}
