/*
 * Reads a per-city count response: the overall total from data, plus one RecordInfo for each entry
 * in data.city_count holding the city name and its count.
 */
package com.bradanex.android.common.data;

import com.bradanex.android.bean.RecordInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 新增公司统计
 */
public class AddNewCorpJson extends DefaultJson {
	private JSONObject dataObject;
	public ArrayList<RecordInfo> list;
	public int total;

	@Override
	public void parse(JSONArray elem) {
	}

	@Override
	public void parse(JSONObject elem) {
		code = String.valueOf(elem.optInt("code"));
		message = elem.optString("message");
		uuid = elem.optString("uuid");
		// When data is not an object, both total and list keep their earlier values, which are 0
		// and null on a fresh instance.
		dataObject = elem.optJSONObject("data");
		if (dataObject != null) {
			total = dataObject.optInt("total");
			JSONArray cityCount = dataObject.optJSONArray("city_count");
			list = new ArrayList<RecordInfo>();
			if (cityCount != null && cityCount.length() > 0) {
				for (int i = 0; i < cityCount.length(); i++) {
					JSONObject obj = cityCount.optJSONObject(i);
					RecordInfo record = new RecordInfo();
					record.setCity(obj.optString("city"));
					record.setRegNum(obj.optInt("reg_num"));
					// Every record carries the same overall total; for example, total 120 with
					// cities of 30 and 90 gives both records total 120.
					record.setTotal(total);
					list.add(record);
				}
			}
		}
	}
}
