/*
 * Fetches the home-page data for the current user. buildParams sends only usr_key and ignores its
 * params. handleData turns the response's data object into an IndexNoticeAndAd handed to the
 * callback, or reports failure with what = -1.
 */
package com.bradanex.android.common.logic.home;

import android.os.Handler;
import android.os.Message;

import com.bradanex.android.bean.index.IndexNoticeAndAd;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.logic.address.AddressRequest;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.StringUtils;

import org.json.JSONObject;

/**
 * 首页请求类
 */

public class IndexRequest extends AddressRequest {

    @Override
    public String getUrl() {
        LogWrapper.i(getClass().getName(), "http://api.service.example/mian_new/index");
        return "http://api.service.example/mian_new/index";
    }

    @Override
    public String buildParams(String[] params) throws Exception {
        JSONObject jsonObject = new JSONObject();
        // This rewrites the shared static Constants.USER_KEY itself, so this and later requests
        // carry usr_key as a string field when no key is set.
        if (StringUtils.isEmpty(Constants.USER_KEY)) {
            Constants.USER_KEY = "";
        }
        jsonObject.put("usr_key", Constants.USER_KEY);

        LogWrapper.i(getClass().getName(), "jsonObject:" + jsonObject.toString());
        return jsonObject.toString();
    }

    @Override
    public void handleData(JSONObject jsonObject,Handler.Callback callback) throws Exception {
        if(jsonObject.has("data")){
            // optJSONObject returns null when data is JSON null or not an object, for example
            // {"data":[]}, and that case falls through to the what = -1 message.
            JSONObject obj = jsonObject.optJSONObject("data");
            if (obj != null) {
                IndexNoticeAndAd noticeAndAd = new IndexNoticeAndAd();
                noticeAndAd.parseData(obj);
                Message msg = new Message();
                msg.what = 0;
                msg.obj = noticeAndAd;
                callback.handleMessage(msg);
                // Returning here keeps the failure message below from also being sent after a
                // successful parse.
                return;
            }
        }
        Message msg = new Message();
        msg.what = -1;
        callback.handleMessage(msg);
    }
}
