/*
 * Posts a user key as a JSON body to the card list endpoint and relays the outcome to a
 * Handler.Callback: the raw response string with what 0, or what -1 on failure. The response text
 * is passed on unparsed.
 */
package com.bradanex.android.common.logic.card;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.XUtilsManager;

import org.json.JSONObject;

/**
 * 
 * Title: 根据用户Key加载名片列表
 * 
 */
public class UserKeyLoader {

    public static void fetchCardList(final Context context, String usr_key, final Handler.Callback callback) {
        try {
            JSONObject json = new JSONObject();
            json.put("usr_key", usr_key);
            XUtilsManager.getInstance().requestUrlPost(context, "http://m3.cardapi.example/usr/card_list", json.toString(), new XUtilsManager.CallBack() {

                @Override
                public void callBack(String result) {
                    LogWrapper.v("result", result);
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = result;
                    callback.handleMessage(msg);
                }

                @Override
                public void failed() {
                    Message msg = new Message();
                    msg.what = -1;
                    callback.handleMessage(msg);
                }
            });

        } catch (Exception e) {
            // If building or sending the request throws, the error is only printed and the
            // callback never hears of it.
            e.printStackTrace();
        }
    }
}
