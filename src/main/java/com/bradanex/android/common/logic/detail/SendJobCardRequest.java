/*
 * Sends one card to several job postings at once. buildBody turns the chosen results into a JSON
 * body of publish and company key pairs, with the card key and user key added. buildParams hands
 * its first argument through unchanged, so the caller must pass that body in. Every reply is
 * reported as success with what 0 and no payload.
 */
package com.bradanex.android.common.logic.detail;

import android.os.Handler;
import android.os.Message;

import com.bradanex.android.bean.JobSearchResultInfoBean;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.logic.ApiLogic;
import com.bradanex.android.common.util.LogWrapper;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SendJobCardRequest extends ApiLogic {

	@Override
	public String getUrl() {
		LogWrapper.i(this.getClass().getName(), "Url:http://api.service.example/main_page/sendJobCard");
		return "http://api.service.example/main_page/sendJobCard";
	}

	/**
	 * For two results, publish_corp_keys is an array of two objects, each holding publish_key and
	 * corp_key, in list order. Any exception, including a null list, is caught and printed, and
	 * the method then returns the empty string.
	 */
	public String buildBody(List<JobSearchResultInfoBean> jobInfos, String card_key) {
		String body = "";
		try {
			JSONObject obj = new JSONObject();
			JSONArray array = new JSONArray();
			for (int i = 0; i < jobInfos.size(); i++) {
				JobSearchResultInfoBean item = jobInfos.get(i);
				JSONObject itemObj = new JSONObject();
				itemObj.put("publish_key", item.getPublish_key());
				itemObj.put("corp_key", item.getCorp_key());
				array.put(itemObj);
			}
			obj.put("publish_corp_keys", array);
			obj.put("card_key", card_key);
			obj.put("usr_key", Constants.USER_KEY);

			body = obj.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return body;
	}

	@Override
	public String buildParams(String... obj) throws Exception {
		// body
		return obj[0];
	}

	@Override
	public void handleData(JSONObject data, Handler.Callback callback) throws Exception {
		Message msg = new Message();
		msg.what = 0;
		callback.handleMessage(msg);
	}
}
