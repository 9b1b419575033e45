package com.bradanex.android.common.logic;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bradanex.android.common.data.CopyRightJson;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.XUtilsManager;

import org.json.JSONObject;

/**
 * 著作权相关接口
 */

public class CopyrightApi {
    /**
     * 获得著作权
     * @param context
     * @param corpKey
     * @param callback
     */
    public static void getCopyright(Context context, String corpKey, final Handler.Callback callback) {
        // Only errors while building or sending the request are caught here. They are printed, and
        // the callback then receives no message.
        try {
            String url = "http://api.example/corp/corp_Copyright";

            LogWrapper.e("method===", url);
            JSONObject json = new JSONObject();
            json.put("corp_key",corpKey);
            XUtilsManager.getInstance().requestUrlPost(context, url, json.toString(),
                    new XUtilsManager.CallBack() {

                        @Override
                        public void failed() {

                            Message msg = new Message();
                            msg.what = -1;
                            callback.handleMessage(msg);
                        }

                        @Override
                        public void callBack(String sCallBack) {
                            LogWrapper.e("result===", sCallBack);
                            CopyRightJson copyRightJson = CommonUtils.parse(sCallBack,
                                    new CopyRightJson());

                            Message msg = new Message();
                            msg.what = 0;
                            msg.obj = copyRightJson;
                            callback.handleMessage(msg);

                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
