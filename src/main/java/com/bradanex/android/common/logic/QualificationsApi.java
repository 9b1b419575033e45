/*
 * Static helpers that fetch a company's certificate list and the detail of one certificate, each
 * by posting a small JSON body through XUtilsManager. Each one parses the reply with
 * CommonUtils.parse into its own typed result and passes it to the caller's Handler.Callback.
 * Unlike the profile calls, any parsed reply is reported as what = 0 without checking a status
 * code, so the caller must inspect the result; only a transport failure gives what = -1.
 */
package com.bradanex.android.common.logic;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bradanex.android.common.data.QualificationsDetailJson;
import com.bradanex.android.common.data.QualificationsJson;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.XUtilsManager;

import org.json.JSONObject;

/**
 * 证书列表与详情
 */

public class QualificationsApi {

	/**
	 * 获取证书列表
	 * 
	 * @param context
	 * @param corpKey
	 * @param callback
	 */
	public static void getCertList(final Context context, String corpKey,
			final Handler.Callback callback) {
		try {
			String url = "http://api.service.example/corp/corp_CertList";
			JSONObject params = new JSONObject();
			// A null corpKey drops corp_key from the body, because org.json removes a key put with
			// null.
			params.put("corp_key", corpKey);
			LogWrapper.e("method==", url);
			LogWrapper.e("paramter==", params.toString());
			XUtilsManager.getInstance().requestUrlPost(context, url,
					params.toString(), new XUtilsManager.CallBack() {
						
						@Override
						public void failed() {
							Message msg = new Message();
		                    msg.what = -1;
		                    callback.handleMessage(msg);
							
						}
						
						@Override
						public void callBack(String str) {
							LogWrapper.e("result===", str);
							QualificationsJson result = CommonUtils
									.parse(str, new QualificationsJson());
							// The message is sent with what = 0 whatever code the reply carries.
							Message msg = new Message();
		                    msg.obj = result;
		                    msg.what = 0;
		                    callback.handleMessage(msg);
							
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 获取证书详情
	 */
	public static void getCertDetail(final Context context, String idx,
			String corpKey, final Handler.Callback callback) {
		try {
			String url = "http://api.service.example/corp/corp_Cert";
			LogWrapper.e("method===", url);
			JSONObject param = new JSONObject();
			// The certificate is picked by idx together with corp_key; only the URL is logged, not
			// this body.
			param.put("idx", idx);
			param.put("corp_key", corpKey);
			XUtilsManager.getInstance().requestUrlPost(context, url,
					param.toString(), new XUtilsManager.CallBack() {

						@Override
						public void failed() {
							Message msg = new Message();
	                    	msg.what = -1;
	                    	callback.handleMessage(msg);
							
						}

						@Override
						public void callBack(String str) {
							LogWrapper.e("result===", str);
							QualificationsDetailJson result = CommonUtils
									.parse(str, new QualificationsDetailJson());
							Message msg = new Message();
	                    	msg.obj = result;
	                    	msg.what = 0;
	                    	callback.handleMessage(msg);
							
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
