/*
 * Sends three POST requests to the home page service and hands each parsed result back to a
 * caller-supplied Handler.Callback as a Message. Each method builds a JSON body, logs the endpoint
 * and body, and passes the body string to the XUtilsManager singleton. The anonymous CallBack then
 * turns the response string into a bean or a list. Success is signalled with what 0 and the result
 * in obj, and a reported failure with what -1 and no obj. loadBackground and loadBackgroundList
 * call the same endpoint with the same body and differ only in whether the entries go into one
 * AdInfo or into a list of them.
 */
package com.bradanex.android.common.logic;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bradanex.android.bean.index.AdInfo;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.data.NewHomePageJson;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.XUtilsManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeAdLogic {

    /**
     * Maps mType to type, real_type to order_type and pageNum to pageNum, then hands the whole
     * response to CommonUtils.parse, which fills a fresh NewHomePageJson that becomes the message
     * obj.
     */
    public static void searchHomePage(final Context context, int mType, int real_type, int pageNum, final Handler.Callback callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("type", mType);
            params.put("order_type", real_type);
            params.put("pageNum", pageNum);

            LogWrapper.e("method===", "http://api.appserver.example/mian_new/search");
            LogWrapper.e("paramter===", params.toString());
            // usr_key is put after the two log calls, so the logged body leaves it out while the
            // sent body includes it.
            params.put("usr_key", Constants.USER_KEY);
            XUtilsManager.getInstance().requestUrlPost(context, "http://api.appserver.example/mian_new/search",
                    params.toString(), new XUtilsManager.CallBack() {
                        @Override
                        public void callBack(String result) {

                            LogWrapper.v("result", result);
                            NewHomePageJson newHomeJson = CommonUtils.parse(result, new NewHomePageJson());
                            Message msg = new Message();
                            msg.what = 0;
                            msg.obj = newHomeJson;
                            // handleMessage is called directly rather than posted through a
                            // Handler, so the caller's code runs on whichever thread XUtilsManager
                            // uses to deliver the response.
                            callback.handleMessage(msg);
                        }

                        @Override
                        public void failed() {
                            Message msg = new Message();
                            msg.what = -1;
                            callback.handleMessage(msg);
                        }
                    });
        } catch (Exception e) {
            // Only errors raised while building the body or starting the request land here; the
            // callback is not invoked in that case, so the caller gets no message at all.
            e.printStackTrace();
        }
    }

    /**
     * Asks for the background entries of the given type and reports them folded into a single
     * AdInfo.
     */
    public static void loadBackground(final Context context, int mType, final Handler.Callback callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("type", mType);

            LogWrapper.e("method===", "http://api.appserver.example/mian_new/background");
            LogWrapper.e("paramter===", params.toString());
            XUtilsManager.getInstance().requestUrlPost(context, "http://api.appserver.example/mian_new/background",
                    params.toString(), new XUtilsManager.CallBack() {
                        @Override
                        public void callBack(String result) {

                            LogWrapper.v("result", result);
                            AdInfo adInfo = new AdInfo();
                            try {
                                JSONObject jObject = new JSONObject(result);
                                // If the response has no data object, optJSONObject returns null
                                // and the chained call throws NullPointerException, which the
                                // catch below turns into a what -1 message. A missing background
                                // array instead gives null here and leads to what 0 with an
                                // unfilled AdInfo.
                                JSONArray dataArray = jObject.optJSONObject("data").optJSONArray("background");

                                if (dataArray != null && dataArray.length() > 0) {
                                    for (int i = 0; i < dataArray.length(); i++) {
                                        JSONObject _object = dataArray.optJSONObject(i);
                                        // Every entry is parsed into the same AdInfo, so what it
                                        // holds after several entries depends on how parseData
                                        // treats repeated calls.
                                        adInfo.parseData(_object);
                                    }
                                }
                                Message msg = new Message();
                                msg.what = 0;
                                msg.obj = adInfo;
                                callback.handleMessage(msg);
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Reuses the failure path so that malformed JSON yields the same
                                // what -1 message as a failed request.
                                failed();
                            }
                        }

                        @Override
                        public void failed() {
                            Message msg = new Message();
                            msg.what = -1;
                            callback.handleMessage(msg);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same request as loadBackground, but each entry of the background array becomes its own
     * AdInfo in the returned list.
     */
    public static void loadBackgroundList(final Context context, int mType, final Handler.Callback callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("type", mType);

            LogWrapper.e("method===", "http://api.appserver.example/mian_new/background");
            LogWrapper.e("paramter===", params.toString());
            XUtilsManager.getInstance().requestUrlPost(context, "http://api.appserver.example/mian_new/background",
                    params.toString(), new XUtilsManager.CallBack() {
                        @Override
                        public void callBack(String result) {

                            LogWrapper.v("result", result);
                            List<AdInfo> adInfos = new ArrayList<>();
                            try {
                                JSONObject jObject = new JSONObject(result);
                                JSONArray dataArray = jObject.optJSONObject("data").optJSONArray("background");

                                if (dataArray != null && dataArray.length() > 0) {
                                    for (int i = 0; i < dataArray.length(); i++) {
                                        // A fresh AdInfo per entry keeps entries apart; with three
                                        // entries the list holds three beans in array order.
                                        AdInfo adInfo = new AdInfo();
                                        JSONObject _object = dataArray.optJSONObject(i);
                                        adInfo.parseData(_object);
                                        adInfos.add(adInfo);
                                    }
                                }
                                Message msg = new Message();
                                msg.what = 0;
                                // An empty or missing array still reports success, with an empty
                                // list in obj.
                                msg.obj = adInfos;
                                callback.handleMessage(msg);
                            } catch (Exception e) {
                                e.printStackTrace();
                                failed();
                            }
                        }

                        @Override
                        public void failed() {
                            Message msg = new Message();
                            msg.what = -1;
                            callback.handleMessage(msg);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
