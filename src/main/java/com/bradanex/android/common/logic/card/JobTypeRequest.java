/*
 * Fetches job type data from two endpoints and reports each result to a Handler.Callback as a
 * Message. On response code "200", what is 0 and obj holds the parsed JobTypeJson; any other code,
 * or a failed request, gives what -1 with no payload. Before the success message goes out, the
 * full list is written to a local file and a child list is stored in CacheDatabase under its
 * father id. Both methods share this callback shape and differ only in endpoint, request body and
 * where the data is kept.
 */
package com.bradanex.android.common.logic.card;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bradanex.android.common.data.JobTypeJson;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.FileUtils;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.XUtilsManager;
import com.bradanex.android.db.CacheDatabase;

import org.json.JSONObject;

/**
 * 请求职业类型的数据
 * 
 */
public class JobTypeRequest {
	/**
	 * 服务器请求职业种类的所有数据
	 * 
	 * @param context
	 * @param callback
	 */
	public static void requestJobTypes(final Context context, final Handler.Callback callback) {
		try {
			JSONObject jsonObject = new JSONObject();
			LogWrapper.e("method", "http://api.service.example/disc/getJobType");
			XUtilsManager.getInstance().requestUrlPost(context, "http://api.service.example/disc/getJobType", jsonObject.toString(), new XUtilsManager.CallBack() {
				
				@Override
				public void callBack(String result) {
					LogWrapper.e("result===", result);
					JobTypeJson json = CommonUtils.parse(result, new JobTypeJson());
					if (json.code.equals("200")) {
						// Saves json.myJs rather than the raw result string. Because this happens
						// before the caller is notified, the file is already written when
						// handleMessage runs.
						FileUtils.saveJsonToLocal(json.myJs, "/sdcard/mldndata/jobtype.txt");
						Message msg = new Message();
						msg.what = 0;
						msg.obj = json;
						callback.handleMessage(msg);
					} else {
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
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 服务器请求父类下的子类数据
	 * 
	 * @param context
	 * @param fatherID
	 * @param callback
	 */
	public static void requestJobTypesByFatherId(final Context context, final int fatherID, final Handler.Callback callback) {
		try {
			JSONObject jsonObject = new JSONObject();
			LogWrapper.e("method", "http://api.service.example/disc/getJobTypeByFatherId");
			// The father id is the only field in the request body. The same value keys the cache
			// entry written on success.
			jsonObject.put("idfather", fatherID);
			LogWrapper.e("idfather", "" + fatherID);
			XUtilsManager.getInstance().requestUrlPost(context, "http://api.service.example/disc/getJobTypeByFatherId", jsonObject.toString(), new XUtilsManager.CallBack() {
				
				@Override
				public void callBack(String result) {
					LogWrapper.e("result===", result);
					JobTypeJson json = CommonUtils.parse(result, new JobTypeJson());
					if (json.code.equals("200")) {
						// Stores the raw response text rather than the parsed object, keyed by
						// fatherID. It is written before the callback, so the cache entry exists
						// when the caller gets what 0.
						CacheDatabase.getInstance(context).saveJob(result, fatherID);
						Message msg = new Message();
						msg.what = 0;
						msg.obj = json;
						callback.handleMessage(msg);
					} else {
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
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
