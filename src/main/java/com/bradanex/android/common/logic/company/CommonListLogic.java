/*
 * Requests the list of publish entries of one type for a company from the commonListShow service
 * and passes the parsed CommonListShowJson to a Handler.Callback. The body carries the user key
 * from Constants, the publish type and the company key. A 200 code gives what 0 with the whole
 * parsed reply as obj. Any other code gives what -1 with the server message as obj. A transport
 * failure gives what -1 with no obj.
 */
package com.bradanex.android.common.logic.company;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.data.CommonListShowJson;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.XUtilsManager;

import org.json.JSONObject;

public class CommonListLogic {

    public static void requestList(final Context context, String publish_type, String corp_key, final Handler.Callback callback) {
        // An exception while building the body or starting the request is only printed, and the
        // callback is then never called.
        try {
            JSONObject paramjson = new JSONObject();
            paramjson.put("usr_key", Constants.USER_KEY);
            paramjson.put("publish_type", publish_type);
            paramjson.put("corp_key", corp_key);
            LogWrapper.e("method==", "http://api.service.example/publish/commonListShow");
            LogWrapper.e("paramter===", paramjson + "");
            XUtilsManager.getInstance().requestUrlPost(context, "http://api.service.example/publish/commonListShow", paramjson.toString(), new XUtilsManager.CallBack() {
                @Override
                public void callBack(String result) {
                    LogWrapper.e("result==", result);
                    CommonListShowJson commonListShowJson = CommonUtils.parse(result, new CommonListShowJson());
                    // The code is compared as the string 200. Unlike the detail request, the whole
                    // reply object, not a derived list, is handed over.
                    if (commonListShowJson.code.equals("200")) {
                        Message message = new Message();
                        message.what = 0;
                        message.obj = commonListShowJson;
                        callback.handleMessage(message);
                    } else {
                        Message message = new Message();
                        message.what = -1;
                        message.obj = commonListShowJson.message;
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
}
