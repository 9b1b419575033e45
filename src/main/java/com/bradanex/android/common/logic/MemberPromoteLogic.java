/*
 * Requests a member promotion order and returns the order's details. buildParams sends the stored
 * user key plus three caller values and sets the order type. On success, parseOrderInfo copies the
 * reply's order fields into the same OrderInfo, which is sent as what = 0. Because buildParams and
 * parseOrderInfo share that instance field, the type reaches the result only if buildParams ran
 * first on this object. Reusing one instance also keeps values from earlier calls.
 */
package com.bradanex.android.common.logic;

import android.os.Handler;
import android.os.Message;

import com.bradanex.android.bean.OrderInfo;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.util.LogWrapper;

import org.json.JSONObject;

public class MemberPromoteLogic extends ApiLogic {

    private OrderInfo orderInfo = new OrderInfo();

    @Override
    public String getUrl() {
        LogWrapper.i(this.getClass().getName(), "Url:http://api.example/claim/memberPromote");
        return "http://api.example/claim/memberPromote";
    }

    @Override
    public String buildParams(String[] inputParam) throws Exception {
        JSONObject params = new JSONObject();
        // Expects exactly three inputs: corp key, member type and amount. Any other length sends
        // an empty object, without even the user key.
        if (inputParam.length == 3) {
            params.put("usr_key", Constants.USER_KEY);//用户id
            params.put("corp_key", inputParam[0]);
            params.put("member_type", inputParam[1]);
            params.put("member_amount", inputParam[2]);
            // Member type "2" sets order type 6 and "3" sets 7; any other type leaves the order
            // type as it was.
            if ("2".equals(inputParam[1])) {
                orderInfo.setType(6);
            } else if ("3".equals(inputParam[1])) {
                orderInfo.setType(7);
            }
        }
        return params.toString();
    }

    @Override
    public void handleData(JSONObject data, Handler.Callback callback) throws Exception {
        OrderInfo orderInfo = parseOrderInfo(data);
        Message msg = new Message();
        msg.what = 0;
        msg.obj = orderInfo;
        callback.handleMessage(msg);
    }

    private OrderInfo parseOrderInfo(JSONObject data) throws Exception {
        // optInt also reads "200" as 200. A reply with code 1 passes handleResponse but fails this
        // test, so the OrderInfo comes back without reply fields.
        if (data != null && data.optInt("code") == 200) {
            JSONObject dataObj = data.optJSONObject("data");
            if (dataObj != null) {
                orderInfo.setName(dataObj.optString("name"));
                orderInfo.setShould_pay(dataObj.optString("should_pay"));
                // real_pay is parsed from should_pay. If should_pay is missing, the empty string
                // makes parseDouble throw, and handleResponse reports that as what = -1.
                orderInfo.setReal_pay(Double.parseDouble(dataObj.optString("should_pay")));
                orderInfo.setOrder_code(dataObj.optString("order_code"));
                orderInfo.setOrder_key(dataObj.optString("order_key"));
            }
        }
        return orderInfo;
    }

}
