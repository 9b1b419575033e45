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
		
		String email = null;
		String address = null;
        String phone = null;
		try {
			// Sections are read only for code "200". The response flags below are set on the bean
			// in every case.
			if (!TextUtils.isEmpty(code) && "200".equals(code)) {
			
				 if (object.has("link")) {
					  link = object.getJSONObject("link");
					  // The link values win over the same fields in corp; corp's copies are used
					  // only when the link value is empty.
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
                        bean.setLabel(corp.optString("idx"));
                        bean.setSortField(corp.optString("corp_Key"));
                        bean.setFilterA(corp.optString("corp_OrgNo"));
                        bean.setFilterB(corp.optString("corp_Name"));
                        bean.setFilterC(corp.optString("corp_OperName"));
                        bean.setFilterD(corp.optString("corp_StartDate"));
                        bean.setFilterF(corp.optString("corp_UpdatedDate"));
                        bean.setFilterE(corp.optString("corp_ShortStatus"));
                        bean.setFilterG(corp.optString("corp_RegistCapi"));
                        bean.setFilterH(corp.optString("corp_EconKind"));
                        // The count fields are stored in numeric slots of SearchConfigBean by
                        // position, so mapping them back depends on this exact pairing.
                        bean.setMaxResults(corp.optInt("corp_InvestCount"));
                        bean.setStartYear(corp.optInt("corp_DiscreditCount"));
                        bean.setEndYear(corp.optInt("corp_ExecutionCount"));
                        bean.setMinScore(corp.optInt("corp_TrademarkCount"));
                        bean.setMaxScore(corp.optInt("corp_AnnualReportsCount"));
                        bean.setMinAmount(corp.optInt("corp_CourtAnnouncementCount"));
                        bean.setMaxAmount(corp.optInt("corp_CourtJudgmentCount"));
                        bean.setLimit(corp.optInt("corp_CertCount"));
                        bean.setStartDay(corp.optInt("corp_PatentCount"));
                        bean.setEndDay(corp.optInt("corp_CopyrightCount"));
                        bean.setDayCount(corp.optInt("corp_HrCount"));
                        bean.setPageIndex(corp.optInt("corp_ChangeRecordsCount"));


                        if (StringUtils.isEmpty(email)){
                            bean.setFilterK(corp.optString("corp_Email"));
                        }else {
                            bean.setFilterK(email);
                        }

                        if (StringUtils.isEmpty(address)){
                            bean.setFilterI(corp.optString("corp_Address"));
                        }else {
                            bean.setFilterI(address);
                        }

                        if (StringUtils.isEmpty(phone)){
                            bean.setFilterJ(corp.optString("corp_PhoneNumber"));
                        }else {
                            bean.setFilterJ(phone);
                        }
					}
				}
				if (object.has("organize")) {
					 // getJSONObject throws if "organize" is not an object. The catch skips to the
					 // flags, and initialized stays unset.
					 organize = object.getJSONObject("organize");
					if (organize.length() > 0) {
                        bean.setKeyword(organize.optString("name"));
                        bean.setRegion(organize.optString("type"));
                        bean.setIndustry(organize.optString("key"));
                        // initialized becomes true only when a non-empty organize object was read.
                        bean.setInitialized(true);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// These run after the try block, so code, message, uuid and the flags are set even when
		// parsing failed.
		bean.setCode(code);
        bean.setMessage(message);
        bean.setUuid(uuid);
        bean.setExactMatch(object.optBoolean("has_eval"));
        bean.setEnabled(object.optBoolean("has_focus"));
        bean.setOnlyActive(object.optBoolean("has_report"));
        bean.setFilterL(object.optString("claim_status"));
	}
}
