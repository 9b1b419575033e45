/*
 * Plain holder of one ad inquiry; name and phone are stored as given, with no checks.
 */
package com.bradanex.android.bean.ad;

/**
 * 广告咨询表单（AdDialog → advertisement/contact）：name, phone and the company asked about.
 */
public class AdRequestInfo {
	private String name;
	private String phone;
	private String corpKey;
	private String corpName;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * The accessors use the names corp_key and corp_name while the fields are corpKey and
	 * corpName; each pair reads and writes the same field.
	 */
	public String getCorp_key() {
		return corpKey;
	}

	public void setCorp_key(String corp_key) {
		this.corpKey = corp_key;
	}

	public String getCorp_name() {
		return corpName;
	}

	public void setCorp_name(String corp_name) {
		this.corpName = corp_name;
	}
}
