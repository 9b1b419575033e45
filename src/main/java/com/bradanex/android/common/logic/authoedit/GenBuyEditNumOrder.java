/*
 * Creates an order for buying more authorized edits for a company. buildBuyEditNumParams assembles
 * a nested body of a buyEditNumVO object and an order object, both tagged with Constants.USER_KEY.
 * buildParams returns its first element as is, so such a prebuilt string can be passed straight
 * through. handleData turns a code-200 response into an OrderInfo of type 4 and hands it to the
 * callback as what 0.
 */
package com.bradanex.android.common.logic.authoedit;

import android.os.Handler;
import android.os.Message;

import com.bradanex.android.bean.OrderInfo;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.logic.ApiLogic;
import com.bradanex.android.common.util.LogWrapper;

import org.json.JSONObject;

/**
 * 购买企业被授权修改次数接口
 * 
 *
 */
public class GenBuyEditNumOrder extends ApiLogic {

	@Override
	public String getUrl() {
		LogWrapper.i(getClass().getName(), "Url:http://service.example/authorizedEdit/genBuyEditNumOrder");
		return "http://service.example/authorizedEdit/genBuyEditNumOrder";
	}

	@Override
	public String buildParams(String[] requestParams) throws Exception {
		// There is no length check, so an empty array throws ArrayIndexOutOfBoundsException.
		return requestParams[0];
	}

	@Override
	public void handleData(JSONObject jsonString, Handler.Callback callback) throws Exception {
		OrderInfo orderInfo = parseOrderInfo(jsonString);
		Message msg = new Message();
		msg.what = 0;
		msg.obj = orderInfo;
		callback.handleMessage(msg);
	}

	/**
	 * Returns an empty OrderInfo, not null, when the JSON is null, the code is not 200 or data is
	 * missing, so the callback still receives what 0.
	 */
	private OrderInfo parseOrderInfo(JSONObject jsonString) throws Exception {
		OrderInfo orderInfo = new OrderInfo();
		if (jsonString != null) {
			int code = jsonString.optInt("code");
			if (code == 200) {
				JSONObject data = jsonString.optJSONObject("data");
				if (data != null) {
					orderInfo.setName(data.optString("name"));
					orderInfo.setShould_pay(data.optString("should_pay"));
					// real_pay is parsed from should_pay, e.g. "12.50" gives 12.5; a missing or
					// non-numeric value throws, and handleData then exits before reaching the
					// callback.
					orderInfo.setReal_pay(Double.parseDouble(data.optString("should_pay")));
					orderInfo.setOrder_code(data.optString("order_code"));
					orderInfo.setOrder_key(data.optString("order_key"));
					orderInfo.setType(4);
				}
			}
		}
		return orderInfo;
	}

	public String buildBuyEditNumParams(String corp_key, String edit_num, String should_pay) throws Exception {
		JSONObject jsonObject = new JSONObject();
		JSONObject buyEditNumVO = new JSONObject();
		buyEditNumVO.put("corp_key", corp_key);
		buyEditNumVO.put("edit_um", edit_num);
		buyEditNumVO.put("usr_key", Constants.USER_KEY);
		jsonObject.put("buyEditNumVO", buyEditNumVO);
		JSONObject order = new JSONObject();
		order.put("corp_key", corp_key);
		order.put("should_pay", should_pay);
		order.put("usr_key", Constants.USER_KEY);
		jsonObject.put("order", order);
		return jsonObject.toString();
	}
}
