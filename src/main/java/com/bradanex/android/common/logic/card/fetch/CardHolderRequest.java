/*
 * Fetches the current user's card-holder list and turns the server reply into MyCardBean objects.
 * It overrides three ApiLogic hooks: getUrl returns a fixed endpoint, buildParams sends only the
 * user key, and handleData walks data.cardList, fills one bean per element through fillCardHolder
 * and hands the finished list to the callback inside a Message.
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
 * Desc:获取索名片持有者列表
 */
public class CardHolderRequest extends ApiLogic {

    @Override
    public String getUrl() {
        LogWrapper.i(getClass().getName(), "Url:http://api.cardserver.example/usr/getCardHolder");
        return "http://api.cardserver.example/usr/getCardHolder";
    }

    @Override
    public String buildParams(String[] params) throws Exception {
        JSONObject myParams = new JSONObject();
        // The params array is never read, so the request body is always a JSON object holding
        // usr_key alone.
        myParams.put("usr_key", Constants.USER_KEY);
        return myParams.toString();
    }

    @Override
    public void handleData(JSONObject jb, Callback callback) throws Exception {
        // A reply with a data object gives what 0 with the list in obj, an empty list when
        // cardList is absent or empty; a reply without data gives what -1 and no obj.
        JSONObject data = jb.optJSONObject("data");
        if (data != null) {
            JSONArray cardArray = data.optJSONArray("cardList");
            List<MyCardBean> cards = new ArrayList<MyCardBean>();
            if (cardArray != null) {
                for (int i = 0; i < cardArray.length(); i++) {
                    // optJSONObject returns null for an element that is not an object;
                    // fillCardHolder then leaves that bean unset, but it is still added, so the
                    // list length equals the array length.
                    JSONObject cardInfo = cardArray.optJSONObject(i);
                    MyCardBean myCardBean = new MyCardBean();
                    fillCardHolder(cardInfo, myCardBean);
                    cards.add(myCardBean);
                }
            }
            Message msg = new Message();
            msg.what = 0;
            msg.obj = cards;
            callback.handleMessage(msg);
        } else {
            Message msg = new Message();
            msg.what = -1;
            callback.handleMessage(msg);
        }
    }

    /**
     * Copies six fields into the bean; a missing string key gives an empty string and a missing or
     * non-numeric type gives 0, because the opt getters do not throw.
     */
    private void fillCardHolder(JSONObject cardInfo, MyCardBean myCardBean) throws Exception {
        if (cardInfo != null) {
            String full_name = cardInfo.optString("full_name");
            String card_key = cardInfo.optString("card_key");
            String corp_name = cardInfo.optString("corp_name");
            String avatar = cardInfo.optString("avatar");
            int type = cardInfo.optInt("type");
            String mobile = cardInfo.optString("mobile");

            myCardBean.setCn_name(full_name);
            myCardBean.setCard_key(card_key);
            myCardBean.setCompany(corp_name);
            myCardBean.setImageUrl(avatar);
            myCardBean.setCard_type(type);
            myCardBean.setMobile_phone(mobile);
        }
    }


}
