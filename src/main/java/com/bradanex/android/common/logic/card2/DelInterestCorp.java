/*
 * Deletes one interest entry, sending the single caller value as idx with the global user key.
 * handleData never reads the reply and always reports what 0 to the callback.
 */
package com.bradanex.android.common.logic.card2;

import android.os.Handler;
import android.os.Message;

import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.logic.ApiLogic;
import com.bradanex.android.common.util.LogWrapper;

import org.json.JSONObject;

/**
 * 删除感兴趣的企业
 *
 * 请求: { idx: usr_key: }
 */
public class DelInterestCorp extends ApiLogic {

    @Override
    public String getUrl() {
        LogWrapper.i(this.getClass().getName(), "Url:http://m3.service.example/main_page/delInteresCorp");
        return "http://m3.service.example/main_page/delInteresCorp";
    }

    @Override
    public String buildParams(String[] arrMyParams) throws Exception {
        JSONObject jsonObject = new JSONObject();
        // With any array length other than one, idx is left out and only usr_key is sent.
        if(arrMyParams.length == 1){
            jsonObject.put("idx", arrMyParams[0]);
        }

        jsonObject.put("usr_key", Constants.USER_KEY);

        return jsonObject.toString();
    }

    @Override
    public void handleData(JSONObject json, Handler.Callback hUI) throws Exception {
        Message msg = new Message();
        msg.what = 0;
        hUI.handleMessage(msg);
    }

}
