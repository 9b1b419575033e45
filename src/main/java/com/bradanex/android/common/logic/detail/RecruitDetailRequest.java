/*
 * Fetches the full details of one job posting by its publish key. The data object in the reply is
 * read into a single JobPosting through its full JSON form and sent with what 0. A reply lacking
 * data gives what -1.
 */
package com.bradanex.android.common.logic.detail;

import android.os.Handler;
import android.os.Message;

import com.bradanex.android.bean.JobPosting;
import com.bradanex.android.common.logic.ApiLogic;
import com.bradanex.android.common.util.LogWrapper;

import org.json.JSONObject;

public class RecruitDetailRequest extends ApiLogic {
	@Override
	public String getUrl() {
		LogWrapper.i(this.getClass().getName(), "Url:http://api.service.example/publish/recruitDetailShow");
		return "http://api.service.example/publish/recruitDetailShow";
	}

	@Override
	public String buildParams(String... obj) throws Exception {
		// publish_key
		JSONObject jsonObject = new JSONObject();
		if (obj.length == 1) {
			jsonObject.put("publish_key", obj[0]);
		}
		return jsonObject.toString();
	}

	@Override
	public void handleData(JSONObject data, Handler.Callback callback) throws Exception {
		if (data.has("data")) {

			// getJSONObject throws if data is null or an array. The exception propagates, and the
			// callback is not called.
			JSONObject jobInfo = data.getJSONObject("data");

			JobPosting jp = new JobPosting();
			// fromJson reads the full record, unlike the list requests, which use fromBriefJson.
			jp.fromJson(jobInfo);

			Message msg = new Message();
			msg.what = 0;
			msg.obj = jp;
			callback.handleMessage(msg);
		} else {
			Message msg = new Message();
			msg.what = -1;
			callback.handleMessage(msg);
		}
	}
}
