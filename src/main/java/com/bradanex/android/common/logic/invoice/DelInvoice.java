/*
 * Builds the body for deleting invoices from a user key and an invoice key string, and reports
 * what 0 to the callback for every response without reading it.
 */
package com.bradanex.android.common.logic.invoice;

import android.os.Handler;
import android.os.Message;

import com.bradanex.android.common.util.LogWrapper;

import java.util.List;

import org.json.JSONObject;

public class DelInvoice extends ListParamRequest {
    @Override
    public String getUrl() {
        LogWrapper.i(this.getClass().getName(), "http://m3.service.example/usr/msg/view");
        return "http://m3.service.example/usr/invoice/del";
    }

    @Override
    public String buildParams(String[] arrMyParams, List<String> pList) throws Exception {
        // The order-key list is ignored, so only the positional values shape the body.
        return buildBody(arrMyParams);
    }

    public String buildBody(String[] arrMyParams) throws Exception {
        JSONObject jsonObject = new JSONObject();

        // Both fields are set only for exactly two values. invoice_keys is passed as one string,
        // so the caller decides how several keys are put into it.
        if(arrMyParams.length==2){
            jsonObject.put("usr_key", arrMyParams[0]);
            jsonObject.put("invoice_keys",arrMyParams[1]);
        }
        LogWrapper.i(this.getClass().getName(), "url: http://m3.service.example/usr/invoice/add, jsonObject:" + jsonObject);
        return jsonObject.toString();
    }

    @Override
    public void handleResponse(JSONObject json, Handler.Callback callback) throws Exception {

        Message msg=new Message();
        msg.what=0;
        callback.handleMessage(msg);
    }
}
