/*
 * Reads message-alert settings: it copies code, host and message, then maps the "setting" object
 * into a Setting holder. setting is null when "setting" is missing or is not an object.
 */
package com.bradanex.android.common.data;

import org.json.JSONArray;
import org.json.JSONObject;

public class MsgSettingJson extends DefaultJson {

	private JSONObject settingObj = null;
	public Setting setting = null;
	@Override
	public void parse(JSONArray js) {
		
	}

	@Override
	public void parse(JSONObject js) {
		try {
			
			code = js.optString("code");
			host = js.optString("host");
			message = js.optString("message");
			settingObj = js.optJSONObject("setting");
			if (settingObj != null) {
				setting = new Setting();
				// Missing numeric keys read as 0 and missing text keys as "", so an absent
				// alert_frequency cannot be told apart from a real 0.
				setting.alertFrequency = settingObj.optInt("alert_frequency");
				setting.alertKey = settingObj.optString("alert_key");
				setting.alertStatus = settingObj.optInt("alert_status");
				setting.createTime = settingObj.optString("create_time");
				setting.idx = settingObj.optInt("idx");
				setting.updateTime = settingObj.optString("update_time");
				setting.usrKey = settingObj.optString("usr_key");
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Setting's fields are package-private, so code outside this package can read only the alert
	 * frequency and status, through the two getters.
	 */
	public static class Setting {
		
		String alertKey;
		int alertFrequency;
		int alertStatus;
		String createTime;
		int idx;
		String updateTime;
		String usrKey;
		
		public int getAlertFrequency() {
			return alertFrequency;
		}
		public int getAlertStatus() {
			return alertStatus;
		}
		
	}

}
