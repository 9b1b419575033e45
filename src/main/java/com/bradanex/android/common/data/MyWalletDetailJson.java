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

		// Unlike the account parser, mList stays null when "data" is missing or empty.
		code = String.valueOf(js.optInt("code"));
		message = js.optString("message");
		uuid = js.optString("uuid");
		dataArray = js.optJSONArray("data");
		if (dataArray != null && dataArray.length() > 0) {
			mList = new ArrayList<LevelInfo>();
			for (int i = 0; i < dataArray.length(); i++) {
				LevelInfo mBigV = new LevelInfo();
				JSONObject dataObj = dataArray.optJSONObject(i);
				// Wallet fields go into LevelInfo setters with other names, e.g. balance into name
				// and trade_type into count.
				mBigV.setName(dataObj.optString("balance"));
				mBigV.setLevel(dataObj.optInt("bind_type"));
				mBigV.setCode(dataObj.optString("change_balance"));
				mBigV.setPriority(dataObj.optInt("change_status"));
				mBigV.setRemark(dataObj.optString("change_time"));
				mBigV.setCount(dataObj.optInt("trade_type"));
				mList.add(mBigV);

			}

		}

	}
}
