/*
 * Fetches the advertisement list for the current user: buildParams sends only usr_key, ignoring
 * its params, and handleData builds one AdInfo per element of the data array and passes the list
 * to the callback with what 0, or what -1 if data is absent.
 */
package com.bradanex.android.common.logic.request;

import android.os.Handler;
import android.os.Message;

import com.bradanex.android.bean.ad.AdInfo;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.logic.address.AddressRequest;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdListLogic extends AddressRequest {

    @Override
    public String getUrl() {
        LogWrapper.i(getClass().getName(), "http://m3.service.example/advertisement/list");
        return "http://m3.service.example/advertisement/list";
    }

    @Override
    public String buildParams(String[] params) throws Exception {
        JSONObject paramObject = new JSONObject();
        // When the shared key is reported empty it is replaced by an empty string in the static
        // itself, so other requests then see that value.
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
            List<AdInfo> adItems = new ArrayList<>();
            // getJSONArray throws when data is present but not an array, and the exception escapes
            // to the caller without any callback message; an empty array gives what 0 with an
            // empty list.
            JSONArray adArrayObject = jsonObject.getJSONArray("data");
            for (int index = 0; index < adArrayObject.length(); index++) {
                JSONObject object = adArrayObject.getJSONObject(index);

                AdInfo info = new AdInfo();

                info.parseData(object);

                adItems.add(info);
            }

            Message message = new Message();
            message.what = 0;
            message.obj = adItems;
            callback.handleMessage(message);
        } else {
            Message message = new Message();
            message.what = -1;
            callback.handleMessage(message);
        }
    }
}
