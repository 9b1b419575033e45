/*
 * Sends an operation on one inbox card, given as card key, operation code and type, and reports
 * success to the callback without reading the reply.
 */
package com.bradanex.android.common.logic.card.fetch;

import android.os.Handler.Callback;
import android.os.Message;

import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.logic.ApiLogic;
import com.bradanex.android.common.util.LogWrapper;

import org.json.JSONObject;

/**
 * Desc:收名片箱操作
 */
public class OperateCardInboxRequest extends ApiLogic {

    @Override
    public String getUrl() {
        LogWrapper.i(getClass().getName(), "Url:http://api.cardserver.example/usr/operateCardInbox");
        return "http://api.cardserver.example/usr/operateCardInbox";
    }

    @Override
    public String buildParams(String[] params) throws Exception {
        JSONObject myParams = new JSONObject();
        // Exactly three arguments are required, in the order card key, operation code, type; with
        // any other count, only usr_key is sent.
        if (params.length == 3) {
            String card_key = params[0];
            // The operation code is parsed to an int, so a non-numeric value such as "a" throws
            // NumberFormatException out of buildParams; type stays a string.
            int opt_type = Integer.parseInt(params[1]);
            String type = params[2];
            myParams.put("card_key", card_key);
            myParams.put("opt_type", opt_type);
            myParams.put("type", type);
        }
        myParams.put("usr_key", Constants.USER_KEY);
        return myParams.toString();
    }

    @Override
    public void handleData(JSONObject jb, Callback callback) throws Exception {
        // The reply is not examined, so the callback always sees what 0 and no obj.
        Message msg = new Message();
        msg.what = 0;
        callback.handleMessage(msg);
    }


}
