/*
 * Parses one discredit record from the corp_Discredit object into a ProfileBean, detailInfo,
 * copying its file number, dates, court, corp_Key, idx, reference number, action, duty,
 * performance, organization number, referring organization, province, company name and operator
 * name. Every field uses optString or optInt, so missing keys give empty strings or 0 rather than
 * failing.
 */
package com.bradanex.android.common.data;

import com.bradanex.android.bean.ProfileBean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 失信 详情json解析类
 */
public class DiscreditDetailJson extends DefaultJson {

	/*data数据对象*/
	private JSONObject discreditObject;
	
	/*信息bean类*/
	public ProfileBean detailInfo = null;
	
	@Override
	public void parse(JSONArray array) {
	}

	/**
	 * 解析data对象获取数据
	 */
	@Override
	public void parse(JSONObject object) {
		
		// The header fields are read first so they are set even when no record is present.
		try {
			message = object.optString("message");
			code = object.optString("code");
			uuid = object.optString("uuid");
            /*获取corp_Discredit*/
			discreditObject = object.optJSONObject("corp_Discredit"); 

			// detailInfo is created only when corp_Discredit is an object; otherwise it is not
			// reset, so it stays null on a fresh instance and keeps an earlier result if the same
			// instance parsed before.
			if(discreditObject != null){
				
				/*初始化 信息bean类*/
				detailInfo = new ProfileBean();
				/*获取disc_FileNo*/
				detailInfo.setFileNo(discreditObject.optString("disc_FileNo"));
				
				/*获取disc_PublishDate 对象*/
				detailInfo.setPublishDate(discreditObject.optString("disc_PublishDate"));
				
				/*获取disc_Court 对象*/
				detailInfo.setCourt(discreditObject.optString("disc_Court"));
					
				/*获取corp_Key 对象*/
				detailInfo.setCorpKey(discreditObject.optString("corp_Key"));
				
				/*获取idx*/
				detailInfo.setIdx(discreditObject.optInt("idx"));
					
				/*获取disc_ReferNo 对象*/
				detailInfo.setReferNo(discreditObject.optString("disc_ReferNo"));
				
				/*获取disc_Action 对象*/
				detailInfo.setAction(discreditObject.optString("disc_Action"));
					
				/*获取disc_Date 对象*/
				detailInfo.setDiscDate(discreditObject.optString("disc_Date"));
					
				/*获取disc_Duty 对象*/
				detailInfo.setDuty(discreditObject.optString("disc_Duty"));
				
				/*获取disc_Perform 对象*/
				detailInfo.setPerform(discreditObject.optString("disc_Perform"));
					
				/*获取disc_OrgNo 对象*/
				detailInfo.setOrgNo(discreditObject.optString("disc_OrgNo"));
					
				/*获取disc_ReferOrg 对象*/
				detailInfo.setReferOrg(discreditObject.optString("disc_ReferOrg"));

				/*获取disc_Province 对象*/
				detailInfo.setProvince(discreditObject.optString("disc_Province"));

				/*获取disc_CorpName 对象*/
				detailInfo.setCorpName(discreditObject.optString("disc_CorpName"));

				/*获取disc_OperName 对象*/
				detailInfo.setOperName(discreditObject.optString("disc_OperName"));
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

}
