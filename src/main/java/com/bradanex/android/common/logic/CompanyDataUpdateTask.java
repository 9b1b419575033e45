/*
 * Builds the request and reads the reply for a call that asks the server to refresh one company's
 * data, as an ApiLogic subclass. getUrl gives the endpoint. buildParams turns a three-element
 * argument array and the shared Constants.USER_KEY into a JSON body. handleData turns the reply
 * into a CompanyListBean and hands it to a Handler.Callback, with what = 0 and the bean in obj on
 * success, or what = -1 and no obj otherwise.
 */
package com.bradanex.android.common.logic;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.bradanex.android.bean.CompanyInfoBean;
import com.bradanex.android.bean.CompanyListBean;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.util.LogWrapper;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 触发更新
 */
public class CompanyDataUpdateTask extends ApiLogic {
    @Override
    public String getUrl() {
        LogWrapper.i(getClass().getName(),
                "http://api.service.example/dataService/triggerds/updData");
        return "http://api.service.example/dataService/triggerds/updData";
    }

    @Override
    public String buildParams(String[] params) throws Exception {
        JSONObject temp = new JSONObject();
        // Only an array of exactly three elements fills the body; any other length, for example
        // two elements, sends the empty object "{}".
        if (params.length == 3) {
            temp.put("province", params[0]);
            temp.put("name", params[1]);
            temp.put("corp_key", params[2]);
            // A null key is replaced by "" so the shared field never stays null and userId is
            // always written into the body.
            if (TextUtils.isEmpty(Constants.USER_KEY)) {
                Constants.USER_KEY = "";
            }
            temp.put("userId", Constants.USER_KEY);
            
        }
        LogWrapper.i(getClass().getName(), "param:" + temp.toString());
        return temp.toString();
    }

    @Override
    public void handleData(JSONObject data, Handler.Callback callback)
            throws Exception {

        // uuid is copied before the map check, but the bean reaches the callback only on the
        // success path.
        CompanyListBean clb = new CompanyListBean();
        if (data.has("uuid")) {
            clb.setUuid(data.getString("uuid"));
        }
        if (data.has("map")) {
            JSONObject corp_list = data.getJSONObject("map");
            if (corp_list == null) {
                Message msg = new Message();
                msg.what = -1;
                callback.handleMessage(msg);
            } else if (corp_list.has("companyList")) {
                JSONArray array = corp_list.getJSONArray("companyList");
                // An empty companyList still gives what = 0 with an empty company list; two
                // entries give two CompanyInfoBean objects, each filled by parseJson, in server
                // order.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject temp = array.getJSONObject(i);
                    CompanyInfoBean co = new CompanyInfoBean();
                    co.parseJson(temp);
                    clb.getCompanies().add(co);
                }
                Message msg = new Message();
                msg.what = 0;
                msg.obj = clb;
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
