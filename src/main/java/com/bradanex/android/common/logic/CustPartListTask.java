/*
 * Fetches a list of related companies: getUrl supplies the endpoint, buildParams packs a
 * corporation key and a publish type into a JSON body, and handleData turns the response's
 * "data.custPartList" array into RelatedCompanyBean objects that are passed to the callback in a
 * Message.
 */
package com.bradanex.android.common.logic;

import android.os.Handler;
import android.os.Message;

import com.bradanex.android.bean.RelatedCompanyBean;
import com.bradanex.android.common.util.LogWrapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CustPartListTask extends ApiLogic {

    @Override
    public String getUrl() {
        String url = "http://m3.api.example/publish/custPartListShow";
        LogWrapper.i(this.getClass().getName(), "Url:" + url);
        return url;
    }

    /**
     * @param strings strings[0]=corpKey,strings[1] = publishType
     * @throws Exception
     */
    @Override
    public String buildParams(String[] strings) throws Exception {
        JSONObject jo = new JSONObject();
        // Only a two-element array fills the body; any other length yields an empty JSON object
        // "{}" rather than an error.
        if (strings.length == 2) {
            jo.put("corp_key", strings[0]);
            jo.put("publish_type", strings[1]);
        }
        return jo.toString();
    }

    @Override
    public void handleData(JSONObject json, Handler.Callback callback) throws Exception {
        // A response without "data" reports failure with what = -1 and no payload. With "data" the
        // result is what = 0 even when "custPartList" is absent, and then msg.obj holds an empty
        // list.
        if (json.has("data")) {
            List<RelatedCompanyBean> list = new ArrayList<>();
            JSONObject result = json.getJSONObject("data");
            if (result.has("custPartList")) {
                JSONArray jsonArray = result.getJSONArray("custPartList");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    if (object == null || json.length() <= 0) {
                        continue;
                    }
                    RelatedCompanyBean model = new RelatedCompanyBean();
                    // Each element is parsed by the bean itself, so field mapping for related
                    // companies lives in RelatedCompanyBean.parseJson.
                    model.parseJson(object);
                    list.add(model);
                }
            }
            Message msg = new Message();
            msg.what = 0;
            msg.obj = list;
            callback.handleMessage(msg);
        } else {
            Message msg = new Message();
            msg.what = -1;
            callback.handleMessage(msg);
        }
    }
}
