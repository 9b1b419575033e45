/*
 * Handles the SMS login exchange in two steps: sendSmsCode asks the server to text a code to a
 * phone number, and loginBySms sends that code back to log in. Both post a JSON body through the
 * XUtilsManager singleton and report through a Handler.Callback, using the LOGIN_ and SEND_
 * constants from Constants as Message.what. On a successful login, the raw reply is saved through
 * CommonUtils.saveInfo before the caller is told.
 */
package com.bradanex.android.common.logic;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bradanex.android.bean.HistoryInfo;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.data.LoginInfoJson;
import com.bradanex.android.common.data.SimpleResultJson;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.XUtilsManager;

import org.json.JSONObject;

public class SmsAuthApi {
    /**
     * The body uses the keys "smscode" and "celphone" as the server expects them, not the
     * parameter names.
     */
    public static void loginBySms(final Context context, String mobile, String code, final Handler.Callback callback) {
        try {
            JSONObject jo = new JSONObject();
            jo.put("smscode", code);
            jo.put("celphone", mobile);

            // The request body is logged at error level before sending, so it appears in the log
            // output.
            LogWrapper.e("paramters===", jo.toString());
            LogWrapper.e("method===", "http://m3.api.example/usr/login/add");

            XUtilsManager.getInstance().requestUrlPost(context, "http://m3.api.example/usr/login/add", jo.toString(), new XUtilsManager.CallBack() {
                @Override
                public void callBack(String result) {
                    LogWrapper.e("result===", result);

                    LoginInfoJson json = CommonUtils.parse(result, new LoginInfoJson());
                    if (json.code.equals("200")) {
                        // The raw response string, not the parsed object, is stored under
                        // HistoryInfo.TYPE_JSON_USER. This happens before handleMessage, so the
                        // saved copy already exists when the callback runs.
                        CommonUtils.saveInfo(context, result, HistoryInfo.TYPE_JSON_USER);
                        Message msg = new Message();
                        msg.what = Constants.LOGIN_SUCCESS;
                        msg.obj = json;
                        callback.handleMessage(msg);
                    } else {
                        // A non-200 reply gives LOGIN_FAIL with the server's message text in obj,
                        // so the UI can show it.
                        Message msg = new Message();
                        msg.what = Constants.LOGIN_FAIL;
                        msg.obj = json.message;
                        callback.handleMessage(msg);
                    }
                }

                @Override
                public void failed() {
                    Message msg = new Message();
                    msg.what = Constants.LOGIN_FAIL;
                    callback.handleMessage(msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the area code and number separately as "area_code" and "celphone"; SEND_SUCCESS
     * carries the parsed SimpleResultJson as obj.
     */
    public static void sendSmsCode(final Context context, String areaCode, String mobile, final Handler.Callback callback) {
        try {
            JSONObject jo = new JSONObject();
            jo.put("area_code", areaCode);
            jo.put("celphone", mobile);

            LogWrapper.e("paramters", jo.toString());
            LogWrapper.e("method===", "http://m3.api.example/usr/login/smscode/add");

            XUtilsManager.getInstance().requestUrlPost(context, "http://m3.api.example/usr/login/smscode/add", jo
                    .toString(), new XUtilsManager.CallBack() {
                @Override
                public void callBack(String result) {
                    LogWrapper.e("result===", result);

                    SimpleResultJson json = CommonUtils.parse(result, new SimpleResultJson());
                    if (json.code.equals("200")) {
                        Message msg = new Message();
                        msg.what = Constants.SEND_SUCCESS;
                        msg.obj = json;
                        callback.handleMessage(msg);
                    } else {
                        // SEND_FAIL carries no obj, whether the server rejected the request or the
                        // transport failed, so the caller cannot show a server reason.
                        Message msg = new Message();
                        msg.what = Constants.SEND_FAIL;
                        callback.handleMessage(msg);
                    }
                }

                @Override
                public void failed() {
                    Message msg = new Message();
                    msg.what = Constants.SEND_FAIL;
                    callback.handleMessage(msg);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
