/*
 * Parses the claim result list in data into ClaimBean objects, each holding only a company key and
 * name.
 */
package com.bradanex.android.common.data;

import com.bradanex.android.bean.ClaimBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *  企业认证json数据解析

 */
public class ClaimJson extends DefaultJson {
	public List<ClaimBean> claimInfos = null;
	private JSONArray dataArray;

	@Override
	public void parse(JSONArray json) {
	}

	@Override
	public void parse(JSONObject json) {
		try {
			code = json.optString("code");
			message = json.optString("message");
			dataArray = json.optJSONArray("data");
			if (dataArray != null && dataArray.length() != 0) {
				// claimInfos stays null when data is missing or empty; uuid is not read in this
				// parser.
				claimInfos = new ArrayList<ClaimBean>();
				for (int i = 0; i < dataArray.length(); i++) {
					// getJSONObject throws on a non-object element, which ends parsing with
					// earlier entries kept.
					JSONObject tmpObj = dataArray.getJSONObject(i);
					ClaimBean claimBean = new ClaimBean();
					claimBean.setCorpKey(tmpObj.optString("corp_key"));
					claimBean.setCorpName(tmpObj.optString("corp_name"));
					claimInfos.add(claimBean);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
