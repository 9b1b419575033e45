package com.bradanex.android.common.logic.vip;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bradanex.android.bean.member.MemberOrderInfo;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.logic.ApiLogic;

import org.json.JSONObject;

/**
 * Creates the unpaid order of a membership purchase: build makes the order's parameters, submit
 * sends them (/usr/vip/order/add) and hands the created order (MemberOrderInfo) to the callback as
 * msg.obj with msg.what 0, or msg.what -1. Paying it is OrderPayActivity's job.
 */
public class OrderParamBuilder extends ApiLogic {

    /** The order's parameters: the company, the months bought, the buyer's phone and the price. */
    public String build(String corpKey, String corpName, String month, String phone, String price) {
        JSONObject json = new JSONObject();
        try {
            json.put("usr_key", Constants.USER_KEY);
            json.put("corp_key", corpKey);
            json.put("corp_name", corpName);
            json.put("service_life", month);
            json.put("usr_phone", phone);
            json.put("price", price);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public void submit(Context context, String[] inputParam, Handler.Callback callback) {
        request(context, inputParam, callback);
    }

    @Override
    public String buildParams(String[] inputParam) throws Exception {
        return inputParam[0];
    }

    @Override
    public void handleData(JSONObject data, Handler.Callback callback) throws Exception {
        MemberOrderInfo orderInfo = new MemberOrderInfo();
        orderInfo.parseData(data.optJSONObject("data"));
        Message msg = new Message();
        msg.what = 0;
        msg.obj = orderInfo;
        callback.handleMessage(msg);
    }

    @Override
    public String getUrl() {
        return "http://m3.service.example/usr/vip/order/add";
    }
}
