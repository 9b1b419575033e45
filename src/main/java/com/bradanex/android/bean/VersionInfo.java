/*
 * Fills the version fields from JSON, each only when its key is present. The content text is
 * turned into a numbered list when it contains ampersands.
 */
package com.bradanex.android.bean;

import org.json.JSONObject;

public class VersionInfo {

	private String versionNo;
	private String versionTime;
	private boolean versionUpdate;
	private String apkUri;
	private String content;
	
	public String getApkUri() {
		return apkUri;
	}

	public String getContent() {
		return content;
	}

	public String getVersionNo() {
		return versionNo;
	}
	
	public boolean getVersionUpdate() {
		return versionUpdate;
	}

	public void fromJson(JSONObject obj) throws Exception{
		if(obj.has("version_no")){
			versionNo = obj.getString("version_no");
		}
		if(obj.has("version_update")){
			versionUpdate = obj.getBoolean("version_update");
		}
		if(obj.has("apk_uri")){
			apkUri = obj.getString("apk_uri");
		}
		if(obj.has("content")){
			content = obj.getString("content");
			// Splits on "&" and numbers each part, one part per line. Example: "a&b&c" becomes
			// "1.a\n2.b\n3.c". String.split drops trailing empty parts, so "a&b&" gives
			// "1.a\n2.b". Text without "&" is kept unchanged.
			if(content != null && content.contains("&")){
				String[] contentArr = content.split("&");
				StringBuffer buf = new StringBuffer();
				if(contentArr != null){
					for(int i = 0; i < contentArr.length; i++){
						// i + 1 is added as numbers before the string join, so the first prefix is
						// "1." and not "01.".
						buf.append(i + 1 + ".");
						buf.append(contentArr[i]);
						if(i < contentArr.length - 1){
							buf.append("\n");
						}
					}
					content = buf.toString();
				}
			}
		}
		if(obj.has("version_time")){
			versionTime = obj.getString("version_time");
		}
	}
}
