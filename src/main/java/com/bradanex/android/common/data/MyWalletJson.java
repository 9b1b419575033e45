/*
 * Reads a wallet summary from "data" into a SearchResult: the total, balance and last-week figures
 * as text, plus a weekly income series of ScoredLabel entries. Each entry has a numeric income and
 * a week time. bean stays null when "data" is missing or is not an object.
 */
package com.bradanex.android.common.data;

import com.bradanex.android.bean.SearchResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyWalletJson extends DefaultJson {
	private JSONArray weeklyArray;
	private JSONObject dataObject;
	private ArrayList<SearchResult.ScoredLabel> weeklyList;
	public SearchResult bean;

	@Override
	public void parse(JSONArray js) {

	}

	@Override
	public void parse(JSONObject js) {

		// A missing or non-numeric code becomes "0" through optInt.
		code = String.valueOf(js.optInt("code"));
		message = js.optString("message");
		uuid = js.optString("uuid");
		dataObject = js.optJSONObject("data");
		if (dataObject != null) {
			// totle: 表示总金额，balance表示余额,
			// lastWeek上周收益,
			// weekly: [{ "week_time": "时间",
			// "usr_income": "收益"}]
			bean = new SearchResult();
			// The weekly list is always attached, so setWeekly gets an empty list rather than null
			// when "weekly" is absent or no entry has a usable income.
			weeklyList = new ArrayList<SearchResult.ScoredLabel>();
			bean.setTotal(dataObject.optString("total"));
			bean.setBalance(dataObject.optString("balance"));
			bean.setLastWeek(dataObject.optString("lastWeek"));
			weeklyArray = dataObject.optJSONArray("weekly");
			if (weeklyArray != null && weeklyArray.length() > 0) {
				for (int i = 0; i < weeklyArray.length(); i++) {
					SearchResult.ScoredLabel lr = new SearchResult.ScoredLabel();
					JSONObject levelObject = weeklyArray.optJSONObject(i);
					// Float.valueOf throws on an empty or non-numeric "usr_income", a missing key
					// included; such entries are skipped.
					Float score;
					try {
						// For example, "12.5" becomes 12.5f and the entry is kept, while "" or
						// "n/a" skips it and leaves no gap in the list.
						score = Float.valueOf(levelObject.optString("usr_income"));
					} catch (NumberFormatException e) {
						continue;
					}
					lr.setIncome(score);
					lr.setWeekTime(levelObject.optString("week_time"));
					weeklyList.add(lr);

				}

			}
			bean.setWeekly(weeklyList);

		}

	}
}
