/*
 * Reads two score blocks from the response: avg, the average scores, into a StatisticsBean, and
 * comment, the user's own review, into a CommentBean. Both blocks are read from the top level, not
 * from data. Each score is multiplied by 20 and truncated to an int.
 */
package com.bradanex.android.common.data;

import com.bradanex.android.bean.CommentBean;
import com.bradanex.android.bean.StatisticsBean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 平均分  和 自己评论的json
 */
public class CommentAvgJson extends DefaultJson {

	public StatisticsBean averageInfo = null;


	private JSONObject avgObject;
	private JSONObject commentObject;
	public CommentBean commentBean = null;

	@Override
	public void parse(JSONArray json) {
	}

	@Override
	public void parse(JSONObject json) {
		try {
			code = json.optString("code");
			message = json.optString("message");
			data = json.optJSONObject("data");
			avgObject = json.optJSONObject("avg");
			if (avgObject != null) {
				averageInfo = new StatisticsBean();
				// Scores are multiplied by 20 and truncated, so 4.5 becomes 90 and 4.26 becomes
				// 85, since 85.2 is cut down. A missing score reads as NaN and casts to 0.
				// after_sales fills the second slot, and product_quality fills the first.
				averageInfo.setSecondCount((int) (avgObject.optDouble("after_sales_score") * 20));
				averageInfo.setFirstCount((int) (avgObject.optDouble("product_quality_score") * 20));
				averageInfo.setThirdCount((int) (avgObject.optDouble("employee_quality_score") * 20));
				averageInfo.setFourthCount((int) (avgObject.optDouble("agreement_case_score") * 20));
				averageInfo.setFifthCount((int) (avgObject.optDouble("social_responsibility_score") * 20));
			}
			commentObject = json.optJSONObject("comment");
			if (commentObject != null) {
				// commentBean stays null when the response has no comment object, and averageInfo
				// likewise stays null without avg.
				commentBean = new CommentBean();
				commentBean.setAfterSalesScore((int) (commentObject.optDouble("after_sales_score") * 20));
				commentBean.setProductQualityScore((int) (commentObject.optDouble("product_quality_score") * 20));
				commentBean.setEmployeeQualityScore((int) (commentObject.optDouble("employee_quality_score") * 20));
				commentBean.setAgreementCaseScore((int) (commentObject.optDouble("agreement_case_score") * 20));
				commentBean.setSocialResponsibilityScore((int) (commentObject.optDouble("social_responsibility_score") * 20));
				commentBean.setContent(commentObject.optString("content"));
				commentBean.setCreateTime(commentObject.optString("create_time"));
				// idx is kept as a string here, unlike the numeric idx used by some other parsers.
				commentBean.setIdx(commentObject.optString("idx"));
				commentBean.setCorpKey(commentObject.optString("corp_key"));
				commentBean.setCorpName(commentObject.optString("corp_name"));
				commentBean.setUsrKey(commentObject.optString("usr_key"));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
