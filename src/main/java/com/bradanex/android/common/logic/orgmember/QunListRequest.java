/*
 * Fetches the user's groups across corporations and flattens them into one list. The response's
 * data array holds corporation entries, each with corp_name, corp_key and a nested list.
 * handleData turns every list item into an OrgListInfo stamped with its corporation, plus a flag
 * marking the first item of each corporation. The flat list goes to the callback with what = 0, or
 * what = -1 is sent when data is absent.
 */
package com.bradanex.android.common.logic.orgmember;

import android.os.Handler;
import android.os.Message;

import com.bradanex.android.bean.OrgListInfo;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.logic.ApiLogic;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class QunListRequest extends ApiLogic {

    @Override
    public String getUrl() {
        LogWrapper.i(getClass().getName(), "http://m3.orgservice.example/organization/getQunList");
        return "http://m3.orgservice.example/organization/getQunList";
    }

    @Override
    public String buildParams(String[] params) throws Exception {
        JSONObject jsonObject = new JSONObject();

        // params is ignored; the body carries only usr_key, after an empty shared key is reset to
        // an empty string in Constants.
        if (StringUtils.isEmpty(Constants.USER_KEY))
            Constants.USER_KEY = "";
        jsonObject.put("usr_key", Constants.USER_KEY);

        LogWrapper.i(getClass().getName(), "jsonObject:" + jsonObject.toString());

        return jsonObject.toString();
    }

    @Override
    public void handleData(JSONObject data, Handler.Callback callbck) throws Exception {
        // getJSONArray throws a JSONException if data is present but not an array. That exception
        // leaves this method through its throws clause instead of sending -1.
        if (data.has("data")) {
            List<OrgListInfo> orgListInfos = new ArrayList<OrgListInfo>();
            JSONArray dataArr = data.getJSONArray("data");
            for (int i = 0; i < dataArr.length(); i++ ) {
                JSONObject dataJsonObject = dataArr.getJSONObject(i);
                String corp_name = dataJsonObject.optString("corp_name");
                String corp_key = dataJsonObject.optString("corp_key");
                // corp_name and corp_key are read once per corporation and copied onto each of its
                // groups, so every OrgListInfo carries its owner without a separate lookup.
                JSONArray listJsonArray = dataJsonObject.optJSONArray("list");
                for (int j=0; j<listJsonArray.length(); j++){
                    JSONObject listJsonObject = listJsonArray.getJSONObject(j);
                    OrgListInfo orgListInfo = new OrgListInfo();
                    orgListInfo.parseData(listJsonObject);
                    orgListInfo.setCorp_name(corp_name);
                    orgListInfo.setCorp_key(corp_key);
                    // isListTop marks where a new corporation starts in the flattened list. For
                    // example, two corporations with 2 and 3 groups give the flags true, false,
                    // true, false, false.
                    if (j==0) {
                        orgListInfo.setIsListTop(true);
                    }else{
                        orgListInfo.setIsListTop(false);
                    }
                    orgListInfos.add(orgListInfo);
                }
            }

            Message msg = new Message();
            msg.what = 0;
            msg.obj = orgListInfos;
            callbck.handleMessage(msg);

        } else {
            Message msg = new Message();
            msg.what = -1;
            callbck.handleMessage(msg);
        }
    }

}
