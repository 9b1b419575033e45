package com.bradanex.android.common.logic.vip;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.logic.ApiLogic;

import org.json.JSONObject;

/**
 * Asks the server for the signed-in user's membership before a members-only action
 * (BaseVipActivity.checkVip). Params: the identity (corp key) the action is for. The answer's
 * data.vip_type comes back as msg.arg1 with msg.what 0: 1 (no membership) and 2 (membership
 * expired) get the purchase prompt, any other value lets the action run. A failed request gives
 * msg.what -1 with the server's message, and the action does not run.
 */
public class VipCheckTask extends ApiLogic {

    public void execute(Context context, String[] inputParam, Handler.Callback callback) {
        request(context, inputParam, callback);
    }

    @Override
    public String buildParams(String[] inputParam) throws Exception {
        JSONObject json = new JSONObject();
        json.put("usr_key", Constants.USER_KEY);
        json.put("identity", inputParam != null && inputParam.length > 0 ? inputParam[0] : "");
        return json.toString();
    }

    @Override
    public void handleData(JSONObject data, Handler.Callback callback) throws Exception {
        JSONObject result = data.optJSONObject("data");
        Message msg = new Message();
        msg.what = 0;
        // Without an answer the user counts as having no membership.
        msg.arg1 = result == null ? 1 : result.optInt("vip_type", 1);
        callback.handleMessage(msg);
    }

    @Override
    public String getUrl() {
        return "http://m3.service.example/usr/vip/check";
    }
}
