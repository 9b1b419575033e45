/*
 * Parses the home-page response into four lists: hot-search groups, corporate hot topics, wealth
 * articles and other articles. Each list stays null unless its array is present and non-empty, so
 * callers must null-check every one. The whole parse runs in one try block. An exception part-way,
 * such as an element that is not an object, stops parsing at that point, so earlier lists stay
 * filled and later ones stay untouched.
 */
package com.bradanex.android.common.data;

import com.bradanex.android.bean.HotBean;
import com.bradanex.android.bean.LabelValuePair;
import com.bradanex.android.bean.HotSearchInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class IndexJson extends DefaultJson {
	/**
	 * Holds one HotSearchInfo per hot_search element, including elements whose search_list is
	 * empty.
	 */
	public List<HotSearchInfo> searchInfos = null;
	private JSONArray hotSearchArray;
	private JSONArray searchListArray;
	private List<LabelValuePair> searchCorpList = null;
	public List<HotBean> hotBeans = null;
	public List<HotBean> wealthBeans = null;
	public List<HotBean> otherBeans = null;
	private List<String> searchNames = null;
	private JSONArray corpHotTopArray;
	private JSONArray wealthHotTopArray;
	private JSONArray otherHotTopArray;

	@Override
	public void parse(JSONArray json) {
		
	}

	@Override
	public void parse(JSONObject json) {
		try {
			code = json.optString("code");
			message = json.optString("message");
			uuid = json.optString("uuid");
			
			//	热门搜索
			hotSearchArray = json.optJSONArray("hot_search");
			if (hotSearchArray != null && hotSearchArray.length() != 0) {
				
				searchInfos = new ArrayList<HotSearchInfo>();
				for(int i=0; i<hotSearchArray.length(); i++) {
					JSONObject jObject = hotSearchArray.optJSONObject(i);
					HotSearchInfo selectionObj = new HotSearchInfo();
					// search_list is read for each hot-search entry, and the name and label-value
					// lists are recreated for each one, so entries never share lists.
					searchListArray = jObject.optJSONArray("search_list");
					if (searchListArray != null && searchListArray.length() != 0) {
						searchNames = new ArrayList<String>();
						searchCorpList = new ArrayList<LabelValuePair>();
						for (int j = 0; j < searchListArray.length(); j++) {
							JSONObject listObject = searchListArray.optJSONObject(j);
							searchNames.add(listObject.optString("search_name"));
							// Title and type are overwritten on every item, so the last item's
							// search_batch and idx win; for items with idx 3 and then 5, the type
							// ends as 5.
							selectionObj.setTitle(listObject.optString("search_batch"));
							selectionObj.setType(listObject.optInt("idx"));
							LabelValuePair corpObject = new LabelValuePair();
							corpObject.setValue(listObject.optString("corp_key"));
							corpObject.setLabel(listObject.optString("search_name"));
							searchCorpList.add(corpObject);
							// The same two list objects are set on every pass, so after the loop
							// the entry holds every name and pair in array order.
							selectionObj.setEntries(searchCorpList); 
							
							selectionObj.setItems(searchNames);
						}
					}		
					// An entry whose search_list is absent or empty is still added, with no title,
					// type or items set by this loop.
					searchInfos.add(selectionObj);
				}
			  } 
			//	热门动态
			corpHotTopArray = json.optJSONArray("corp_hot_top");
			if (corpHotTopArray != null && corpHotTopArray.length() != 0) {
				hotBeans = new ArrayList<HotBean>();
				for (int i = 0; i < corpHotTopArray.length(); i++) {
					JSONObject tjObject = corpHotTopArray.optJSONObject(i);
					HotBean bean= new HotBean();
					bean.setIdx(tjObject.optInt("idx"));
					bean.setTop_status(tjObject.optInt("top_status"));
					bean.setTop_num(tjObject.optString("top_num"));
					bean.setTop_time(tjObject.optString("top_time"));
					bean.setTop_title(tjObject.optString("top_title"));
					bean.setTop_uri(tjObject.optString("top_uri"));
					// top_content and top_photo are set only when the key exists, so a missing key
					// leaves the bean's default in place; the wealth and other lists below set
					// them unconditionally, which gives an empty string when absent.
					if (tjObject.has("top_content"))
						bean.setContent(tjObject.optString("top_content"));
					if (tjObject.has("top_photo"))
						bean.setImageUrl(tjObject.optString("top_photo"));
					bean.setCorp_key(tjObject.optString("corp_key"));
					hotBeans.add(bean);
				}
			}
			// 财富热文
			wealthHotTopArray = json.optJSONArray("wealth_hot_top");
			if (wealthHotTopArray != null && wealthHotTopArray.length() != 0) {
				// Wealth and other articles share one field mapping, which adds source, key,
				// publish time and overview to the corporate hot-topic fields.
				wealthBeans = new ArrayList<HotBean>();
				for (int i = 0; i < wealthHotTopArray.length(); i++) {
					JSONObject wealthObject = wealthHotTopArray.optJSONObject(i);
					HotBean bean= new HotBean();
					bean.setIdx(wealthObject.optInt("idx"));
					bean.setTop_status(wealthObject.optInt("top_status"));
					bean.setTop_title(wealthObject.optString("top_title"));
					bean.setTop_source(wealthObject.optString("top_source"));
					bean.setTop_key(wealthObject.optString("top_key"));
					bean.setTop_uri(wealthObject.optString("top_uri"));
					bean.setTop_publish_time(wealthObject.optString("top_publish_time"));
					bean.setTop_overview(wealthObject.optString("top_overview"));
					bean.setTop_time(wealthObject.optString("top_time"));
					bean.setImageUrl(wealthObject.optString("top_photo"));
					bean.setTop_num(wealthObject.optString("top_num"));
					bean.setContent(wealthObject.optString("top_content"));
					bean.setCorp_key(wealthObject.optString("corp_key"));
					wealthBeans.add(bean);
				}
			}
			// 其他热文
			otherHotTopArray = json.optJSONArray("other_hot_top");
			if (otherHotTopArray != null && otherHotTopArray.length() != 0) {
				otherBeans = new ArrayList<HotBean>();
				for (int i = 0; i < otherHotTopArray.length(); i++) {
					JSONObject otherObject = otherHotTopArray.optJSONObject(i);
					HotBean bean= new HotBean();
					bean.setIdx(otherObject.optInt("idx"));
					bean.setTop_status(otherObject.optInt("top_status"));
					bean.setTop_title(otherObject.optString("top_title"));
					bean.setTop_source(otherObject.optString("top_source"));
					bean.setTop_key(otherObject.optString("top_key"));
					bean.setTop_uri(otherObject.optString("top_uri"));
					bean.setTop_publish_time(otherObject.optString("top_publish_time"));
					bean.setTop_overview(otherObject.optString("top_overview"));
					bean.setTop_time(otherObject.optString("top_time"));
					bean.setImageUrl(otherObject.optString("top_photo"));
					bean.setTop_num(otherObject.optString("top_num"));
					bean.setContent(otherObject.optString("top_content"));
					bean.setCorp_key(otherObject.optString("corp_key"));
					otherBeans.add(bean);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

}
