/*
 * Marks one of the user's cards as the default, sending its card key and type, and reports success
 * to the callback without reading the reply.
 */
package com.bradanex.android.common.logic.card.fetch;

import android.os.Handler.Callback;
import android.os.Message;

import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.logic.ApiLogic;
import com.bradanex.android.common.util.LogWrapper;

import org.json.JSONObject;

/**
 * Desc:设置自己的默认名片
 */
public class SetDefaultCardRequest extends ApiLogic {

    @Override
    public String getUrl() {
        LogWrapper.i(getClass().getName(), "Url:http://api.cardserver.example/usr/setDefaultCard");
        return "http://api.cardserver.example/usr/setDefaultCard";
    }

    @Override
    public String buildParams(String[] params) throws Exception {
        JSONObject myParams = new JSONObject();
        // Both values are sent as strings only when exactly two arguments are given, card key
        // first and type second; otherwise only usr_key is sent.
        if (params.length == 2) {
            String card_key = params[0];
            String type = params[1];
            myParams.put("card_key", card_key);
            myParams.put("type", type);
        }
        myParams.put("usr_key", Constants.USER_KEY);
        return myParams.toString();
    }

    @Override
    public void handleData(JSONObject jb, Callback callback) throws Exception {
        // jb is never read, so any reply that reaches this hook is reported as what 0 with no obj.
        Message msg = new Message();
        msg.what = 0;
        callback.handleMessage(msg);
    }


}
