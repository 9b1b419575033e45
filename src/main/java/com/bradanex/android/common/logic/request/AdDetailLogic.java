/*
 * Fetches one advertisement's detail: buildParams sends ad_key and page with the user key, and
 * handleData parses the reply's data object into an AdInfo handed to the callback, or signals
 * failure with what -1.
 */
package com.bradanex.android.common.logic.request;

import android.os.Handler;
import android.os.Message;

import com.bradanex.android.bean.ad.AdInfo;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.logic.address.AddressRequest;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.StringUtils;

import org.json.JSONObject;

public class AdDetailLogic extends AddressRequest {

    @Override
    public String getUrl() {
        LogWrapper.i(getClass().getName(), "http://m3.service.example/advertisement/detail");
        return "http://m3.service.example/advertisement/detail";
    }

    @Override
    public String buildParams(String[] params) throws Exception {
        JSONObject paramObject = new JSONObject();
        // Both fields need exactly two params, ad key first then page; e.g. {"k1","2"} gives
        // ad_key k1 and page "2" as a string, not a number.
        if (params.length == 2) {
            paramObject.put("ad_key", params[0]);
            paramObject.put("page", params[1]);
        }

        if (StringUtils.isEmpty(Constants.USER_KEY)) {
            Constants.USER_KEY = "";
        }
        paramObject.put("usr_key", Constants.USER_KEY);

        LogWrapper.i(getClass().getName(), "jsonObject:" + paramObject.toString());

        return paramObject.toString();
    }

    @Override
    public void handleData(JSONObject jsonObject, Handler.Callback callback) throws Exception {
        // If data is present but not an object, getJSONObject throws; that exception, like one
        // from parseData, goes to the caller instead of reaching the callback.
        if (jsonObject.has("data")) {
            JSONObject object = jsonObject.getJSONObject("data");
            AdInfo info = new AdInfo();
            info.parseData(object);

            Message message = new Message();
            message.what = 0;
            message.obj = info;
            callback.handleMessage(message);
        } else {
            Message message = new Message();
            message.what = -1;
            callback.handleMessage(message);
        }
    }
}
