/*
 * Maps the "data" array of wallet balance-change records into LevelInfo beans, each carrying the
 * balance, the change amount, status and time, the bind type and the trade type.
 */
package com.bradanex.android.common.data;

import com.bradanex.android.bean.LevelInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyWalletDetailJson extends DefaultJson {
	private JSONArray dataArray;
	public ArrayList<LevelInfo> mList;

	@Override
	public void parse(JSONArray js) {

	}

	@Override
	public void parse(JSONObject js) {

		// The code is coerced through optInt, so "200" stays "200" and a missing code becomes "0".
		code = String.valueOf(js.optInt("code"));
		message = js.optString("message");
		uuid = js.optString("uuid");
		dataArray = js.optJSONArray("data");
		// The list is made only for a non-empty array. mList is null on a fresh instance, or keeps
		// the previous parse's list, when "data" is missing or empty, so callers must check for
		// null.
		if (dataArray != null && dataArray.length() > 0) {
			mList = new ArrayList<LevelInfo>();
			for (int i = 0; i < dataArray.length(); i++) {
				LevelInfo detail = new LevelInfo();
				JSONObject dataObj = dataArray.optJSONObject(i);
				detail.setBalance(dataObj.optString("balance"));
				detail.setBindType(dataObj.optInt("bind_type"));
				detail.setChangeBalance(dataObj.optString("change_balance"));
				detail.setChangeStatus(dataObj.optInt("change_status"));
				detail.setChangeTime(dataObj.optString("change_time"));
				detail.setTradeType(dataObj.optInt("trade_type"));
				mList.add(detail);

			}

		}

	}
}
