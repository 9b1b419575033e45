/*
 * Deletes one send-history record, identified by a card key and a corp key, and reports success to
 * the callback without reading the reply.
 */
package com.bradanex.android.common.logic.card.fetch;

import android.os.Handler.Callback;
import android.os.Message;

import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.logic.ApiLogic;
import com.bradanex.android.common.util.LogWrapper;

import org.json.JSONObject;

/**
 * 删除发送历史对应的记录
 */
public class DelCardSendHisRequest extends ApiLogic {

    @Override
    public String getUrl() {
        LogWrapper.e(getClass().getName(), "url:http://api.cardserver.example/usr/delCardSendHis");
        return "http://api.cardserver.example/usr/delCardSendHis";
    }

    @Override
    public String buildParams(String[] params) throws Exception {
        JSONObject myParams = new JSONObject();
        // Both keys are sent only when exactly two arguments are given, card key first and corp
        // key second; any other count sends usr_key alone.
        if (params.length == 2) {
            String card_key = params[0];
            String corp_key = params[1];
            myParams.put("card_key", card_key);
            myParams.put("corp_key", corp_key);
        }
        myParams.put("usr_key", Constants.USER_KEY);
        return myParams.toString();
    }

    @Override
    public void handleData(JSONObject jb, Callback callback) throws Exception {
        // The reply object jb is not read, so the callback always receives what 0 with no obj.
        Message msg = new Message();
        msg.what = 0;
        callback.handleMessage(msg);
    }


}
