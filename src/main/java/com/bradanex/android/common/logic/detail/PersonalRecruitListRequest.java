/*
 * Fetches brief job postings for a company on behalf of the current user. The body holds corp_key
 * when exactly one argument is given, and always holds usr_key. Each element of the data array
 * becomes a JobPosting filled from its brief form and tagged with the reply's top-level uuid. The
 * list is sent with what 0, while a reply without data yields what -1.
 */
package com.bradanex.android.common.logic.detail;

import android.os.Handler;
import android.os.Message;

import com.bradanex.android.bean.JobPosting;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.logic.ApiLogic;
import com.bradanex.android.common.util.LogWrapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PersonalRecruitListRequest extends ApiLogic {
	@Override
	public String getUrl() {
		LogWrapper.i(this.getClass().getName(), "Url:http://api.service.example/publish/personalRecruitListShow");
		return "http://api.service.example/publish/personalRecruitListShow";
	}

	@Override
	public String buildParams(String... obj) throws Exception {
		// corp_key

		JSONObject jsonObject = new JSONObject();
		// A wrong argument count drops corp_key but still sends usr_key, so the body is never
		// empty.
		if (obj.length == 1) {
			jsonObject.put("corp_key", obj[0]);
		}
		jsonObject.put("usr_key", Constants.USER_KEY);
		return jsonObject.toString();
	}

	@Override
	public void handleData(JSONObject data, Handler.Callback callback) throws Exception {
		// optString gives an empty string when uuid is absent, and every posting then gets that
		// empty value.
		String uuid = data.optString("uuid");
		if (data.has("data")) {
			List<JobPosting> items = new ArrayList<JobPosting>();
			Object o = data.opt("data");
			// If opt yields null, an empty list is still reported as success, so the receiver sees
			// zero postings rather than an error.
			if (o == null) {
				Message msg = new Message();
				msg.what = 0;
				msg.obj = items;
				callback.handleMessage(msg);
			} else {
				// getJSONArray throws when data is not an array, for example a single object. The
				// exception then leaves handleData and no message is sent.
				JSONArray card_array = data.getJSONArray("data");
				if (card_array != null) {
					// For a data array of three objects, three postings are built in order, all
					// sharing the same uuid.
					for (int i = 0; i < card_array.length(); i++) {
						JSONObject temp = card_array.getJSONObject(i);
						JobPosting jp = new JobPosting();
						jp.fromBriefJson(temp);
						jp.setUuid(uuid);
						items.add(jp);
					}
				}
				Message msg = new Message();
				msg.what = 0;
				msg.obj = items;
				callback.handleMessage(msg);
			}
		} else {
			Message msg = new Message();
			msg.what = -1;
			callback.handleMessage(msg);
		}
	}
}
