/*
 * Requests service prices for an industry coefficient, employee count and market value. The basic,
 * senior and VIP costs come back to the callback as one comma-joined string under what 0. A
 * missing serviceCostList key or any empty cost gives what -1.
 */
package com.bradanex.android.common.logic.claimcalc;

import android.os.Handler;
import android.os.Message;

import com.bradanex.android.common.logic.ApiLogic;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.StringUtils;

import org.json.JSONObject;

/**
 * 计算价格
 * 
 *
 */
public class CalculateServiceCost extends ApiLogic {

	@Override
	public String getUrl() {
		LogWrapper.e("method===", "http://service.example/claim/calculateServiceCost");
		return "http://service.example/claim/calculateServiceCost";
	}

	@Override
	public String buildParams(String[] requestParams) throws Exception {
		JSONObject jsonObject = new JSONObject();
		// Any other array length sends "{}".
		if (requestParams.length == 3) {
			jsonObject.put("industry_coe", requestParams[0]);
			jsonObject.put("emploee", requestParams[1]);
			jsonObject.put("marketV", requestParams[2]);
		}
		return jsonObject.toString();
	}

	@Override
	public void handleData(JSONObject jsonString, Handler.Callback callback) throws Exception {
		// The response itself must not be null, since has is called on it.
		if (jsonString.has("serviceCostList")) {
			JSONObject serviceCostList = jsonString.getJSONObject("serviceCostList");
			if (serviceCostList != null) {
				String basicCost = serviceCostList.optString("basicCost");
				String seniorCost = serviceCostList.optString("seniorCost");
				String vipCost = serviceCostList.optString("vipCost");
				if (!StringUtils.isEmpty(basicCost) && !StringUtils.isEmpty(seniorCost)
						&& !StringUtils.isEmpty(vipCost)) {
					StringBuffer sb = new StringBuffer();
					// Costs "100", "200" and "300" produce "100,200,300", so a caller splitting on
					// commas gets the three tiers in this order.
					sb.append(basicCost).append(",").append(seniorCost).append(",").append(vipCost);
					Message msg = new Message();
					msg.what = 0;
					msg.obj = sb.toString();
					callback.handleMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = -1;
					callback.handleMessage(msg);
				}
			} else {
				// Yields ",", that is three empty fields, still under what 0.
				StringBuffer sb = new StringBuffer();
				sb.append("").append(",").append("").append(",").append("");
				Message msg = new Message();
				msg.what = 0;
				msg.obj = sb.toString();
				callback.handleMessage(msg);
			}
		} else {
			Message msg = new Message();
			msg.what = -1;
			callback.handleMessage(msg);
		}
	}
}
