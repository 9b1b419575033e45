/*
 * Fetches the user's own cards, optionally filtered by a type argument, and maps each reply entry
 * to a MyCardBean. buildParams adds the type only when exactly one argument is given and always
 * adds the user key. handleData reads data.cardList, fills one bean per element through fillCard
 * and sends the list to the callback in a Message, or what -1 when the reply lacks a data object.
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
 * Desc:根据类型获取名片列表
 */
public class CardListForTypeRequest extends ApiLogic {

    @Override
    public String getUrl() {
        LogWrapper.i(getClass().getName(), "Url:http://api.cardserver.example/usr/getCardListForType");
        return "http://api.cardserver.example/usr/getCardListForType";
    }

    @Override
    public String buildParams(String[] params) throws Exception {
        JSONObject myParams = new JSONObject();

        // Exactly one argument is taken as the type filter and is sent as a string; for example
        // {"2"} sends type and usr_key, while an empty array or {"2","3"} sends usr_key alone.
        if (params.length == 1) {
            String type = params[0];
            myParams.put("type", type);
        }

        myParams.put("usr_key", Constants.USER_KEY);
        return myParams.toString();
    }

    @Override
    public void handleData(JSONObject jb, Callback callback) throws Exception {
        // Success gives what 0 with the list in obj, empty when cardList is missing; a reply
        // without data gives what -1 and no obj.
        JSONObject data = jb.optJSONObject("data");
        if (data != null) {
            JSONArray cardArray = data.optJSONArray("cardList");
            List<MyCardBean> myCardBeans = new ArrayList<MyCardBean>();
            if (cardArray != null) {
                for (int i = 0; i < cardArray.length(); i++) {
                    // A non-object element yields null, and fillCard skips it, so an empty bean
                    // still takes its place in the list.
                    JSONObject cardInfo = cardArray.optJSONObject(i);
                    MyCardBean myCardBean = new MyCardBean();
                    fillCard(cardInfo, myCardBean);
                    myCardBeans.add(myCardBean);
                }
            }
            Message msg = new Message();
            msg.what = 0;
            msg.obj = myCardBeans;
            callback.handleMessage(msg);
        } else {
            Message msg = new Message();
            msg.what = -1;
            callback.handleMessage(msg);
        }
    }

    /**
     * Maps name, key, company, title as position, is_default as a string, English name and avatar;
     * missing keys become empty strings.
     */
    private void fillCard(JSONObject cardInfo, MyCardBean myCardBean) throws Exception {
        if (cardInfo != null) {
            String full_name = cardInfo.optString("full_name");
            String card_key = cardInfo.optString("card_key");
            String corp_name = cardInfo.optString("corp_name");
            String title = cardInfo.optString("title");
            String is_default = cardInfo.optString("is_default");
            String english_name = cardInfo.optString("english_name");
            String avatar = cardInfo.optString("avatar");

            myCardBean.setCn_name(full_name);
            myCardBean.setCard_key(card_key);
            myCardBean.setCompany(corp_name);
            myCardBean.setPosition(title);
            myCardBean.setIsDefault(is_default);
            myCardBean.setEn_name(english_name);
            myCardBean.setImageUrl(avatar);
            // The card type is set to 1 for every bean here, and no type field is read from the
            // reply, unlike the holder and inbox requests.
            myCardBean.setCard_type(1);
        }
    }

}
