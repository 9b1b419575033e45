/*
 * Requests payment of an order through the account-pay endpoint by posting the user key and the
 * order key.
 */
package com.bradanex.android.common.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.util.XUtilsManager;

import org.json.JSONObject;

public class PayAccountHelper {


    /**
     * On success the callback receives a Message with what 0 and the raw reply string in obj. The
     * callback is invoked directly, not through a Handler, and nothing is sent on failure or on an
     * exception while the request is built.
     */
    public static void requestAccountPay(Activity activity, String orderNum, final Handler.Callback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("usr_key", Constants.USER_KEY);
            jsonObject.put("order_key", orderNum);
            XUtilsManager.getInstance().requestUrlPost(activity, "https://api.service.example/usr/pay/account", jsonObject.toString(), new XUtilsManager.CallBack() {
                @Override
                public void callBack(String result) {
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = result;
                    callback.handleMessage(msg);
                }

                @Override
                public void failed() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
