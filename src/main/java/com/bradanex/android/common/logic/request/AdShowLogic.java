/*
 * Loads show entries for one corp_key: buildParams posts corp_key with the shared user key, and
 * handleData parses each element of the reply's data array into an AdShowInfo, giving the callback
 * the list with what 0, or what -1 when data is missing.
 */
package com.bradanex.android.common.logic.request;

import android.os.Handler;
import android.os.Message;

import com.bradanex.android.bean.ad.AdShowInfo;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.logic.address.AddressRequest;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdShowLogic extends AddressRequest {

    @Override
    public String getUrl() {
        LogWrapper.i(getClass().getName(), "http://m3.service.example/advertisement/show");
        return "http://m3.service.example/advertisement/show";
    }

    @Override
    public String buildParams(String[] params) throws Exception {
        JSONObject paramObject = new JSONObject();
        // corp_key is included only for a one-element array; other lengths send usr_key alone
        // without error.
        if (params.length == 1) {
            paramObject.put("corp_key", params[0]);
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
        if (jsonObject.has("data")) {
            List<AdShowInfo> showItems = new ArrayList<>();
            // getJSONArray throws if data is not an array, and getJSONObject throws on a
            // non-object element; either exception leaves the method before any message, so the
            // caller must handle it.
            JSONArray showArrayObject = jsonObject.getJSONArray("data");
            for (int index = 0; index < showArrayObject.length(); index++) {
                JSONObject object = showArrayObject.getJSONObject(index);

                AdShowInfo info = new AdShowInfo();
                info.parseData(object);

                showItems.add(info);
            }

            // Entries keep the response's order; an empty array still gives what 0 with an empty
            // list.
            Message message = new Message();
            message.what = 0;
            message.obj = showItems;
            callback.handleMessage(message);
        } else {
            Message message = new Message();
            message.what = -1;
            callback.handleMessage(message);
        }
    }
}
