/*
 * Fetches a company's authorized edit entries together with its edit counts. buildParams sends
 * corp_key with Constants.USER_KEY. handleData puts the two counts into arg1 and arg2 and the
 * parsed AuthorizationBean list into obj of a what 0 message; only a null response gives what -1.
 */
package com.bradanex.android.common.logic.authoedit;

import android.os.Handler;
import android.os.Message;

import com.bradanex.android.bean.AuthorizationBean;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.logic.ApiLogic;
import com.bradanex.android.common.util.LogWrapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetAuthoEditList extends ApiLogic {

	@Override
	public String getUrl() {
		LogWrapper.i(getClass().getName(), "Url:http://service.example/authorizedEdit/getAuthoEditList");
		return "http://service.example/authorizedEdit/getAuthoEditList";
	}

	@Override
	public String buildParams(String[] requestParams) throws Exception {
		JSONObject jsonObject = new JSONObject();
		if (requestParams.length == 1) {
			jsonObject.put("corp_key", requestParams[0]);
			jsonObject.put("usr_key", Constants.USER_KEY);
		}
		return jsonObject.toString();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleData(JSONObject jsonString, Handler.Callback callback) throws Exception {
		LogWrapper.e(getClass().getName(), "json is : " + jsonString);
		// A response without data still succeeds with both counts 0 and an empty list, which looks
		// the same as a company that has no entries.
		if (jsonString != null) {
			JSONObject data = jsonString.optJSONObject("data");
			List<AuthorizationBean> appliers = new ArrayList<AuthorizationBean>();
			Message msg = new Message();
			int available_count = 0;
			int used_count = 0;
			if (data != null) {
				// arg1 carries total_edit_count, not what remains; with total 5 and used 2 the
				// message holds arg1 5 and arg2 2.
				available_count = data.optInt("total_edit_count");
				used_count = data.optInt("used_edit_count");
				JSONArray authoreziedEditList = data.optJSONArray("authoEditVOList");
				if (authoreziedEditList != null) {
					AuthorizationBean authorizataionBean;
					for (int i = 0; i < authoreziedEditList.length(); i++) {
						JSONObject authorizataion = authoreziedEditList.optJSONObject(i);
						// Array elements that are not objects are skipped rather than added as
						// empty beans.
						if (authorizataion != null) {
							authorizataionBean = new AuthorizationBean();
							authorizataionBean.parseJson(authorizataion);
							appliers.add(authorizataionBean);
						}
					}
				}
			} else {
				available_count = 0;
				used_count = 0;
			}
			msg.arg1 = available_count;
			msg.arg2 = used_count;
			msg.what = 0;
			msg.obj = appliers;
			callback.handleMessage(msg);
		} else {
			Message msg = new Message();
			msg.what = -1;
			callback.handleMessage(msg);
		}
	}
}
