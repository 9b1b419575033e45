/*
 * Fetches the send history for one card and parses each record into a CorpSendBean through that
 * bean's own parseJson. The send type given to the constructor picks one of two endpoints in
 * getUrl. buildParams sends the card key and the user key, and handleData returns the parsed list
 * to the callback in a Message.
 */
package com.bradanex.android.common.logic.card.fetch;

import android.os.Handler.Callback;
import android.os.Message;

import com.bradanex.android.bean.CorpSendBean;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.logic.ApiLogic;
import com.bradanex.android.common.util.LogWrapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Desc:获取发送名片后的记录列表
 */
public class CardSendHisListRequest extends ApiLogic {

    /**
     * Set once by the constructor; only the value 3 changes behaviour, and any other value keeps
     * the general history endpoint.
     */
    private int sendType = -1;

    public CardSendHisListRequest(int _sendType) {
        sendType = _sendType;
    }

    @Override
    public String getUrl() {
        LogWrapper.i(getClass().getName(), "Url:http://api.cardserver.example/usr/getCardSendHisList");
        // A send type of 3 selects the job-card history endpoint; for example, new
        // CardSendHisListRequest(3) posts there, while 0 or 1 use the general one.
        if (3 == sendType) {
            return "http://api.cardserver.example/usr/getJobCardSendHisList";
        } else {
            return "http://api.cardserver.example/usr/getCardSendHisList";
        }
    }

    @Override
    public String buildParams(String[] params) throws Exception {
        JSONObject myParams = new JSONObject();
        // card_key is sent only when exactly one argument is given; with any other count, only
        // usr_key goes out.
        if (params.length == 1) {
            String cardKey = params[0];
            myParams.put("card_key", cardKey);
        }
        myParams.put("usr_key", Constants.USER_KEY);
        return myParams.toString();
    }

    @Override
    public void handleData(JSONObject jb, Callback callback) throws Exception {
        JSONObject data = jb.optJSONObject("data");
        if (data != null) {
            // The array key here is card_send_his_list, not cardList, and a non-object element
            // reaches parseJson as null.
            JSONArray cardArray = data.optJSONArray("card_send_his_list");
            List<CorpSendBean> corpSendBeans = new ArrayList<CorpSendBean>();
            if (cardArray != null) {
                for (int i = 0; i < cardArray.length(); i++) {
                    JSONObject cardInfo = cardArray.optJSONObject(i);
                    CorpSendBean corpSendBean = new CorpSendBean();
                    corpSendBean.parseJson(cardInfo);
                    corpSendBeans.add(corpSendBean);
                }
            }
            // what 0 carries the list, possibly empty; a reply without data gives what -1 and no
            // obj.
            Message msg = new Message();
            msg.what = 0;
            msg.obj = corpSendBeans;
            callback.handleMessage(msg);
        } else {
            Message msg = new Message();
            msg.what = -1;
            callback.handleMessage(msg);
        }
    }


}
