/*
 * Reads a score history into CorpBrief items and, next to it, the rank and available score from
 * the top level of the response.
 */
package com.bradanex.android.common.data;

import com.bradanex.android.bean.CorpBrief;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScoreJson extends DefaultJson {

	public List<CorpBrief> scoreInfos = null;
	public String rank_num, score;

	private JSONArray dataArray;

	@Override
	public void parse(JSONObject jo) {
		try {

			code = jo.optString("code");
			message = jo.optString("message");
			dataArray = jo.optJSONArray("data");
			uuid = jo.optString("uuid");
			// rank_num and score are read before the empty check, so they are set even when data
			// has no entries.
			rank_num = jo.optString("rank_num");
			score = jo.optString("available_score");

			// No entries leaves scoreInfos null, not empty.
			if (dataArray == null || dataArray.length() == 0) {
				return;
			}
			scoreInfos = new ArrayList<CorpBrief>();
			for (int i = 0; i < dataArray.length(); i++) {
				// A non-object element yields null and the next call throws, leaving only the
				// items added before it.
				JSONObject object = dataArray.optJSONObject(i);
				CorpBrief scoreInfo = new CorpBrief();

				scoreInfo.setIdx(object.optString("idx"));
				scoreInfo.setScoreKey(object.optString("score_key"));
				scoreInfo.setSourceKey(object.optString("source_key"));
				scoreInfo.setUsrKey(object.optString("usr_key"));
				scoreInfo.setNumber(object.optString("number"));
				scoreInfo.setCreateTime(object.optString("create_time"));
				scoreInfo.setType(object.optString("type"));

				scoreInfos.add(scoreInfo);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void parse(JSONArray jArray) {
	}
}
