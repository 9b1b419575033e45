/*
 * Looks up a company's basic info by corp key. fetchCorpInfo posts {"corp_key": ...} through
 * XUtilsManager and answers the caller's Handler.Callback asynchronously: what 111 with the parsed
 * CorpInfoJson in obj on success, or what 222 with no obj on failure.
 */
package com.bradanex.android.common.logic;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bradanex.android.common.data.CorpInfoJson;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.XUtilsManager;

import org.json.JSONObject;

/**
 * 根据corp_key获取企业基本信息
 * 
 *
 */
public class CorpInfoLoader {

	
	public static void fetchCorpInfo(final Context context, String corpKey  ,
			final Handler.Callback callback) {

		try {
			JSONObject json = new JSONObject();
			json.put("corp_key", corpKey);

			XUtilsManager.getInstance().requestUrlPost(context,
					"http://service.example/corp/corp_Info", json.toString(), new XUtilsManager.CallBack() {
						
						@Override
						public void failed() {
							Message msg = new Message();
		                    msg.what = 222;//error
		                    callback.handleMessage(msg);
						}
						
						@Override
						public void callBack(String result) {
							LogWrapper.e("result===",result);
							// CommonUtils.parse fills the fresh CorpInfoJson from the response
							// text, and msg.obj carries whatever it returns.
							CorpInfoJson corpInfoJson = CommonUtils.parse(result,new CorpInfoJson());
							Message msg = new Message();
		                    msg.what = 111;
		                    msg.obj = corpInfoJson;
		                    callback.handleMessage(msg);
						}
					});
		} catch (Exception e) {
			// An error while building the body is only printed, so the callback gets no message in
			// that case.
			e.printStackTrace();
		}
	}

}
