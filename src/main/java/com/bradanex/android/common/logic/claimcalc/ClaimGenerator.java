/*
 * Submits a company claim and its order in one POST and reports the outcome through a
 * Handler.Callback. generate nests the claimant's details and Constants.USER_KEY under claim and
 * the payment under order, then sends them through XUtilsManager. A response with code "200" is
 * parsed into a ClaimOrderBean and delivered as what 0. Non-200 codes, unparseable responses and
 * transport failures each give what -1.
 */
package com.bradanex.android.common.logic.claimcalc;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bradanex.android.bean.ClaimOrderBean;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.XUtilsManager;
import com.bradanex.android.common.util.StringUtils;

import org.json.JSONObject;

public class ClaimGenerator {

	public static void generate(Context context, final String member_type, final String claim_email,
			final String claim_identity, final String claim_name, final String corp_name, final String corp_key, final String claim_phone,
			final String should_pay, final String partner_key, String item, final Handler.Callback callback) {
		try {
			JSONObject param = new JSONObject();
			JSONObject claim = new JSONObject();
			claim.put("member_type", member_type);
			claim.put("claim_identity", claim_identity);
			claim.put("claim_email", claim_email);
			claim.put("claim_name", claim_name);
			claim.put("usr_key", Constants.USER_KEY);
			claim.put("corp_name", corp_name);
			claim.put("corp_key", corp_key);
			claim.put("partner_key", partner_key);
			claim.put("claim_phone", claim_phone);
			param.put("claim", claim);

			JSONObject order = new JSONObject();
			order.put("should_pay", should_pay);
			// An empty item is left out of the order object entirely.
			if(!StringUtils.isEmpty(item))
				order.put("item", item);
			param.put("order", order);

			LogWrapper.e("method==", "http://service.example/claim/generatorClaim");
			LogWrapper.e("paramter===", param.toString());
			XUtilsManager.getInstance().requestUrlPost(context, "http://service.example/claim/generatorClaim",
					param.toString(), new XUtilsManager.CallBack() {

						@Override
						public void callBack(String result) {
							LogWrapper.e("result===", result);
							try {
								JSONObject response = new JSONObject(result);
								// code is compared as a string; a numeric 200 comes back from
								// getString as "200" and still matches.
								String code = response.has("code") ? response.getString("code") : null;
								if ("200".equals(code)) {
									ClaimOrderBean data = new ClaimOrderBean();
									data.parseJson(response);
									Message msg = new Message();
									msg.what = 0;
									msg.obj = data;
									callback.handleMessage(msg);
								} else {
									Message msg = new Message();
									msg.what = -1;
									callback.handleMessage(msg);
								}
							} catch (Exception e) {
								e.printStackTrace();
								Message msg = new Message();
								msg.what = -1;
								callback.handleMessage(msg);
							}
						}

						@Override
						public void failed() {
							Message msg = new Message();
							msg.what = -1;
							callback.handleMessage(msg);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
