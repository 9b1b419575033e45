/*
 * Parses an order-list response into a list of OrderInfo beans plus an optional delivery
 * AddressInfo. The top-level code, message and uuid go to inherited fields. Each element of the
 * "data" array becomes one OrderInfo, in array order, and a top-level "address" object becomes
 * addressInfo. Both results are public fields that callers read after parse(JSONObject); the array
 * overload is empty.
 */
package com.bradanex.android.common.data;

import com.bradanex.android.bean.AddressInfo;
import com.bradanex.android.bean.OrderInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderListJson extends DefaultJson {

    /**
     * This is null, not empty, when "data" is missing or has no elements, so callers have to check
     * for null.
     */
    public List<OrderInfo> orderInfos = null;
    /**
     * Null when the response carries no "address" object, or when it is not an object.
     */
    public AddressInfo addressInfo = null;
    private JSONArray dataArray;
    private JSONObject addressObj;

    @Override
    public void parse(JSONArray array) {

    }

    @Override
    public void parse(JSONObject obj) {
        try {
            code = obj.optString("code");
            message = obj.optString("message");
            uuid = obj.optString("uuid");
            dataArray = obj.optJSONArray("data");
            addressObj = obj.optJSONObject("address");
            // An empty array leaves orderInfos null rather than creating an empty list.
            if(dataArray != null && dataArray.length()>0){
                orderInfos = new ArrayList<OrderInfo>();
                for (int i = 0; i < dataArray.length(); i++) {
                // optJSONObject gives null for an element that is not an object. The next call on
                // jo then throws, and the catch ends the loop while keeping the orders already
                // added, because the list was assigned before the loop.
                JSONObject jo = dataArray.optJSONObject(i);
                    OrderInfo info = new OrderInfo();
                    info.setIdx(jo.optString("idx"));
                    info.setUsr_key(jo.optString("usr_key"));
                    info.setCorp_key(jo.optString("corp_key"));
                    info.setOrder_code(jo.optString("order_code"));
                    info.setOrder_key(jo.optString("order_key"));
                    info.setOrder_status(jo.optInt("order_status"));
                    info.setName(jo.optString("name"));
                    info.setCreate_time(jo.optString("create_time"));
                    info.setUpdate_time(jo.optString("update_time"));
                    info.setPay_time(jo.optString("pay_time"));
                    info.setPay_way(jo.optInt("pay_way"));
                    // List entries carry neither corp_name nor the detail-only fields, and
                    // real_pay falls back to NaN when it is absent.
                    info.setReal_pay(jo.optDouble("real_pay"));
                    info.setReport_version(jo.optInt("report_version"));
                    info.setShould_pay(jo.optString("should_pay"));
                    info.setEmail(jo.optString("email"));
                    info.setFile_address(jo.optString("file_address"));
                    info.setGet_way(jo.optInt("get_way"));
                    info.setIssued_invoice(jo.optInt("issued_invoice"));
                    info.setType(jo.optInt("type"));
                    info.setType_key(jo.optString("type_key"));
                    orderInfos.add(info);

                }
            }

            if(addressObj != null){
                addressInfo = new AddressInfo();
                addressInfo.setAddrKey(addressObj.optString("addr_key"));
                addressInfo.setAddress(addressObj.optString("address"));
                addressInfo.setStatus(addressObj.optString("address_status"));
                addressInfo.setCity(addressObj.optString("city"));
                addressInfo.setContact_name(addressObj.optString("contact_name"));
                addressInfo.setContact_phone(addressObj.optString("contact_phone"));
                addressInfo.setCreate_time(addressObj.optString("create_time"));
                addressInfo.setDistrict(addressObj.optString("district"));
                addressInfo.setIdx(addressObj.optString("idx"));
                // optBoolean accepts a boolean or the string "true"/"false" and otherwise gives
                // false, so a missing is_default reads as not default.
                addressInfo.setIsDefault(addressObj.optBoolean("is_default"));
                addressInfo.setProvince(addressObj.optString("province"));
                addressInfo.setUpdate_time(addressObj.optString("update_time"));
                addressInfo.setUsr_key(addressObj.optString("usr_key"));
            }

        } catch (Exception e) {
            // Errors are printed and swallowed, and whatever was parsed before the failure stays
            // in the fields.
            e.printStackTrace();
        }
    }
}
