/*
 * Groups entries under one certificate name for a company: a name, a count kept as a string, a
 * flag string and the list of QualificationsBean records. Unlike the elements it holds, this class
 * is not Serializable.
 */
package com.bradanex.android.bean;

import java.util.ArrayList;

public class QualificationList {
	private String idx;
	private String corp_Key;// 企业id
	private String cert_Name;//"证书名称"
	private String cert_NameCount;
	private String corp_Cert;//是否有证书
	/**
	 * The field is public and is also exposed by getList and setList, so code may read or replace
	 * it either way. It stays null until assigned.
	 */
	public ArrayList < QualificationsBean> list;

	public String getIdx() {
		return idx;
	}

	public String getCorp_Key() {
		return corp_Key;
	}

	public String getCert_Name() {
		return cert_Name;
	}

	public void setIdx(String idx) {
		this.idx = idx;
	}

	public void setCorp_Key(String corp_Key) {
		this.corp_Key = corp_Key;
	}

	public void setCert_Name(String cert_Name) {
		this.cert_Name = cert_Name;
	}

	public String getCorp_Cert() {
		return corp_Cert;
	}

	public String getCert_NameCount() {
		return cert_NameCount;
	}

	public void setCert_NameCount(String cert_NameCount) {
		this.cert_NameCount = cert_NameCount;
	}

	public void setCorp_Cert(String corp_Cert) {
		this.corp_Cert = corp_Cert;
	}

	public ArrayList<QualificationsBean> getList() {
		return list;
	}

	public void setList(ArrayList<QualificationsBean> list) {
		this.list = list;
	}

}
