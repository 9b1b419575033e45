/*
 * Copies code, message and uuid, then maps the top-level corp_Cert object of a certificate-detail
 * response into one QualificationsDetailInfo held in detail. Each setter takes one key as a
 * string, except idx, which is read as an int.
 */
package com.bradanex.android.common.data;

import com.bradanex.android.bean.QualificationsDetailInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class QualificationsDetailJson extends DefaultJson {
	private JSONObject corpCert;
	/**
	 * Null until a response with corp_Cert is parsed; a later response without it leaves the
	 * previous detail in place.
	 */
	public QualificationsDetailInfo detail;
	
	@Override
	public void parse(JSONObject jo) {
		try {
			code = jo.optString("code");
			message = jo.optString("message");
			uuid = jo.optString("uuid");

			// The certificate is read from the top level of the response, not from a data wrapper.
			corpCert = jo.optJSONObject("corp_Cert");
			if (corpCert != null) {
			    detail = new QualificationsDetailInfo();
			    // optInt gives 0 when idx is missing or not numeric.
			    detail.setIdx(corpCert.optInt("idx"));
                detail.setCorpKey(corpCert.optString("corp_Key"));
                detail.setCertName(corpCert.optString("cert_Name"));
                // Missing keys become empty strings through optString, so no setter here receives
                // null.
                detail.setCertificateNo(corpCert.optString("cert_CertificteNo"));
                detail.setApplicant(corpCert.optString("cert_Applicant"));
                detail.setManufacturer(corpCert.optString("cert_Manufacturer"));
                detail.setFactory(corpCert.optString("cert_Factory"));
                detail.setProduct(corpCert.optString("cert_Product"));
                detail.setModelSpecification(corpCert.optString("cert_ModelSpecification"));
                detail.setStandard(corpCert.optString("cert_Standard"));
                detail.setIssueDate(corpCert.optString("cert_IssueDate"));
                detail.setOriginalIssueDate(corpCert.optString("cert_OriginalIssueDate"));
                detail.setExpiryDate(corpCert.optString("cert_ExpiryDate"));
                detail.setCertStatus(corpCert.optString("cert_Status"));
                detail.setStatusChangingTime(corpCert.optString("cert_StatusChangingTime"));
                detail.setReason(corpCert.optString("cert_Reason"));
                detail.setAttachment(corpCert.optString("cert_Attachment"));
                detail.setProvince(corpCert.optString("cert_Province"));
                detail.setGrade(corpCert.optString("cert_Grade"));
                detail.setChange(corpCert.optString("cert_Change"));
                detail.setCertType(corpCert.optString("cert_Type"));
                detail.setAuthentication(corpCert.optString("cert_Authentication"));
			}

		} catch (Exception e) {
			// Failures are only printed, and detail may be left partly filled.
			e.printStackTrace();
		}
	}
	
	@Override
	public void parse(JSONArray jArray) {
		
	}
}
