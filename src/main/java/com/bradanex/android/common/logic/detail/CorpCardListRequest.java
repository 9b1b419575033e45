/*
 * Requests the card list for one company and turns a reply holding a data field into card beans.
 * The callback receives the parsed list with what 0. If the data field is absent, it receives what
 * -1 with no payload.
 */
package com.bradanex.android.common.logic.detail;

import android.os.Handler;
import android.os.Message;

import com.bradanex.android.bean.MyCardBean;
import com.bradanex.android.common.logic.ApiLogic;
import com.bradanex.android.common.logic.card.CardParser;
import com.bradanex.android.common.util.LogWrapper;

import java.util.List;

import org.json.JSONObject;

public class CorpCardListRequest extends ApiLogic {
	@Override
	public String getUrl() {
		LogWrapper.i(this.getClass().getName(), "Url:http://api.service.example/publish/corpCardListShow");
		return "http://api.service.example/publish/corpCardListShow";
	}

	@Override
	public String buildParams(String... obj) throws Exception {
		// corp_key
		JSONObject jsonObject = new JSONObject();
		if (obj.length == 1) {
			jsonObject.put("corp_key", obj[0]);
		}
		return jsonObject.toString();
	}

	@Override
	public void handleData(JSONObject data, Handler.Callback callback) throws Exception {
		// has() only checks that the key exists, so a data key holding JSON null still goes to the
		// parsing branch.
		if (data.has("data")) {

			// The parser is given the whole response text, not only the data field, so it must
			// find the list itself.
			List<MyCardBean> cards = CardParser.parseCards(data.toString());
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
}
