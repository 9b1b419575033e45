/*
 * Supplies the endpoint, JSON body and reply handling that ApiLogic uses to fetch card owner
 * details by user id. The reply's data object becomes a CardOwnerInfo passed to the callback.
 */
package com.bradanex.android.common.logic.card.fetch;

import android.os.Handler;
import android.os.Message;

import com.bradanex.android.bean.CardOwnerInfo;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.logic.ApiLogic;
import com.bradanex.android.common.util.LogWrapper;

import org.json.JSONObject;

public class CardByUserIdLogic extends ApiLogic {

	@Override
	public String getUrl() {
		LogWrapper.i(getClass().getName(),"Url:http://api.service.example/card_enter/getCardByUsrId");
		return "http://api.service.example/card_enter/getCardByUsrId";
	}

	@Override
	public String buildParams(String[] params) throws Exception {
		JSONObject json = new JSONObject();
		// usrId is sent only when exactly one argument is given. Any other count sends usr_key
		// alone.
		if(params.length == 1) {
			json.put("usrId", params[0]);
		}
		json.put("usr_key", Constants.USER_KEY);
		return json.toString();
	}

	@Override
	public void handleData(JSONObject json, Handler.Callback callback) throws Exception {
		// A missing or non-object data field is reported as what -1 with no obj. A CardOwnerInfo
		// always comes with what 0.
		JSONObject jsonObject = json.optJSONObject("data");
		if(jsonObject != null) {
			CardOwnerInfo info = new CardOwnerInfo();
			info.fromJson(jsonObject);
			Message msg = new Message();
			msg.what = 0;
			msg.obj = info;
			callback.handleMessage(msg);
		} else {
			Message msg = new Message();
			msg.what = -1;
			callback.handleMessage(msg);
		}
		
	}

}
