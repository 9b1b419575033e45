/*
 * Posts a user key and a comma-joined list of message keys to the msg/destory endpoint and tells
 * the caller whether the server accepted it. It takes the same path as ListParamRequest: execute
 * builds the body, posts it, and parseResponse accepts only code "200", answering what = 0 on
 * success and what = -1 otherwise. The user key is read from the shared static Constants.USER_KEY,
 * and an empty one is rewritten as "" there.
 */
package com.bradanex.android.common.logic.msg;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.XUtilsManager;

import java.util.List;

import org.json.JSONObject;

/**
 * 作废消息
 */
public class DestroyMsg {

    public void execute(Context context, String[] arrMyParams, List<String> pList, final Handler.Callback callback) {
        try {
            String params = buildParams(arrMyParams,pList);
            String Url = getUrl();

            LogWrapper.e("params==", params);
            LogWrapper.e("Url==", Url);

            XUtilsManager.getInstance().requestUrlPost(context, Url, params, new XUtilsManager.CallBack() {
                @Override
                public void callBack(String result) {
                    LogWrapper.e("result===", result);
                    parseResponse(result, callback);
                }

                @Override
                public void failed() {
                    Message msg = new Message();
                    msg.what = -1;
                    callback.handleMessage(msg);
                }
            });
        } catch (Exception e) {
            // Reached only if building the body or URL throws, for example on a null arrMyParams,
            // so no callback is sent.
            e.printStackTrace();
        }
    }

    /**
     * Parses the server's response and handles the data
     * @param result
     * @param callback
     */
    private void parseResponse(String result, Handler.Callback callback) {
        try {
            LogWrapper.i(getClass().getName(), "jsonString: " + result);
            JSONObject jsonObject = new JSONObject(result);
            String status = jsonObject.has("code") ? jsonObject.getString("code") : null;

            // Only the exact string "200" counts as success; a missing code is null and falls to
            // the -1 branch.
            if ("200".equals(status)) {
                handleResponse(jsonObject, callback);
            } else {
                Message msg = new Message();
                msg.what = -1;
                callback.handleMessage(msg);
            }
        } catch (Exception e) {
            Message msg = new Message();
            msg.what = -1;
            callback.handleMessage(msg);
            e.printStackTrace();
        }
    }

    /**
     * Returns the Url of the server.
     * @return url
     */
    public String getUrl() {
        LogWrapper.i(this.getClass().getName(), "http://m3.service.example/usr/msg/destory");
        return "http://m3.service.example/usr/msg/destory";
    }

    /**
     * Creates the parameters to send to the server
     * @param arrMyParams
     * @param pList
     * @throws Exception
     */
    public String buildParams(String[] arrMyParams, List<String> pList) throws Exception {
        JSONObject jsonObject = new JSONObject();
        // usr_key is added only when arrMyParams has exactly one element; that element's value is
        // never read, since the key comes from Constants.USER_KEY.
        if(arrMyParams.length==1){

            // Null is normalised to "" because JSONObject.put with a null value would drop usr_key
            // from the body. Note that this rewrites the shared static field.
            if (TextUtils.isEmpty(Constants.USER_KEY)) {
                Constants.USER_KEY = "";
            }
            jsonObject.put("usr_key", Constants.USER_KEY);
        }

        // The keys are joined with commas and no trailing comma: ["a","b","c"] becomes "a,b,c".
        StringBuffer sb=new StringBuffer();
        if(pList!=null){
            for(int i=0;i<pList.size();i++){

                if(i<pList.size()-1){
                    sb.append(pList.get(i)+",");
                }
                else{
                    sb.append(pList.get(i));
                }
            }
        }
        // A null or empty pList still sends msg_keys, with the value "".
        jsonObject.put("msg_keys",sb.toString());
        LogWrapper.i(this.getClass().getName(), "url: http://m3.service.example/usr/msg/destory, jsonObject:" + jsonObject);
        return jsonObject.toString();
    }

    /**
     * Simple method to override for handling the server's response
     * @param json
     * @param callback
     * @throws Exception
     */
    public void handleResponse(JSONObject json, Handler.Callback callback) throws Exception {
        // Success carries no payload: what = 0 and obj is left null.
        Message msg = new Message();
        msg.what = 0;
        callback.handleMessage(msg);
    }

}
