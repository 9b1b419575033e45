/*
 * Builds a company search request from six filter strings plus the stored user key. It turns the
 * reply's corp_list array into a list of JobSearchResultInfoBean objects and passes that list to a
 * Handler.Callback. On the reply path, each bean is filled by parseData2 in array order. The
 * result arrives as what 0 with the list, or as what -1 when corp_list is absent.
 */
package com.bradanex.android.common.logic;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.bradanex.android.bean.JobSearchResultInfoBean;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.util.LogWrapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 搜索公司，结果以列表返回
 */
public class CorpSearchListTask extends ApiLogic {
    @Override
    public String getUrl() {
        LogWrapper.i(getClass().getName(),
                "http://api.service.example/corp/corp_Search");
        return "http://api.service.example/corp/corp_Search";
    }

    @Override
    public String buildParams(String[] params) throws Exception {
        JSONObject temp = new JSONObject();
        // Seven arguments are required, although only the first six are read; with any other count
        // the body is {} and no user key is sent.
        if (params.length == 7) {
            temp.put("search_name", params[0]);
            temp.put("search_type", params[1]);
            temp.put("search_area", params[2]);
            temp.put("search_industry", params[3]);
            temp.put("search_year", params[4]);
            temp.put("search_order", params[5]);
            // Replacing a null key with an empty string keeps usr_key in the body, because
            // org.json's put drops a key whose value is null; the replacement is also written back
            // to the shared Constants field.
            if (TextUtils.isEmpty(Constants.USER_KEY)) {
                Constants.USER_KEY = "";
            }
            temp.put("usr_key", Constants.USER_KEY);
            
        }
        LogWrapper.i(getClass().getName(), "param:" + temp.toString());
        return temp.toString();
    }

    @Override
    public void handleData(JSONObject data, Handler.Callback callback)
            throws Exception {
        List<JobSearchResultInfoBean> cerlist = new ArrayList<JobSearchResultInfoBean>();
        // An empty corp_list still reports what 0, with an empty list.
        if (data.has("corp_list")) {
            JSONArray cer_list = data.getJSONArray("corp_list");
            for (int i = 0; i < cer_list.length(); i++) {
                JSONObject temp = cer_list.getJSONObject(i);
                JobSearchResultInfoBean cci = new JobSearchResultInfoBean();
                cci.parseData2(temp);
                cerlist.add(cci);
            }

            Message msg = new Message();
            msg.what = 0;
            msg.obj = cerlist;
            callback.handleMessage(msg);
        } else {
            Message msg = new Message();
            msg.what = -1;
            callback.handleMessage(msg);
        }
    }
}
