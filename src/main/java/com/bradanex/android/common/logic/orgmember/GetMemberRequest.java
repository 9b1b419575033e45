/*
 * Fetches one member's details. buildParams sends member_key and the shared user key. handleData
 * turns the response's nested data object into a Members bean, delivered with what = 0, or sends
 * what = -1 when it cannot.
 */
package com.bradanex.android.common.logic.orgmember;

import android.os.Handler;
import android.os.Message;

import com.bradanex.android.bean.Members;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.logic.ApiLogic;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.StringUtils;

import org.json.JSONObject;

public class GetMemberRequest extends ApiLogic {

    @Override
    public String getUrl() {
        LogWrapper.i(getClass().getName(), "http://m3.orgservice.example/organization/getMember");
        return "http://m3.orgservice.example/organization/getMember";
    }

    @Override
    public String buildParams(String[] params) throws Exception {
        JSONObject jsonObject = new JSONObject();

        // member_key is sent only for exactly one argument; otherwise only usr_key goes out.
        if (params.length == 1) {
            jsonObject.put("member_key", params[0]);
        }
        // Resets an empty shared user key to an empty string in Constants before it is written.
        if (StringUtils.isEmpty(Constants.USER_KEY))
            Constants.USER_KEY = "";
        jsonObject.put("usr_key", Constants.USER_KEY);


        LogWrapper.i(getClass().getName(), "jsonObject:" + jsonObject.toString());

        return jsonObject.toString();
    }

    @Override
    public void handleData(JSONObject data, Handler.Callback callbck) throws Exception {
        // Success needs both a non-null response and a JSON object under "data". optJSONObject
        // returns null when the key is absent or holds a non-object value such as an array, and
        // that case falls through to the failure message.
        if (data != null) {
            JSONObject dataJsonObject = data.optJSONObject("data");
            if (dataJsonObject != null) {
                Members members = new Members();
                members.parseData(dataJsonObject);

                Message msg = new Message();
                msg.what = 0;
                msg.obj = members;
                callbck.handleMessage(msg);
               // The return stops the -1 failure message below from also being sent after a
               // success.
               return;
            }
        }
        Message msg = new Message();
        msg.what = -1;
        callbck.handleMessage(msg);
    }

}
