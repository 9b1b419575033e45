/*
 * Holds one moment post's text and image URL plus a type code and a click flag, and converts the
 * two strings to and from JSON using matching keys.
 */
package com.bradanex.android.bean;

import java.io.Serializable;

import com.bradanex.android.common.util.StringUtils;
import org.json.JSONObject;

/**
 * 朋友圈Bean
 * 
 */
public class WondmomBean implements Serializable {

	/**
	 * Constants for the type field. parseData never sets type, so it keeps whatever value setType
	 * gave it.
	 */
	public static final int TEXT = 0x01;//纯文本朋友圈
	public static final int TEXT_AND_IMAGE = 0x02;//文字和图片朋友圈
	private static final long serialVersionUID = -6470574987563900913L;
	private String textContent;
	private String imageUrl;

	private int type;
	private boolean isClcikAdd;

	public String getTextContent() {
		// When StringUtils.isEmpty reports the field empty, "" is written back before the value is
		// returned.
		if(StringUtils.isEmpty(textContent)){
			textContent="";
		}
		return textContent;
	}

	public void setTextContent(String textContent) {
		this.textContent = textContent;
	}
	
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getImageUrl() {
		if(StringUtils.isEmpty(imageUrl)){
			imageUrl="";
		}
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	
	

	public boolean isClcikAdd() {
		return isClcikAdd;
	}

	public void setClcikAdd(boolean isClcikAdd) {
		this.isClcikAdd = isClcikAdd;
	}

	/**
	 * 解析数据
	 * */
	public void parseData(JSONObject jsonObject) throws Exception {
		if (jsonObject != null) {
			// optString returns "" for a missing key, so a parse replaces both fields even when
			// the keys are absent. A null jsonObject leaves both fields untouched.
			textContent = jsonObject.optString("moment_content");
			imageUrl = jsonObject.optString("monent_pic");
		}
	}

	/**
	 * 生成本地向服务器发送朋友圈json数据串。
	 * 
	 * @throws Exception
	 * */
	public JSONObject createJson() throws Exception {
		JSONObject jsonObject = new JSONObject();
		// Reads the fields directly rather than through the getters, so values go in exactly as
		// set. The keys match those in parseData, so the output parses back into the same two
		// fields.
		jsonObject.put("moment_content", textContent);
		jsonObject.put("monent_pic", imageUrl);
		return jsonObject;
	}
	
}
