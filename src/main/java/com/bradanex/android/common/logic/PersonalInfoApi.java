/*
 * Sends the signed-in user's profile requests to a remote service: viewing the profile, listing
 * score records, setting a status, replacing the full profile and adding basic profile fields.
 * Each method builds a JSON body, logs the address and body, and posts it through the
 * XUtilsManager singleton. An anonymous CallBack turns the reply into a Message and hands it
 * straight to the caller's Handler.Callback through handleMessage, not through a Handler queue. A
 * reply counts as success only when its parsed code equals "200"; anything else, like a transport
 * failure, gives a message with no obj. Exceptions thrown while the request is being built are
 * printed and swallowed, so in that case the callback is never called.
 */
package com.bradanex.android.common.logic;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.bradanex.android.bean.HistoryInfo;
import com.bradanex.android.bean.userinfo.PersonInfoItem;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.data.PersonalJson;
import com.bradanex.android.common.data.ScoreJson;
import com.bradanex.android.common.data.UpdatePersonalJson;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.XUtilsManager;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PersonalInfoApi {
	/**
	 * 获取用户个人资料（使用当前登录用户的 usr_key）
	 * 
	 * @param context
	 * @param usrKey
	 * @param callback
	 */
	public static void getPersonalInfo(final Context context, String usrKey,
			final Handler.Callback callback) {
		try {
			String url = "http://api.service.example/usr/personal/view";
			JSONObject param = new JSONObject();
			// The body uses the shared Constants.USER_KEY, not the usrKey argument.
			// TextUtils.isEmpty is also true for null, so a null key becomes "" and the usr_key
			// field stays in the body instead of being dropped by JSONObject.put.
			if (TextUtils.isEmpty(Constants.USER_KEY)) {
				Constants.USER_KEY = "";
			}
			param.put("usr_key", Constants.USER_KEY);
			LogWrapper.e("method===", url);
			LogWrapper.e("paramter", param.toString());
			// The post is asynchronous: this method returns before failed or callBack runs.
			XUtilsManager.getInstance().requestUrlPost(context, url,
					param.toString(), new XUtilsManager.CallBack() {

						@Override
						public void failed() {
							// what -1 means failure and obj stays null, so callers must check what
							// before they read obj.
							Message msg = new Message();
							msg.what = -1;
							callback.handleMessage(msg);
						}

						@Override
						public void callBack(String str) {
							LogWrapper.e("result===", str);
							PersonalJson result = CommonUtils
									.parse(str, new PersonalJson());
							// Calling equals on the literal keeps a reply whose code is null on
							// the failure path.
							if ("200".equals(result.code)) {
								// The raw reply string is cached under HistoryInfo.TYPE_JSON_USER
								// only on success, and before the caller is told.
								CommonUtils.saveInfo(context, str, HistoryInfo.TYPE_JSON_USER);
								Message msg = new Message();
		                        msg.obj = result;
		                        // On success, obj holds the parsed PersonalJson and what is 0.
		                        msg.what = 0;
		                        callback.handleMessage(msg);
							} else {
								Message msg = new Message();
		                        msg.what = -1;
		                        callback.handleMessage(msg);
							}
						}
					});
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * 个人等级明细表
	 * 
	 * @param context
	 * @param usrKey
	 * @param callback
	 */
	public static void getScoreList(final Context context, String usrKey,
			final Handler.Callback callback) {
		try {
			String url = "http://api.service.example/usr/score/list";
			JSONObject param = new JSONObject();
			// Here the usrKey argument is sent as given, unlike in getPersonalInfo.
			param.put("usr_key", usrKey);
			LogWrapper.e("method===", url);
			LogWrapper.e("paramter", param.toString());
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
					ScoreJson result = CommonUtils.parse(
							str, new ScoreJson());
					if (result.code.equals("200")) {
						Message msg = new Message();
						// On success, obj holds the parsed ScoreJson and what is 0, the same codes
						// as the profile view.
						msg.obj = result;
						msg.what = 0;
						callback.handleMessage(msg);
					} else {
						Message msg = new Message();
						msg.what = -1;
						callback.handleMessage(msg);
					}
					
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 更新个人状态消息
	 * 
	 * @param context
	 * @param usr_key
	 * @param status
	 * @param callback
	 */
	public static void updatePersonalStatus(final Context context,
			String usr_key, String status, final Handler.Callback callback) {
		try {
			String url = "http://api.service.example/usr/personal/add";
			JSONObject param = new JSONObject();
			param.put("usr_key", usr_key);
			// An empty or null status is sent as 0 and "3" is sent as the number 3. A non-numeric
			// value such as "abc" throws NumberFormatException, which the catch below absorbs, so
			// nothing is posted and the callback never runs.
			param.put("status",
					Integer.parseInt(StringUtils.isEmpty(status) ? "0" : status));
			LogWrapper.e("method===", url);
			LogWrapper.e("paramter===", param.toString());
			XUtilsManager.getInstance().requestUrlPost(context, url,
					param.toString(), new XUtilsManager.CallBack() {
				
				@Override
				public void failed() {
	                Message msg = new Message();
	                // The update calls signal failure with 222 and success with 111, not with the
	                // -1/0 pair the read calls use, so one Callback can tell the two kinds apart.
	                msg.what = 222;
	                callback.handleMessage(msg);
					
				}
				
				@Override
				public void callBack(String str) {
					LogWrapper.e("result===", str);
					UpdatePersonalJson result = CommonUtils
							.parse(str, new UpdatePersonalJson());
					if ("200".equals(result.code)) {
						Message msg = new Message();
	                    msg.obj = result;
	                    // On success, obj holds the parsed UpdatePersonalJson.
	                    msg.what = 111;
	                    callback.handleMessage(msg);
					} else {
						Message msg = new Message();
	                    msg.what = 222;
	                    callback.handleMessage(msg);
					}
					
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 全部更新用户个人资料
	 */
	public static void updatePersonalDetail(final Context context,
			String addr_key, String address,String avatar, String bg_image,String birthday,
			String city,String province,String district,String email,String nick_name,String english_name,
			String fax,String homephone,String hometown,String introducation,String live_city,
			String qq,String wechat,String sign, int sex,String ud_key,String usr_key,List<PersonInfoItem> myCompanyList, 
			List<PersonInfoItem> educationList, List<PersonInfoItem> orgList, final Handler.Callback callback) {

		try {
			String url = "https://api.service.example/usr/personal/updateDetail";

			JSONObject param = new JSONObject();

			// Every profile field is written even when its value is null. org.json drops a key
			// whose value is null, so null arguments are left out of the body rather than sent as
			// empty.
			param.put("addr_key", addr_key);
			param.put("address", address);
			param.put("avatar", avatar);
			param.put("bg_image", bg_image);
			param.put("birthday", birthday);
			param.put("city", city);
			param.put("province", province);
			param.put("district", district);
			param.put("email", email);
			param.put("nick_name", nick_name);
			param.put("english_name", english_name);
			param.put("fax", fax);
			param.put("homephone", homephone);
			param.put("hometown", hometown);
			param.put("introducation", introducation);
			param.put("live_city", live_city);
			param.put("qq", qq);
			param.put("wechat", wechat);
			param.put("sign", sign);
			// sex goes out as a JSON number, while the other scalar fields are strings.
			param.put("sex", sex);
			param.put("ud_key", ud_key);
			param.put("usr_key", usr_key);

			JSONArray my_company = new JSONArray();
			// A null list throws NullPointerException here, and the catch swallows it, so no
			// request is made and no callback comes. An empty list sends "my_company": [].
			for (int i = 0; i < myCompanyList.size(); i++) {
				PersonInfoItem dataItem = myCompanyList.get(i);
				JSONObject item = new JSONObject();
				item.put("claim_key", dataItem.getClaim_key());
				// The generic PersonInfoItem fields are mapped to company keys: littleTitle
				// becomes the job, id the company key and title the company name.
				item.put("corp_job", dataItem.getLittleTitle());
				item.put("corp_key", dataItem.getId());
				item.put("corp_name", dataItem.getTitle());
				my_company.put(item);
			}

			param.put("my_company", my_company);

			// each entry replaces the previous one; only the last item is sent
			for (int i = 0; i < educationList.size(); i++) {
				PersonInfoItem dataItem = educationList.get(i);
				JSONObject item = new JSONObject();
				item.put("edu_desc", dataItem.getEdu_desc());
				item.put("eduction_id", dataItem.getId());
				item.put("eduction_name", dataItem.getLittleTitle());
				item.put("end_time", dataItem.getEnd_time());
				item.put("job_id", dataItem.getJob_id());
				item.put("job_name", dataItem.getJob_name());
				item.put("start_time", dataItem.getStart_time());
				item.put("university", dataItem.getTitle());
				// With an empty educationList the education_experience key never appears in the
				// body, while my_company and organizations are still sent as empty arrays.
				param.put("education_experience", item);
			}

			JSONArray organizations = new JSONArray();
			for (int i = 0; i < orgList.size(); i++) {
				PersonInfoItem dataItem = orgList.get(i);
				JSONObject item = new JSONObject();
				// Each organization is sent with only its id as org_key and its title as name.
				item.put("org_key", dataItem.getId());
				item.put("name", dataItem.getTitle());
				organizations.put(item);
			}

			param.put("organizations", organizations);

			LogWrapper.e("method===", url);
			LogWrapper.e("paramter===", param.toString());
			// The reply is handled the same way as in updatePersonalStatus: 111 with the parsed
			// UpdatePersonalJson on code "200", 222 otherwise.
			XUtilsManager.getInstance().requestUrlPost(context, url,
					param.toString(), new XUtilsManager.CallBack() {
				
				@Override
				public void failed() {
	                Message msg = new Message();
	                msg.what = 222;
	                callback.handleMessage(msg);
					
				}
				
				@Override
				public void callBack(String str) {
					LogWrapper.e("result===", str);
					UpdatePersonalJson result = CommonUtils
							.parse(str, new UpdatePersonalJson());
					if ("200".equals(result.code)) {
						Message msg = new Message();
	                    msg.obj = result;
	                    msg.what = 111;
	                    callback.handleMessage(msg);
					} else {
						Message msg = new Message();
	                    msg.what = 222;
	                    callback.handleMessage(msg);
					}
					
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 添加个人资料（头像、昵称、邮箱、状态）
	 * 
	 * @param context
	 * @param avatar
	 * @param nick_name
	 * @param edu_id
	 * @param email
	 * @param job_id
	 * @param start_time
	 * @param usr_key
	 * @param status
	 * @param callback
	 */
	public static void addPersonal(final Context context, String avatar,
			String nick_name, String edu_id, String email, String job_id,
			String start_time, String usr_key,String status, final Handler.Callback callback) {
		try {
			// This posts to the same add path as updatePersonalStatus, but over https and with
			// avatar, nick_name and email added to usr_key and status.
			String url = "https://api.service.example/usr/personal/add";

			JSONObject param = new JSONObject();
			param.put("avatar", avatar);
			param.put("nick_name", nick_name);
			param.put("email", email);
			param.put("usr_key", usr_key);
			// The status follows the same rule as in updatePersonalStatus: empty becomes 0, and a
			// non-numeric value aborts before the post without any callback.
			param.put("status",
					Integer.parseInt(StringUtils.isEmpty(status) ? "0" : status));
			LogWrapper.e("method===", url);
			LogWrapper.e("paramter===", param.toString());
			XUtilsManager.getInstance().requestUrlPost(context, url,
					param.toString(), new XUtilsManager.CallBack() {
				
				@Override
				public void failed() {
	                Message msg = new Message();
	                msg.what = 222;
	                callback.handleMessage(msg);
					
				}
				
				@Override
				public void callBack(String str) {
					LogWrapper.e("result===", str);
					UpdatePersonalJson result = CommonUtils
							.parse(str, new UpdatePersonalJson());
					// Success and failure use the update codes 111 and 222, and obj carries the
					// parsed UpdatePersonalJson only on success.
					if ("200".equals(result.code)) {
						Message msg = new Message();
	                    msg.obj = result;
	                    msg.what = 111;
	                    callback.handleMessage(msg);
					} else {
						Message msg = new Message();
	                    msg.what = 222;
	                    callback.handleMessage(msg);
					}
					
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
