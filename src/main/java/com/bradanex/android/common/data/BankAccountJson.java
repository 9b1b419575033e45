/*
 * Parses a bank account response into one public account and a list of other accounts. Both come
 * from the data object: publishAccountBase fills publishAccountBean, and each element of
 * accountList becomes one BankAccountBean in mList. The public account carries company details,
 * while the other accounts carry account number, name, bank and picture URL.
 */
package com.bradanex.android.common.data;

import com.bradanex.android.bean.BankAccountBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 银行账号
 */
public class BankAccountJson extends DefaultJson {

	/**
	 * Set only when publishAccountBase is a non-empty object; otherwise it keeps its earlier
	 * value, which is null on a fresh instance.
	 */
	public BankAccountBean publishAccountBean;
	public ArrayList<BankAccountBean> mList;
	private JSONObject dataObject;
	private JSONObject publishAccountObject;
	private JSONArray accountArray;

	@Override
	public void parse(JSONArray json) {
	}

	@Override
	public void parse(JSONObject json) {
		code = String.valueOf(json.optInt("code"));
		message = json.optString("message");
		uuid = json.optString("uuid");
		dataObject = json.optJSONObject("data");
		// Recreated before the data check, so mList is empty, never null, after any parse that
		// reaches this line.
		mList = new ArrayList<BankAccountBean>();
		if (dataObject != null) {
			// 公户
			publishAccountObject = dataObject.optJSONObject("publishAccountBase");
			// The length() > 0 check treats an empty object {} the same as a missing one.
			if (publishAccountObject != null && publishAccountObject.length() > 0) {
				publishAccountBean = new BankAccountBean();
				publishAccountBean.setCorp_addr(publishAccountObject.optString("corp_addr"));
				publishAccountBean.setCorp_key(publishAccountObject.optString("corp_key"));
				publishAccountBean.setCorp_name(publishAccountObject.optString("corp_name"));
				publishAccountBean.setCorp_org_no(publishAccountObject.optString("corp_org_no"));
				publishAccountBean.setCorp_phone(publishAccountObject.optString("corp_phone"));
				// idx is read as a number here; optInt gives 0 when the key is missing or not
				// numeric.
				publishAccountBean.setIdx(publishAccountObject.optInt("idx"));
				publishAccountBean.setMark(publishAccountObject.optString("mark"));
				publishAccountBean.setPublish_key(publishAccountObject.optString("publish_key"));
				publishAccountBean.setPublish_time(publishAccountObject.optString("publish_time"));
			}

			// 其他账户
			accountArray = dataObject.optJSONArray("accountList");
			// Unlike the public account, an empty accountList simply yields no entries.
			if (accountArray != null) {
				for (int i = 0; i < accountArray.length(); i++) {
					BankAccountBean otherAccountBean = new BankAccountBean();
					JSONObject accountObject = accountArray.optJSONObject(i);
					otherAccountBean.setAccount_number(accountObject.optString("account_number"));
					otherAccountBean.setPublish_time(accountObject.optString("publish_time"));
					otherAccountBean.setAccount_name(accountObject.optString("account_name"));
					otherAccountBean.setAccount_bank(accountObject.optString("account_bank"));
					otherAccountBean.setIdx(accountObject.optInt("idx"));
					// The bank picture URL is stored through setBank_log.
					otherAccountBean.setBank_log(accountObject.optString("bank_pic_url"));
					otherAccountBean.setCorp_name(accountObject.optString("corp_name"));
					otherAccountBean.setCorp_key(accountObject.optString("corp_key"));
					mList.add(otherAccountBean);
				}
			}
		}
	}
}
