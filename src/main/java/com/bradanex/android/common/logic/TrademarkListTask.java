/*
 * Requests the trademark list for one company and converts the corp_TrademarkList array into
 * TrademarkInfo items. Each item is filled by fromJson and stamped with the reply's top-level
 * uuid. The list goes to the Handler.Callback as what 0, or what -1 is sent when the array is
 * missing. Unlike getUrl, buildParams logs nothing.
 */
package com.bradanex.android.common.logic;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.bradanex.android.bean.TrademarkInfo;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.util.LogWrapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商标列表
 */
public class TrademarkListTask extends ApiLogic {
    @Override
    public String getUrl() {
        LogWrapper.i(getClass().getName(), "Url:http://api.service.example/corp/corp_TrademarkList");
        return "http://api.service.example/corp/corp_TrademarkList";
    }

    @Override
    public String buildParams(String[] encrypt) throws Exception {
        JSONObject params = new JSONObject();
        // Exactly two arguments are expected, but only the first is read, as corp_key; any other
        // count sends {}.
        if (encrypt.length == 2) {
            params.put("corp_key", encrypt[0]);
            if (TextUtils.isEmpty(Constants.USER_KEY)) {
                Constants.USER_KEY = "";
            }
            params.put("usr_key", Constants.USER_KEY);
        }
        return params.toString();
    }

    @Override
    public void handleData(JSONObject data, Handler.Callback callback)
            throws Exception {
        // uuid stays null when the reply lacks it, and that null is then set on every item.
        String uuid = null;
        if (data.has("uuid")) {
            uuid = data.getString("uuid");
        }
        if (data.has("corp_TrademarkList")) {
            List<TrademarkInfo> cerlist = new ArrayList<TrademarkInfo>();
            JSONArray array = data.getJSONArray("corp_TrademarkList");
            // Every item gets the same uuid; for example, a reply with three entries and uuid u
            // yields three items, all carrying u, in array order.
            for (int i = 0; i < array.length(); i++) {
                JSONObject temp = array.getJSONObject(i);
                TrademarkInfo item = new TrademarkInfo();
                item.fromJson(temp);
                item.setUuid(uuid);
                cerlist.add(item);
            }
            Message msg = new Message();
            msg.what = 0;
            msg.obj = cerlist;
            callback.handleMessage(msg);
        } else {
            Message msg = new Message();
            msg.what = -1;
            callback.handleMessage(msg);

        }
    }
}
