/*
 * Runs an Alipay payment in two steps. requestAlipaySign posts the user key and order key to the
 * signing endpoint and extracts the signed order string from the reply with parsePayInfo. It
 * passes that string to payByAlipay, which calls the SDK's PayTask on a new thread and sends the
 * raw result to the caller's Handler. A failed request reports nothing to the handler.
 */
package com.bradanex.android.common.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.XUtilsManager;

import org.json.JSONException;
import org.json.JSONObject;

public class AlipayPayHelper {

    public static void payByAlipay(final Activity activity, final String orderInfo, final Handler handler) {
        // Runs the payment off the main thread and posts the result as message 999
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                // pay blocks until the payment flow ends, which is why it runs on this worker
                // thread; the Handler then delivers the result on its own looper.
                String result = alipay.pay(orderInfo, true);
                Message msg = new Message();
                msg.what = 999;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    public static void requestAlipaySign(final Activity activity, String orderNum, final Handler handler) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("usr_key", Constants.USER_KEY);
            jsonObject.put("order_key", orderNum);
            XUtilsManager.getInstance().requestUrlPost(activity, "https://api.service.example/usr/pay/sign/ali", jsonObject.toString(), new XUtilsManager.CallBack() {
                @Override
                public void callBack(String result) {
                    LogWrapper.e("result", "result = " + result);
                    String orderInfo = parsePayInfo(result);
                    payByAlipay(activity, orderInfo, handler);
                }

                @Override
                public void failed() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns null when the reply is not valid JSON and an empty string when it lacks "payInfo";
     * either value is still handed to payByAlipay.
     */
    public static String parsePayInfo(String result) {
        String payInfo = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            payInfo = jsonObject.optString("payInfo");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return payInfo;
    }
}
