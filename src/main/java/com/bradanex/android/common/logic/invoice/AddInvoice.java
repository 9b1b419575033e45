/*
 * Builds the body for adding an invoice from four positional values and a list of order keys, and
 * reports what 0 to the callback for every response. The user key comes from the caller rather
 * than from Constants, and the list arrives through ListParamRequest's two-argument buildParams.
 */
package com.bradanex.android.common.logic.invoice;

import android.os.Handler;
import android.os.Message;

import com.bradanex.android.common.util.LogWrapper;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddInvoice extends ListParamRequest {

    @Override
    public String getUrl() {
        LogWrapper.i(this.getClass().getName(), "http://m3.service.example/usr/msg/view");
        return "http://m3.service.example/usr/invoice/add";
    }

    @Override
    public String buildParams(String[] arrMyParams, List<String> pList) throws Exception {
        JSONObject jsonObject = new JSONObject();
        // usr_key, title, addr_key and amount are set, all as strings, only when exactly four
        // values are given.
        if (arrMyParams.length == 4) {
            jsonObject.put("usr_key", arrMyParams[0]);
            jsonObject.put("title", arrMyParams[1]);
            jsonObject.put("addr_key", arrMyParams[2]);
            jsonObject.put("amount",arrMyParams[3]);
        }
        // order_keys is always written, as an empty array when pList is null or empty. For
        // example, a list of two keys gives a two-element array in list order.
        JSONArray jsonArray = new JSONArray();
        if(pList!=null){
            for(int i=0;i<pList.size();i++){
                jsonArray.put(pList.get(i));
            }
        }
        jsonObject.put("order_keys",jsonArray);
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
