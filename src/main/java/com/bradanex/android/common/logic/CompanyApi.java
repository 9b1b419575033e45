/*
 * Static helpers that each fetch one kind of company record from a fixed HTTP endpoint and report
 * the result through a Handler.Callback. Every method builds a small JSON body keyed by corp_key,
 * sometimes adding the shared static Constants.USER_KEY, and posts it through the XUtilsManager
 * singleton. The asynchronous reply is either parsed by CommonUtils.parse into a fresh instance of
 * the matching *Json type or handed to parseClaimStatus. The result is wrapped in a Message and
 * given straight to callback.handleMessage. Most methods use what 0 for success and -1 for
 * transport failure, but the court-announcement and discredit methods use 111 and 222.
 */
package com.bradanex.android.common.logic;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.data.ChangeRecordJson;
import com.bradanex.android.common.data.CourtAnnouncementJson;
import com.bradanex.android.common.data.DetailCompanyJson;
import com.bradanex.android.common.data.DiscreditDetailJson;
import com.bradanex.android.common.data.DiscreditJson;
import com.bradanex.android.common.data.EnterprisePublishJson;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.XUtilsManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公司相关接口
 */

public class CompanyApi {

	/**
	 * 获得公司详情
	 * 
	 * @param context
	 * @param corpKey
	 * @param callback
	 */
	public static void getCompanyDetail(Context context, String corpKey,
			final Handler.Callback callback) {
		// The try only covers building and sending the request. If put throws a JSONException, it
		// is printed here and the callback never receives any message.
		try {
			String url = "http://api.example/corp/corp_Main";

			LogWrapper.e("method===", url);


			JSONObject json = new JSONObject();
			json.put("corp_key", corpKey);
			// The user key is read from the shared static field at call time, so whatever
			// Constants.USER_KEY holds when this runs is sent, null included.
			json.put("usr_key", Constants.USER_KEY);
			LogWrapper.e("parameter===", json.toString());
			XUtilsManager.getInstance().requestUrlPost(context, url,
					json.toString(), new XUtilsManager.CallBack() {

						@Override
						public void failed() {

							// A failure message carries no obj, so callers must check what before
							// casting obj.
							Message msg = new Message();
							msg.what = -1;

							callback.handleMessage(msg);

						}

						@Override
						public void callBack(String sCallBack) {

							LogWrapper.e("CompanyDetai result===", sCallBack);

							// The reply text and an empty DetailCompanyJson go to
							// CommonUtils.parse, and the returned object becomes obj with what 0.
							// Callers cast obj back to DetailCompanyJson.
							DetailCompanyJson  companyDetaiInfo = CommonUtils
									.parse(sCallBack, new DetailCompanyJson());
							Message msg = new Message();
							msg.what = 0;
							msg.obj = companyDetaiInfo;
							callback.handleMessage(msg);

						}
					});

		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * 获得公司变更历史
	 * 
	 * @param context
	 * @param corpKey
	 * @param callback
	 */
	public static void getChangeRecords(Context context, String corpKey,
			final Handler.Callback callback) {
		try {
			String url = "http://api.example/corp/corp_ChangeRecords";

			LogWrapper.e("method====", url);

			JSONObject json = new JSONObject();
			// Only corp_key is sent here, with no usr_key, unlike getCompanyDetail.
			json.put("corp_key", corpKey);

			LogWrapper.e("parameter===", json.toString());
			XUtilsManager.getInstance().requestUrlPost(context, url,
					json.toString(), new XUtilsManager.CallBack() {

						@Override
						public void failed() {

							Message msg = new Message();
							msg.what = -1;
							callback.handleMessage(msg);
						}

						@Override
						public void callBack(String sCallBack) {
							// Here parsing and delivery sit inside their own try. An exception
							// from CommonUtils.parse or from the callback is printed and not
							// passed on, and no failure message follows it.
							try {
								LogWrapper.e("result===", sCallBack);
								ChangeRecordJson changeRecord = CommonUtils
										.parse(sCallBack,
												new ChangeRecordJson());

								Message msg = new Message();
								msg.what = 0;
								msg.obj = changeRecord;
								callback.handleMessage(msg);

							} catch (Exception e) {
								e.printStackTrace();

							}

						}
					});

		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * 获得公司法院公告
	 * 
	 * @param context
	 * @param corpKey
	 * @param callback
	 */
	public static void getCourtAnnouncements(Context context, String corpKey,
			final Handler.Callback callback) {

		try {
			// This method and the two discredit methods signal success with 111 and failure with
			// 222 instead of 0 and -1. A callback shared with the other methods has to switch on
			// both sets of values.
			String url = "http://api.example/corp/corp_CourtAnnouncement";
			LogWrapper.e("method====", url);

			JSONObject json = new JSONObject();
			json.put("corp_key", corpKey);

			XUtilsManager.getInstance().requestUrlPost(context, url,
					json.toString(), new XUtilsManager.CallBack() {

						@Override
						public void failed() {

							Message msg = new Message();
							msg.what = 222;
							callback.handleMessage(msg);

						}

						@Override
						public void callBack(String sCallBack) {

							LogWrapper.e("result===", sCallBack);
							CourtAnnouncementJson buildFactoryJson = CommonUtils
									.parse(sCallBack,
											new CourtAnnouncementJson());

							Message msg = new Message();
							// The parsed CourtAnnouncementJson travels in obj under what 111.
							msg.what = 111;
							msg.obj = buildFactoryJson;
							callback.handleMessage(msg);

						}
					});

		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * 获得失信列表
	 * 
	 * @param context
	 * @param corpKey
	 * @param callback
	 */
	public static void getDiscreditList(Context context, String corpKey,
			final Handler.Callback callback) {
		try {
			String url = "http://api.example/corp/corp_DiscreditList";

			LogWrapper.e("method===", url);
			JSONObject json = new JSONObject();
			// Only corp_key is sent. The reply is parsed into a DiscreditJson and delivered with
			// what 111, or 222 on failure.
			json.put("corp_key", corpKey);

			XUtilsManager.getInstance().requestUrlPost(context, url,
					json.toString(), new XUtilsManager.CallBack() {

						@Override
						public void failed() {

							Message msg = new Message();
							msg.what = 222;
							callback.handleMessage(msg);
						}

						@Override
						public void callBack(String sCallBack) {

							LogWrapper.e("result===", sCallBack);
							DiscreditJson finishedProjects = CommonUtils.parse(
									sCallBack, new DiscreditJson());

							Message msg = new Message();
							msg.what = 111;
							msg.obj = finishedProjects;
							callback.handleMessage(msg);

						}
					});

		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * 获得失信详情
	 * 
	 * @param context
	 * @param corpKey
	 * @param detailUrl 失信记录编号 (idx)
	 * @param callback
	 */
	public static void getDiscreditDetail(Context context, String corpKey,
			String detailUrl, final Handler.Callback callback) {
		try {
			String url = "http://api.example/corp/corp_Discredit";

			LogWrapper.e("method===", url);
			JSONObject json = new JSONObject();
			json.put("corp_key", corpKey);
			// The detailUrl argument is sent under the idx key, next to corp_key, to pick one
			// record for that company.
			json.put("idx", detailUrl);

			XUtilsManager.getInstance().requestUrlPost(context, url,
					json.toString(), new XUtilsManager.CallBack() {

						@Override
						public void failed() {

							Message msg = new Message();
							msg.what = 222;
							callback.handleMessage(msg);
						}

						@Override
						public void callBack(String sCallBack) {

							LogWrapper.e("result===", sCallBack);
							DiscreditDetailJson finishedProjects = CommonUtils
									.parse(sCallBack,
											new DiscreditDetailJson());

							Message msg = new Message();
							msg.what = 111;
							msg.obj = finishedProjects;
							callback.handleMessage(msg);

						}
					});

		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * Sends both corp_key and the shared Constants.USER_KEY. On success it delivers the reply
	 * parsed into an EnterprisePublishJson with what 0, and on transport failure what -1.
	 */
	public static void getPublishCount(Context context, String companyKey,
			final Handler.Callback callback) {
		try {
			JSONObject json = new JSONObject();
			json.put("corp_key", companyKey);
			json.put("usr_key", Constants.USER_KEY);
			String publish_url = "http://api.example/publish/getPublishCount";
			LogWrapper.e("getEnterprisePublishingCount", "request url : "
					+ publish_url);
			XUtilsManager.getInstance().requestUrlPost(context, publish_url,
					json.toString(), new XUtilsManager.CallBack() {

						@Override
						public void failed() {

							Message msg = new Message();
							msg.what = -1;

							callback.handleMessage(msg);

						}

						@Override
						public void callBack(String sCallBack) {
							LogWrapper.e("getEnterprisePublishingCount",
									"http://api.example/publish/getPublishCount"
                                            + "result : " + sCallBack);

							EnterprisePublishJson  companyDetaiInfo = CommonUtils
									.parse(sCallBack, new EnterprisePublishJson());
							Message msg = new Message();
							msg.what = 0;
							msg.obj = companyDetaiInfo;
							callback.handleMessage(msg);

						}
					});

		} catch (Exception e) {
			e.printStackTrace();

		}

	}

    /**
     * Sends only corp_key. The reply is not parsed into a *Json type but passed to
     * parseClaimStatus, which decides whether the callback hears anything.
     */
    public static void getClaimStatus(Context context, String companyKey, final Handler.Callback callback) {
        try {
            JSONObject json = new JSONObject();
            json.put("corp_key", companyKey);
            XUtilsManager.getInstance().requestUrlPost(context, "http://api.example/claim/getClaimStatus", json.toString(), new XUtilsManager.CallBack() {
                @Override
                public void callBack(String sCallBack) {
                    LogWrapper.e("result===", sCallBack);
                    parseClaimStatus(sCallBack, callback);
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
     * Public, so it can also be used on a reply string obtained elsewhere. A message goes out only
     * when code is "200" and message is "success". It then carries what 0 and claimStatus as a
     * String, which is an empty string if the field is absent because optString is used. For
     * example, a reply with code "200", message "success" and claimStatus "1" yields obj "1". A
     * reply with code "500" produces no message at all.
     */
    public static void parseClaimStatus(String json, Handler.Callback callback) {

        try {
            JSONObject jsonObject = new JSONObject(json);
            // optString turns a numeric code into text, so a reply with the number 200 also
            // matches the "200" comparison.
            String code = jsonObject.optString("code");
            String message = jsonObject.optString("message");
            if (code.equals("200") && message.equals("success")) {
                String claimStatus = jsonObject.optString("claimStatus");
                Message msg = new Message();
                msg.what = 0;
                msg.obj = claimStatus;
                callback.handleMessage(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
