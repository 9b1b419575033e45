/*
 * Records an advertisement log entry between two corps: buildParams posts from_corp_key,
 * to_corp_key and source with the user key, and handleData reports success without reading the
 * reply.
 */
package com.bradanex.android.common.logic.request;

import android.os.Handler;
import android.os.Message;

import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.logic.address.AddressRequest;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.StringUtils;

import org.json.JSONObject;

public class AdLogsLogic extends AddressRequest {

    @Override
    public String getUrl() {
        LogWrapper.i(getClass().getName(), "http://m3.service.example/advertisement/logs");
        return "http://m3.service.example/advertisement/logs";
    }

    @Override
    public String buildParams(String[] params) throws Exception {
        JSONObject paramObject = new JSONObject();
        // All three fields need exactly three params in that order; e.g. {"a","b","list"} maps to
        // from a, to b, source list, while two params send usr_key only.
        if (params.length == 3) {
            paramObject.put("from_corp_key", params[0]);
            paramObject.put("to_corp_key", params[1]);
            paramObject.put("source", params[2]);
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
        // what is always 0 with no obj, whatever the server returned.
        Message message = new Message();
        message.what = 0;
        callback.handleMessage(message);
    }
}
