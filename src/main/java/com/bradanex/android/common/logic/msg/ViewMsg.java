/*
 * Fetches one message by its key. The reply's data object is parsed into a MsgBean and sent to the
 * callback with what 0, and a reply without data gets what -1.
 */
package com.bradanex.android.common.logic.msg;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.bradanex.android.bean.MsgBean;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.logic.ApiLogic;
import com.bradanex.android.common.util.LogWrapper;

import org.json.JSONObject;

public class ViewMsg extends ApiLogic {


    @Override
    public String getUrl() {
        LogWrapper.i(this.getClass().getName(), "http://m3.service.example/usr/msg/view");
        return "http://m3.service.example/usr/msg/view";
    }

    @Override
    public String buildParams(String[] arrMyParams) throws Exception {
        JSONObject jsonObject = new JSONObject();
        // The body is filled only for exactly two values, and the second value is not read. With
        // any other length the body is an empty object, without even usr_key.
        if(arrMyParams.length==2){
            jsonObject.put("msg_key",arrMyParams[0]);
            // A null or empty user key is reset to "" in Constants itself, so usr_key is written
            // as an empty string instead of being dropped by put.
            if (TextUtils.isEmpty(Constants.USER_KEY)) {
                Constants.USER_KEY = "";
            }
            jsonObject.put("usr_key", Constants.USER_KEY);
        }

        LogWrapper.i(this.getClass().getName(), "url: http://m3.service.example/usr/msg/view, jsonObject:" + jsonObject);
        return jsonObject.toString();
    }

    @Override
    public void handleData(JSONObject json, Handler.Callback hUI) throws Exception {
        if (json.has("data")) {
                JSONObject jo = json.getJSONObject("data");
                // getJSONObject throws when data is not an object, so in that case handleData ends
                // with an exception and sends no message.
                if (jo != null) {
                    MsgBean msgBean = new MsgBean();
                    msgBean.parseData(jo);
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = msgBean;
                    hUI.handleMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = -1;
                    hUI.handleMessage(msg);
                }

        } else {
            Message msg = new Message();
            msg.what = -1;
            hUI.handleMessage(msg);
        }
    }
}
