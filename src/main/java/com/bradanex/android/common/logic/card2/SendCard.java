/*
 * Sends a card to companies. The three caller values become corp_keys, card_key and card_type, the
 * global user key is added, and every reply reaching handleData is acknowledged to the callback
 * with what 0 and no payload.
 */
package com.bradanex.android.common.logic.card2;

import android.os.Handler;
import android.os.Message;

import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.logic.ApiLogic;
import com.bradanex.android.common.util.LogWrapper;

import org.json.JSONObject;

public class SendCard extends ApiLogic {

    @Override
    public String getUrl() {
        LogWrapper.i(this.getClass().getName(), "Url:http://m3.service.example/main_page/sendCard");
        return "http://m3.service.example/main_page/sendCard";
    }

    /**
     * corp_keys 公司key card_key 卡片key card_type 卡片类型 usr_key 当前登录的用户
     */
    @Override
    public String buildParams(String[] arrMyParams) throws Exception {
        JSONObject jsonObject = new JSONObject();
        // The fields are set only when exactly three values are given; otherwise the body holds
        // just usr_key. corp_keys goes out as the caller's one string and is not split into a
        // list.
        if(arrMyParams.length == 3){
            jsonObject.put("corp_keys", arrMyParams[0]);
            jsonObject.put("card_key", arrMyParams[1]);
            jsonObject.put("card_type", arrMyParams[2]);
        }

        jsonObject.put("usr_key", Constants.USER_KEY);

        return jsonObject.toString();
    }

    @Override
    public void handleData(JSONObject json, Handler.Callback hUI) throws Exception {
        // The reply json is not inspected, so the callback gets the same message whatever the
        // server sent.
        Message msg = new Message();
        msg.what = 0;
        hUI.handleMessage(msg);
    }
}
