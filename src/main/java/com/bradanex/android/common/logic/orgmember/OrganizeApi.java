/*
 * Static helpers for the organization endpoints, where type 1, 2 or 3 picks one of three
 * organization kinds. Each helper builds a JSON body, posts it through the XUtilsManager singleton
 * and reports through the given Handler.Callback, which is called directly rather than through a
 * Handler. A Message with what 0 means success and -1 means failure. Lookups put the parsed
 * OrganizationJson in msg.obj. The add/update and delete calls attach no object and count as
 * successful only when the reply carries code "200" and message "success". No state is kept
 * between calls.
 */
package com.bradanex.android.common.logic.orgmember;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bradanex.android.common.data.OrganizationJson;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.XUtilsManager;
import com.bradanex.android.common.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class OrganizeApi {

	/**
	 * 通过企业key获取
	 */
	public static void getByCorpKey(final Context context, int type, String corpKey, final Handler.Callback callback) {
		// Despite its name, method holds the full endpoint URL. It stays null for any type other
		// than 1 to 3, and then the isEmpty guard skips the request, so the callback is never
		// called.
		String method = null;
		try {
			JSONObject body = new JSONObject();
			body.put("corp_key",corpKey);
			if(type == 1){/*商会*/
				method = "http://api.corpdata.example/organize/getShanghuiListByCorpKey";
			}else if(type == 2){/*协会*/
				method = "http://api.corpdata.example/organize/getXiehuiListByCorpKey";
			}else if(type == 3){/*社团*/
				method = "http://api.corpdata.example/organize/getShetuanListByCorpKey";
			}
			LogWrapper.e("method",method);
			if(!StringUtils.isEmpty(method)){
				XUtilsManager.getInstance().requestUrlPost(context, method, body.toString(), new XUtilsManager.CallBack() {
					@Override
					public void callBack(String result) {
						LogWrapper.e("result===", result);
						// Once any reply arrives it is parsed into a fresh OrganizationJson and
						// always reported as what 0, so what 0 here only means that a reply came
						// back, not that it held organizations.
						OrganizationJson json = CommonUtils.parse(result, new OrganizationJson());
						Message msg = new Message();
						msg.what = 0;
						msg.obj = json;
						callback.handleMessage(msg);
					}
					@Override
					public void failed() {
						Message msg = new Message();
						msg.what = -1;
						callback.handleMessage(msg);
					}
				});
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 通过支会组织名称来搜索
	 */
	public static void searchByName(final Context context, int type, String orgname, final Handler.Callback callback) {
		try {
			// The name goes under a different key for each type: sh_name for 1, xh_name for 2 and
			// st_name for 3. Any other type sends nothing and never calls back.
			String method = null;
			JSONObject body = new JSONObject();
			if(type == 1){/*商会*/
				method = "http://api.corpdata.example/organize/getShanghuiByname";
				body.put("sh_name",orgname);
			}else if(type == 2){/*协会*/
				method = "http://api.corpdata.example/organize/getXiehuiByname";
				body.put("xh_name",orgname);
			}else if(type == 3){/*社团*/
				method = "http://api.corpdata.example/organize/getShetuanByname";
				body.put("st_name",orgname);
			}
			if(!StringUtils.isEmpty(method)){
				XUtilsManager.getInstance().requestUrlPost(context, method, body.toString(), new XUtilsManager.CallBack() {
					@Override
					public void callBack(String result) {
						LogWrapper.e("result===", result);
						OrganizationJson json = CommonUtils.parse(result, new OrganizationJson());
						Message msg = new Message();
						msg.what = 0;
						msg.obj = json;
						callback.handleMessage(msg);
					}
					@Override
					public void failed() {
						Message msg = new Message();
						msg.what = -1;
						callback.handleMessage(msg);
					}
				});
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 添加或更新支会
	 */
	public static void addOrUpdate(final Context context, int type, String corpkey, String corpname, String idx, String orgName, String isdefault, String level, String committee, final Handler.Callback callback) {
		try {
			String method = null;
			JSONObject body = new JSONObject();
			// corp_key and corp_name sit at the top level for every type, while the organization's
			// own fields are nested under a key for that type. For example, type 2 gives
			// {"corp_key":…, "corp_name":…, "xiehui":{"idx":…, "xh_name":…, "set_default":…,
			// "menber_level":…, "delegate":…}}.
			body.put("corp_key", corpkey);
			body.put("corp_name",corpname);
			if(type == 1){/*商会*/
				method = "http://api.corpdata.example/organize/addOrUpdateShanghui";
				JSONObject properties = new JSONObject();
				properties.put("idx",idx);
				properties.put("sh_name",orgName);
				properties.put("set_default",isdefault);
				properties.put("menber_level",level);
				properties.put("delegate",committee);
				body.put("shanghui",properties);
			}else if(type == 2){/*协会*/
				method = "http://api.corpdata.example/organize/addOrUpdateXiehui";
				JSONObject properties = new JSONObject();
				properties.put("idx",idx);
				properties.put("xh_name",orgName);
				properties.put("set_default",isdefault);
				properties.put("menber_level",level);
				properties.put("delegate",committee);
				body.put("xiehui",properties);
			}else if(type == 3){/*社团*/
				method = "http://api.corpdata.example/organize/addOrUpdateShetuan";
				JSONObject properties = new JSONObject();
				properties.put("idx",idx);
				properties.put("st_name",orgName);
				properties.put("set_default",isdefault);
				properties.put("menber_level",level);
				properties.put("delegate",committee);
				body.put("shetuan",properties);
			}
			if(!StringUtils.isEmpty(method)){
				XUtilsManager.getInstance().requestUrlPost(context, method, body.toString(), new XUtilsManager.CallBack() {
					@Override
					public void callBack(String result) {
						LogWrapper.e("result===", result);
						try{
							// optString returns "" for a missing key, so a reply without code or
							// message counts as failure. A reply that is not valid JSON also
							// reaches the callback as what -1 through the catch below.
							JSONObject object = new JSONObject(result);
							String code = object.optString("code");
							String message = object.optString("message");
							if(code.equals("200") && message.equals("success")){
								Message msg = new Message();
								msg.what = 0;
								callback.handleMessage(msg);
							}else{
								Message msg = new Message();
								msg.what = -1;
								callback.handleMessage(msg);
							}
						}catch (JSONException e){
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
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 删除组织
	 */
	public static void deleteOrganize(final Context context, int type, int idx, final Handler.Callback callback) {
		// Unlike the other helpers, type is not checked here. It is sent as a string field (3
		// becomes "3") to a single endpoint, so any int value still produces a request.
		try {
			JSONObject body = new JSONObject();
			body.put("idx", idx);
			body.put("type",type+"");
			XUtilsManager.getInstance().requestUrlPost(context, "http://api.corpdata.example/organize/deleteOrganize", body.toString(), new XUtilsManager.CallBack() {
				@Override
				public void callBack(String result) {
					LogWrapper.e("result===", result);
					try{
						JSONObject object = new JSONObject(result);
						String code = object.optString("code");
						String message = object.optString("message");
						if(code.equals("200") && message.equals("success")){
							Message msg = new Message();
							msg.what = 0;
							callback.handleMessage(msg);
						}else{
							Message msg = new Message();
							msg.what = -1;
							callback.handleMessage(msg);
						}
					}catch (JSONException e){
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
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 搜索
	 */
	public static void listByKey(final Context context, int type, String key, final Handler.Callback callback) {
		// Uses one endpoint for every kind, passing type as a string next to the search key. The
		// reply is handled just as in getByCorpKey.
		try {
			JSONObject body = new JSONObject();
			body.put("type", type+"");
			body.put("key",key);
			XUtilsManager.getInstance().requestUrlPost(context, "http://api.corpdata.example/organize/selectOrganizeList", body.toString(), new XUtilsManager.CallBack() {
				@Override
				public void callBack(String result) {
					LogWrapper.e("result===", result);
					OrganizationJson json = CommonUtils.parse(result, new OrganizationJson());
					Message msg = new Message();
					msg.what = 0;
					msg.obj = json;
					callback.handleMessage(msg);
				}
				@Override
				public void failed() {
					Message msg = new Message();
					msg.what = -1;
					callback.handleMessage(msg);
				}
			});
		}catch(Exception e){
			e.printStackTrace();
		}
	}

}
