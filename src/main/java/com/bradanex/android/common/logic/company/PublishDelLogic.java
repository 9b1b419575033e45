/*
 * Sends a delete request to a fixed endpoint, with a JSON body of three positional arguments plus
 * the stored user key, then signals the callback with code 0 without reading the reply.
 */
package com.bradanex.android.common.logic.company;

import android.os.Handler;
import android.os.Message;

import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.logic.ApiLogic;
import com.bradanex.android.common.util.LogWrapper;

import org.json.JSONObject;

public class PublishDelLogic extends ApiLogic {

    @Override
    public String getUrl() {
        LogWrapper.e(getClass().getName(), "url:http://api.service.example/publish/delCommon");
        return "http://api.service.example/publish/delCommon";
    }

    @Override
    public String buildParams(String[] params) throws Exception {
        JSONObject json = new JSONObject();
        // With any other argument count, only usr_key is sent.
        if (params.length == 3) {
            // A non-numeric first argument makes parseInt throw, and the exception leaves
            // buildParams.
            json.put("idx", Integer.parseInt(params[0]));
            json.put("type", params[1]);
            json.put("corp_key", params[2]);
        }
        json.put("usr_key", Constants.USER_KEY);
        return json.toString();
    }

    @Override
    public void handleData(JSONObject json, Handler.Callback callback) throws Exception {
            Message msg = new Message();
        // Code 0 is sent for every response, whatever its content.
        msg.what = 0;
        callback.handleMessage(msg);
    }

}
