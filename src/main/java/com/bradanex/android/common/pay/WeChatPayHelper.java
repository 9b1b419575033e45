/*
 * Starts a WeChat payment. requestWeChatPay posts the user key and order key to the WeChat signing
 * endpoint, and parsePayReq turns the reply into a PayReq. sendWeChatPayReq then registers the app
 * with the WeChat API and sends the request, which hands the payment over to the WeChat app. The
 * payment outcome does not come back through these methods.
 */
package com.bradanex.android.common.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.XUtilsManager;

import org.json.JSONException;
import org.json.JSONObject;

public class WeChatPayHelper {

    public static void sendWeChatPayReq(Context context, PayReq payReq) {
        // registerApp has to run before sendReq for the WeChat SDK to accept the request.
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        api.sendReq(payReq);
    }


    public static void requestWeChatPay(final Activity activity, String orderNum, Handler handler) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("usr_key", Constants.USER_KEY);
            jsonObject.put("order_key", orderNum);
            XUtilsManager.getInstance().requestUrlPost(activity, "https://api.service.example/usr/pay/sign/wx", jsonObject.toString(), new XUtilsManager.CallBack() {
                @Override
                public void callBack(String result) {
                    LogWrapper.v("result", "result = " + result);
                    PayReq payReq = parsePayReq(result);
                    sendWeChatPayReq(activity, payReq);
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
     * Maps the reply's lowercase keys onto PayReq fields, with "package" going to packageValue. A
     * missing key gives an empty string, and invalid JSON returns a PayReq whose fields were never
     * set.
     */
    public static PayReq parsePayReq(String result) {
        PayReq payReq = new PayReq();
        try {
            JSONObject jsonObject = new JSONObject(result);
            payReq.appId = jsonObject.optString("appid");
            payReq.partnerId = jsonObject.optString("partnerid");
            payReq.prepayId = jsonObject.optString("prepayid");
            payReq.packageValue = jsonObject.optString("package");
            payReq.nonceStr = jsonObject.optString("noncestr");
            payReq.timeStamp = jsonObject.optString("timestamp");
            payReq.sign = jsonObject.optString("sign");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return payReq;
    }
}
