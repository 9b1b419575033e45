/*
 * Maps a publish-summary response onto a new PagingBean. It first reads the per-section counts and
 * the view-publish flag from top-level keys. When the authority object is present, it then reads
 * the publish flag and the editing and claim details into the bean's extra info. Every count uses
 * optInt, so an absent key reads as 0, and every text field uses optString, so an absent key reads
 * as an empty string. A new bean is created on each call, so values from an earlier parse never
 * carry over.
 */
package com.bradanex.android.common.data;

import com.bradanex.android.bean.PagingBean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the per-section counts and publish-authority info into a PagingBean.
 */
public class EnterprisePublishJson extends DefaultJson {
	public PagingBean bean;
	
	@Override
	public void parse(JSONArray json) {
		
	}

	@Override
	public void parse(JSONObject json) {
		// Created before anything else, so bean is never null after a call, even if every key is
		// missing.
		bean = new PagingBean();
		code = json.optString("code");
		message = json.optString("message");
		uuid = json.optString("uuid");
		bean.setRecruitmentCount(json.optInt("zpxx_count"));
		bean.setNewsCount(json.optInt("qyxw_count"));
		bean.setCaseResultsCount(json.optInt("yjal_count"));
		bean.setHonorCount(json.optInt("zzry_count"));
		bean.setPartnerCount(json.optInt("hzhb_count"));
		bean.setInvoiceAccountCount(json.optInt("fpjzh_count"));
		bean.setIntroductionCount(json.optInt("qyjs_count"));
		bean.setClientCount(json.optInt("wdkh_count"));
		bean.setShopEntranceCount(json.optInt("wdrk_count"));
		bean.setProductServiceCount(json.optInt("cpfw_count"));
		bean.setStaffCount(json.optInt("ygfc_count"));
		bean.setFounderCount(json.optInt("csr_count"));
		bean.setSheTuanCount(json.optInt("shetuanCount"));
		bean.setXieHuiCount(json.optInt("xiehuiCount"));
		bean.setShangHuiCount(json.optInt("shanghuiCount"));
		bean.setViewPublishEnable(json.optInt("view_publish_enable"));
		JSONObject authoInfo = json.optJSONObject("autho_edit_Info");
		// Without "autho_edit_Info", the authority flag and the extra info are left at the bean's
		// defaults.
		if (authoInfo != null) {
			bean.setHasPublishAuthority(authoInfo.optBoolean("has_publish_authority"));
			bean.getExtraInfo().setMemberType(authoInfo.optString("member_type"));
			bean.getExtraInfo().setOperName(authoInfo.optString("corp_OperName"));
			bean.getExtraInfo().setRegistCapi(authoInfo.optString("corp_RegistCapi"));
			bean.getExtraInfo().setClaimStatus(authoInfo.optString("claim_status"));
			bean.getExtraInfo().setClaimName(authoInfo.optString("claim_name"));
			bean.getExtraInfo().setClaimAuthor(authoInfo.optString("claim_autho"));
			bean.getExtraInfo().setCreateTime(authoInfo.optString("create_time"));
			bean.getExtraInfo().setStartDate(authoInfo.optString("corp_StartDate"));
			bean.getExtraInfo().setEditTime(authoInfo.optString("edit_time"));
			bean.getExtraInfo().setCorpName(authoInfo.optString("corp_name"));
			bean.getExtraInfo().setUuid(authoInfo.optString("uuid"));
			bean.getExtraInfo().setCorpKey(authoInfo.optString("corp_key"));
			bean.getExtraInfo().setClaimKey(authoInfo.optString("claim_key"));
			bean.getExtraInfo().setEditUser(authoInfo.optString("edit_usr_name"));
			bean.getExtraInfo().setEditUserKey(authoInfo.optString("edit_usr_key"));
			bean.getExtraInfo().setAddress(authoInfo.optString("corp_Address"));
			bean.getExtraInfo().setExpireTime(authoInfo.optString("expire_time"));
			bean.getExtraInfo().setHasAuthorityEditor(authoInfo.optBoolean("has_authority_editer"));
			bean.getExtraInfo().setClaimUserKey(authoInfo.optString("claim_usr_key"));
			// Joins the authorized members' names with "、" in array order: names A, B and C give
			// "A、B、C", a single name gives just that name, and no array gives an empty string.
			StringBuffer authorizedBuffer = new StringBuffer();
			JSONArray authorizedEdits = authoInfo.optJSONArray("authorizedEdits"); //已授权成员
			if (authorizedEdits != null) {
				for (int i = 0; i < authorizedEdits.length(); i++) {
					JSONObject authorizedEdit = authorizedEdits.optJSONObject(i);
					// Entries that are not objects are skipped.
					if (authorizedEdit != null) {
						authorizedBuffer.append(authorizedEdit.optString("authorized_name"));
						if (i < authorizedEdits.length() - 1) authorizedBuffer.append("、");
					}
				}
			}
			// Set whenever authoInfo exists, so the extra info gets an empty string when no
			// members are listed.
			bean.getExtraInfo().setAuthorizedNames(authorizedBuffer.toString());
		}
	}

}
