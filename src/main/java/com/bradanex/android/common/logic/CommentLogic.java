/*
 * Wraps the comment calls: fetching one company's average score for a user, listing a user's
 * comments, and posting a new scored comment. Each builds a JSON body, posts it through the shared
 * XUtilsManager, and parses the reply into the matching result type. It then reports to the
 * Handler.Callback with what 0 and the parsed object on code "200", or with -1 otherwise.
 * addComment is the exception on transport failure: it reports 111 there, so its handler must
 * check for three outcomes.
 */
package com.bradanex.android.common.logic;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bradanex.android.common.data.CommentAvgJson;
import com.bradanex.android.common.data.CommentListJson;
import com.bradanex.android.common.data.SimpleResultJson;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.XUtilsManager;

import org.json.JSONObject;

public class CommentLogic  {

	/**
	 * 企业用户评论平均分
	 * @param ctx
	 * @param usrKey
	 * @param corpKey
	 * @param commKey
	 * @param callback
	 */
	public static void getCommentAverage(final Context ctx,String usrKey,String corpKey,String commKey,final Handler.Callback callback){
		// Any JSONException from the puts is caught below, and then neither the request nor the
		// callback happens.
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("usr_key", usrKey);
			// All three keys are sent as given; none of them is dropped when empty, unlike the
			// optional keys in the other request builders.
			jsonObject.put("comm_key", commKey);
			jsonObject.put("corp_key", corpKey);
			final String reqUrl = "http://api.example/usr/comment/average/view";
			LogWrapper.e("method", reqUrl);
			XUtilsManager.getInstance().requestUrlPost(ctx, reqUrl, jsonObject.toString(), new XUtilsManager.CallBack() {

				@Override
				public void callBack(String result) {
					LogWrapper.e("result===", result);
					CommentAvgJson res = CommonUtils.parse(result,
							new CommentAvgJson());
					if (res.code.equals("200")) {
						Message msg = new Message();
						msg.what = 0;
						msg.obj = res;
						callback.handleMessage(msg);
					} else {
						// A non-200 reply gives -1 with no obj.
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
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取用户的评论列表
	 * @param usrKey
	 * @param callback
	 */
	public static void getCommentList(final Context ctx,String usrKey,final Handler.Callback callback){
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("usr_key", usrKey);
			final String reqUrl = "http://api.example/usr/comment/list";
			LogWrapper.e("method", reqUrl);
			XUtilsManager.getInstance().requestUrlPost(ctx, reqUrl, jsonObject.toString(), new XUtilsManager.CallBack() {

				@Override
				public void callBack(String result) {
					LogWrapper.e("result===", result);
					CommentListJson res = CommonUtils.parse(result,
							new CommentListJson());
					if (res.code.equals("200")) {
						Message msg = new Message();
						msg.what = 0;
						msg.obj = res;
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
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 发表评论
	 * @param ctx
	 * @param usrKey
	 * @param corpKey
	 * @param corpName
	 * @param productQualityScore
	 * @param afterSalesScore
	 * @param employeeQualityScore
	 * @param agreementCaseScore
	 * @param socialResponsibilityScore
	 * @param content
	 * @param callback
	 */
	public static void addComment(final Context ctx,String usrKey,String corpKey,String corpName,double productQualityScore,double afterSalesScore,double employeeQualityScore,double agreementCaseScore,double socialResponsibilityScore,String content,final Handler.Callback callback){
		// The five scores are doubles; a NaN or infinite score makes JSONObject.put throw, so the
		// catch below swallows it and the caller gets no callback.
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("usr_key", usrKey);
			jsonObject.put("corp_key", corpKey);
			jsonObject.put("corp_name", corpName);
			jsonObject.put("product_quality_score", productQualityScore);
			jsonObject.put("after_sales_score", afterSalesScore);
			jsonObject.put("employee_quality_score", employeeQualityScore);
			jsonObject.put("agreement_case_score", agreementCaseScore);
			jsonObject.put("social_responsibility_score", socialResponsibilityScore);
			jsonObject.put("content", content);
			final String reqUrl = "http://api.example/usr/comment/add";
			// The whole body, including the comment content, is logged before it is sent.
			LogWrapper.e("paramter", jsonObject.toString());
			LogWrapper.e("method", reqUrl);
			XUtilsManager.getInstance().requestUrlPost(ctx, reqUrl, jsonObject.toString(), new XUtilsManager.CallBack() {

				@Override
				public void callBack(String result) {
					LogWrapper.e("result===", result);
					SimpleResultJson res = CommonUtils.parse(result,
									new SimpleResultJson());
					// Success still depends only on code "200"; the SimpleResultJson is passed in
					// obj.
					if (res.code.equals("200")) {
						Message msg = new Message();
						msg.what = 0;
						msg.obj = res;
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
					// Transport failure uses 111 rather than -1, so this handler can tell a failed
					// request from a server rejection (-1); neither carries an obj.
					msg.what = 111;
					callback.handleMessage(msg);
				}

			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
