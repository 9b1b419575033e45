/*
 * Asks whether the current user has unread messages. The answer reaches the callback as a Boolean
 * in msg.obj with what 0, or as what -1 when handleData gets a null reply.
 */
package com.bradanex.android.common.logic.msg;

import android.os.Handler;
import android.os.Message;

import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.logic.ApiLogic;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.StringUtils;

import org.json.JSONObject;

public class HasNewMsg extends ApiLogic{

    @Override
    public String getUrl() {
        LogWrapper.i(this.getClass().getName(), "http://m3.service.example/usr/msg/hasNewMsg");
        return "http://m3.service.example/usr/msg/hasNewMsg";
    }

    @Override
    public String buildParams(String[] arrMyParams) throws Exception {
        JSONObject jsonObject = new JSONObject();

        // An empty user key is reset to "" in the shared Constants field, which also affects later
        // requests, so usr_key is written as a string; org.json's put would drop the key for a
        // null value.
        if (StringUtils.isEmpty(Constants.USER_KEY)) {
            Constants.USER_KEY = "";
        }
        jsonObject.put("usr_key", Constants.USER_KEY);
        LogWrapper.i(this.getClass().getName(), "url: http://m3.service.example/usr/msg/hasNewMsg, jsonObject:" + jsonObject);
        return jsonObject.toString();
    }

    @Override
    public void handleData(JSONObject json, Handler.Callback hUI) throws Exception {
        if (json != null) {
            // optBoolean gives false when hasNewMsg is missing or not a boolean, so a malformed
            // reply reads as no new messages rather than as a failure.
            boolean hasNew = json.optBoolean("hasNewMsg");
            Message msg = new Message();
            msg.what = 0;
            msg.obj = hasNew;
            hUI.handleMessage(msg);
        } else {
            Message msg = new Message();
            msg.what = -1;
            hUI.handleMessage(msg);
        }
    }
}
