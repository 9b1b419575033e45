/*
 * Fetches the current user's invoices and hands them to the callback as a list of InvoiceInfo.
 * buildParams ignores its arguments and sends only the global user key. handleData turns each
 * element of the data array into one InvoiceInfo, in server order, and sends the list with what 0,
 * or what -1 when the reply has no data key.
 */
package com.bradanex.android.common.logic.invoice;

import android.os.Handler;
import android.os.Message;

import com.bradanex.android.bean.InvoiceInfo;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.logic.ApiLogic;
import com.bradanex.android.common.util.LogWrapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ListInvoice extends ApiLogic {


    @Override
    public String getUrl() {
        LogWrapper.i(this.getClass().getName(), "http://m3.service.example/usr/invoice/list");
        return "http://m3.service.example/usr/invoice/list";
    }

    @Override
    public String buildParams(String[] arrMyParams) throws Exception {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("usr_key", Constants.USER_KEY);
        LogWrapper.i(this.getClass().getName(), "url: http://m3.service.example/usr/invoice/list, jsonObject:" + jsonObject);
        return jsonObject.toString();
    }

    @Override
    public void handleData(JSONObject json, Handler.Callback hUI) throws Exception {
        // has only checks that the key exists; if data is not an array, getJSONArray throws and
        // handleData ends without sending any message.
        if (json.has("data")) {
            JSONArray data = json.getJSONArray("data");
            JSONObject jo=null;
            List<InvoiceInfo> infos=new ArrayList<>();
            // An empty array still gives what 0 with an empty list. Each element must be an
            // object, or getJSONObject throws partway through.
            for (int i=0;i<data.length();i++){
                jo=data.getJSONObject(i);
                InvoiceInfo invoiceInfo=new InvoiceInfo();
                invoiceInfo.fromJson(jo);
                infos.add(invoiceInfo);
            }
            Message msg = new Message();
            msg.what = 0;
            msg.obj = infos;
            hUI.handleMessage(msg);
        } else {
            Message msg = new Message();
            msg.what = -1;
            hUI.handleMessage(msg);
        }

    }
}
