/*
 * Adds a company to the user's interest list and turns the reply into a corporate card bean.
 * buildParams puts the four caller values and the global user key into a JSON body, and it saves
 * the card type in a field. handleData later reads that field to parse the reply, so buildParams
 * must run first on the same instance. A parsed card goes to the callback with what 0, and a reply
 * with no data object gets what -1.
 */
package com.bradanex.android.common.logic.card2;

import android.os.Handler;
import android.os.Message;

import com.bradanex.android.bean.CorpCardBean;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.logic.ApiLogic;
import com.bradanex.android.common.util.LogWrapper;

import org.json.JSONObject;

/**
 * 添加感兴趣的企业
 *
 * 请求: { corp_name:公司名称 card_type:卡片类型 corp_key:公司key card_key:卡片key usr_key:用户key }
 */
public class AddInterestCorp extends ApiLogic {
    /**
     * Card type from the latest buildParams call, read by handleData. It stays "1" when the
     * parameter array did not have exactly four entries.
     */
    private String cardType = "1";

    @Override
    public String getUrl() {
        LogWrapper.i(this.getClass().getName(), "Url:http://m3.service.example/main_page/addInterestCorp");
        return "http://m3.service.example/main_page/addInterestCorp";
    }

    /**
     * corp_name 公司名称 card_type卡片类型 corp_key公司key card_key卡片key
     */
    @Override
    public String buildParams(String[] arrMyParams) throws Exception {
        JSONObject jsonObject = new JSONObject();
        // With any other length all four fields are skipped, so the body carries only usr_key.
        if (arrMyParams.length == 4) {
            jsonObject.put("corp_name", arrMyParams[0]);
            jsonObject.put("card_type", arrMyParams[1]);
            cardType = arrMyParams[1];
            jsonObject.put("corp_key", arrMyParams[2]);
            jsonObject.put("card_key", arrMyParams[3]);
        }

        jsonObject.put("usr_key", Constants.USER_KEY);

        return jsonObject.toString();
    }

    /**
     * 解析返回的 data 对象，按请求时的卡片类型生成企业卡片
     */
    @Override
    public void handleData(JSONObject json, Handler.Callback hUI) throws Exception {
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            CorpCardBean corpCardBean = new CorpCardBean();
            // The card is parsed with the type sent in the request, not with any type read from
            // the reply.
            corpCardBean.parseJsonWithType(data, cardType);
            Message msg = new Message();
            msg.what = 0;
            msg.obj = corpCardBean;
            hUI.handleMessage(msg);
        } else {
            Message msg = new Message();
            msg.what = -1;
            hUI.handleMessage(msg);
        }
    }

}
