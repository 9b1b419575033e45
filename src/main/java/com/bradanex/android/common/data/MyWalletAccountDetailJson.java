/*
 * Maps the "data" array of a wallet account response into AccountBean objects, each holding the
 * bound account, its key, bind status and bind type. mList is replaced on every parse.
 */
package com.bradanex.android.common.data;

import com.bradanex.android.bean.AccountBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyWalletAccountDetailJson extends DefaultJson {
	private JSONArray dataArray;
	public ArrayList<AccountBean> mList;

	@Override
	public void parse(JSONArray js) {

	}

	@Override
	public void parse(JSONObject js) {

		// The code is coerced through optInt, so a missing code becomes "0".
		code = String.valueOf(js.optInt("code"));
		message = js.optString("message");
		uuid = js.optString("uuid");
		dataArray = js.optJSONArray("data");
		// A new list every time means mList is empty, not null, when "data" is absent or empty.
		mList = new ArrayList<AccountBean>();
		if (dataArray != null && dataArray.length() > 0) {
			for (int i = 0; i < dataArray.length(); i++) {
				AccountBean mAccountBean = new AccountBean();
				JSONObject dataObj = dataArray.optJSONObject(i);
				mAccountBean.setBind_account(dataObj.optString("bind_account"));
				mAccountBean.setBind_key(dataObj.optString("bind_key"));
				// bind_status and bind_type read as 0 when missing.
				mAccountBean.setBind_status(dataObj.optInt("bind_status"));
				mAccountBean.setBind_type(dataObj.optInt("bind_type"));
				mList.add(mAccountBean);

			}

		}

	}
}
