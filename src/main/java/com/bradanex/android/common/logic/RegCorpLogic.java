/*
 * Fetches data on registered companies: a per-city count list, and a paged company list that can
 * be filtered by city. Both post a JSON body through the shared XUtilsManager and parse the reply
 * into their own result type. On code "200" they pass that object to the Handler.Callback with
 * what 0; otherwise, and on transport failure, they send what -1 with no obj.
 */
package com.bradanex.android.common.logic;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bradanex.android.common.data.AddNewCorpInfoJson;
import com.bradanex.android.common.data.AddNewCorpJson;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.XUtilsManager;

import org.json.JSONObject;

public class RegCorpLogic {

    public static void getCityCountList(final Context ctx, final Handler.Callback callback){
        try {
            // No parameters are needed, so the body sent is the empty object "{}".
            JSONObject jsonObject = new JSONObject();
            final String reqUrl = "http://api.example/regCorp/cityCountList";
            LogWrapper.e("method===", reqUrl);
            XUtilsManager.getInstance().requestUrlPost(ctx, reqUrl, jsonObject.toString(), new XUtilsManager.CallBack() {

                @Override
                public void callBack(String result) {
                    LogWrapper.v("result", result);
                    AddNewCorpJson res = CommonUtils.parse(result,
                            new AddNewCorpJson());
                    // The AddNewCorpJson is handed over only when its code is "200".
                    if (res.code.equals("200")) {
                        Message msg = new Message();
                        msg.what = 0;
                        msg.obj = res;
                        callback.handleMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = -1;
                        callback.handleMessage(msg);
                    }
                }

                @Override
                public void failed() {
                    Message msg = new Message();
                    msg.what = -1;
                    callback.handleMessage(msg);
                }
            });
        }catch(Exception e) {
            // Building the request can fail only here, before sending; the callback is then never
            // called.
            e.printStackTrace();
        }
    }

    public static void getCorpList(final Context ctx, String city, int pageNum, final Handler.Callback callback){
        try {
            JSONObject jsonObject = new JSONObject();
            // City is an optional filter: for null or "" the key is left out, so city "" with page
            // 1 sends {"pageNum":1}.
            if (!StringUtils.isEmpty(city))
                jsonObject.put("city", city);
            // pageNum is always sent and not range-checked, so 0 or negative values reach the
            // server unchanged.
            jsonObject.put("pageNum", pageNum);
            final String reqUrl = "http://api.example/regCorp/corpList";
            LogWrapper.e("method===", reqUrl);
            XUtilsManager.getInstance().requestUrlPost(ctx, reqUrl, jsonObject.toString(), new XUtilsManager.CallBack() {

                @Override
                public void callBack(String result) {
                    LogWrapper.v("result", result);
                    AddNewCorpInfoJson res = CommonUtils.parse(result,
                            new AddNewCorpInfoJson());
                    if (res.code.equals("200")) {
                        Message msg = new Message();
                        msg.what = 0;
                        msg.obj = res;
                        callback.handleMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = -1;
                        callback.handleMessage(msg);
                    }
                }

                @Override
                public void failed() {
                    // Transport failure uses the same -1 as a server rejection.
                    Message msg = new Message();
                    msg.what = -1;
                    callback.handleMessage(msg);
                }
            });
        }catch(Exception e) {
            e.printStackTrace();
        }
    }
}
