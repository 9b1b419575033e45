/*
 * Builds a list of certificate groups from corp_CertList. Each group is a QualificationList
 * carrying its own list of QualificationsBean items, read from that group's corp_Cert array.
 * Group-level values are staged in instance fields and copied into the group after its items are
 * read.
 */
package com.bradanex.android.common.data;

import com.bradanex.android.bean.QualificationList;
import com.bradanex.android.bean.QualificationsBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class QualificationsJson extends DefaultJson {
	private JSONArray certListArray;
	private JSONArray certArray;

	private String idx;
	private String certName;
	private String certNameCount;

	/**
	 * Replaced for each group, so after parse it refers to the last group's item list, which that
	 * group also holds.
	 */
	public ArrayList<QualificationsBean> corp_CertBeanList = null;
	public List<QualificationList> corp_CertListBean = null;

	@Override
	public void parse(JSONObject jo) {
		try {

			message = jo.optString("message");
			code = jo.optString("code");
			uuid = jo.optString("uuid");

			// getJSONArray throws when corp_CertList is missing or not an array; the catch then
			// leaves corp_CertListBean null.
			certListArray = jo.getJSONArray("corp_CertList");
			corp_CertListBean = new ArrayList<QualificationList>();
			if (certListArray != null && certListArray.length() > 0) {
				for (int i = 0; i < certListArray.length(); i++) {
					// A fresh list per group keeps the items of one group out of the next.
					corp_CertBeanList = new ArrayList<QualificationsBean>();
					JSONObject Obj_i = certListArray.getJSONObject(i);
					QualificationList qualifiList = new QualificationList();
					{
						idx = Obj_i.optString("idx");
						// corp_Key is an inherited field, so after parse it still holds the last
						// group's key.
						corp_Key = Obj_i.optString("corp_Key");
						certName = Obj_i.optString("cert_Name");
						certNameCount = Obj_i.optString("cert_NameCount");

						certArray = Obj_i.optJSONArray("corp_Cert");
						if (certArray != null && certArray.length() > 0) {
							for (int j = 0; j < certArray.length(); j++) {
								// getJSONObject throws on a non-object element, which stops
								// parsing and keeps only the groups added before it.
								JSONObject certObj = certArray.getJSONObject(j);
								QualificationsBean qualificationsBean = new QualificationsBean();

								qualificationsBean.setIdx(certObj
										.optString("idx"));
								qualificationsBean.setCorp_Key(certObj
										.optString("corp_Key"));
								qualificationsBean
										.setCert_CertificteNo(certObj
												.optString("cert_CertificteNo"));
								qualificationsBean.setCert_Name(certObj
										.optString("cert_Name"));
								qualificationsBean.setCert_Status(certObj
										.optString("cert_Status"));
								qualificationsBean
										.setCert_OriginalIssueDate(certObj
												.optString("cert_OriginalIssueDate"));
								qualificationsBean.setCert_ExpiryDate(certObj
										.optString("cert_ExpiryDate"));

								qualificationsBean
										.setCert_Authentication(certObj
												.optString("cert_Authentication"));

								corp_CertBeanList.add(qualificationsBean);

							}
						}

						qualifiList.setIdx(idx);
						qualifiList.setCorp_Key(corp_Key);
						qualifiList.setCert_Name(certName);
						qualifiList.setCert_NameCount(certNameCount);
						// A group without a corp_Cert array still gets an empty item list here.
						qualifiList.setList(corp_CertBeanList);

						corp_CertListBean.add(qualifiList);
					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void parse(JSONArray jArray) {

	}
}
