/*
 * Sends province, name, reg_code and corp_key, together with the current user key as userId, and
 * reports the corp_key from the reply back to a Handler.Callback. Unlike the search tasks, it has
 * no failure message: every reply that reaches handleData yields what 0.
 */
package com.bradanex.android.common.logic;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.util.LogWrapper;

import org.json.JSONObject;

/**
 * 确切更新
 */

public class ExactUpdateTask extends ApiLogic {
    @Override
    public String getUrl() {
        LogWrapper.i(getClass().getName(),
                "http://api.service.example/dataService/triggerds/exactUpdate");
        return "http://api.service.example/dataService/triggerds/exactUpdate";
    }

    @Override
    public String buildParams(String[] params) throws Exception {
        JSONObject param = new JSONObject();
        if (params.length == 4) {
            param.put("province", params[0]);
            param.put("name", params[1]);
            param.put("reg_code", params[2]);
            param.put("corp_key", params[3]);
            // Null becomes an empty string, so userId is always written when four arguments are
            // given; the new value persists in Constants.
            if (TextUtils.isEmpty(Constants.USER_KEY)) {
                Constants.USER_KEY = "";
            }
            param.put("userId", Constants.USER_KEY);
        }
        LogWrapper.i(getClass().getName(), "param:" + param.toString());
        return param.toString();
    }

    @Override
    public void handleData(JSONObject data, Handler.Callback callback)
            throws Exception {
        // optString returns an empty string when corp_key is missing, so obj is then "" rather
        // than null.
        String corpKey = data.optString("corp_key");
        Message msg = new Message();
        msg.what = 0;
        msg.obj = corpKey;
        callback.handleMessage(msg);

    }
}
