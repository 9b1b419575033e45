/*
 * An abstract template that posts a JSON body to a server and reports the outcome through a
 * Handler.Callback. execute asks the subclass for the body and the URL, posts them through
 * XUtilsManager, and hands the reply to parseResponse. parseResponse calls the subclass's
 * handleResponse only when the reply's "code" field is the string "200". Every other outcome
 * reaches the callback as a Message with what = -1: a transport failure, any other code,
 * unparseable JSON, or an exception thrown by handleResponse.
 */
package com.bradanex.android.common.logic.invoice;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.XUtilsManager;

import java.util.List;

import org.json.JSONObject;

public abstract class ListParamRequest {
    public void execute(Context context, String[] arrMyParams, List<String>
            pList, final Handler.Callback callback) {
        try {
            String params = buildParams(arrMyParams, pList);
            String Url = getUrl();

            // Both the body and the URL are logged before sending, so any secrets in the body also
            // reach the log.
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
                    // A transport failure carries no detail, only what = -1, the same value a
                    // server-side rejection produces.
                    Message msg = new Message();
                    msg.what = -1;
                    callback.handleMessage(msg);
                }
            });
        } catch (Exception e) {
            // An exception here comes from buildParams or getUrl, before any request is made, so
            // the callback is not called in that case.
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
            LogWrapper.i(this.getClass().getName(), "jsonString: " + result);
            JSONObject jsonObject = new JSONObject(result);
            // A reply without "code" gives null, which fails the "200" check below and is reported
            // as -1.
            String status = jsonObject.has("code") ? jsonObject.getString("code") : null;

            if ("200".equals(status)) {
                handleResponse(jsonObject, callback);
            } else {
                Message msg = new Message();
                msg.what = -1;
                callback.handleMessage(msg);
            }
        } catch (Exception e) {
            // This catch covers both JSON parsing errors and exceptions thrown by the subclass's
            // handleResponse, so either one still reports -1.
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
    public abstract String getUrl();

    /**
     * Creates the parameters to send to the server
     * @param arrMyParams
     * @param pList
     * @throws Exception
     */
    public abstract String buildParams(String[] arrMyParams, List<String> pList) throws Exception;

    /**
     * Simple method to override for handling the server's response
     * @param json
     * @param callback
     * @throws Exception
     */
    public abstract void handleResponse(JSONObject json, Handler.Callback callback) throws Exception;
}
