/*
 * Runs one JSON API call. A subclass supplies the URL, the request body and the handling of a
 * successful reply. request and requestPaged build and log the parameters, post them through
 * XUtilsManager, and pass the reply text to handleResponse. handleResponse parses the reply,
 * checks its "code" and either calls the subclass's handleData or reports failure. Every failure
 * (building, transport, rejected code, bad JSON) reaches the caller's callback as a Message with
 * what = -1.
 */
package com.bradanex.android.common.logic;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.XUtilsManager;

import org.json.JSONObject;

public abstract class ApiLogic {
	
	/**
	 * If building the parameters, getting the URL or starting the post throws, the catch reports
	 * what = -1 at once, on the caller's thread, and no reply ever arrives.
	 */
	public void request(final Context context, String[] inputParam, final Handler.Callback callback){
		try {
			String params = buildParams(inputParam);
			final String url = getUrl();
			LogWrapper.e("params==", params);
			LogWrapper.e("Url==", url);
			XUtilsManager.getInstance().requestUrlPost(context, url, params,new XUtilsManager.CallBack() {
				@Override
				public void callBack(String jsonString) {
					LogWrapper.e("result===", jsonString);
					handleResponse(jsonString, callback);
				}

				@Override
				public void failed() {
					// A transport failure sends a bare what = -1, with no message text and no raw
					// result in its data.
					Message msg = new Message();
					msg.what = -1;
					callback.handleMessage(msg);
				}
			});
			
		} catch (Exception e1) {
			e1.printStackTrace();
			Message msg = new Message();
			msg.what = -1;
			callback.handleMessage(msg);
		}
	}
	
	/**
	 * Same flow as request, except that pageNum goes to the paged overload of requestUrlPost.
	 */
	public void requestPaged(final Context context, String[] inputParam, int pageNum, final Handler.Callback callback){
		try {
			String params = buildParams(inputParam);
			final String url = getUrl();
			LogWrapper.e("params==", params);
			LogWrapper.e("Url==", url);
			XUtilsManager.getInstance().requestUrlPost(context, url, params, pageNum,new XUtilsManager.CallBack() {
				@Override
				public void callBack(String jsonString) {
					LogWrapper.e("result===", jsonString);
					handleResponse(jsonString, callback);
				}

				@Override
				public void failed() {
					Message msg = new Message();
					msg.what = -1;
					callback.handleMessage(msg);
				}
			});
			
		} catch (Exception e1) {
			e1.printStackTrace();
			Message msg = new Message();
			msg.what = -1;
			callback.handleMessage(msg);
		}
	}
	
	/**
	 * 子类重写，根据需要重写请求参数
	 * @param inputParam 输入参数
	 * @return
	 */
	public abstract String buildParams(String[] inputParam ) throws Exception;
	
	/**
	 * 子类重写，根据json重写数据处理
	 * @param data json数据
	 * @param callback 回调
	 */
	public abstract void handleData(JSONObject data, Handler.Callback callback) throws Exception;
	
	/**
	 * 子类重写,根据需要返回请求 URL
	 * @return
	 */
	public abstract String getUrl();
	
	/**
	 * 对请求结果的通用校验处理，进行是否有异常
	 * @param jsonString
	 */
	private void handleResponse(String jsonString, Handler.Callback callback){
		try {
			LogWrapper.i(this.getClass().getName(),"jsonString: "+jsonString);
			JSONObject data = new JSONObject(jsonString);
			
			//通常api返回的格式中会有一个code标识，为200或1时表明正确返回，加以区分
			String code = null;
			// getString turns a numeric code into text, so 200 and "200" both match below. A reply
			// without "code" leaves null, which fails the check.
			if(data.has("code")){
				code = data.getString("code");
			}
			
			// Example: {"code":1} goes to handleData, while {"code":500,"message":"x"} yields what
			// = -1, obj "x" and the full raw text under the Bundle key "result".
			if("200".equals(code)||"1".equals(code)){
				handleData(data, callback);
			}else{
				Message msg = new Message();
				msg.what = -1;
				msg.obj = data.optString("message");
				Bundle b = new Bundle();
				b.putString("result", jsonString);
				msg.setData(b);
				callback.handleMessage(msg);
			}
			
		}catch (Exception e) {
			// This also catches exceptions thrown by the subclass's handleData, so they reach the
			// caller as what = -1.
			Message msg = new Message();
			msg.what = -1;
			callback.handleMessage(msg);
			e.printStackTrace();
		}
	}
	
	
}
