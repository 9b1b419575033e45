/*
 * Loads the products and services of one company, selected by corp_key. Each array entry is parsed
 * into a CorpProduct and stamped with the company name, company key and host, which the reply
 * holds outside the array, so every item stands on its own. The callback gets what 0 with the
 * list, which may be empty, or what -1 when the reply has no data key.
 */
package com.bradanex.android.common.logic.prodserv;

import android.os.Handler;
import android.os.Message;

import com.bradanex.android.bean.CorpProduct;
import com.bradanex.android.common.logic.ApiLogic;
import com.bradanex.android.common.util.LogWrapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProdServListLoader extends ApiLogic {

	@Override
	public String getUrl() {
		String url = "http://api.corpdata.example/publish/prodServListShow";
		LogWrapper.i(this.getClass().getName(), "Url:" + url);
		return url;
	}

	@Override
	public String buildParams(String[] params) throws Exception {
		JSONObject body = new JSONObject();
		// Only a single parameter is used; any other count sends {}.
		if (params.length == 1) {
			body.put("corp_key", params[0]);
		}
		return body.toString();
	}

	@Override
	public void handleData(JSONObject data, Handler.Callback callback) throws Exception {
		JSONObject dataJson;
		List<CorpProduct> list = new ArrayList<CorpProduct>();
		String host = data.optString("host");
		if (data.has("data")) {
			dataJson = data.getJSONObject("data");
			if (dataJson != null) {
				String title = dataJson.optString("corp_name");
				String corp_key = dataJson.optString("corp_key");
				if (dataJson.has("prod_serv_list")) {
					// A JSON null list ends early with an empty list and what 0. A missing
					// prod_serv_list falls through to the same result below.
					if (dataJson.isNull("prod_serv_list")) {
						Message msg = new Message();
						msg.what = 0;
						msg.obj = list;
						callback.handleMessage(msg);
						return;
					}
					JSONArray jsonArray = dataJson.getJSONArray("prod_serv_list");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject json = jsonArray.getJSONObject(i);
						CorpProduct obj = new CorpProduct();
						obj.fromJson(json);
						obj.setCorpKey(corp_key);
						obj.setCorpName(title);
						obj.setHost(host);
						list.add(obj);
					}
				}
			}
			// Reached both after filling the list and when data holds no prod_serv_list, so
			// success here can carry an empty list.
			Message msg = new Message();
			msg.what = 0;
			msg.obj = list;
			callback.handleMessage(msg);
		} else {
			Message msg = new Message();
			msg.what = -1;
			callback.handleMessage(msg);
		}
	}
}
