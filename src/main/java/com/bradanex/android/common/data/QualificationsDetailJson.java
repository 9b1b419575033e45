package com.bradanex.android.common.data;

import com.bradanex.android.bean.QualificationsDetailInfo;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses one certificate from corp_Cert into detail; detail stays null when that object is absent.
 */
public class QualificationsDetailJson extends DefaultJson {
	private JSONObject corpCert;
	public QualificationsDetailInfo detail;
	
	@Override
	public void parse(JSONObject jo) {
		try {
			code = jo.optString("code");
			message = jo.optString("message");
			uuid = jo.optString("uuid");

			corpCert = jo.optJSONObject("corp_Cert");
			if (corpCert != null) {
			    detail = new QualificationsDetailInfo();
			    // The certificate fields go into generic QualificationsDetailInfo setters whose names do not
			    // match the keys, e.g. cert_IssueDate into setImage. Readers must use this same
			    // mapping.
			    detail.setType(corpCert.optInt("idx"));
                detail.setTitle(corpCert.optString("corp_Key"));
                detail.setSubtitle(corpCert.optString("cert_Name"));
                detail.setSource(corpCert.optString("cert_CertificteNo"));
                detail.setDate(corpCert.optString("cert_Applicant"));
                detail.setTime(corpCert.optString("cert_Manufacturer"));
                detail.setLocation(corpCert.optString("cert_Factory"));
                detail.setLevel(corpCert.optString("cert_Product"));
                detail.setCategory(corpCert.optString("cert_ModelSpecification"));
                detail.setTag(corpCert.optString("cert_Standard"));
                detail.setImage(corpCert.optString("cert_IssueDate"));
                detail.setLink(corpCert.optString("cert_OriginalIssueDate"));
                detail.setSummary(corpCert.optString("cert_ExpiryDate"));
                detail.setDetail(corpCert.optString("cert_Status"));
                detail.setNote(corpCert.optString("cert_StatusChangingTime"));
                detail.setExtra(corpCert.optString("cert_Reason"));
                detail.setStatus(corpCert.optString("cert_Attachment"));
                detail.setRegion(corpCert.optString("cert_Province"));
                detail.setCode(corpCert.optString("cert_Grade"));
                detail.setContent(corpCert.optString("cert_Change"));
                detail.setAuthor(corpCert.optString("cert_Type"));
                detail.setVersion(corpCert.optString("cert_Authentication"));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void parse(JSONArray jArray) {
		
	}
}
