/*
 * Looks up a member key from an index. buildParams sends idx together with the shared user key.
 * handleData reads member_key from the top level of the response and passes it on as the message
 * object.
 */
package com.bradanex.android.common.logic.orgmember;

import android.os.Handler;
import android.os.Message;

import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.logic.ApiLogic;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.StringUtils;

import org.json.JSONObject;

public class GetMemberKeyByIdxRequest extends ApiLogic {

    @Override
    public String getUrl() {
        LogWrapper.i(getClass().getName(), "http://m3.orgservice.example/organization/getMemberKeyByIdx");
        return "http://m3.orgservice.example/organization/getMemberKeyByIdx";
    }

    @Override
    public String buildParams(String[] params) throws Exception {
        JSONObject jsonObject = new JSONObject();

        // idx is sent only when exactly one argument is given.
        if (params.length == 1) {
            jsonObject.put("idx", params[0]);
        }
        // Resets an empty shared user key to an empty string in Constants so usr_key is always
        // written.
        if (StringUtils.isEmpty(Constants.USER_KEY))
            Constants.USER_KEY = "";
        jsonObject.put("usr_key", Constants.USER_KEY);


        LogWrapper.i(getClass().getName(), "jsonObject:" + jsonObject.toString());

        return jsonObject.toString();
    }

    @Override
    public void handleData(JSONObject data, Handler.Callback callbck) throws Exception {
        // A null response skips the callback entirely. org.json's optString returns an empty
        // string when member_key is absent, so msg.obj is then empty rather than null.
        if (data != null) {
            String member_key = data.optString("member_key");
            Message msg = new Message();
            msg.what = 0;
            msg.obj = member_key;
            callbck.handleMessage(msg);
        }
    }

}
