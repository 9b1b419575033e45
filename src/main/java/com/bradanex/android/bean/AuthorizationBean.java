/*
 * Holds one authorization record taken from a JSON object: parseJson copies eleven string fields
 * out of it, and three getters read back the index, the authorized person's name and their phone.
 */
package com.bradanex.android.bean;

import org.json.JSONObject;

/**
 * 数据管理中授权管理实体
 */
public class AuthorizationBean {

	private String idx;//序号
	private String authStatus;//授权状态
	private String authUsrKey;//授权用户KEY
	private String authorizedName;//被授权人名称
	private String authorizedPhone;//被授权人电话
	private String authorizedUsrKey;//被授权用户KEY
	private String corpKey;//当前用户绑定的企业
	private String corpName;//企业名称
	private String createTime;//创建时间
	private String mark;//备注
	private String modifyTime;//修改时间
	
	public String getIdx() {
		return idx;
	}
	
	
	public String getAuthorizedName() {
		return authorizedName;
	}



	public String getAuthorizedPhone() {
		return authorizedPhone;
	}



	/**
	 * A null json returns without touching any field. Otherwise every field is overwritten, and
	 * optString gives an empty string for a missing key, so after a parse no field is null.
	 */
	public void parseJson(JSONObject json)throws Exception{
		if(null != json){
			//authStatus
			authStatus = json.optString("autho_status");
			//authUsrKey
			authUsrKey = json.optString("autho_usr_key");
			//authorizedName
			authorizedName = json.optString("authorized_name");
			//authorizedPhone
			authorizedPhone = json.optString("authorized_phone");
			//authorizedUsrKey
			authorizedUsrKey = json.optString("authorized_usr_key");
			//corpKey
			corpKey = json.optString("corp_key");
			//corpName
			corpName = json.optString("corp_name");
			//createTime
			createTime = json.optString("create_time");
			//idx
			idx = json.optString("idx");
			//mark
			mark = json.optString("mark");
			//modifyTime
			modifyTime = json.optString("modify_time");
		}
	}
}
