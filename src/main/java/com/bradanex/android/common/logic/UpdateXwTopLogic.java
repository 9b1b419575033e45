/*
 * Sends the updateXwTop request with a body built from three caller arguments plus the global user
 * key. Any reply that reaches handleData is reported as what 0.
 */
package com.bradanex.android.common.logic;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.util.LogWrapper;

import org.json.JSONObject;

public class UpdateXwTopLogic extends ApiLogic {
    @Override
    public String getUrl() {
        String url = "http://api.appserver.example/publish/updateXwTop";
        LogWrapper.i(getClass().getName(),url);
        return url;
    }

    @Override
    public String buildParams(String[] params) throws Exception {
        JSONObject object = new JSONObject();
        // With any other argument count the body stays empty and the user key is left untouched.
        if (params.length == 3) {
            object.put("publish_key", params[0]);
            object.put("publish_type", params[1]);
            object.put("corp_key", params[2]);
            // A null key is replaced in the shared Constants field by an empty string, because
            // org.json's put drops a key whose value is null.
            if (TextUtils.isEmpty(Constants.USER_KEY)) {
                Constants.USER_KEY = "";
            }
            object.put("usr_key", Constants.USER_KEY);
        }
        LogWrapper.i(getClass().getName(),"param:"+object.toString());

        return object.toString();
    }

    @Override
    public void handleData(JSONObject object, Handler.Callback callback) throws Exception {
        Message msg = new Message();
        msg.what = 0;
        callback.handleMessage(msg);
    }
}
