/*
 * Copies code, message and uuid, then adds one new QualificationList to qualificationListList for
 * each element of the top-level corp_Cert array.
 */
package com.bradanex.android.common.data;

import com.bradanex.android.bean.QualificationList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class QualificationsMoreJson extends DefaultJson {
	private JSONArray certArray;

	/**
	 * Stays null when corp_Cert is missing or empty, so callers must check for null rather than
	 * for an empty list.
	 */
	public List<QualificationList> qualificationListList=null;

	@Override
	public void parse(JSONObject jo) {
		try {
			code = jo.optString("code");
			message = jo.optString("message");
			uuid = jo.optString("uuid");

			certArray = jo.optJSONArray("corp_Cert");
			if (certArray != null && certArray.length() != 0) {
				qualificationListList = new ArrayList<QualificationList>();
				for (int i = 0; i < certArray.length(); i++) {
					certArray.optJSONObject(i);
					QualificationList qualificationList = new QualificationList();

					qualificationListList.add(qualificationList);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void parse(JSONArray jArray) {

	}
}
