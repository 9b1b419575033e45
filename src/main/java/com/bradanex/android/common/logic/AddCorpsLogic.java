/*
 * Sends an add-corps request. The JSON body is built from the caller's arguments plus the global
 * user key, and any reply that reaches handleData is reported to the callback with what 0.
 */
package com.bradanex.android.common.logic;

import android.os.Handler;
import android.os.Message;

import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.util.LogWrapper;

import org.json.JSONObject;

public class AddCorpsLogic extends ApiLogic {
    @Override
    public String getUrl() {
        String url = "http://api.appserver.example/claim/addCorps";
        LogWrapper.i(getClass().getName(),"Url:"+url);

        return url;
    }

    @Override
    public String buildParams(String[] params) throws Exception {

        JSONObject object = new JSONObject();
        // The corp keys are sent only when exactly one argument is given; usr_key is added either
        // way.
        if (params.length == 1) {
            object.put("corp_keys", params[0]);
        }
        object.put("usr_key", Constants.USER_KEY);

        return object.toString();
    }

    @Override
    public void handleData(JSONObject object, Handler.Callback callback) throws Exception {

        Message msg = new Message();
        msg.what = 0;
        callback.handleMessage(msg);
    }
}
