/*
 * Sends one customer or partner relation to the server. It builds a JSON body from the six
 * arguments and posts it to a fixed endpoint through the XUtilsManager singleton. It then reports
 * the outcome to the caller's Handler.Callback as a Message whose what is 0 on success or -1
 * otherwise. The result arrives asynchronously through the request callback.
 */
package com.bradanex.android.common.logic.company;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bradanex.android.common.data.CommonJson;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.XUtilsManager;

import org.json.JSONObject;

/**
 * 客户/合作伙伴保存器
 * <p>
 * 负责提交客户或合作伙伴关系数据到服务器
 */
public class CustomPartnerSaver {

    /**
     * 添加客户或合作伙伴关系
     *
     * @param context        上下文
     * @param corpKey        当前企业key
     * @param corpName       当前企业名称
     * @param relationKey    关联企业key
     * @param relationName   关联企业名称
     * @param usrKey         用户key
     * @param publishType    发布类型
     * @param callback       结果回调
     */
    public static void addCustomPartner(Context context, String corpKey, String corpName,
                                        String relationKey, String relationName,
                                        String usrKey, String publishType,
                                        Handler.Callback callback) {
        try {
            // The keys are the field names the endpoint reads; with org.json, a null argument
            // leaves that key out of the body.
            JSONObject json = new JSONObject();
            json.put("publish_type", publishType);
            json.put("corp_key", corpKey);
            json.put("corp_name", corpName);
            json.put("relation_corp_key", relationKey);
            json.put("relation_corp_name", relationName);
            json.put("usr_key", usrKey);
            LogWrapper.e("url", "http://m3.service.example/publish/custPartAdd");
            LogWrapper.e("method", json.toString());

            // The call returns before the server answers, so callers must wait for the callback
            // rather than the return of addCustomPartner.
            XUtilsManager.getInstance().requestUrlPost(context,
                    "http://m3.service.example/publish/custPartAdd", json.toString(), new XUtilsManager.CallBack() {
                        @Override
                        public void callBack(String methodResult) {
                            LogWrapper.e("result", methodResult);
                            CommonJson commonJson = CommonUtils.parse(methodResult,
                                    new CommonJson());
                            // The message carries only what, with no payload or target, so the
                            // caller learns success or failure and nothing else.
                            Message msg = new Message();
                            // Only the exact string "200" counts as success; for example "201" or
                            // "500" both yield -1.
                            if (commonJson.code.equals("200")) {
                                msg.what = 0;
                            } else {
                                msg.what = -1;
                            }
                            callback.handleMessage(msg);
                        }

                        @Override
                        public void failed() {
                            LogWrapper.e("failed", "save custom and patner failed");
                            Message msg = new Message();
                            // A network failure reports the same -1 as a non-200 reply, so the
                            // caller cannot tell the two apart.
                            msg.what = -1;
                            callback.handleMessage(msg);
                        }
                    });
        } catch (Exception e) {
            // If building the body or starting the request throws, only the stack trace is printed
            // and the callback is never called.
            e.printStackTrace();
        }
    }
}
