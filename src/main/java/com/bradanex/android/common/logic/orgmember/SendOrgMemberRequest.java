/*
 * Loads notifications for the current user. buildParams sends only the shared usr_key. handleData
 * parses each element of the response's data array into a NotifyInfo, keeping server order, then
 * hands the list to the callback with what = 0. It sends what = -1 when the response has no data
 * key.
 */
package com.bradanex.android.common.logic.orgmember;

import android.os.Handler;
import android.os.Message;

import com.bradanex.android.bean.NotifyInfo;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.logic.ApiLogic;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SendOrgMemberRequest extends ApiLogic {

    @Override
    public String getUrl() {
        LogWrapper.i(getClass().getName(), "http://m3.orgservice.example/organization/getSendOrgMember");
        return "http://m3.orgservice.example/organization/getSendOrgMember";
    }

    @Override
    public String buildParams(String[] params) throws Exception {
        JSONObject jsonObject = new JSONObject();

        // params is ignored. An empty shared user key is reset to an empty string in Constants so
        // usr_key is always written.
        if (StringUtils.isEmpty(Constants.USER_KEY))
            Constants.USER_KEY = "";
        jsonObject.put("usr_key", Constants.USER_KEY);

        LogWrapper.i(getClass().getName(), "jsonObject:" + jsonObject.toString());

        return jsonObject.toString();
    }

    @Override
    public void handleData(JSONObject data, Handler.Callback callbck) throws Exception {
        // An empty data array still counts as success and delivers an empty list. A data value
        // that is not an array makes getJSONArray throw instead of reaching the -1 branch.
        if (data.has("data")) {
            List<NotifyInfo> notifyInfos = new ArrayList<NotifyInfo>();
            JSONArray dataArr = data.getJSONArray("data");
            for (int i = 0; i < dataArr.length(); i++ ) {
                // A fresh NotifyInfo is created per element, so each list entry is a separate
                // object filled only from its own JSON item.
                NotifyInfo notifyInfo = new NotifyInfo();
                JSONObject dataJsonObject = dataArr.getJSONObject(i);
                notifyInfo.parseData(dataJsonObject);
                notifyInfos.add(notifyInfo);
            }

            Message msg = new Message();
            msg.what = 0;
            msg.obj = notifyInfos;
            callbck.handleMessage(msg);

        } else {
            Message msg = new Message();
            msg.what = -1;
            callbck.handleMessage(msg);
        }
    }

}
