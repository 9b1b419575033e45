/*
 * Reads label groups from the "content" array into TagBean groups, each holding its child tags by
 * name and type, and skips every group whose lable_type is 1. Any exception, such as a child entry
 * that is not an object, is caught and printed, leaving lisBean with the groups added so far.
 */
package com.bradanex.android.common.data;

import com.bradanex.android.bean.TagBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class EnterpriseLabelJson extends DefaultJson {
	public ArrayList<TagBean> lisBean; 
	private JSONArray contentArray;
	public ArrayList<TagBean> contents;
	
	@Override
	public void parse(JSONArray json) {
		
	}

	@Override
	public void parse(JSONObject json) {
		try {
			message = json.optString("message");
			code = json.optString("code");
			uuid = json.optString("uuid");
			contentArray = json.optJSONArray("content");
			// Recreated on each parse, so a response without groups yields an empty list, not
			// null.
			lisBean = new ArrayList<TagBean>();
			if (contentArray != null && contentArray.length() > 0) {
				for (int i = 0; i < contentArray.length(); i++) {
					JSONObject contentObject = contentArray.optJSONObject(i);
					if (contentObject.optInt("lable_type") != 1) {
						TagBean tagBean = new TagBean();
						tagBean.setLable_type(contentObject.optInt("lable_type"));
						JSONArray jArray = contentObject.optJSONArray("content");
						// A fresh list is made for each kept group, so after parse the contents
						// field refers to the last kept group's tags.
						contents = new ArrayList<TagBean>();
						contents.clear();
						if (jArray != null && jArray.length() > 0) {
							for (int j = 0; j < jArray.length(); j++) {
								TagBean tag = new TagBean();
								JSONObject jsonobj = jArray.getJSONObject(j);
								tag.setName(jsonobj.optString("name"));
								tag.setType(jsonobj.optString("type"));
								contents.add(tag);
							}
						}
						if (tagBean.getLable_type() == 1) tagBean.setIs_checked(true);
						tagBean.setTags(contents);
						lisBean.add(tagBean);
					}
					
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
