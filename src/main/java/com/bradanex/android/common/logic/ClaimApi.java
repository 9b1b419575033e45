/*
 * Fetches the two claim lists tied to a user key, the user's own claims and the other claims, and
 * reports them through a Handler.Callback. Both methods post a JSON body holding only "usr_key"
 * through the XUtilsManager singleton. They parse the reply into MyEnterpriseJson and send what =
 * 0 with that object when code is "200", or what = -1 with no obj otherwise. Both methods use the
 * same Message convention, so one callback can serve either call.
 */
package com.bradanex.android.common.logic;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bradanex.android.common.data.MyEnterpriseJson;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.XUtilsManager;

import org.json.JSONObject;

public class ClaimApi {
    /**
     * The endpoint name is logged at error level before the request, so it shows up in logs even
     * where verbose output is filtered.
     */
    public static void getClaimByUsrKey(final Context context, String userKey, final Handler.Callback callback) {
        try {
            JSONObject jo = new JSONObject();
            jo.put("usr_key", userKey);

            LogWrapper.e("method===", "http://m3.api.example/claim/getClaimByUsrKey");

            XUtilsManager.getInstance().requestUrlPost(context, "http://m3.api.example/claim/getClaimByUsrKey", jo.toString(), new XUtilsManager.CallBack() {
                @Override
                public void callBack(String result) {
                    LogWrapper.v("result", result);

                    // The whole parsed object goes to the caller as obj; only its code field is
                    // checked here.
                    MyEnterpriseJson json = CommonUtils.parse(result, new MyEnterpriseJson());
                    if (json.code.equals("200")) {
                        Message msg = new Message();
                        msg.what = 0;
                        msg.obj = json;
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Identical flow to getClaimByUsrKey apart from the endpoint, so the caller tells the two
     * results apart only by which callback it passed.
     */
    public static void getOtherClaimByUsrKey(final Context context, String userKey, final Handler.Callback callback) {
        try {
            JSONObject jo = new JSONObject();
            jo.put("usr_key", userKey);

            LogWrapper.e("method===", "http://m3.api.example/claim/getOtherClaimByUsrKey");

            XUtilsManager.getInstance().requestUrlPost(context, "http://m3.api.example/claim/getOtherClaimByUsrKey", jo.toString(), new XUtilsManager.CallBack() {
                @Override
                public void callBack(String result) {
                    LogWrapper.v("result", result);

                    MyEnterpriseJson claimJson = CommonUtils.parse(result, new MyEnterpriseJson());
                    if (claimJson.code.equals("200")) {
                        Message msg = new Message();
                        msg.what = 0;
                        msg.obj = claimJson;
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
