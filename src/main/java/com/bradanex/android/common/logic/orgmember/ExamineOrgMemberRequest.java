/*
 * Builds the examineOrgMember request. getUrl logs the endpoint and returns it. buildParams maps
 * seven positional arguments onto member fields. handleData signals what = 0 to the callback
 * regardless of the response.
 */
package com.bradanex.android.common.logic.orgmember;

import android.os.Handler;
import android.os.Message;

import com.bradanex.android.common.logic.ApiLogic;
import com.bradanex.android.common.util.LogWrapper;

import org.json.JSONObject;

public class ExamineOrgMemberRequest extends ApiLogic {

    @Override
    public String getUrl() {
        LogWrapper.i(getClass().getName(), "http://m3.orgservice.example/organization/examineOrgMember");
        return "http://m3.orgservice.example/organization/examineOrgMember";
    }

    @Override
    public String buildParams(String[] params) throws Exception {
        JSONObject jsonObject = new JSONObject();
        // Index order matches AgreeOrgMemberRequest. With any count other than seven the body is
        // the empty object {}, and no usr_key is added here.
        if (params.length == 7) {
            jsonObject.put("member_key", params[0]);
            jsonObject.put("corp_key", params[1]);
            jsonObject.put("corp_name", params[2]);
            jsonObject.put("member_name", params[3]);
            jsonObject.put("member_title", params[4]);
            jsonObject.put("org_key", params[5]);
            jsonObject.put("member_phone", params[6]);
        }
        LogWrapper.i(getClass().getName(), "jsonObject:" + jsonObject.toString());

        return jsonObject.toString();
    }

    @Override
    public void handleData(JSONObject data, Handler.Callback callbck) throws Exception {
        // data is not read; every call of this method sends the same what = 0 message.
        Message msg = new Message();
        msg.what = 0;
        callbck.handleMessage(msg);
    }

}
