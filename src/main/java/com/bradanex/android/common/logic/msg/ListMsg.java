/*
 * Supplies the URL and request body for fetching the user's message list and turns the reply into
 * MsgBean objects, using ApiLogic as the base. handleData reads the reply's "data" array, parses
 * each element with MsgBean.parseData, and sends the resulting list in Message.obj with what = 0.
 * A reply without "data" is sent as what = -1.
 */
package com.bradanex.android.common.logic.msg;

import android.os.Handler;
import android.os.Message;

import com.bradanex.android.bean.MsgBean;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.logic.ApiLogic;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ListMsg extends ApiLogic{

    @Override
    public String getUrl() {
        LogWrapper.i(this.getClass().getName(), "http://m3.service.example/usr/msg/list");
        return "http://m3.service.example/usr/msg/list";
    }

    @Override
    public String buildParams(String[] arrMyParams) throws Exception {
        JSONObject jsonObject = new JSONObject();
        // As in DestroyMsg, usr_key is sent only when exactly one parameter is passed, and its
        // value comes from Constants.USER_KEY.
        if(arrMyParams.length==1){

            // An empty key is stored back into the shared field as "", so the put below keeps the
            // usr_key entry.
            if (StringUtils.isEmpty(Constants.USER_KEY)) {
                Constants.USER_KEY = "";
            }
            jsonObject.put("usr_key", Constants.USER_KEY);
        }
        LogWrapper.i(this.getClass().getName(), "url: http://m3.service.example/usr/msg/list, jsonObject:" + jsonObject);
        return jsonObject.toString();
    }


    @Override
    public void handleData(JSONObject json, Handler.Callback hUI) throws Exception {
        // The cases differ: a missing "data" field gives what = -1, while "data": null gives what
        // = 0 with an empty list.
        if (json.has("data")) {
            JSONArray data = null;
            List<MsgBean> list = new ArrayList<>();
            if (!json.isNull("data")) {
                data = json.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    // A non-object element makes getJSONObject throw, and the exception leaves
                    // handleData before any message is sent.
                    JSONObject jo = data.getJSONObject(i);
                    MsgBean bean = new MsgBean();
                    bean.parseData(jo);
                    list.add(bean);
                }
                Message msg = new Message();
                msg.what = 0;
                msg.obj = list;
                hUI.handleMessage(msg);
            } else {
                Message msg = new Message();
                msg.what = 0;
                msg.obj = list;
                hUI.handleMessage(msg);
            }
        } else {
            Message msg = new Message();
            msg.what = -1;
            hUI.handleMessage(msg);
        }
    }
}
