/*
 * Fetches two shared lookup sets, the label tags and the option data, from the server with an
 * empty JSON body and delivers each parsed result through a Handler. Both methods obtain the
 * Message from the given handler and send it, so results arrive on that handler's thread. what is
 * 0 whenever a reply arrives and -1 on transport failure. Only the tag reply is also stored
 * through CommonUtils.saveInfo.
 */
package com.bradanex.android.common.logic.tag;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bradanex.android.bean.HistoryInfo;
import com.bradanex.android.common.data.CommonLabelJson;
import com.bradanex.android.common.data.OptionsDataJson;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.XUtilsManager;

import org.json.JSONObject;

/**
 * 标签和选项加载类
 */
public class TagOptionsLoader {

    /**
     * 加载标签
     * @param context
     * @param handler
     */
    public static void loadTagsByType(final Context context, final Handler handler){
        try {
            // No parameters are needed; the body sent is the text of an empty object, {}.
            JSONObject params = new JSONObject();
            LogWrapper.e("method", "http://api.service.example/disc/getTagsByType");

            XUtilsManager.getInstance().requestUrlPost(context, "http://api.service.example/disc/getTagsByType", params.toString(), new XUtilsManager.CallBack() {
                @Override
                public void callBack(String str) {
                    LogWrapper.e("result===", str);
                    Message msg;
                    CommonLabelJson json = CommonUtils.parse(str, new CommonLabelJson());
                    // The raw reply is passed to saveInfo under HistoryInfo.TYPE_JSON_LABEL before
                    // any check, so whatever text arrived is stored, even a failure reply.
                    CommonUtils.saveInfo(context, str, HistoryInfo.TYPE_JSON_LABEL);
                    msg = handler.obtainMessage();
                    // what is 0 even when parse returned null, so the receiver must check msg.obj.
                    msg.what = 0;
                    msg.obj = json;
                    handler.sendMessage(msg);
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
     * 加载选项数据
     * @param context
     * @param handler
     */
    public static void loadOptionsData(final Context context, final Handler handler){
        try {
            JSONObject params = new JSONObject();
            LogWrapper.e("method", "http://api.service.example/disc/getOptionsDataSafe");

            XUtilsManager.getInstance().requestUrlPost(context, "http://api.service.example/disc/getOptionsDataSafe", params.toString(), new XUtilsManager.CallBack() {
                @Override
                public void callBack(String str) {
                    LogWrapper.e("result===", str);
                    Message msg;
                    // Unlike loadTagsByType, this reply is not saved locally; it is only parsed
                    // and sent on.
                    OptionsDataJson json = CommonUtils.parse(str, new OptionsDataJson());
                    msg = handler.obtainMessage();
                    msg.what = 0;
                    msg.obj = json;
                    handler.sendMessage(msg);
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
}
