/*
 * Parses a response that carries either one article or a company's article list, and picks the
 * shape by whether data has a publish_type key. With the key, CommonList gets the article's own
 * fields, and its pic_text_content array becomes CommonListItem picture and text pairs. Without
 * it, CommonList gets company fields and one CommonListItem per entry of pic_text_content_list,
 * with pinned entries moved to the front. The list branch also writes the host into the shared
 * Constants.COMMON_IMG_HOST. Array input is ignored, and any exception is printed, leaving the
 * result partly filled.
 */
package com.bradanex.android.common.data;

import com.bradanex.android.common.constants.Constants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommonListShowJson extends DefaultJson {

	/**
	 * Null until a response with a data object is parsed.
	 */
	public CommonList commonList;
	private JSONArray itemArray;
	private List<CommonListItem> itemList;
	@Override
	public void parse(JSONArray jsonArray) {
		
	}

	@Override
	public void parse(JSONObject jsonObject) {
		try
		{
			code = jsonObject.optString("code");//验证是否成功的标识
			message = jsonObject.optString("message");
			data = jsonObject.optJSONObject("data");
			uuid = jsonObject.optString("uuid");
			if (data != null)
			{
				commonList = new CommonList();
				if (data.has("publish_type"))
				{
					// publishType is set only for the values 4 and 5; for any other value it stays
					// null.
					if (data.optString("publish_type").equals("5") || data.optString("publish_type").equals("4"))
						commonList.setPublishType(data.optString("publish_type"));		
					// In this branch host is read from the top level of the response.
					commonList.setHost(jsonObject.optString("host"));
					commonList.setModifyTime(data.optString("modify_time"));
					commonList.setCorpKey(data.optString("corp_key"));
					commonList.setCorpName(data.optString("corp_name"));
					commonList.setPublishKey(data.optString("publish_key"));
					commonList.setPublishTitle(data.optString("publish_title"));
					commonList.setDefaultPic(data.optString("default_pic"));
					commonList.setPublishTime(data.optString("publish_time"));
					commonList.setClaimKey(data.optString("claim_key"));
					commonList.setPublishIntro(data.optString("publish_intro"));
					commonList.setIdx(data.optString("idx"));
					commonList.setUsrKey(data.optString("usr_key"));
					JSONArray jsonArray = data.optJSONArray("pic_text_content");
					// The item list is set only when the array is non-empty, so a missing or empty
					// array leaves the new CommonList's item list null.
					if (jsonArray != null && jsonArray.length() != 0)
					{
						itemList = new ArrayList<CommonListItem>();
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonobject = jsonArray.optJSONObject(i);
							CommonListItem commonListItem = new CommonListItem();
							commonListItem.setPicUrl(jsonobject.optString("pic_url"));
							commonListItem.setIntro(jsonobject.optString("text"));
							itemList.add(commonListItem);
						}
						commonList.setItemList(itemList);
					}
				}
				else
				{
					commonList.setCorpKey(data.optString("corp_key"));
					commonList.setCorpName(data.optString("corp_name"));
					// Here host is read from inside data and then copied to the static
					// Constants.COMMON_IMG_HOST, so every reader of that constant sees the host
					// from the most recent list parse.
					commonList.setHost(data.optString("host"));
					Constants.COMMON_IMG_HOST = commonList.getHost();
					itemArray = data.optJSONArray("pic_text_content_list");
					if (itemArray != null && itemArray.length() != 0)
					{
						itemList = new ArrayList<CommonListItem>();
						for (int i = 0; i < itemArray.length(); i++) {
							JSONObject jsonObject2 = itemArray.optJSONObject(i);
							CommonListItem item = new CommonListItem();
							item.setIdx(jsonObject2.optInt("idx"));
							item.setPublishTime(jsonObject2.optString("publish_time"));
							item.setTitle(jsonObject2.optString("publish_title"));
							item.setIntro(jsonObject2.optString("publish_intro"));
							item.setPicUrl(jsonObject2.optString("default_pic"));
							item.setClaimKey(jsonObject2.optString("claim_key"));
							item.setPublishName(jsonObject2.optString("publish_name"));
							item.setPublishKey(jsonObject2.optString("publish_key"));
							// Likes and read counts are stored as display text: the prefix, a
							// space, then the raw value, or nothing after the space when the key
							// is absent.
							item.setLikesText("点赞 "+jsonObject2.optString("likes_num"));
							item.setReadText("阅读 "+jsonObject2.optString("read_num"));
							// Each pinned item is inserted at index 0, so pinned items end up in
							// reverse order: A(top 0), B(top 1), C(top 1) gives [A], then [B, A],
							// then [C, B, A].
							int top = jsonObject2.optInt("top");
							item.setTop(top);
							// pinned items go to the front of the list
							if (top == 1)
								itemList.add(0,item);
							else
								itemList.add(item);
						}
						commonList.setItemList(itemList);	
					}
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Result holder for both response shapes; fields the chosen branch does not set stay null.
	 */
	public class CommonList{
		String corpKey;
		String corpName;
		String host;
		String publishType;
		String publishKey;
		String publishTitle;
		String defaultPic;
		String publishTime;
		String claimKey;
		String publishIntro;
		String idx;
		String usrKey;
		String modifyTime;
		List<CommonListItem> itemList;
		public String getCorpKey() {
			return corpKey;
		}
		public String getCorpName() {
			return corpName;
		}
		public void setCorpKey(String corpKey) {
			this.corpKey = corpKey;
		}
		public void setCorpName(String corpName) {
			this.corpName = corpName;
		}
		public void setItemList(List<CommonListItem> itemList) {
			this.itemList = itemList;
		}
		public List<CommonListItem> getItemList() {
			return itemList;
		}
		public void setHost(String host) {
			this.host = host;
		}
		public String getHost() {
			return host;
		}
		public void setPublishType(String publishType) {
			this.publishType = publishType;
		}
		public String getPublishKey() {
			return publishKey;
		}
		public void setModifyTime(String modifyTime) {
			this.modifyTime = modifyTime;
		}
		public String getPublishTitle() {
			return publishTitle;
		}
		public void setPublishKey(String publishKey) {
			this.publishKey = publishKey;
		}
		public String getPublishIntro() {
			return publishIntro;
		}
		public void setPublishTitle(String publishTitle) {
			this.publishTitle = publishTitle;
		}
		public String getIdx() {
			return idx;
		}
		public void setDefaultPic(String defaultPic) {
			this.defaultPic = defaultPic;
		}
		public void setPublishTime(String publishTime) {
			this.publishTime = publishTime;
		}
		public void setClaimKey(String claimKey) {
			this.claimKey = claimKey;
		}
		public void setPublishIntro(String publishIntro) {
			this.publishIntro = publishIntro;
		}
		public void setIdx(String idx) {
			this.idx = idx;
		}
		public void setUsrKey(String usrKey) {
			this.usrKey = usrKey;
		}
	}
	
	/**
	 * One row, or one picture and text pair. String fields start empty, so getters return an empty
	 * string rather than null for anything parse did not set, and idx and top default to 0.
	 */
	public class CommonListItem
	{
		int idx;
		int top;
		String title = "";
		String intro = "";
		String publishTime = "";
		String picUrl = "";
		String claimKey = "";
		String publishKey = "";
		String publishName = "";
		String likesText = "";
		String readText = "";
		
		public String getPicUrl() {
			return picUrl;
		}

		public String getTitle() {
			return title;
		}

		public String getIntro() {
			return intro;
		}

		public String getPublishTime() {
			return publishTime;
		}
		
		public void setTitle(String title) {
			this.title = title;
		}

		public void setIntro(String intro) {
			this.intro = intro;
		}

		public void setPublishTime(String publishTime) {
			this.publishTime = publishTime;
		}

		public void setPicUrl(String picUrl) {
			this.picUrl = picUrl;
		}

		public int getIdx() {
			return idx;
		}

		public void setIdx(int idx) {
			this.idx = idx;
		}

		public String getClaimKey() {
			return claimKey;
		}

		public void setClaimKey(String claimKey) {
			this.claimKey = claimKey;
		}

		public String getPublishKey() {
			return publishKey;
		}

		public void setPublishKey(String publishKey) {
			this.publishKey = publishKey;
		}

		public String getPublishName() {
			return publishName;
		}

		public void setPublishName(String publishName) {
			this.publishName = publishName;
		}

		public int getTop() {
			return top;
		}

		public void setTop(int top) {
			this.top = top;
		}

		public String getLikesText() {
			return likesText;
		}

		public void setLikesText(String likesText) {
			this.likesText = likesText;
		}

		public String getReadText() {
			return readText;
		}

		public void setReadText(String readText) {
			this.readText = readText;
		}

	}

}
