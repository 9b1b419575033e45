/*
 * Requests a market value estimate from registered capital, industry coefficient, net profit and
 * next year's sales. The result string is passed to the callback as what 0, or what -1 when
 * marketV is missing or empty.
 */
package com.bradanex.android.common.logic.claimcalc;

import android.os.Handler;
import android.os.Message;

import com.bradanex.android.common.logic.ApiLogic;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.StringUtils;

import org.json.JSONObject;

public class CalculateMarketV extends ApiLogic {

	@Override
	public String getUrl() {
		LogWrapper.e("method===", "http://service.example/claim/calculateMarketV");
		return "http://service.example/claim/calculateMarketV";
	}

	@Override
	public String buildParams(String[] requestParams) throws Exception {
		JSONObject jsonObject = new JSONObject();
		// The four values must come in this order; with any other count the body is "{}".
		if (requestParams.length == 4) {
			jsonObject.put("registCapi", requestParams[0]);
			jsonObject.put("industry_coe", requestParams[1]);
			jsonObject.put("net_profit", requestParams[2]);
			jsonObject.put("next_year_sales", requestParams[3]);
		}
		return jsonObject.toString();
	}

	@Override
	public void handleData(JSONObject jsonString, Handler.Callback callback) throws Exception {
		// has is called on the argument directly, so a null response throws instead of reporting
		// what -1.
		if (jsonString.has("marketV")) {
			String marketV = jsonString.optString("marketV");
			if (!StringUtils.isEmpty(marketV)) {
				Message msg = new Message();
				msg.what = 0;
				msg.obj = marketV;
				callback.handleMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = -1;
				callback.handleMessage(msg);
			}
		} else {
			Message msg = new Message();
			msg.what = -1;
			callback.handleMessage(msg);
		}
	}

}
