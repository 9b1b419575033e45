/*
 * buildBody turns the conditions into JSON text, which buildParams returns unchanged as obj[0], so
 * callers pass buildBody's result as the first parameter. handleData turns the answer's data array
 * into JobSearchResultInfoBean objects marked as job results and hands them to the callback in one
 * message.
 */
package com.bradanex.android.common.logic.detail;

import android.os.Handler;
import android.os.Message;

import com.bradanex.android.bean.JobSearchResultInfoBean;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.logic.ApiLogic;
import com.bradanex.android.common.util.LogWrapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Searches job postings. The conditions are "code,value" strings (the filter codes and 5 for
 * the keyword); the answer's "data" list holds the postings.
 */
public class JobSearchRequest extends ApiLogic {

	@Override
	public String getUrl() {
		LogWrapper.i(this.getClass().getName(), "Url:http://api.service.example/publish/searchRecruit");
		return "http://api.service.example/publish/searchRecruit";
	}

	public String buildBody(List<String> conditions) {
		String body = "";
		try {
			JSONObject obj = new JSONObject();
			JSONArray array = new JSONArray();
			for (String condition : conditions) {
				// Only the first comma splits a condition, so the value may hold commas: "5,a,b"
				// gives type "5" and content "a,b". A condition without a comma makes indexOf
				// return -1, substring throws, and the catch leaves the body empty.
				int comma = condition.indexOf(',');
				JSONObject item = new JSONObject();
				item.put("type", condition.substring(0, comma));
				item.put("content", condition.substring(comma + 1));
				array.put(item);
			}
			obj.put("conditions", array);
			obj.put("usr_key", Constants.USER_KEY);
			body = obj.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return body;
	}

	@Override
	public String buildParams(String... obj) throws Exception {
		// obj[0] is sent as it is; an empty array throws ArrayIndexOutOfBoundsException.
		return obj[0];
	}

	@Override
	public void handleData(JSONObject data, Handler.Callback callback) throws Exception {
		List<JobSearchResultInfoBean> list = new ArrayList<JobSearchResultInfoBean>();
		// A missing data array gives an empty list, still sent with what 0.
		JSONArray array = data.optJSONArray("data");
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				JobSearchResultInfoBean bean = new JobSearchResultInfoBean();
				bean.parseData(array.getJSONObject(i));
				bean.setSearchType(JobSearchResultInfoBean.REQUEST_TYPE_JOB);
				list.add(bean);
			}
		}
		Message msg = new Message();
		msg.what = 0;
		msg.obj = list;
		callback.handleMessage(msg);
	}
}
