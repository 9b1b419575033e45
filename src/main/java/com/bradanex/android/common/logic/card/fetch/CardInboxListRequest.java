/*
 * Fetches the current user's card inbox and maps each entry of the reply to a MyCardBean. getUrl
 * returns a fixed endpoint and buildParams sends only the user key. handleData reads
 * data.cardList, builds one bean per element through fillCardInbox and delivers the list to the
 * callback in a Message, or a failure code when the reply has no data object.
 */
package com.bradanex.android.common.logic.card.fetch;

import android.os.Handler.Callback;
import android.os.Message;

import com.bradanex.android.bean.MyCardBean;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.logic.ApiLogic;
import com.bradanex.android.common.util.LogWrapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Desc:获取收名片箱列表
 */
public class CardInboxListRequest extends ApiLogic {

    @Override
    public String getUrl() {
        LogWrapper.i(getClass().getName(), "Url:http://api.cardserver.example/usr/getCardInboxList");
        return "http://api.cardserver.example/usr/getCardInboxList";
    }

    @Override
    public String buildParams(String[] params) throws Exception {
        JSONObject myParams = new JSONObject();
        // The params argument is ignored; only usr_key is sent, whatever the caller passes.
        myParams.put("usr_key", Constants.USER_KEY);
        return myParams.toString();
    }

    @Override
    public void handleData(JSONObject jb, Callback callback) throws Exception {
        // what 0 means success and obj holds the list, possibly empty; what -1 means the reply had
        // no data object, and obj is left null.
        JSONObject data = jb.optJSONObject("data");
        if (data != null) {
            JSONArray cardArray = data.optJSONArray("cardList");
            List<MyCardBean> cardInboxBeans = new ArrayList<MyCardBean>();
            if (cardArray != null) {
                for (int i = 0; i < cardArray.length(); i++) {
                    // A non-object element gives null here; the bean is still added with no fields
                    // set, so positions in the list match positions in the array.
                    JSONObject cardInfo = cardArray.optJSONObject(i);
                    MyCardBean myCardBean = new MyCardBean();
                    fillCardInbox(cardInfo, myCardBean);
                    cardInboxBeans.add(myCardBean);
                }
            }
            Message msg = new Message();
            msg.what = 0;
            msg.obj = cardInboxBeans;
            callback.handleMessage(msg);
        } else {
            Message msg = new Message();
            msg.what = -1;
            callback.handleMessage(msg);
        }
    }

    /**
     * Uses the same mapping as the card-holder request, plus status, which is stored through
     * setState as a string; missing keys give empty strings and a missing type gives 0.
     */
    private void fillCardInbox(JSONObject cardInfo, MyCardBean myCardBean) throws Exception {
        if (cardInfo != null) {
            String full_name = cardInfo.optString("full_name");
            String card_key = cardInfo.optString("card_key");
            String corp_name = cardInfo.optString("corp_name");
            int type = cardInfo.optInt("type");
            String status = cardInfo.optString("status");
            String avatar = cardInfo.optString("avatar");
            String mobile = cardInfo.optString("mobile");

            myCardBean.setCn_name(full_name);
            myCardBean.setCard_key(card_key);
            myCardBean.setCompany(corp_name);
            myCardBean.setCard_type(type);
            myCardBean.setState(status);
            myCardBean.setImageUrl(avatar);
            myCardBean.setMobile_phone(mobile);
        }
    }


}
