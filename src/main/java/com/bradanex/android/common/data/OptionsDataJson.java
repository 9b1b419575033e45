/*
 * Maps the "data" array of option entries into a flat list of OptionsDataBean, each with its own
 * idx, a father_id, a level, a name and a type. No nesting is built here; parent links exist only
 * as father_id values.
 */
package com.bradanex.android.common.data;

import com.bradanex.android.bean.OptionsDataBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OptionsDataJson extends DefaultJson {

	private JSONArray dataArray;
	public ArrayList<OptionsDataBean> mList;
	@Override
	public void parse(JSONArray js) {
	}
	@Override
	public void parse(JSONObject js) {
		try {
			message = js.optString("message");
			code = js.optString("code");
			uuid = js.optString("uuid");
			dataArray = js.optJSONArray("data");
			// mList is made only for a non-empty array, so it stays null, or keeps an earlier
			// list, when "data" is missing or empty.
			if(dataArray != null && dataArray.length() > 0){
				mList = new ArrayList<OptionsDataBean>();						
				for (int i = 0; i < dataArray.length(); i++) {
					JSONObject dataObj = dataArray.optJSONObject(i);
					OptionsDataBean mDataBean = new OptionsDataBean();
					mDataBean.setFather_id(dataObj.optInt("father_id"));
					mDataBean.setIdx(dataObj.optInt("idx"));
					mDataBean.setLevel(dataObj.optInt("level"));
					mDataBean.setName(dataObj.optString("name"));
					mDataBean.setType(dataObj.optInt("type"));					
					mList.add(mDataBean);
				}				
			}
		} catch (Exception e) {
			// An exception leaves mList holding only the entries added before it.
			e.printStackTrace();
		}
	}

}
