/*
 * Fetches one trademark's details by company key and index. It builds a single TrademarkInfo from
 * corp_Trademark, tags it with the reply's uuid, and hands it to a Handler.Callback as what 0, or
 * sends what -1 when that object is absent.
 */
package com.bradanex.android.common.logic;

import android.os.Handler;
import android.os.Message;

import com.bradanex.android.bean.TrademarkInfo;
import com.bradanex.android.common.util.LogWrapper;

import org.json.JSONObject;

/**
 * 商标详情
 */
public class TrademarkTask extends ApiLogic {
    @Override
    public String getUrl() {
        LogWrapper.i(getClass().getName(), "Url:http://api.service.example/corp/corp_Trademark");
        return "http://api.service.example/corp/corp_Trademark";
    }

    @Override
    public String buildParams(String[] encrypt) throws Exception {
        JSONObject param = new JSONObject();
        // Two or more arguments fill corp_key and idx, and a third adds usr_key. For example, {k,
        // 3} sends only corp_key and idx, {k, 3, u} adds usr_key, and four arguments send only the
        // first two fields.
        if (encrypt.length >= 2) {
            param.put("corp_key", encrypt[0]);
            param.put("idx", encrypt[1]);
        }
        // Unlike the list tasks, usr_key comes straight from the caller rather than from
        // Constants, and it is not normalised.
        if (encrypt.length == 3) {
            param.put("usr_key", encrypt[2]);
        }
        return param.toString();
    }

    @Override
    public void handleData(JSONObject data, Handler.Callback callback)
            throws Exception {
        String uuid = null;
        if (data.has("uuid")) {
            uuid = data.getString("uuid");
        }
        if (data.has("corp_Trademark")) {
            // getJSONObject throws if corp_Trademark is present but is not an object, so the
            // exception leaves handleData instead of sending what -1.
            JSONObject object = data.getJSONObject("corp_Trademark");
            TrademarkInfo item = new TrademarkInfo();
            item.fromJson(object);
            item.setUuid(uuid);
            Message msg = new Message();
            msg.what = 0;
            msg.obj = item;
            callback.handleMessage(msg);
        } else {
            Message msg = new Message();
            msg.what = -1;
            callback.handleMessage(msg);

        }
    }
}
