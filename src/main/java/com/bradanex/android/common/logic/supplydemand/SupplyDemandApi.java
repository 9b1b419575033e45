/*
 * Wraps the supply and demand HTTP endpoints as static methods that report their results
 * asynchronously through Android messages. Each method builds a JSON request body from its
 * arguments, posts it as a string through the shared XUtilsManager instance, and turns the
 * response, or the failure callback, into a Message whose what field encodes the outcome. List,
 * match, push-log, detail and search responses are parsed into SupplyDemandJson or
 * MatchSupplyDemandJson objects and attached as msg.obj. Delete, push, favor and deploy responses
 * are instead judged by their code and message fields. joinList supplies the comma-joined key
 * string that the push request needs.
 */
package com.bradanex.android.common.logic.supplydemand;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.bradanex.android.common.data.MatchSupplyDemandJson;
import com.bradanex.android.common.data.SupplyDemandJson;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.XUtilsManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 找供求接口
 */
public class SupplyDemandApi {

    /**
     * @params usr_key 登录用户key
     * @params corp_key 登录用户公司key
     * @param handler 操作结果回调接口
     */
    public static void listSupplyDemand(Context context, String usr_key, String corp_key, final Handler handler) {
        // Building the body sits inside the try so a JSONException from put is caught. In that
        // case the exception is only printed and no request is sent, so the handler never receives
        // a message for this call.
        try {
            JSONObject params = new JSONObject();
            params.put("usr_key", usr_key);
            params.put("corp_key", corp_key);
            // Posts a flat object holding only the two login keys. The anonymous CallBack receives
            // either the raw response text or a failure notice, and these are the only paths to
            // the handler.
            XUtilsManager.getInstance().requestUrlPost(context, "http://m3.supply.example/supply_demand/list", params.toString(), new XUtilsManager.CallBack() {
                @Override
                public void callBack(String result) {
                    LogWrapper.e("result", result);
                    // The parsed object is attached whatever CommonUtils.parse returns. The
                    // response's own code field is not checked here, so what 0 means only that a
                    // response arrived and callers must inspect msg.obj themselves.
                    SupplyDemandJson supplyDemandJson = CommonUtils.parse(result, new SupplyDemandJson());
                    Message msg = handler.obtainMessage();
                    msg.what = 0;
                    msg.obj = supplyDemandJson;
                    handler.sendMessage(msg);
                }

                @Override
                public void failed() {
                    // A transport failure is reported as what -1 with no obj. This is how
                    // receivers tell it apart from the what 0 result above.
                    Message msg = handler.obtainMessage();
                    msg.what = -1;
                    handler.sendMessage(msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @params supply_demand_key 删除的key
     * @params usr_key 登录用户key
     * @params corp_key 登录用户公司key
     * @param handler 操作结果回调接口
     */
    public static void deleteSupplyDemand(Context context, String usr_key, String corp_key, String supply_demand_key, final Handler handler) {
        try {
            JSONObject params = new JSONObject();
            params.put("usr_key", usr_key);
            params.put("corp_key", corp_key);
            params.put("supply_demand_key", supply_demand_key);
            // The body carries the login keys plus the single supply_demand_key to remove. The
            // result carries no payload; it only becomes a success or failure code.
            XUtilsManager.getInstance().requestUrlPost(context, "http://m3.supply.example/supply_demand/list/listdel", params.toString(), new XUtilsManager.CallBack() {
                @Override
                public void callBack(String result) {
                    Log.v("result", result);
                    Message msg = handler.obtainMessage();
                    try {
                        JSONObject jsonobj = new JSONObject(result);
                        int code = jsonobj.optInt("code");
                        String message = jsonobj.optString("message");
                        // Success requires both a numeric code of 200 and a message of exactly
                        // "success". optInt gives 0 and optString gives an empty string when a
                        // field is missing, so a body lacking either field counts as failure.
                        if (code == 200 && message.equals("success")) {
                            msg.what = 0;
                            handler.sendMessage(msg);
                        } else {
                            // This method signals failure with what 1 rather than -1. A handler
                            // shared with the list call must therefore treat 1 as the delete
                            // failure and 0 as the delete success.
                            msg.what = 1;
                            handler.sendMessage(msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        msg.what = 1;
                        handler.sendMessage(msg);
                    }
                }

                @Override
                public void failed() {
                    Message msg = handler.obtainMessage();
                    msg.what = 1;
                    handler.sendMessage(msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @params supply_demand_key 找供求key
     * @params usr_key 登录用户key
     * @params corp_key 登录用户公司key
     * @param handler 操作结果回调接口
     */
    public static void matchSupplyDemand(Context context, String supply_demand_key, String usr_key, String corp_key, final Handler handler) {
        try {
            JSONObject params = new JSONObject();
            params.put("supply_demand_key", supply_demand_key);
            params.put("usr_key", usr_key);
            params.put("corp_key", corp_key);
            // Asks the server for matches to one supply_demand_key. The reply is parsed into
            // MatchSupplyDemandJson, and the what 0 and -1 codes work as in listSupplyDemand.
            XUtilsManager.getInstance().requestUrlPost(context, "http://m3.supply.example/supply_demand/list/pipei", params.toString(), new XUtilsManager.CallBack() {
                @Override
                public void callBack(String result) {
                    LogWrapper.e("result", result);
                    // As in the list call, the match result is forwarded without checking its code
                    // field, so a server-side error still arrives as what 0.
                    MatchSupplyDemandJson matchSupplyDemandJson = CommonUtils.parse(result, new MatchSupplyDemandJson());
                    Message msg = handler.obtainMessage();
                    msg.what = 0;
                    msg.obj = matchSupplyDemandJson;
                    handler.sendMessage(msg);
                }

                @Override
                public void failed() {
                    Message msg = handler.obtainMessage();
                    msg.what = -1;
                    handler.sendMessage(msg);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * @params usr_key 登录用户key
     * @params corp_key 登录用户公司key
     * @param handler 操作结果回调接口
     */
    public static void loadPushLog(Context context, String usr_key, String corp_key, final Handler handler) {
        try {
            JSONObject params = new JSONObject();
            params.put("usr_key", usr_key);
            params.put("corp_key", corp_key);
            // The push log reuses MatchSupplyDemandJson as its response type, so its receiver
            // reads the same fields as the match receiver.
            XUtilsManager.getInstance().requestUrlPost(context, "http://m3.supply.example/supply_demand/pushlog", params.toString(), new XUtilsManager.CallBack() {
                @Override
                public void callBack(String result) {
                    LogWrapper.e("result", result);
                    MatchSupplyDemandJson matchSupplyDemandJson = CommonUtils.parse(result, new MatchSupplyDemandJson());
                    Message msg = handler.obtainMessage();
                    msg.what = 0;
                    msg.obj = matchSupplyDemandJson;
                    handler.sendMessage(msg);
                }

                @Override
                public void failed() {
                    Message msg = handler.obtainMessage();
                    msg.what = -1;
                    handler.sendMessage(msg);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * @params search_key 搜索关键字
     * @params area 所属地区
     * @params industry 所属行业,-1为不限
     * @params classType 供求类别,-1为不限
     * @params publishDate 发布日期,-1为不限
     * @param handler 操作结果回调接口
     */
    public static void searchSupplyDemand(Context context, String search_key, String area, int industry, int classType, int publishDate, String usr_key, String corp_key, final Handler handler) {
        try {
            JSONObject data = new JSONObject();
            data.put("search_key", search_key);
            // An empty area, or the literal "不限区域" option, leaves the area key out of the request
            // entirely. An absent key, rather than an empty value, is what stands for no area
            // filter.
            if (!StringUtils.isEmpty(area) && !area.equals("不限区域")) {
                data.put("area", area);
            }
            // -1 is the no-limit value for the three numeric filters, and such a filter is
            // omitted. For example, industry -1, classType 2 and publishDate -1 produce a data
            // object holding search_key, class_type 2 and usr_key, plus corp_key only when it is
            // non-empty.
            if (industry != -1) {
                data.put("industry", industry);
            }
            if (classType != -1) {
                data.put("class_type", classType);
            }
            if (publishDate != -1) {
                data.put("publish_date", publishDate);
            }
            data.put("usr_key", usr_key);
            // Unlike the other endpoints, search leaves corp_key out when it is empty, so a user
            // without a company key can still search.
            if (!StringUtils.isEmpty(corp_key)) {
                data.put("corp_key", corp_key);
            }

            JSONObject params = new JSONObject();
            // The search body nests all fields under a single data key, unlike the flat bodies of
            // the list, match and delete calls.
            params.put("data", data);

            XUtilsManager.getInstance().requestUrlPost(context, "http://m3.supply.example/supply_demand/search", params.toString(), new XUtilsManager.CallBack() {
                @Override
                public void callBack(String result) {
                    LogWrapper.e("result", result);
                    MatchSupplyDemandJson matchSupplyDemandJson = CommonUtils.parse(result, new MatchSupplyDemandJson());
                    Message msg = handler.obtainMessage();
                    // Search is the only parsed call that checks the result, and it compares code
                    // against the string "200". Any other code, or a null parse result, becomes
                    // what -1 with no obj.
                    if (matchSupplyDemandJson != null && matchSupplyDemandJson.code.equals("200")) {
                        msg.what = 0;
                        msg.obj = matchSupplyDemandJson;
                    } else {
                        msg.what = -1;
                    }
                    handler.sendMessage(msg);
                }

                @Override
                public void failed() {
                    Message msg = handler.obtainMessage();
                    msg.what = -1;
                    // The failure message is passed to handleMessage directly instead of being
                    // queued with sendMessage. It therefore runs synchronously on whichever thread
                    // invokes failed(), not on the handler's looper.
                    handler.handleMessage(msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @params supply_demand_key 找供求key
     * @params usr_key 登录用户key
     * @params corp_key 登录用户公司key
     * @param handler 操作结果回调接口
     */
    public static void loadSupplyDemandDetail(Context context, String usr_key, String corp_key, String supply_demand_key, final Handler handler) {
        try {
            JSONObject params = new JSONObject();
            params.put("usr_key", usr_key);
            params.put("corp_key", corp_key);
            params.put("supply_demand_key", supply_demand_key);
            // Fetches one entry by supply_demand_key. The parsed MatchSupplyDemandJson is
            // forwarded as what 0, without checking its code, just as in the match call.
            XUtilsManager.getInstance().requestUrlPost(context, "http://m3.supply.example/supply_demand/app/detail", params.toString(), new XUtilsManager.CallBack() {
                @Override
                public void callBack(String result) {
                    LogWrapper.e("result", result);
                    MatchSupplyDemandJson matchSupplyDemandJson = CommonUtils.parse(result, new MatchSupplyDemandJson());
                    Message msg = handler.obtainMessage();
                    msg.what = 0;
                    msg.obj = matchSupplyDemandJson;
                    handler.sendMessage(msg);
                }

                @Override
                public void failed() {
                    Message msg = handler.obtainMessage();
                    msg.what = -1;
                    handler.sendMessage(msg);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * @params goodsClass 商品/服务分类
     * @params goodsPrice 商品/服务单价
     * @params goodsNum 商品/服务数量
     * @params unit 商品/服务单位
     * @params supply_demand_key 找供求key
     * @params regions 商品/服务地区
     * @params heading 商品/服务描述
     * @params key_words 关键字
     * @params pic_urls 商品/服务图片地址
     * @params detail 详细信息
     * @params type 供求类型
     * @params status 上下架状态
     * @params usr_key 登录用户key
     * @params corp_key 登录用户公司key
     * @param callback 操作结果回调接口
     */
    public static void deploySupplyDemand(Context context, String goodsClass, String goodsPrice, String goodsNum, String unit, String supply_demand_key, String regions, String heading, String key_words, String pic_urls, String detail, int type, int status, String usr_key, String corp_key, final Handler.Callback callback) {
        try {
            // Every field goes under data with no filtering, and type and status are written as
            // JSON numbers. The same supply_demand_key field that identifies an entry elsewhere is
            // sent here too.
            JSONObject data = new JSONObject();
            data.put("goodsClass", goodsClass);
            data.put("goodsPrice", goodsPrice);
            data.put("goodsNum", goodsNum);
            data.put("unit", unit);
            data.put("supply_demand_key", supply_demand_key);
            data.put("regions", regions);
            data.put("heading", heading);
            data.put("key_words", key_words);
            data.put("pic_urls", pic_urls);
            data.put("detail", detail);
            data.put("type", type);
            data.put("status", status);
            data.put("usr_key", usr_key);
            data.put("corp_key", corp_key);

            JSONObject params = new JSONObject();
            params.put("data", data);

            XUtilsManager.getInstance().requestUrlPost(context, "http://m3.supply.example/supply_demand/deploy", params.toString(), new XUtilsManager.CallBack() {
                @Override
                public void callBack(String result) {
                    Log.v("result", "result = " + result);
                    // Deploy reports through a Handler.Callback, not a Handler. The Message is
                    // created directly and handleMessage is invoked synchronously on the thread
                    // that calls callBack, with no message queue in between.
                    Message msg = new Message();
                    try {
                        JSONObject jsonobj = new JSONObject(result);
                        int code = jsonobj.optInt("code");
                        String message = jsonobj.optString("message");
                        if (code == 200 && message.equals("success")) {
                            // On success the caller receives the inner data.supply_demand
                            // JSONObject itself as msg.obj. getJSONObject throws when either level
                            // is missing, and the catch below then reports what -1.
                            JSONObject data = jsonobj.getJSONObject("data");
                            JSONObject supply_demand = data.getJSONObject("supply_demand");
                            msg.obj = supply_demand;
                            msg.what = 0;
                            callback.handleMessage(msg);
                        } else {
                            // Deploy uses -1 for both a rejected request and a malformed response,
                            // so the callback cannot tell these apart.
                            msg.what = -1;
                            callback.handleMessage(msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @params supply_demand_key 找供求key
     * @params usr_key 登录用户key
     * @params corp_key 登录用户公司key
     * @params push_corp_keys 推送的公司key集合
     * @param handler 操作结果回调接口
     */
    public static void pushSupplyDemand(Context context, String supply_demand_key, String usr_key, String corp_key, ArrayList<String> push_corp_keys, final Handler handler) {
        try {
            JSONObject params = new JSONObject();
            params.put("supply_demand_key", supply_demand_key);
            // The company keys are sent as one comma-joined string, not a JSON array. For example,
            // keys ["a","b"] are sent as "a,b", and a null or empty list is sent as an empty
            // string.
            params.put("push_corp_keys", joinList(push_corp_keys));
            params.put("usr_key", usr_key);
            params.put("corp_key", corp_key);
            XUtilsManager.getInstance().requestUrlPost(context, "http://m3.supply.example/supply_demand/push", params.toString(), new XUtilsManager.CallBack() {
                @Override
                public void callBack(String result) {
                    Log.v("result", result);
                    Message msg = handler.obtainMessage();
                    try {
                        JSONObject jsonobj = new JSONObject(result);
                        int code = jsonobj.optInt("code");
                        String message = jsonobj.optString("message");
                        if (code == 200 && message.equals("success")) {
                            msg.what = 0;
                            handler.sendMessage(msg);
                        } else {
                            msg.what = -1;
                            handler.sendMessage(msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        msg.what = -1;
                        handler.sendMessage(msg);
                    }
                }

                @Override
                public void failed() {
                    Message msg = handler.obtainMessage();
                    msg.what = -1;
                    handler.sendMessage(msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @params supply_demand_key 找供求key
     * @params usr_key 登录用户key
     * @params corp_key 登录用户公司key
     * @params isfavor 是否收藏
     * @param handler 操作结果回调接口
     */
    public static void favorSupplyDemand(Context context, String supply_demand_key, String usr_key, String corp_key, int isfavor, final Handler handler) {
        try {
            JSONObject params = new JSONObject();
            params.put("supply_demand_key", supply_demand_key);
            params.put("usr_key", usr_key);
            params.put("corp_key", corp_key);
            // isfavor is sent as the raw integer the caller passes. The result message does not
            // echo it, so the caller must remember whether it asked to add or to remove a
            // favorite.
            params.put("isfavor", isfavor);
            XUtilsManager.getInstance().requestUrlPost(context, "http://m3.supply.example/supply_demand/favor", params.toString(), new XUtilsManager.CallBack() {

                @Override
                public void callBack(String result) {
                    Log.v("result", result);
                    Message msg = handler.obtainMessage();
                    try {
                        JSONObject jsonobj = new JSONObject(result);
                        int code = jsonobj.optInt("code");
                        String message = jsonobj.optString("message");
                        if (code == 200 && message.equals("success")) {
                            // Favor uses what 2 for success and 3 for failure. These codes do not
                            // collide with the 0, 1 and -1 codes of the other calls, so one
                            // handler can receive favor results alongside them.
                            msg.what = 2;
                            handler.sendMessage(msg);
                        } else {
                            msg.what = 3;
                            handler.sendMessage(msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        msg.what = 3;
                        handler.sendMessage(msg);
                    }
                }

                @Override
                public void failed() {
                    Message msg = handler.obtainMessage();
                    msg.what = 3;
                    handler.sendMessage(msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @params push_key 删除的key
     * @param handler 操作结果回调接口
     */
    public static void deletePush(Context context, String push_key, final Handler handler) {
        try {
            JSONObject params = new JSONObject();
            params.put("push_key", push_key);
            // This is the only endpoint that sends no login keys; the single push_key is the whole
            // body. Its 0 and 1 result codes match deleteSupplyDemand.
            XUtilsManager.getInstance().requestUrlPost(context, "http://m3.supply.example/supply_demand/pushdel", params.toString(), new XUtilsManager.CallBack() {
                @Override
                public void callBack(String result) {
                    Log.v("result", result);
                    Message msg = handler.obtainMessage();
                    try {
                        JSONObject jsonobj = new JSONObject(result);
                        int code = jsonobj.optInt("code");
                        String message = jsonobj.optString("message");
                        if (code == 200 && message.equals("success")) {
                            msg.what = 0;
                            handler.sendMessage(msg);
                        } else {
                            // A rejected or unparseable pushdel response is reported as what 1,
                            // the same as a transport failure in failed().
                            msg.what = 1;
                            handler.sendMessage(msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        msg.what = 1;
                        handler.sendMessage(msg);
                    }
                }

                @Override
                public void failed() {
                    Message msg = handler.obtainMessage();
                    msg.what = 1;
                    handler.sendMessage(msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 以逗号连接列表元素成字符串
     */
    public static String joinList(List list) {
        // The builder stays empty for a null or empty list, so either case returns an empty string
        // rather than null.
        StringBuilder builder = new StringBuilder();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // Each element except the last gets a trailing comma. For example, ["a","b","c"]
                // appends "a,", "b," and then "c", giving "a,b,c", while a single-element list
                // yields that element with no comma.
                if (i < list.size() - 1) {
                    // String concatenation turns a null element into the text "null" rather than
                    // skipping it.
                    builder.append(list.get(i) + ",");
                } else {
                    builder.append(list.get(i));
                }
            }
        }
        return builder.toString();
    }
}
