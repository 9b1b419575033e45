/*
 * Runs the company keyword search as an ApiLogic subclass. getUrl gives the search endpoint, and
 * buildParams maps a positional argument array onto the search fields plus the shared user key.
 * handleData turns the reply into a CompanyListBean. The caller's Handler.Callback receives what =
 * 0 with the bean when the reply carries corp_list, and what = -1 otherwise.
 */
package com.bradanex.android.common.logic;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.bradanex.android.bean.CompanyInfoBean;
import com.bradanex.android.bean.CompanyListBean;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.util.LogWrapper;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 搜索公司 通过公司关键词 corp_Search
 */
public class CorpSearchTask extends ApiLogic {
    @Override
    public String getUrl() {
        LogWrapper.i(getClass().getName(),
                "http://api.service.example/corp/corp_Search");
        return "http://api.service.example/corp/corp_Search";
    }

    @Override
    public String buildParams(String[] params) throws Exception {
        JSONObject temp = new JSONObject();
        // Only an array of exactly seven elements fills the body, with indexes 0 to 5 mapped in
        // order to name, type, area, industry, year and order; any other length sends "{}".
        if (params.length == 7) {
            temp.put("search_name", params[0]);
            temp.put("search_type", params[1]);
            temp.put("search_area", params[2]);
            temp.put("search_industry", params[3]);
            temp.put("search_year", params[4]);
            temp.put("search_order", params[5]);
            // Turning null into "" keeps usr_key in the body, because org.json drops a key whose
            // value is put as null.
            if (TextUtils.isEmpty(Constants.USER_KEY)) {
                Constants.USER_KEY = "";
            }
            temp.put("usr_key", Constants.USER_KEY);
        }
        Log.i("dev_log", "请求数据体"+ temp.toString());
        LogWrapper.i(getClass().getName(), "param:" + temp.toString());
        return temp.toString();
    }

    @Override
    public void handleData(JSONObject data, Handler.Callback callback)
            throws Exception {
        CompanyListBean clb = new CompanyListBean();
        if (data.has("uuid")) {
            clb.setUuid(data.getString("uuid"));
        }
        // corp_count keeps the server's string form and is set even when corp_list is missing,
        // though in that case the bean is not passed on.
        if(data.has("corp_count")){
        	clb.setCorpCount(data.getString("corp_count"));
        }
        if (data.has("corp_list")) {
            JSONArray corp_list = data.getJSONArray("corp_list");
            // Each element is parsed by CompanyInfoBean.parseJson and appended in server order; an
            // empty array still reports success.
            for (int i = 0; i < corp_list.length(); i++) {
                JSONObject temp = corp_list.getJSONObject(i);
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

    }
}
