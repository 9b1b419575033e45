/*
 * Sends the save request for a product or service. buildSaveBody flattens the four-section list
 * made by ProdServDetailLoader back into the flat JSON body the save endpoint takes. buildParams
 * expects that finished body as its only parameter and passes it through unchanged. handleData
 * reports what 0 for any reply it is given, without reading it.
 */
package com.bradanex.android.common.logic.prodserv;

import android.os.Handler;
import android.os.Message;

import com.bradanex.android.bean.CompanyEditDetail;
import com.bradanex.android.bean.CompanyEditInfo;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.logic.ApiLogic;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProdServSaver extends ApiLogic {

	@Override
	public String getUrl() {
		String url = "http://api.corpdata.example/publish/prodServAddOrUpdate";
		LogWrapper.i(this.getClass().getName(), "Url:" + url);
		return url;
	}

	@Override
	public String buildParams(String[] params) throws Exception {
		// There is no length check, so an empty array throws ArrayIndexOutOfBoundsException.
		return params[0];
	}
	
	public String buildSaveBody(ArrayList<CompanyEditInfo> list) {
		String result = "";
		try {
			String corpName = "";
			String corpKey = "";
			String default_pic = "";
			String price = "";
			String prodServTitle = "";
			String publish_key = "";
			String idx ="";
			
			JSONObject body = new JSONObject();
			JSONArray prod_explain = new JSONArray();
			JSONArray prod_standard = new JSONArray();
			JSONArray prod_abstract = new JSONArray();
			// Any list other than exactly four sections gives a body of empty strings and empty
			// arrays, plus the user key and no idx.
			if (list == null || list.size() != 4) {
				body.put("corp_name", corpName);
				body.put("corp_key", corpKey);
				body.put("default_pic", default_pic);
				body.put("price", price);
				body.put("prod_serv_title", prodServTitle);
				body.put("prod_explain", prod_explain);
				body.put("prod_standard", prod_standard);
				body.put("prod_abstract", prod_abstract);
				body.put("publish_key", publish_key);
				body.put("usr_key",Constants.USER_KEY);
				return result = body.toString();
			} else {
				for (int i = 0; i < list.size(); i++) {
					CompanyEditInfo editInfo = list.get(i);
					// publish_key and idx are overwritten on every pass, so the last section's
					// values win. When the loader built the list, all four sections carry the same
					// values.
					publish_key = editInfo.getPublish_key();
					idx = editInfo.getIdx();
					if (editInfo != null) {
						if (i == 0) {
							// 基本信息
							if (editInfo.getmArrayList().size() > 0) {
								// The company key, name and product title come only from section
								// 0, and only when it holds at least one detail. The title is the
								// first detail's title.
								corpKey = editInfo.getCorp_key();
								corpName = editInfo.getCorp_name();
								CompanyEditDetail detail = editInfo.getmArrayList().get(0);
								prodServTitle = detail.getTitle();
							}
						} else if (i == 1) {
							// 价格
							if (editInfo.getmArrayList() != null && editInfo.getmArrayList().size() > 0) {
								CompanyEditDetail detail = editInfo.getmArrayList().get(0);
								price = detail.getTitle();
							}
						} else if (i == 2) {
							// 产品摘要
							if (editInfo.getmArrayList() != null && editInfo.getmArrayList().size() > 0) {
								for (int j = 0; j < editInfo.getmArrayList().size(); j++) {
									CompanyEditDetail detail = editInfo.getmArrayList().get(j);
									if (detail != null) {
										String content = detail.getContent();
										String url = detail.getUrl();
										if (url.contains("http")) {
											url = url.replace(editInfo.getHost(), "");
										}
										// 默认图片且无文字的条目不提交
										if(url.contains("default_img")&&StringUtils.isEmpty(content)){
											continue;
										}
										// A placeholder picture that has text keeps its text but
										// is sent with an empty pic_url.
										if(url.contains("default_img")&&!StringUtils.isEmpty(content)){
											url = "";
										}
										JSONObject item = new JSONObject();
										item.put("text", content);
										// A leading slash is dropped, so "/img/a.png" is sent as
										// "img/a.png".
										if(url.startsWith("/")){
											url = url.substring(1);
										}
										item.put("pic_url", url);
										// default_pic ends up as the first non-empty picture path.
										// Since section 2 is handled before section 3, abstract
										// pictures take priority over explanation pictures.
										if (!StringUtils.isEmpty(url)&&StringUtils.isEmpty(default_pic)) {
											default_pic = url;
										}
										prod_abstract.put(item);
									}
								}

							}
						} else if (i == 3) {
							// 产品说明
							if (editInfo.getmArrayList() != null && editInfo.getmArrayList().size() > 0) {
								for (int j = 0; j < editInfo.getmArrayList().size(); j++) {
									CompanyEditDetail detail = editInfo.getmArrayList().get(j);
									if (detail != null) {
										String content = detail.getContent();
										String url = detail.getUrl();
										// Section 3 follows the same stripping, placeholder and
										// slash rules as section 2, but its items go to
										// prod_explain.
										if (url.contains("http")) {
											url = url.replace(editInfo.getHost(), "");
										}
										if (url.contains("default_img")&&StringUtils.isEmpty(content)) {
											continue;
										}
										if(url.contains("default_img")&&!StringUtils.isEmpty(content)){
											url = "";
										}
										JSONObject item = new JSONObject();
										item.put("text", content);
										if(url.startsWith("/")){
											url = url.substring(1);
										}
										item.put("pic_url", url);
										if (!StringUtils.isEmpty(url)&&StringUtils.isEmpty(default_pic)) {
											default_pic = url;
										}
										prod_explain.put(item);
									}
								}
								
							}
						}
					}
				}

				body.put("corp_name", corpName);
				body.put("corp_key", corpKey);
				body.put("default_pic", default_pic);
				body.put("price", price);
				body.put("prod_serv_title", prodServTitle);
				body.put("prod_explain", prod_explain);
				// prod_standard is always sent as an empty array, because no section fills it.
				body.put("prod_standard", prod_standard);
				body.put("prod_abstract", prod_abstract);
				body.put("publish_key", publish_key);
				// idx is sent as a number only when it is present. If it is not numeric, parseInt
				// throws, the catch below prints the error and the method returns "".
				if(!StringUtils.isEmpty(idx)){
					body.put("idx", Integer.parseInt(idx));
				}
				body.put("usr_key",Constants.USER_KEY);
				
				return result = body.toString();
			}
		} catch (Exception e) {
			// After any exception result is still "", since it is assigned only at the return
			// statements.
			e.printStackTrace();
		}
		return result;
	}
	
	@Override
	public void handleData(JSONObject data, Handler.Callback callback) throws Exception {
	    // The reply is not examined, so what 0 only means the request got an answer that reached
	    // this method.
	    Message msg = new Message();
	    msg.what = 0;
	    callback.handleMessage(msg);
	}

}
