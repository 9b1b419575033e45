/*
 * Builds the JSON request body for a company's patent list and turns the response into a list of
 * PatentInfo objects handed to a Handler.Callback. buildParams sends the corp key together with
 * the shared Constants.USER_KEY. handleData passes the parsed response to parsePatentList. That
 * method copies the response-level uuid onto every entry and reports what 0 with the list, or what
 * -1 when the patent array is absent.
 */
package com.bradanex.android.common.logic;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.bradanex.android.bean.PatentInfo;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.util.LogWrapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CorpPatentListRequest extends ApiLogic {

    @Override
    public String getUrl() {
        return "http://m3.service.example/corp/corp_PatentList";
    }

    @Override
    public String buildParams(String[] params) throws Exception {
        JSONObject jsonObject = new JSONObject();

        // Only a two-element array fills the body, and params[1] is never read; any other length
        // sends an empty JSON object.
        if (params.length == 2) {
            jsonObject.put("corp_key", params[0]);
            // isEmpty is also true for null, so a null key becomes "" and usr_key still appears in
            // the body, because JSONObject.put with a null value removes the key instead.
            if (TextUtils.isEmpty(Constants.USER_KEY)) {
                Constants.USER_KEY = "";
            }
            jsonObject.put("usr_key", Constants.USER_KEY);
        }

        LogWrapper.i(getClass().getName(), "url: http://m3.service.example/corp/corp_PatentList, object:" + jsonObject);
        return jsonObject.toString();
    }

    @Override
    public void handleData(JSONObject jsonObject, Handler.Callback callback) throws Exception {
        this.parsePatentList(jsonObject, callback);
    }

    public void parsePatentList(JSONObject jsonObject, Handler.Callback callback) throws Exception {
        // Each response carries at most one uuid; it stays null if absent and is set on every
        // parsed entry.
        String uuid = null;

        if (jsonObject.has("uuid")) {
            uuid = jsonObject.getString("uuid");
        }

        List<PatentInfo> list = new ArrayList<PatentInfo>();
        if (jsonObject.has("corp_PatentList")) {
            JSONArray jsonArray = jsonObject.getJSONArray("corp_PatentList");
            for (int i = 0; i < jsonArray.length(); i++) {
                PatentInfo patentInfo = new PatentInfo();
                JSONObject temp = jsonArray.getJSONObject(i);

                // A missing field stays null instead of failing, since getString throws on an
                // absent key.
                String idx = null;
                String corpKey = null;
                String patentName = null;
                String patentApplyDate = null;
                String patentType = null;

                if (temp.has("idx")) {
                    idx = temp.getString("idx");
                }

                if (temp.has("corp_Key")) {
                    corpKey = temp.getString("corp_Key");
                }

                if (temp.has("patent_Name")) {
                    patentName = temp.getString("patent_Name");
                }

                if (temp.has("patent_ApplyDate")) {
                    patentApplyDate = temp.getString("patent_ApplyDate");
                }

                if (temp.has("patent_Type")) {
                    patentType = temp.getString("patent_Type");
                }

                patentInfo.setUuid(uuid);
                patentInfo.setIdx(idx);
                patentInfo.setCorpKey(corpKey);
                patentInfo.setPatentName(patentName);
                patentInfo.setPatentApplyDate(patentApplyDate);
                patentInfo.setPatentType(patentType);

                list.add(patentInfo);
            }

            // An empty array still gives what 0 with an empty list; only a missing corp_PatentList
            // key gives -1.
            Message message = new Message();
            message.what = 0;
            message.obj = list;
            callback.handleMessage(message);
        } else {
            // The failure message carries no obj, so receivers must check what before reading it.
            Message message = new Message();
            message.what = -1;
            callback.handleMessage(message);
        }
    }
}
