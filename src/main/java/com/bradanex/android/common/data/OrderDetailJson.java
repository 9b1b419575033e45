/*
 * Turns an order-detail response into one OrderInfo. The top-level code and message go to the
 * inherited fields, and the "data" object fills a new OrderInfo. A non-empty "detail" object then
 * adds member, partner and count fields to that same object. Callers pass the response to
 * parse(JSONObject) and read info afterwards; the array overload does nothing.
 */
package com.bradanex.android.common.data;

import com.bradanex.android.bean.OrderInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderDetailJson extends DefaultJson {
    private JSONObject detailObj;
    /**
     * Stays null until a response with a "data" object is parsed.
     */
    public OrderInfo info = null;


    @Override
    public void parse(JSONArray array) {

    }

    @Override
    public void parse(JSONObject obj) {
        try {
            code = obj.optString("code");
            message = obj.optString("message");
            // optJSONObject yields null when "data" is missing or is not an object, so info is
            // only created when the payload has one.
            data = obj.optJSONObject("data");
            if(data != null) {
                info = new OrderInfo();
                info.setIdx(data.optString("idx"));
                info.setUsr_key(data.optString("usr_key"));
                info.setCorp_key(data.optString("corp_key"));
                info.setOrder_code(data.optString("order_code"));
                info.setOrder_key(data.optString("order_key"));
                info.setOrder_status(data.optInt("order_status"));
                info.setName(data.optString("name"));
                info.setCreate_time(data.optString("create_time"));
                info.setUpdate_time(data.optString("update_time"));
                info.setPay_time(data.optString("pay_time"));
                info.setPay_way(data.optInt("pay_way"));
                // optDouble gives NaN, not 0, for a missing real_pay, while the optString and
                // optInt calls fall back to "" and 0.
                info.setReal_pay(data.optDouble("real_pay"));
                info.setReport_version(data.optInt("report_version"));
                info.setShould_pay(data.optString("should_pay"));
                info.setEmail(data.optString("email"));
                info.setFile_address(data.optString("file_address"));
                info.setGet_way(data.optInt("get_way"));
                info.setIssued_invoice(data.optInt("issued_invoice"));
                info.setType(data.optInt("type"));
                info.setType_key(data.optString("type_key"));
                info.setCorp_name(data.optString("corp_name"));
            }
            // The detail block is applied after data, so its corp_name, get_way and pay_way
            // overwrite the values just read from data. For example, a data get_way of 1 and a
            // detail get_way of 2 leave 2.
            detailObj = obj.optJSONObject("detail");
            if(detailObj != null && detailObj.length()>0){
                info.setMember_type(detailObj.optString("member_type"));
                info.setPartner_name(detailObj.optString("partner_name"));
                info.setPartner_phone(detailObj.optString("partner_phone"));
                info.setCorp_name(detailObj.optString("corp_name"));
                info.setGet_way(detailObj.optInt("get_way"));
                info.setPay_way(detailObj.optInt("pay_way"));
                info.setNum(detailObj.optInt("num"));
            }

        } catch (Exception e) {
            // Any exception is printed and swallowed, and the fields set before the failure keep
            // their values.
            e.printStackTrace();
        }
    }
}
