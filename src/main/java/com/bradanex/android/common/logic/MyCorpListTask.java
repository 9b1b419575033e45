/*
 * Loads the current user's corporations: buildParams sends Constants.USER_KEY as "usr_key", and
 * handleData maps each entry of "data.my_corps" to a CorpCardBean holding its name, key and
 * default flag, then hands the list to the callback. Callers read msg.what: 0 means msg.obj holds
 * the list, and -1 means failure with no payload.
 */
package com.bradanex.android.common.logic;

import android.os.Handler;
import android.os.Message;

import com.bradanex.android.bean.CorpCardBean;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.util.LogWrapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyCorpListTask extends ApiLogic {

    @Override
    public String getUrl() {
        String url = "http://m3.api.example/main_page/getMyCorpList";
        LogWrapper.i(this.getClass().getName(), "Url:" + url);
        return url;
    }

    @Override
    public String buildParams(String[] params) throws Exception {
        JSONObject jo = new JSONObject();
        /** 用户的标识 */
        jo.put("usr_key", Constants.USER_KEY);
        return jo.toString();
    }

    @Override
    public void handleData(JSONObject result, Handler.Callback callback) throws Exception {
        // optJSONObject yields null when "data" is missing or is not an object, which routes to
        // the what = -1 branch instead of throwing.
        JSONObject data = result.optJSONObject("data");
        if (data != null) {
            JSONArray myCorps = data.getJSONArray("my_corps");
            if (myCorps != null) {
                List<CorpCardBean> myEntList = new ArrayList<>();
                for (int i = 0; i < myCorps.length(); i++) {
                    CorpCardBean bean = new CorpCardBean();
                    JSONObject item = myCorps.getJSONObject(i);
                    // Null entries are skipped, so the list can be shorter than the array; missing
                    // fields come through as optString's default rather than throwing.
                    if (item != null) {
                        String corp_name = item.optString("corp_name");//公司名称
                        String corp_key = item.optString("corp_key");
                        String is_default = item.optString("is_default");
                        bean.setCorpName(corp_name);
                        bean.setCorpKey(corp_key);
                        bean.setDefaultState(is_default);

                        myEntList.add(bean);
                    }
                }
                Message msg = new Message();
                msg.what = 0;
                msg.obj = myEntList;
                callback.handleMessage(msg);
            } else {
                Message msg = new Message();
                msg.what = -1;
                callback.handleMessage(msg);
            }
        } else {
            Message msg = new Message();
            msg.what = -1;
            callback.handleMessage(msg);
        }
    }
}
