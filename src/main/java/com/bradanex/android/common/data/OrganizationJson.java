/*
 * Reads a response whose "data" array lists organization entries. Each element becomes an
 * OrganizationBean collected in listBean, after code, uuid and message are copied into the
 * inherited fields.
 */
package com.bradanex.android.common.data;

import com.bradanex.android.bean.OrganizationBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrganizationJson extends DefaultJson {
	private JSONArray dataArray;
	
	/**
	 * This list is created on every parse, so it is non-null once the parse has started.
	 */
	public ArrayList<OrganizationBean> listBean;
	@Override
	public void parse(JSONArray arrayData) {
		
	}

	@Override
	public void parse(JSONObject objData) {
		
		try {
			code = objData.optString("code");
			uuid = objData.optString("uuid");
			message = objData.optString("message");
			
			dataArray = objData.optJSONArray("data");
			
			// Because listBean is created before the array check, a missing or empty "data" gives
			// an empty list rather than null.
			listBean = new ArrayList<OrganizationBean>();
			
			if(dataArray!=null && dataArray.length()!=0){
				for (int i = 0; i < dataArray.length(); i++) {
					JSONObject jsonObject = dataArray.optJSONObject(i);
					OrganizationBean bean = new OrganizationBean();
					
					bean.setSh_key(jsonObject.optString("sh_key"));
					bean.setSh_name(jsonObject.optString("sh_name"));
					bean.setXh_key(jsonObject.optString("xh_key"));
					bean.setXh_name(jsonObject.optString("xh_name"));
					bean.setSt_key(jsonObject.optString("st_key"));
					bean.setSt_name(jsonObject.optString("st_name"));
					bean.setDelegate(jsonObject.optString("delegate"));
					// idx and set_default are read as ints and fall back to 0, while the other
					// fields are strings that fall back to "".
					bean.setIdx(jsonObject.optInt("idx"));
					bean.setSet_default(jsonObject.optInt("set_default"));
					bean.setMenber_level(jsonObject.optString("menber_level"));
					bean.setCorp_key(jsonObject.optString("corp_key"));
					bean.setCorp_name(jsonObject.optString("corp_name"));
					
					listBean.add(bean);
					
				}
			}
			
		} catch (Exception e) {
			// The exception is printed and swallowed, keeping the beans added before it.
			e.printStackTrace();
		}
	}

}
