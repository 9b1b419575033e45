/*
 * Builds the request for adding or updating a recruitment posting. getUrl names the endpoint, and
 * buildParams maps fifteen positional strings onto JSON fields plus the current user key.
 * handleData then reports completion to the caller's callback without reading the response.
 */
package com.bradanex.android.common.logic.detail;

import android.os.Handler;
import android.os.Message;

import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.logic.ApiLogic;
import com.bradanex.android.common.util.LogWrapper;

import org.json.JSONObject;

public class RecruitPublish extends ApiLogic {
    @Override
    public String getUrl() {
        LogWrapper.i(getClass().getName(), "Url:http://api.service.example/publish/recruitAddOrUpdate");
        return "http://api.service.example/publish/recruitAddOrUpdate";
    }

    /**
     * 编辑或者更新招聘发布
     * @param params
     * @throws Exception
     */
    @Override
    public String buildParams(String[] params) throws Exception {
        JSONObject jsonObject = new JSONObject();

        // Fields are read by position, so callers must pass exactly 15 values in this order. Any
        // other length yields the empty object "{}", in which not even usr_key is set.
        if (params.length == 15) {
            jsonObject.put("publish_key", params[0]);
            jsonObject.put("claim_key", params[1]);
            jsonObject.put("corp_key", params[2]);
            jsonObject.put("corp_name", params[3]);
            jsonObject.put("job", params[4]);
            jsonObject.put("location", params[5]);
            jsonObject.put("life", params[6]);
            jsonObject.put("education", params[7]);
            jsonObject.put("job_type", params[8]);
            jsonObject.put("salary", params[9]);
            jsonObject.put("quantity", params[10]);
            jsonObject.put("temptation", params[11]);
            jsonObject.put("recruit_description", params[12]);
            jsonObject.put("address", params[13]);
            jsonObject.put("corp_industry", params[14]);
            jsonObject.put("usr_key", Constants.USER_KEY);
        }

        return jsonObject.toString();
    }

    @Override
    public void handleData(JSONObject jsonObject,Handler.Callback callback) throws Exception {
        // The response body is ignored: the callback always receives what = 0 with no obj,
        // synchronously on the calling thread.
        Message msg = new Message();

        msg.what = 0;
        callback.handleMessage(msg);

    }

}
