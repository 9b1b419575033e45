/*
 * Sends organization-membership requests to a remote service and reports each outcome to a
 * caller-supplied Handler.Callback. Every method builds a JSONObject body from its arguments, logs
 * the endpoint and body, and passes the body to the POST call of the XUtilsManager singleton with
 * an anonymous XUtilsManager.CallBack. That callback turns the reply into a Message whose what is
 * 0 on success and -1 otherwise. It then calls handleMessage directly instead of posting the
 * Message through a Handler. The class holds no fields, so the methods share no state.
 */
package com.bradanex.android.common.logic.org;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bradanex.android.bean.Members;
import com.bradanex.android.common.data.AttendJson;
import com.bradanex.android.common.data.OrgMembersJson;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.XUtilsManager;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every method returns void at once and reports only through the callback. If building the body
 * throws, the exception is printed and the callback is never called, so a caller waiting for a
 * reply gets none.
 */
public class OrganizationMemberApi {

	/**
	 * Sends each member in mAvailMemberList as one element of the "data" array, with the same
	 * invite_member_key on every element. Unlike the other methods, success is read with optInt,
	 * so a code of 200 sent as a number or as a numeric string both count. Neither the success
	 * Message nor the failure Message carries an obj.
	 */
	public static void addAvailMembers(Context context,
			List<Members> mAvailMemberList, String invite_member_key, final Handler.Callback callback) {
		JSONArray jsonArray;
		try {
			jsonArray = new JSONArray();
			// An empty list still sends a request, with the body {"data":[]}.
			for (int i = 0; i < mAvailMemberList.size(); i++) {
				Members members = mAvailMemberList.get(i);
				JSONObject itemObj = new JSONObject();
				itemObj.put("member_name", members.getMember_name());
				itemObj.put("member_phone", members.getMember_phone());
				itemObj.put("org_key", members.getOrg_key());
				itemObj.put("invite_member_key", invite_member_key);
				// put(i, ...) fills index i; since i counts up from 0, this is the same as
				// appending in list order.
				jsonArray.put(i,itemObj);
			}
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("data", jsonArray);
			// The endpoint and the full body, including member names and phone numbers, are logged
			// through LogWrapper before each request.
			LogWrapper.e("method", "http://api.service.example/organization/addAvailOrgMember");
			LogWrapper.e("param", jsonObject.toString());
			XUtilsManager.getInstance().requestUrlPost(context, "http://api.service.example/organization/addAvailOrgMember", jsonObject.toString(), new XUtilsManager.CallBack() {
				@Override
				public void callBack(String result) {
					LogWrapper.e("result===", result);
					try {
						// A reply that is not a JSON object throws here, and the catch below
						// reports it as -1.
						JSONObject obj = new JSONObject(result);
						// optInt gives 0 when "code" is missing, so a reply without a code is
						// treated as failure.
						int code = obj.optInt("code");
						if (code == 200) {
							Message msg = new Message();
							msg.what = 0;
							callback.handleMessage(msg);
						} else {
							Message msg = new Message();
							msg.what = -1;
							callback.handleMessage(msg);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Message msg = new Message();
						msg.what = -1;
						callback.handleMessage(msg);
					}
				}

				// On a transport failure, what is -1 and obj stays null, so callers cannot count
				// on obj holding a message for every -1.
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
	 * Works like addAvailMembers, but each element also carries the member's corp_key and
	 * corp_name and, when present, the title. The reply is parsed into an AttendJson, which
	 * becomes msg.obj on success, while the server's message string becomes msg.obj on failure.
	 */
	public static void addOrgMembers(Context context,
			List<Members> mMemberList, String invite_member_key, final Handler.Callback callback) {
		JSONArray jsonArray;
		try {
			jsonArray = new JSONArray();
			for (int i = 0; i < mMemberList.size(); i++) {
				Members members = mMemberList.get(i);
				JSONObject itemObj = new JSONObject();
				itemObj.put("member_name", members.getMember_name());
				itemObj.put("member_phone", members.getMember_phone());
				// The title key is left out, not sent empty, when the member has no title. For
				// example, a title of "" gives an element with only name, phone, corp_key,
				// corp_name, org_key and invite_member_key.
				if (!StringUtils.isEmpty(members.getMember_title())) {
					itemObj.put("member_title", members.getMember_title());
				}
				itemObj.put("corp_key", members.getCorp_key());
				itemObj.put("corp_name", members.getCorp_name());
				itemObj.put("org_key", members.getOrg_key());
				itemObj.put("invite_member_key", invite_member_key);
				jsonArray.put(i,itemObj);
			}
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("data", jsonArray);
			LogWrapper.e("method", "http://api.service.example/organization/addOrgMember");
			LogWrapper.e("param", jsonObject.toString());
			XUtilsManager.getInstance().requestUrlPost(context, "http://api.service.example/organization/addOrgMember", jsonObject.toString(), new XUtilsManager.CallBack() {
				@Override
				public void callBack(String result) {
					LogWrapper.e("result===", result);
					// Success is a string compare with "200", unlike the optInt check in
					// addAvailMembers.
					AttendJson response = CommonUtils.parse(result, new AttendJson());
					if (response.code.equals("200")) {
						Message msg = new Message();
						msg.what = 0;
						msg.obj = response;
						callback.handleMessage(msg);
					} else {
						Message msg = new Message();
						msg.what = -1;
						msg.obj = response.message;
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

	/**
	 * Requests the member list of one organization; org_key, org_name and isAdmin are always sent
	 * as given. On success msg.obj is the whole OrgMembersJson, and on server failure it is that
	 * response's message string.
	 */
	public static void getMemberList(Context context, String orgkey, String org_name, String isAdmin, final Handler.Callback callback) {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("org_key", orgkey);
			jsonObject.put("org_name", org_name);
			jsonObject.put("isAdmin", isAdmin);
			LogWrapper.e("method", "http://api.service.example/organization/getMemberList");
			LogWrapper.e("param", jsonObject.toString());
			XUtilsManager.getInstance().requestUrlPost(context, "http://api.service.example/organization/getMemberList", jsonObject.toString(), new XUtilsManager.CallBack() {
				@Override
				public void callBack(String result) {
					LogWrapper.e("result===", result);
					OrgMembersJson response = CommonUtils.parse(result, new OrgMembersJson());
					if (response.code.equals("200")) {
						Message msg = new Message();
						msg.what = 0;
						msg.obj = response;
						callback.handleMessage(msg);
					} else {
						Message msg = new Message();
						msg.what = -1;
						msg.obj = response.message;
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

	/**
	 * Fetches one member by member_key. The reply is parsed into an OrgMembersJson built with the
	 * int constructor, the same form updateOrgMember uses, rather than the no-argument form
	 * getMemberList uses.
	 */
	public static void getMember(Context context, String member_key, final Handler.Callback callback) {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("member_key", member_key);
			LogWrapper.e("method", "http://api.service.example/organization/getMember");
			LogWrapper.e("param", jsonObject.toString());
			XUtilsManager.getInstance().requestUrlPost(context, "http://api.service.example/organization/getMember", jsonObject.toString(), new XUtilsManager.CallBack() {
				@Override
				public void callBack(String result) {
					LogWrapper.e("result===", result);
					OrgMembersJson response = CommonUtils.parse(result, new OrgMembersJson(1));
					if (response.code.equals("200")) {
						Message msg = new Message();
						msg.what = 0;
						msg.obj = response;
						callback.handleMessage(msg);
					} else {
						Message msg = new Message();
						msg.what = -1;
						msg.obj = response.message;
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

	/**
	 * Each optional argument is put only when StringUtils.isEmpty reports it non-empty, so an
	 * empty value leaves that field absent from the body rather than sending it as an empty
	 * string. member_key, corp_key and corp_name are always put. The reply is parsed and reported
	 * the same way as in getMember.
	 */
	public static void updateOrgMember(Context context, String dues_status, String orgkey, String member_type, String member_key, String member_name, String member_phone, String member_title, String corp_key,
			String corp_name, String status, String official_title, final Handler.Callback callback) {
		try {
			JSONObject jsonObject = new JSONObject();

			if (!StringUtils.isEmpty(dues_status)) {
				jsonObject.put("dues_status", dues_status);
			}
			jsonObject.put("member_key", member_key);
			if (!StringUtils.isEmpty(member_type)) {
				jsonObject.put("member_type", member_type);
			}
			if (!StringUtils.isEmpty(member_name)) {
				jsonObject.put("member_name", member_name);
			}
			if (!StringUtils.isEmpty(member_phone)) {
				jsonObject.put("member_phone", member_phone);
			}
			if (!StringUtils.isEmpty(member_title)) {
				jsonObject.put("member_title", member_title);
			}
			if (!StringUtils.isEmpty(orgkey)) {
				jsonObject.put("org_key", orgkey);
			}
			if (!StringUtils.isEmpty(official_title)) {
				jsonObject.put("official_title", official_title);
			}

			// corp_key and corp_name skip the emptiness check, so empty strings are sent as they
			// are; with org.json, a null value removes the key instead of storing it.
			jsonObject.put("corp_key", corp_key);

			jsonObject.put("corp_name", corp_name);

			if (!StringUtils.isEmpty(status)) {
				jsonObject.put("status", status);
			}

			LogWrapper.e("method", "http://api.service.example/organization/updateOrgMember");
			LogWrapper.e("param", jsonObject.toString());
			XUtilsManager.getInstance().requestUrlPost(context, "http://api.service.example/organization/updateOrgMember", jsonObject.toString(), new XUtilsManager.CallBack() {
				@Override
				public void callBack(String result) {
					LogWrapper.e("result===", result);
					OrgMembersJson response = CommonUtils.parse(result, new OrgMembersJson(1));
					if (response.code.equals("200")) {
						Message msg = new Message();
						msg.what = 0;
						msg.obj = response;
						callback.handleMessage(msg);
					} else {
						Message msg = new Message();
						msg.what = -1;
						msg.obj = response.message;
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

	/**
	 * Joins mMemberAdmins into one comma-separated string under "member_keys". For example,
	 * ["k1","k2","k3"] gives "k1,k2,k3", a single key gives "k1" with no comma, and an empty list
	 * gives "".
	 */
	public static void updateMemberAdmin(Context context, List<String> mMemberAdmins, final Handler.Callback callback) {
		try {
			JSONObject jsonObject = new JSONObject();

			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < mMemberAdmins.size(); i++) {
				// The comma is appended after every element but the last, so the result has no
				// trailing separator.
				if (i < mMemberAdmins.size() - 1) {
					sb.append(mMemberAdmins.get(i)).append(",");
				} else {
					sb.append(mMemberAdmins.get(i));
				}
			}
			jsonObject.put("member_keys", sb.toString());

			LogWrapper.e("method", "http://api.service.example/organization/updateOrgMemberAdmin");
			LogWrapper.e("param", jsonObject.toString());
			XUtilsManager.getInstance().requestUrlPost(context, "http://api.service.example/organization/updateOrgMemberAdmin", jsonObject.toString(), new XUtilsManager.CallBack() {
				@Override
				public void callBack(String result) {
					LogWrapper.e("result===", result);
					AttendJson response = CommonUtils.parse(result, new AttendJson());
					if (response.code.equals("200")) {
						Message msg = new Message();
						msg.what = 0;
						msg.obj = response;
						callback.handleMessage(msg);
					} else {
						Message msg = new Message();
						msg.what = -1;
						msg.obj = response.message;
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

	/**
	 * Sends only org_key. The reply is handled as in updateMemberAdmin, with the AttendJson as
	 * msg.obj on success and the server's message as msg.obj on failure.
	 */
	public static void sendInvite(Context context, String orgkey, final Handler.Callback callback) {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("org_key", orgkey);

			LogWrapper.e("method", "http://api.service.example/organization/invite");
			LogWrapper.e("param", jsonObject.toString());
			XUtilsManager.getInstance().requestUrlPost(context, "http://api.service.example/organization/invite", jsonObject.toString(), new XUtilsManager.CallBack() {
				@Override
				public void callBack(String result) {
					LogWrapper.e("result===", result);
					AttendJson response = CommonUtils.parse(result, new AttendJson());
					if (response.code.equals("200")) {
						Message msg = new Message();
						msg.what = 0;
						msg.obj = response;
						callback.handleMessage(msg);
					} else {
						Message msg = new Message();
						msg.what = -1;
						msg.obj = response.message;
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

	/**
	 * Removes a member from an organization. Same arguments as updateOrgMember; the server needs
	 * member_key and org_key, the rest names the member's company and title.
	 */
	public static void deleteMember(Context context, String dues_status, String orgkey, String member_type, String member_key, String member_name, String member_phone, String member_title, String corp_key,
			String corp_name, String status, String official_title, final Handler.Callback callback) {
		// The body holds member_key, corp_key and corp_name always, and org_key and official_title
		// only when they are non-empty.
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("member_key", member_key);
			if (!StringUtils.isEmpty(orgkey)) {
				jsonObject.put("org_key", orgkey);
			}
			if (!StringUtils.isEmpty(official_title)) {
				jsonObject.put("official_title", official_title);
			}
			jsonObject.put("corp_key", corp_key);
			jsonObject.put("corp_name", corp_name);

			LogWrapper.e("method", "http://api.service.example/organization/deleteOrgMember");
			LogWrapper.e("param", jsonObject.toString());
			XUtilsManager.getInstance().requestUrlPost(context, "http://api.service.example/organization/deleteOrgMember", jsonObject.toString(), new XUtilsManager.CallBack() {
				@Override
				public void callBack(String result) {
					LogWrapper.e("result===", result);
					AttendJson response = CommonUtils.parse(result, new AttendJson());
					Message msg = new Message();
					// Folds the if/else of the other methods into one Message: code "200" gives
					// what 0 with the AttendJson as obj, and anything else gives -1 with the
					// server's message as obj.
					msg.what = response.code.equals("200") ? 0 : -1;
					msg.obj = msg.what == 0 ? response : response.message;
					callback.handleMessage(msg);
				}

				// A transport failure gives -1 with a null obj, the same as in every other method
				// here.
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
