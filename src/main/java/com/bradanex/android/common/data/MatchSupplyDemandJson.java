/*
 * Parses supply-and-demand responses whose "data" object may hold any mix of five sections: the
 * "pipei", "push_log" and "search_result" arrays, and the "my" and "supply_demand" objects. Each
 * section that is present is mapped into SupplyDemandBean instances in its own public field. An
 * absent section leaves its field as it was, which is null on a new instance. The top-level code,
 * uuid, message and host are copied into inherited fields first. Sections are read in a fixed
 * order, and one response can fill several fields.
 */
package com.bradanex.android.common.data;

import com.bradanex.android.bean.SupplyDemandBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MatchSupplyDemandJson extends DefaultJson {

	/**
	 * Raw JSON from the last parse is held in the private fields; callers use only the public bean
	 * fields.
	 */
	private JSONObject dataObject = null;
	/**
	 * Holds the entries of "pipei", including usr_key and corp_key for each match.
	 */
	public ArrayList<SupplyDemandBean> matchList = null;
	/**
	 * Holds the summary from "my"; it is the only bean that carries recommend_count.
	 */
	public SupplyDemandBean bean = null;
	/**
	 * Holds the entries of "push_log". On top of the match fields, these add receive_corp_name and
	 * push_key.
	 */
	public ArrayList<SupplyDemandBean> sendHistoryList = null;
	public ArrayList<SupplyDemandBean> searchList = null;
	/**
	 * Holds the full detail from "supply_demand": goods class, price, count and unit, picture
	 * urls, keywords and regions.
	 */
	public SupplyDemandBean supplyDetailBean = null;
	private JSONArray matchArray;
	private JSONArray pushLogArray;
	private JSONObject myObject;
	private JSONArray searchResultArray;
	private JSONObject supplyDemandObject;
	@Override
	public void parse(JSONArray js) {

	}

	@Override
	public void parse(JSONObject js) {
		try {
			code = js.optString("code");
			uuid = js.optString("uuid");
			message = js.optString("message");
			host = js.optString("host");
			dataObject = js.optJSONObject("data");
			// When "data" is missing or is not an object, every result field is left untouched.
			if (dataObject != null) {
				if (dataObject.has("pipei")) {
					// getJSONArray throws when "pipei" is present but is not an array. The catch
					// at the end then skips every later section, so push_log, my, search_result
					// and supply_demand go unparsed after a malformed earlier one.
					matchArray = dataObject.getJSONArray("pipei");
					// The list is made as soon as the key exists. An empty array gives an empty
					// list and a missing key leaves null, so callers can tell the two apart.
					matchList = new ArrayList<SupplyDemandBean>();
					if (matchArray != null && matchArray.length() > 0) {
						for (int i = 0; i < matchArray.length(); i++) {
							JSONObject jsonObject = matchArray.getJSONObject(i);
							SupplyDemandBean supplyDemandBean = new SupplyDemandBean();
							supplyDemandBean.setSupply_demand_key(jsonObject.optString("supply_demand_key"));
							supplyDemandBean.setIsfavor(jsonObject.optInt("isfavor"));
							supplyDemandBean.setHeading(jsonObject.optString("heading"));
							supplyDemandBean.setPhone(jsonObject.optString("phone"));
							supplyDemandBean.setDeploy_name(jsonObject.optString("deploy_name"));
							supplyDemandBean.setIsRead(jsonObject.optInt("isRead"));
							supplyDemandBean.setType(jsonObject.optInt("type"));
							supplyDemandBean.setCorp_name(jsonObject.optString("corp_name"));
							supplyDemandBean.setUsr_key(jsonObject.optString("usr_key"));
							supplyDemandBean.setCorp_key(jsonObject.optString("corp_key"));
							supplyDemandBean.setDeploy_time(jsonObject.optString("deploy_time"));
							matchList.add(supplyDemandBean);
						}
					}
				}
				if (dataObject.has("push_log")) {
					pushLogArray = dataObject.getJSONArray("push_log");
					// As with matches, the list exists whenever "push_log" is present, even if the
					// array is empty.
					sendHistoryList = new ArrayList<SupplyDemandBean>();
					if (pushLogArray != null && pushLogArray.length() > 0) {
						for (int i = 0; i < pushLogArray.length(); i++) {
							JSONObject jsonObject = pushLogArray.getJSONObject(i);
							SupplyDemandBean supplyDemandBean = new SupplyDemandBean();
							supplyDemandBean.setCorp_name(jsonObject.optString("corp_name"));
							supplyDemandBean.setReceive_corp_name(jsonObject.optString("receive_corp_name"));
							supplyDemandBean.setCorp_key(jsonObject.optString("corp_key"));
							supplyDemandBean.setDeploy_name(jsonObject.optString("deploy_name"));
							supplyDemandBean.setDeploy_time(jsonObject.optString("deploy_time"));
							supplyDemandBean.setHeading(jsonObject.optString("heading"));
							supplyDemandBean.setIsRead(jsonObject.optInt("isRead"));
							supplyDemandBean.setIsfavor(jsonObject.optInt("isfavor"));
							supplyDemandBean.setPhone(jsonObject.optString("phone"));
							supplyDemandBean.setPush_key(jsonObject.optString("push_key"));
							supplyDemandBean.setSupply_demand_key(jsonObject.optString("supply_demand_key"));
							supplyDemandBean.setType(jsonObject.optInt("type"));
							sendHistoryList.add(supplyDemandBean);
						}
					}
				}
				if (dataObject.has("my")) {
					myObject = dataObject.getJSONObject("my");
					// Keys missing from "my" come out as optString's empty string or optInt's 0.
					bean = new SupplyDemandBean();
					if (myObject != null) {
						bean.setSupply_demand_key(myObject.optString("supply_demand_key"));
						bean.setHeading(myObject.optString("heading"));
						bean.setDeploy_name(myObject.optString("deploy_name"));
						bean.setIsRead(myObject.optInt("isRead"));
						bean.setDeploy_time(myObject.optString("deploy_time"));
						bean.setType(myObject.optInt("type"));
						bean.setRecommend_count(myObject.optInt("recommend_count"));
					}
				}
				if (dataObject.has("search_result")) {
					searchResultArray = dataObject.getJSONArray("search_result");
					searchList = new ArrayList<SupplyDemandBean>();
					if (searchResultArray != null && searchResultArray.length() > 0) {
						for (int j = 0; j < searchResultArray.length(); j++) {
							JSONObject jsonObject = searchResultArray.getJSONObject(j);
							SupplyDemandBean supplyDemandBean = new SupplyDemandBean();
							// Search entries read push_key and corp_name but not usr_key or
							// corp_key, so those two stay unset on search results.
							supplyDemandBean.setSupply_demand_key(jsonObject.optString("supply_demand_key"));
							supplyDemandBean.setIsfavor(jsonObject.optInt("isfavor"));
							supplyDemandBean.setHeading(jsonObject.optString("heading"));
							supplyDemandBean.setPhone(jsonObject.optString("phone"));
							supplyDemandBean.setDeploy_name(jsonObject.optString("deploy_name"));
							supplyDemandBean.setIsRead(jsonObject.optInt("isRead"));
							supplyDemandBean.setPush_key(jsonObject.optString("push_key"));
							supplyDemandBean.setDeploy_time(jsonObject.optString("deploy_time"));
							supplyDemandBean.setCorp_name(jsonObject.optString("corp_name"));
							supplyDemandBean.setType(jsonObject.optInt("type"));
							searchList.add(supplyDemandBean);
						}
					}
				}
				if (dataObject.has("supply_demand")) {
					supplyDemandObject = dataObject.getJSONObject("supply_demand");
					// The detail bean is created as soon as the key exists; any field missing from
					// the object takes the opt default.
					supplyDetailBean = new SupplyDemandBean();
					if (supplyDemandObject != null) {
						supplyDetailBean.setSupply_demand_key(supplyDemandObject.optString("supply_demand_key"));
						supplyDetailBean.setType(supplyDemandObject.optInt("type"));
						supplyDetailBean.setHeading(supplyDemandObject.optString("heading"));
						supplyDetailBean.setDetail(supplyDemandObject.optString("detail"));
						supplyDetailBean.setPic_urls(supplyDemandObject.optString("pic_urls"));
						supplyDetailBean.setKey_words(supplyDemandObject.optString("key_words"));
						supplyDetailBean.setRegions(supplyDemandObject.optString("regions"));
						supplyDetailBean.setDeploy_name(supplyDemandObject.optString("deploy_name"));
						supplyDetailBean.setDeploy_time(supplyDemandObject.optString("deploy_time"));
						// 企业唯一标识key
						supplyDetailBean.setCorp_key(supplyDemandObject.optString("corp_key"));
						supplyDetailBean.setCorp_name(supplyDemandObject.optString("corp_name"));
						supplyDetailBean.setCorp_key(supplyDemandObject.optString("corp_key"));
						supplyDetailBean.setGoodsClass(supplyDemandObject.optString("goodsClass"));
						supplyDetailBean.setGoodsPrice(supplyDemandObject.optString("goodsPrice"));
						supplyDetailBean.setGoodsNum(supplyDemandObject.optString("goodsNum"));
						supplyDetailBean.setUnit(supplyDemandObject.optString("unit"));
					}
					
				}
			}
		} catch (Exception e) {
			// Fields filled before an exception keep their values, and the stack trace is the only
			// sign of the failure.
			e.printStackTrace();
		}
	}

}
