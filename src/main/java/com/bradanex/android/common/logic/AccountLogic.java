/*
 * Wraps the company bank-account and base-info calls: each public method builds a JSON body from
 * its arguments, posts it through the shared XUtilsManager instance, and reports back through the
 * caller's Handler.Callback. The result always travels as a Message: what 0 means success and what
 * -1 means failure. getAccountList puts the parsed BankAccountJson in obj on success. The two
 * write calls send the raw reply through handleAccountResult, so their success rule and failure
 * payload differ from the list call.
 */
package com.bradanex.android.common.logic;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bradanex.android.common.data.BankAccountJson;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.XUtilsManager;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountLogic {
	
	/**
	 * 获取企业银行账号列表
	 * @param ctx
	 * @param corp_key
	 * @param callback
	 */
	public static void getAccountList(final Context ctx,String corp_key,final Handler.Callback callback){
		// Only building and issuing the request are inside this try; if a put throws
		// JSONException, it is printed here and the callback is never invoked.
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("corp_key", corp_key);
			final String reqUrl = "http://api.example/publish/accountListShow";
			XUtilsManager.getInstance().requestUrlPost(ctx, reqUrl, jsonObject.toString(), new XUtilsManager.CallBack() {

				@Override
				public void callBack(String result) {
					LogWrapper.v("result", result);
					// Success is decided by the parsed code field alone; on "200" the
					// BankAccountJson itself becomes msg.obj, which the handler must cast back.
					BankAccountJson res = CommonUtils.parse(result,
							new BankAccountJson());
					if (res.code.equals("200")) {
						Message msg = new Message();
						msg.what = 0;
						msg.obj = res;
						callback.handleMessage(msg);
					} else {
						// A non-200 reply carries no obj, so the handler sees the same bare -1 as
						// on a transport failure.
						Message msg = new Message();
						msg.what = -1;
						callback.handleMessage(msg);
					}
				}

				@Override
				public void failed() {
					// Transport failure reports -1 with a null obj, matching the server-rejection
					// branch.
					Message msg = new Message();
					msg.what = -1;
					callback.handleMessage(msg);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 添加或修改银行账号
	 * @param ctx
	 * @param accountIds
	 * @param corpKey
	 * @param corpName
	 * @param account_name
	 * @param account_number
	 * @param account_bank
	 * @param usr_key
	 * @param callback
	 */
	public static void addOrUpdateAccount(final Context ctx,String accountIds, String corpKey,String corpName,String account_name,String account_number,String account_bank,String usr_key,final Handler.Callback callback){
		try {
			JSONObject jsonObject = new JSONObject();
			// idx is sent only when accountIds is non-empty; for null or "" the payload has no idx
			// key at all.
			if(!StringUtils.isEmpty(accountIds))
				jsonObject.put("idx", accountIds);
			jsonObject.put("corp_key", corpKey);
			jsonObject.put("corp_name", corpName);
			jsonObject.put("account_name", account_name);
			jsonObject.put("account_number", account_number);
			jsonObject.put("account_bank", account_bank);
			jsonObject.put("usr_key", usr_key);
			final String reqUrl = "http://api.example/publish/addOrUpdateAccount";
			XUtilsManager.getInstance().requestUrlPost(ctx, reqUrl, jsonObject.toString(), new XUtilsManager.CallBack() {

				@Override
				public void callBack(String result) {
					LogWrapper.v("result", result);
					// The write calls share handleAccountResult, so their success test is stricter
					// than the code-only test used for the list.
					handleAccountResult(result, callback);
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
	
	/**
	 * Reads the raw reply body and turns it into a what 0 or -1 Message; public, so any caller
	 * with a reply string can reuse the same rule.
	 */
	public static void handleAccountResult(String result,Handler.Callback callback){
		try {
			JSONObject res = new JSONObject(result);
			// Both fields must match: {"code":"200","message":"ok"} still fails, and
			// {"code":"200"} fails because optString yields "" for the missing message.
			if(res.optString("code").equals("200")&&res.optString("message").equals("success")){
				Message msg = new Message();
				msg.what = 0;
				callback.handleMessage(msg);
			}else{
				String message = res.optString("message");
				Message msg = new Message();
				msg.what = -1;
				// On failure obj holds the server's message text, which is "" when the reply has
				// no message field.
				msg.obj = message;
				callback.handleMessage(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// A body that is not valid JSON reports -1 with a null obj, so handlers must
			// null-check obj before showing it.
			Message msg = new Message();
			msg.what = -1;
			callback.handleMessage(msg);
		}
	}
	
	/**
	 * 完善账号基础信息
	 * @param ctx
	 * @param corp_addr
	 * @param corp_phone
	 * @param corp_org_no
	 * @param idx
	 * @param corp_name
	 * @param publish_key
	 * @param corp_key
	 * @param usr_key
	 * @param mark
	 * @param callback
	 */
	public static void modifyAccountBaseInfo(final Context ctx,String corp_addr, String corp_phone,String corp_org_no,int idx,String corp_name,String publish_key,String corp_key,String usr_key,String mark,final Handler.Callback callback){
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("corp_addr", corp_addr);
			jsonObject.put("corp_phone", corp_phone);
			jsonObject.put("corp_org_no", corp_org_no);
			// idx is sent as a JSON number here, while addOrUpdateAccount sends its idx as a
			// string.
			jsonObject.put("idx", idx);
			jsonObject.put("corp_name", corp_name);
			jsonObject.put("publish_key", publish_key);
			jsonObject.put("corp_key", corp_key);
			jsonObject.put("usr_key", usr_key);
			jsonObject.put("mark", mark);
			final String reqUrl = "http://api.example/publish/modifyAccountBaseInfo";
			XUtilsManager.getInstance().requestUrlPost(ctx, reqUrl, jsonObject.toString(), new XUtilsManager.CallBack() {

				@Override
				public void callBack(String result) {
					LogWrapper.v("result", result);
					handleAccountResult(result, callback);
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
