/*
 * Parses the list of card templates in data into CardModeBean objects, each holding the card type,
 * index, template type, template code and template URL.
 */
package com.bradanex.android.common.data;

import com.bradanex.android.bean.CardModeBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 名片夹模板列表
 *
 */
public class CardModelsJson extends DefaultJson {

	public ArrayList<CardModeBean> list;

	@Override
	public void parse(JSONArray json) {
	}

	@Override
	public void parse(JSONObject json) {
		try {
			code = json.optString("code");
			message = json.optString("message");
			uuid = json.optString("uuid");

			// getJSONArray throws when data is missing or not an array. The catch then leaves list
			// null, which is also the result for an empty array.
			JSONArray modelArrays = json.getJSONArray("data");
			if (modelArrays != null && modelArrays.length() > 0) {
				list = new ArrayList<CardModeBean>();
				for (int i = 0; i < modelArrays.length(); i++) {
					JSONObject tmpModel = modelArrays.getJSONObject(i);
					CardModeBean cardModeBean = new CardModeBean();
					cardModeBean.setCardType(tmpModel.optInt("card_type"));
					cardModeBean.setIdx(tmpModel.optInt("idx"));
					cardModeBean.setTemplate_type(tmpModel.optInt("template_type"));
					cardModeBean.setTemplate_code(tmpModel.optString("template_code"));
					cardModeBean.setTemplate_url(tmpModel.optString("template_url"));
					list.add(cardModeBean);
				}
			}
		} catch (Exception e) {
			// An element that is not an object also ends parsing, keeping the templates already
			// added.
			e.printStackTrace();
		}
	}
}
