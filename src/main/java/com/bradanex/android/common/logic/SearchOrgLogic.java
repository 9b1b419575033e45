/*
 * Runs a company search with optional scale bounds and area filters. It builds the JSON body from
 * the arguments plus the global user key, posts it through the shared XUtilsManager, and parses
 * the reply into a NewHomePageJson for the Handler.Callback. Success is what 0 with the object in
 * obj; anything else is what -1.
 */
package com.bradanex.android.common.logic;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.data.NewHomePageJson;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.XUtilsManager;

import org.json.JSONObject;

/**
 * 企业搜索
 *
 */
public class SearchOrgLogic {

	/**
	 * 搜索扩展接口
	 * @param ctx
	 * @param scale 规模
	 * @param city 地区
	 * @param searchStr 搜索内容
	 * @param callback
	 */
	public static void searchOrganization(final Context ctx,String[] scale,String city,String searchStr,final Handler.Callback callback){
		try {
			JSONObject jsonObject = new JSONObject();
			// A non-null scale must have at least two elements; a shorter array throws here, the
			// catch swallows it, and no callback is made. Each bound is added separately: {"",
			// "500"} sends only max_scale.
			if(scale!=null){
				if(!StringUtils.isEmpty(scale[0])){
					jsonObject.put("min_scale", scale[0]);
				}
				if(!StringUtils.isEmpty(scale[1])){
					jsonObject.put("max_scale", scale[1]);
				}
			}
			if(!StringUtils.isEmpty(city)){
				jsonObject.put("area", city);
			}
			jsonObject.put("search_key", searchStr);
			// The user key comes from Constants.USER_KEY as it stands at call time, not from a
			// parameter.
			jsonObject.put("usr_key", Constants.USER_KEY);
			final String reqUrl = "http://api.example/mian_new/searchOrganization";
			LogWrapper.e("method", reqUrl);
			LogWrapper.e("paramter", jsonObject.toString());
			XUtilsManager.getInstance().requestUrlPost(ctx, reqUrl, jsonObject.toString(), new XUtilsManager.CallBack() {
				
				@Override
				public void callBack(String result) {
					LogWrapper.e("result",result);
					NewHomePageJson res = CommonUtils.parse(result, new NewHomePageJson());
					Message msg = new Message();
					// Unlike the other reply handlers, a null parse result is checked here and
					// reported as -1 rather than dereferenced.
					if(res != null&&res.code.equals("200")){
						msg.what = 0;
						msg.obj = res;
						callback.handleMessage(msg);
					}else{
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
