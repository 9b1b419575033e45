/*
 * Describes one remote call: a fixed endpoint, a JSON body built from a single corp_key argument,
 * and a reply handler that passes the reply's data object to a Handler.Callback as message what 0,
 * or sends what -1 when that object is absent.
 */
package com.bradanex.android.common.logic;

import android.os.Handler;
import android.os.Message;

import com.bradanex.android.common.util.LogWrapper;

import org.json.JSONObject;

/**
 * 通过corp_key 查找登录的用户的card_id
 */
public class CardSearchTask extends ApiLogic {
    @Override
    public String getUrl() {
        // Logs the endpoint every time it is requested, then returns the same constant.
        LogWrapper.i(getClass().getName(),
                "http://api.service.example/usr/card_search");
        return "http://api.service.example/usr/card_search";
    }

    @Override
    public String buildParams(String[] params) throws Exception {
        JSONObject temp = new JSONObject();
        // Any other argument count yields an empty JSON object; for example, no arguments or two
        // arguments both send {}.
        if (params.length == 1) {
            temp.put("corp_key", params[0]);
        }
        LogWrapper.i(getClass().getName(), "param:" + temp.toString());
        return temp.toString();
    }

    @Override
    public void handleData(JSONObject data, Handler.Callback callback)
            throws Exception {
        // If data is present but is not a JSON object, optJSONObject gives null, so the callback
        // still gets what 0, with a null obj.
        if (data.has("data")) {
            JSONObject temp = data.optJSONObject("data");
            Message msg = new Message();
            msg.what = 0;
            msg.obj = temp;
            callback.handleMessage(msg);
        } else {
            Message msg = new Message();
            msg.what = -1;
            callback.handleMessage(msg);
        }
    }

}
