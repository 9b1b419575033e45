/*
 * Sends a request that removes a claimed enterprise, identified by its corp_key and tagged with
 * the current user key, then signals completion through the callback.
 */
package com.bradanex.android.common.logic.home;

import android.os.Handler;
import android.os.Message;

import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.logic.ApiLogic;
import com.bradanex.android.common.util.LogWrapper;

import org.json.JSONObject;

/**
 * 删除认领的企业
 */

public class DeleteClaimCorp extends ApiLogic {
    @Override
    public String getUrl() {
        LogWrapper.i(getClass().getName(), "Url:http://api.service.example/claim/delClaimCorp");
        return "http://api.service.example/claim/delClaimCorp";
    }

    /**
     * 删除认领的企业
     * @param params
     * @throws Exception
     */
    @Override
    public String buildParams(String[] params) throws Exception {

        JSONObject jsonObject = new JSONObject();
        // Only a one-element array supplies corp_key. With any other length the body carries
        // usr_key alone, whereas RecruitPublish then sends an empty object.
        if (params.length == 1) {
            jsonObject.put("corp_key", params[0]);
        }

        jsonObject.put("usr_key", Constants.USER_KEY);
        return jsonObject.toString();
    }

    @Override
    public void handleData(JSONObject jsonObject,Handler.Callback callback) throws Exception {
        // The response content is not inspected, and what = 0 is passed on regardless.
        Message msg = new Message();

            msg.what = 0;
            callback.handleMessage(msg);

    }
}
