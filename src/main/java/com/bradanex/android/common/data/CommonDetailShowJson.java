/*
 * Turns a detail response into a CommonDetail object. parse(JSONObject) copies the envelope into
 * the inherited code, data, uuid and message fields, then, when data is an object, fills a nested
 * CommonDetail from data and from the top-level host. The pic_text_content value is a string
 * holding a JSON array, which is parsed a second time into DetailItem text and picture pairs.
 * Array input is ignored. Any exception is printed and stops parsing where it happened, so callers
 * may find commonDetail set but only partly filled.
 */
package com.bradanex.android.common.data;

import com.bradanex.android.bean.DetailItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommonDetailShowJson extends DefaultJson {

	/**
	 * Null until a response with a data object is parsed, and replaced by a new object on each
	 * such parse.
	 */
	public CommonDetail commonDetail;
	private JSONArray picTextArray;
	private List<DetailItem> picTextList;
	
	@Override
	public void parse(JSONArray jsonArray) {
		
	}

	@Override
	public void parse(JSONObject jsonObject) {
		try
		{
			code = jsonObject.optString("code");//验证是否成功的标识
	        data = jsonObject.optJSONObject("data");
	        uuid = jsonObject.optString("uuid");
			if (data != null)
			{
				commonDetail = new CommonDetail();
				commonDetail.setIdx(data.optString("idx"));
				commonDetail.setCorpKey(data.optString("corp_key"));
				commonDetail.setPublishType(data.optString("publish_type"));
				commonDetail.setPublishTitle(data.optString("publish_title"));
				commonDetail.setPublishTime(data.optString("publish_time"));
				commonDetail.setPublishIntro(data.optString("publish_intro"));
				commonDetail.setDefaultPic(data.optString("default_pic"));		
				commonDetail.setPublishKey(data.optString("publish_key"));
				// host is read from the top level of the response, not from data.
				commonDetail.setHost(jsonObject.optString("host"));
				// pic_text_content is read as a string and parsed separately; if it is absent or
				// not valid array text, the JSONArray constructor throws, the catch below ends
				// parsing, picTexts stays null and message is never read.
				String piccontent = data.optString("pic_text_content");
				picTextArray = new JSONArray(piccontent);
				if (picTextArray != null)
				{
					picTextList = new ArrayList<DetailItem>();
					// Each element becomes one DetailItem in array order, with text and pic_url
					// falling back to empty strings when missing.
					for (int i = 0; i < picTextArray.length(); i++) {
						JSONObject jsobject = picTextArray.optJSONObject(i);
						DetailItem detailItem = new DetailItem();
						detailItem.setText(jsobject.optString("text"));
						detailItem.setPicUrl(jsobject.optString("pic_url"));
						picTextList.add(detailItem);
					}
					commonDetail.setPicTexts(picTextList);
				}
			}
			message = jsonObject.optString("msg");
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Plain holder filled by parse; any field whose setter parse never reached reads back as null.
	 */
	public class CommonDetail
	{
		private String idx;
		private String corpKey;
		private String publishType;
		private String publishTitle;
		private String publishTime;
		private String publishIntro;
		private String defaultPic;
		private String publishKey;
		private String host;
		private List<DetailItem> picTexts;
		public String getIdx() {
			return idx;
		}
		public String getCorpKey() {
			return corpKey;
		}
		public String getPublishType() {
			return publishType;
		}
		public String getPublishTitle() {
			return publishTitle;
		}

		public String getPublishIntro() {
			return publishIntro;
		}
		public List<DetailItem> getPicTexts() {
			return picTexts;
		}
		public void setIdx(String idx) {
			this.idx = idx;
		}
		public void setCorpKey(String corpKey) {
			this.corpKey = corpKey;
		}
		public void setPublishType(String publishType) {
			this.publishType = publishType;
		}
		public void setPublishTitle(String publishTitle) {
			this.publishTitle = publishTitle;
		}
		public void setPublishTime(String publishTime) {
			this.publishTime = publishTime;
		}
		public void setPublishIntro(String publishIntro) {
			this.publishIntro = publishIntro;
		}
		public void setDefaultPic(String defaultPic) {
			this.defaultPic = defaultPic;
		}
		public void setPicTexts(List<DetailItem> picTexts) {
			this.picTexts = picTexts;
		}
		public String getPublishKey() {
			return publishKey;
		}
		public void setPublishKey(String publishKey) {
			this.publishKey = publishKey;
		}
		public String getHost() {
			return host;
		}
		public void setHost(String host) {
			this.host = host;
		}
		
	}
}
