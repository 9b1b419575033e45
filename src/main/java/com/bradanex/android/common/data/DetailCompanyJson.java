/*
 * Builds a SearchConfigBean from a company-detail response. On code "200" it reads contact fields
 * from the optional "link" object, then company fields and counts from "corp", then the optional
 * "organize" object. Contact values from link take priority; corp's own email, address and phone
 * are used only when the link value is empty. After the try, the header fields and the has_eval,
 * has_focus, has_report and claim_status values are copied whatever happened earlier.
 */
package com.bradanex.android.common.data;

import android.text.TextUtils;

import com.bradanex.android.bean.SearchConfigBean;
import com.bradanex.android.common.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 企业详细信息Json字符串解析类
 *
 */
public class DetailCompanyJson extends DefaultJson{

    /**
     * Replaced with a new bean at the start of every parse, so it is never null after parse.
     */
    public SearchConfigBean bean;
	
	private JSONObject link = null;
	
	private JSONObject organize = null;
	
	@Override
	public void parse(JSONArray array) {
		
	}

	@Override
	public void parse(JSONObject object) {
		
		bean = new SearchConfigBean();
		code = object.optString("code");
	    message = object.optString("message");
	    uuid = object.optString("uuid");
		
		// These stay null when the response has no link object.
		String email = null;
		String address = null;
        String phone = null;
		try {
			if (!TextUtils.isEmpty(code) && "200".equals(code)) {
			
				 if (object.has("link")) {
					  // getJSONObject throws if link is not an object; the catch then skips the
					  // corp and organize sections entirely.
					  link = object.getJSONObject("link");
					  email = link.optString("corp_Email");
					  address = link.optString("corp_Address");
					  phone = link.optString("corp_PhoneNumber");
				}
				/*
				 * 1.获取corp对象中的相关字段
				 */
				if (object.has("corp")) {
					JSONObject corp = object.optJSONObject("corp");
					if (corp != null) {
                        // idx is stored as a string, while the count fields use optInt and become
                        // 0 when missing.
                        bean.setIdx(corp.optString("idx"));
                        bean.setCorpKey(corp.optString("corp_Key"));
                        bean.setOrgNo(corp.optString("corp_OrgNo"));
                        bean.setCorpName(corp.optString("corp_Name"));
                        bean.setOperName(corp.optString("corp_OperName"));
                        bean.setStartDate(corp.optString("corp_StartDate"));
                        bean.setUpdatedDate(corp.optString("corp_UpdatedDate"));
                        bean.setShortStatus(corp.optString("corp_ShortStatus"));
                        bean.setRegistCapi(corp.optString("corp_RegistCapi"));
                        bean.setEconKind(corp.optString("corp_EconKind"));
                        bean.setInvestCount(corp.optInt("corp_InvestCount"));
                        bean.setDiscreditCount(corp.optInt("corp_DiscreditCount"));
                        bean.setExecutionCount(corp.optInt("corp_ExecutionCount"));
                        bean.setTrademarkCount(corp.optInt("corp_TrademarkCount"));
                        bean.setAnnualReportsCount(corp.optInt("corp_AnnualReportsCount"));
                        bean.setCourtAnnouncementCount(corp.optInt("corp_CourtAnnouncementCount"));
                        bean.setCourtJudgmentCount(corp.optInt("corp_CourtJudgmentCount"));
                        bean.setCertCount(corp.optInt("corp_CertCount"));
                        bean.setPatentCount(corp.optInt("corp_PatentCount"));
                        bean.setCopyrightCount(corp.optInt("corp_CopyrightCount"));
                        bean.setHrCount(corp.optInt("corp_HrCount"));
                        bean.setChangeRecordsCount(corp.optInt("corp_ChangeRecordsCount"));


                        // For example, if link gives an empty corp_Address and corp gives a
                        // non-empty one, the corp value is used; a non-empty link value always
                        // wins.
                        if (StringUtils.isEmpty(email)){
                            bean.setEmail(corp.optString("corp_Email"));
                        }else {
                            bean.setEmail(email);
                        }

                        if (StringUtils.isEmpty(address)){
                            bean.setAddress(corp.optString("corp_Address"));
                        }else {
                            bean.setAddress(address);
                        }

                        if (StringUtils.isEmpty(phone)){
                            bean.setPhone(corp.optString("corp_PhoneNumber"));
                        }else {
                            bean.setPhone(phone);
                        }
					}
				}
				if (object.has("organize")) {
					 // getJSONObject throws if "organize" is not an object. The catch skips to the
					 // flags, and hasOrganize stays unset.
					 organize = object.getJSONObject("organize");
					if (organize.length() > 0) {
                        bean.setOrganizeName(organize.optString("name"));
                        bean.setOrganizeType(organize.optString("type"));
                        bean.setOrganizeKey(organize.optString("key"));
                        // hasOrganize becomes true only when a non-empty organize object was read.
                        bean.setHasOrganize(true);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// These run outside the try, so the bean carries code, message and uuid even for a non-200
		// code or a JSON failure; optBoolean gives false for a missing flag and optString an empty
		// claim_status.
		bean.setCode(code);
        bean.setMessage(message);
        bean.setUuid(uuid);
        bean.setHasEval(object.optBoolean("has_eval"));
        bean.setHasFocus(object.optBoolean("has_focus"));
        bean.setHasReport(object.optBoolean("has_report"));
        bean.setClaimStatus(object.optString("claim_status"));
	}
}
