/*
 * Wraps four partner-report endpoints as static calls that build a JSON request body and POST it
 * through the XUtilsManager singleton. Each reply is turned into an ItemGroup or an EQCPartnerJson
 * and handed to the caller's Handler.Callback as a Message. In that Message, what 0 means success
 * and carries the parsed object in obj, while what -1 means failure and carries no obj.
 * handleMessage is called directly rather than posted to a Handler, so it runs on whichever thread
 * delivers the XUtilsManager callback.
 */
package com.bradanex.android.common.logic;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bradanex.android.bean.ItemGroup;
import com.bradanex.android.common.data.EQCPartnerJson;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.XUtilsManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 合伙人报表
 *
 */
public class PartnerStatsApi {

    /**
     * 获取广告报表数据
     *
     * @param context
     * @param corpKey
     * @param callback
     */
    public static void getAdvertisementReport(Context context, final String corpKey, final Handler.Callback callback) {
        // If building the body or starting the request throws, the catch below only prints the
        // trace and the callback is never invoked, so callers get no Message at all.
        try {
            JSONObject object = new JSONObject();
            object.put("corp_key", corpKey);
            XUtilsManager.getInstance().requestUrlPost(context, "http://m3.service.example/advertisement/report", object.toString(), new XUtilsManager.CallBack() {

                @Override
                public void callBack(String result) {
                    LogWrapper.v("result", result);
                    // parseAdReport never returns null, so the success Message always carries an
                    // ItemGroup, possibly with empty fields.
                    ItemGroup items = parseAdReport(result);
                    Message message = new Message();
                    // The Message is always 0 here, even if the reply was empty or unparseable;
                    // only transport failure produces -1.
                    message.what = 0;
                    message.obj = items;
                    callback.handleMessage(message);
                }

                @Override
                public void failed() {
                    Message message = new Message();
                    message.what = -1;
                    callback.handleMessage(message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the ItemGroup field by field and swallows any exception, so a reply that breaks
     * partway through parsing still returns whatever fields were already set.
     */
    private static ItemGroup parseAdReport(String result) {
        ItemGroup items = new ItemGroup();
        try {
            // An empty result, or one without a "data" object, yields a fresh ItemGroup with
            // nothing set.
            if (!StringUtils.isEmpty(result)) {
                JSONObject jsonObject = new JSONObject(result);
                JSONObject data = jsonObject.optJSONObject("data");

                if (data != null) {
                    // optString returns an empty string for absent keys, so total, today and
                    // percent are never null once data exists.
                    items.setTotal(data.optString("total"));
                    items.setToday(data.optString("today"));
                    // The percent value is read from the key "precent" exactly as written;
                    // renaming it breaks the mapping.
                    items.setPercent(data.optString("precent"));

                    JSONArray array = data.optJSONArray("weekly");
                    if (array != null) {
                        List<ItemGroup.Item> weeklyItems = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            ItemGroup.Item item = new ItemGroup.Item();
                            JSONObject object = array.optJSONObject(i);
                            // Non-object entries are skipped, so the list can be shorter than the
                            // array: [{"num":3,"week_time":"w1"}, 5] gives one item. A missing num
                            // becomes 0 through optInt.
                            if (object != null) {
                                item.setNum(object.optInt("num"));
                                item.setWeekTime(object.optString("week_time"));
                                weeklyItems.add(item);
                            }
                        }

                        // weekly is set only when the array exists; otherwise it keeps ItemGroup's
                        // default.
                        items.setWeekly(weeklyItems);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return items;
    }

    /**
     * 获取排行榜
     *
     * @param context
     * @param callback
     */
    public static void getPerformanceRank(final Context context, final Handler.Callback callback) {
        try {
            // The ranking request sends an empty body, so the result does not depend on a
            // caller-supplied key.
            String string = "";
            XUtilsManager.getInstance().requestUrlPost(context, "http://m3.service.example/partner/selectPerformanceRank", string, new XUtilsManager.CallBack() {

                @Override
                public void callBack(String result) {
                    LogWrapper.v("result", result);
                    EQCPartnerJson json = new EQCPartnerJson();
                    try {
                        // A malformed reply throws JSONException here and is reported as -1 by the
                        // catch below.
                        json.parseJSONArray(new JSONObject(result));

                        // Only a code of exactly "200" counts as success; any other code is
                        // delivered as -1 without the parsed object.
                        if (json.code.equals("200")) {
                            Message message = new Message();
                            message.what = 0;
                            message.obj = json;
                            callback.handleMessage(message);
                        } else {
                            Message message = new Message();
                            message.what = -1;
                            callback.handleMessage(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Message message = new Message();
                        message.what = -1;
                        callback.handleMessage(message);
                    }
                }

                @Override
                public void failed() {
                    Message message = new Message();
                    message.what = -1;
                    callback.handleMessage(message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取个人业绩
     *
     * @param context
     * @param partner_key
     * @param month       月份
     * @param year        年份
     * @param callback
     */
    public static void getPartnerPerformance(Context context, String partner_key, String month
            , String year, final Handler.Callback callback) {
        try {
            JSONObject object = new JSONObject();
            // month and year go to the server as strings, in whatever format the caller passes.
            object.put("partner_key", partner_key);
            object.put("month", month);
            object.put("year", year);

            XUtilsManager.getInstance().requestUrlPost(context, "http://m3.service.example/partner/selectPartnerPerformance"
                    , object.toString(), new XUtilsManager.CallBack() {

                @Override
                public void callBack(String result) {
                    LogWrapper.v("result", result);
                    EQCPartnerJson json = new EQCPartnerJson();
                    try {
                        // Uses parseSelectPartnerPerformance rather than parseJSONArray, so this
                        // reply shape differs from the ranking one.
                        json.parseSelectPartnerPerformance(new JSONObject(result));

                        if (json.code.equals("200")) {

                            Message message = new Message();
                            message.what = 0;
                            message.obj = json;
                            callback.handleMessage(message);

                        } else {
                            Message message = new Message();
                            message.what = -1;
                            callback.handleMessage(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Message message = new Message();
                        message.what = -1;
                        callback.handleMessage(message);
                    }
                }

                @Override
                public void failed() {
                    Message message = new Message();
                    message.what = -1;
                    callback.handleMessage(message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取合伙人总业绩
     *
     * @param context
     * @param usrKey
     * @param callback
     */
    public static void getPerformanceCount(final Context context, String usrKey, final Handler.Callback callback) {
        try {
            JSONObject object = new JSONObject();
            object.put("usr_key", usrKey);
            XUtilsManager.getInstance().requestUrlPost(context, "http://m3.service.example/partner/selectPerformanceCount", object.toString(), new XUtilsManager.CallBack() {

                @Override
                public void callBack(String result) {
                    LogWrapper.v("result", result);
                    // Unlike the ranking and performance calls, there is no JSONException handling
                    // and no code check here; whatever CommonUtils.parse returns is delivered.
                    EQCPartnerJson json = CommonUtils.parse(result, new EQCPartnerJson());
                    Message message = new Message();
                    // The Message is always 0 on any reply, so callers must inspect the
                    // EQCPartnerJson themselves to detect a server-side error.
                    message.what = 0;
                    message.obj = json;
                    callback.handleMessage(message);
                }

                @Override
                public void failed() {
                    // Transport failure is the only path that gives -1 for this call.
                    Message message = new Message();
                    message.what = -1;
                    callback.handleMessage(message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
