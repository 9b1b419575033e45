/*
 * Parses partner responses into the nested Partner holder and, when present, a minimal OrderInfo.
 * parse(JSONObject) takes the partner from a "partner" object, or from "data" when there is no
 * "partner" key, and reads an optional "order" object. parseData reads the partner only from
 * "data" and never touches order. Both methods copy code and message into the inherited fields,
 * and only parse also copies uuid.
 */
package com.bradanex.android.common.data;

import com.bradanex.android.bean.OrderInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class PartnerJson extends DefaultJson {

    public Partner partner = null;
    public OrderInfo order = null;
    /**
     * pObj and ordObj are public and hold the raw objects read by the last parse.
     */
    public JSONObject pObj = null;
    public JSONObject ordObj;


    @Override
    public void parse(JSONArray array) {

    }

    @Override
    public void parse(JSONObject obj) {
        try {
            code = obj.optString("code");
            // has() decides the source. If "partner" exists but is not an object, pObj becomes
            // null and "data" is not tried.
            if(obj.has("partner")){
                pObj = obj.optJSONObject("partner");
            }else if(obj.has("data")){
                pObj = obj.optJSONObject("data");
            }
            if(pObj!=null) {
                partner = new Partner();
                // partner_dudao_key and partner_type are assigned only when present, so they stay
                // null rather than "" when absent, while the other fields get "" from optString.
                if(pObj.has("partner_dudao_key")){ partner.partner_dudao_key=pObj.optString("partner_dudao_key");}
                if(pObj.has("partner_type")){ partner.partner_type=pObj.optString("partner_type");}
                partner.area = pObj.optString("partner_area");
                partner.province = pObj.optString("partner_area_province");
                partner.partner_key = pObj.optString("partner_key");
                partner.partner_name = pObj.optString("partner_name");
                partner.partner_payway = pObj.optString("partner_payway");
                partner.partner_phone = pObj.optString("partner_phone");
                partner.partner_score = pObj.optString("partner_score");
                partner.partner_status = pObj.optString("partner_status");
                partner.partner_url = pObj.optString("partner_url");
                partner.usr_key = pObj.optString("usr_key");
                partner.create_time = pObj.optString("create_time");
            }
            ordObj = obj.optJSONObject("order");
            if(ordObj!=null) {
                order = new OrderInfo();
                order.setName(ordObj.optString("name"));
                order.setOrder_code(ordObj.optString("order_code"));
                order.setOrder_key(ordObj.optString("order_key"));
                order.setShould_pay(ordObj.optString("should_pay"));
                // The order type is fixed at 2 rather than read from the payload, and only name,
                // code, key and should_pay are copied.
                order.setType(2);
            }

            // uuid and message are read last, so an exception above leaves them unset.
            uuid = obj.optString("uuid");
            message = obj.optString("message");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // Reads the partner only from the "data" object
    public void parseData(JSONObject jsonObject){
        // Unlike parse, this reads no create_time and leaves order as it was.
        try {
            code = jsonObject.optString("code");
            pObj = jsonObject.optJSONObject("data");
            if(pObj != null){
                partner = new Partner();
                partner.area = pObj.optString("partner_area");
                partner.province = pObj.optString("partner_area_province");
                partner.partner_key = pObj.optString("partner_key");
                partner.partner_name = pObj.optString("partner_name");
                partner.partner_payway = pObj.optString("partner_payway");
                partner.partner_phone = pObj.optString("partner_phone");
                partner.partner_score = pObj.optString("partner_score");
                partner.partner_status = pObj.optString("partner_status");
                partner.partner_url = pObj.optString("partner_url");
                partner.usr_key = pObj.optString("usr_key");
                if(pObj.has("partner_dudao_key")){ partner.partner_dudao_key=pObj.optString("partner_dudao_key");}
                if(pObj.has("partner_type")){ partner.partner_type=pObj.optString("partner_type");}
            }
            // message is read only after the partner, so an exception while copying the partner
            // skips it.
            message = jsonObject.optString("message");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A plain holder with public string fields; because it is an inner class, each instance needs
     * an enclosing PartnerJson.
     */
    public class Partner {

        public String area;
        public String province;
        public String partner_key;
        public String partner_name;
        public String partner_payway;
        public String partner_phone;
        public String partner_score;
        public String partner_status;
        public String partner_url;
        public String usr_key;
        public String create_time;
        /**
         * Stays null unless the source object has the key, and the same holds for partner_type.
         */
        public String partner_dudao_key;
        public String partner_type;
    }
}
