/*
 * Static helpers that list, view, create and delete a user's orders, with no shared state between
 * calls. Each method builds a JSON body, logs it and the endpoint, and posts it with
 * XUtilsManager.requestUrlPost. The callBack method parses the returned text with
 * CommonUtils.parse into the matching result type. Only a code of exactly "200" is reported to the
 * caller's Handler.Callback as what 0; any other code, and the failed path, report what -1.
 * Messages are passed straight to handleMessage rather than posted through a Handler.
 */
package com.bradanex.android.common.logic;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bradanex.android.common.data.SimpleResultJson;
import com.bradanex.android.common.data.OrderCreateJson;
import com.bradanex.android.common.data.OrderDetailJson;
import com.bradanex.android.common.data.OrderListJson;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.XUtilsManager;

import org.json.JSONObject;

/**
 * 订单接口
 */
public class OrderApi {

    /**
     * 获取订单列表
     *
     * @param context
     * @param usrKey
     * @param callback
     */
    public static void getOrderList(Context context, String usrKey, String invoice, Handler.Callback callback) {
        try {
            JSONObject object = new JSONObject();
            object.put("usr_key", usrKey);

            // invoice is sent only when non-empty, so null and "" both leave the key out of the
            // body.
            if (!StringUtils.isEmpty(invoice)) {
                object.put("invoice", invoice);
            }
            LogWrapper.e("paramters===", object.toString());
            LogWrapper.e("method===", "http://m3.service.example/usr/order/list");
            // The anonymous CallBack can capture only a final or effectively final local, so the
            // callback is copied into one.
            final Handler.Callback mCallback = callback;
            XUtilsManager.getInstance().requestUrlPost(context, "http://m3.service.example/usr/order/list", object.toString(), new XUtilsManager.CallBack() {

                @Override
                public void callBack(String result) {
                    LogWrapper.e("result===", result);
                    OrderListJson orderListJson = (OrderListJson) CommonUtils.parse(result, new OrderListJson());
                    // The constant is the receiver of equals, so a null code falls into the -1
                    // branch instead of throwing. For example, a code of "201" also reports -1.
                    if ("200".equals(orderListJson.code)) {
                        Message message = new Message();
                        message.what = 0;
                        message.obj = orderListJson;
                        mCallback.handleMessage(message);
                    } else {
                        Message message = new Message();
                        message.what = -1;
                        // The server's message is forwarded only when non-empty, so on what -1 obj
                        // may be a String or null.
                        if (!StringUtils.isEmpty(orderListJson.message)) {
                            message.obj = orderListJson.message;
                        }
                        mCallback.handleMessage(message);
                    }
                }

                @Override
                public void failed() {
                    // A failed request reports -1 with no obj, which the receiver sees the same as
                    // an error reply without a message.
                    Message message = new Message();
                    message.what = -1;
                    mCallback.handleMessage(message);
                }
            });
        } catch (Exception e) {
            // An exception while building the body or starting the request is also reported as -1,
            // so the caller hears back even when nothing was sent.
            e.printStackTrace();
            Message message = new Message();
            message.what = -1;
            callback.handleMessage(message);
        }
    }

    /**
     * 获取订单详情
     *
     * @param context
     * @param usrKey
     * @param callback
     */
    public static void getOrderDetail(Context context, String usrKey, String orderKey, String send, Handler.Callback callback) {
        try {
            JSONObject object = new JSONObject();
            object.put("usr_key", usrKey);
            // order_key is always put, but with org.json a null orderKey removes the key instead
            // of sending it.
            object.put("order_key", orderKey);

            // send is added only when non-empty, as invoice is in getOrderList.
            if (!StringUtils.isEmpty(send)) {
                object.put("send", send);
            }

            LogWrapper.e("paramters===", object.toString());
            LogWrapper.e("method===", "http://m3.service.example/usr/order/view");
            final Handler.Callback mCallback = callback;
            XUtilsManager.getInstance().requestUrlPost(context, "http://m3.service.example/usr/order/view", object.toString(), new XUtilsManager.CallBack() {

                @Override
                public void callBack(String result) {
                    LogWrapper.e("result===", result);
                    OrderDetailJson orderDetailJson = (OrderDetailJson) CommonUtils.parse(result, new OrderDetailJson());
                    if (orderDetailJson.code.equals("200")) {
                        Message message = new Message();
                        message.what = 0;
                        message.obj = orderDetailJson;
                        mCallback.handleMessage(message);
                    } else {
                        // Unlike getOrderList, a non-200 reply here forwards no server message, so
                        // obj is null.
                        Message message = new Message();
                        message.what = -1;
                        mCallback.handleMessage(message);
                    }
                }

                @Override
                public void failed() {
                    Message message = new Message();
                    message.what = -1;
                    mCallback.handleMessage(message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建订单
     *
     * @param context
     * @param usrKey
     * @param corp_key
     * @param get_way
     * @param report_version
     * @param email
     * @param callback
     */
    public static void createOrder(Context context, String usrKey, String corp_key, int get_way, int report_version, String email, Handler.Callback callback) {
        try {
            JSONObject object = new JSONObject();
            object.put("usr_key", usrKey);
            object.put("corp_key", corp_key);
            // get_way and report_version go out as JSON numbers, not strings.
            object.put("get_way", get_way);
            object.put("report_version", report_version);
            // email is put as given, so a null email leaves the key out of the body.
            object.put("email", email);

            LogWrapper.e("paramters===", object.toString());
            LogWrapper.e("method===", "http://m3.service.example/usr/order/add");
            final Handler.Callback mCallback = callback;
            XUtilsManager.getInstance().requestUrlPost(context, "http://m3.service.example/usr/order/add", object.toString(), new XUtilsManager.CallBack() {

                @Override
                public void callBack(String result) {
                    LogWrapper.e("result===", result);
                    OrderCreateJson data = (OrderCreateJson) CommonUtils.parse(result, new OrderCreateJson());
                    if (data.code.equals("200")) {
                        Message message = new Message();
                        message.what = 0;
                        // On success the whole OrderCreateJson is the obj, leaving the receiver to
                        // read whatever fields the reply filled.
                        message.obj = data;
                        mCallback.handleMessage(message);
                    } else {
                        Message message = new Message();
                        message.what = -1;
                        mCallback.handleMessage(message);
                    }
                }

                @Override
                public void failed() {
                    Message message = new Message();
                    message.what = -1;
                    mCallback.handleMessage(message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除订单
     *
     * @param context
     * @param usrKey
     * @param orderKeys
     * @param callback
     */
    public static void deleteOrder(Context context, String usrKey, String orderKeys, Handler.Callback callback) {
        try {
            JSONObject object = new JSONObject();
            // usrKey is reduced to "" when null or empty so usr_key is always present, unlike the
            // other three methods, which put usrKey as given.
            object.put("usr_key", StringUtils.isEmpty(usrKey) ? "" : usrKey);
            // orderKeys is sent as one string exactly as passed; how several keys are joined is
            // left to the caller.
            object.put("order_keys", orderKeys);

            LogWrapper.e("paramters===", object.toString());
            LogWrapper.e("method===", "http://m3.service.example/usr/order/del");
            final Handler.Callback mCallback = callback;
            XUtilsManager.getInstance().requestUrlPost(context, "http://m3.service.example/usr/order/del", object.toString(), new XUtilsManager.CallBack() {

                @Override
                public void callBack(String result) {
                    LogWrapper.e("result===", result);
                    // Only the code of the parsed SimpleResultJson is read here.
                    SimpleResultJson data = (SimpleResultJson) CommonUtils.parse(result, new SimpleResultJson());
                    if (data.code.equals("200")) {
                        Message message = new Message();
                        // A successful delete carries no obj; what 0 alone signals it.
                        message.what = 0;
                        mCallback.handleMessage(message);
                    } else {
                        Message message = new Message();
                        message.what = -1;
                        mCallback.handleMessage(message);
                    }
                }

                @Override
                public void failed() {
                    // As in the other methods, a failed request is reported as -1 without obj.
                    Message message = new Message();
                    message.what = -1;
                    mCallback.handleMessage(message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
