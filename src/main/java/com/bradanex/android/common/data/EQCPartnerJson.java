/*
 * Turns partner-performance responses into beans through three separate entry points:
 * parseJSONArray for a ranking array under "data", parseSelectPartnerPerformance for a
 * performance-record array under "data", and parse(JSONObject) for one partner's summary object
 * with its daily chart and recent performances. Each entry point first copies code, message and
 * uuid into the inherited fields and then fills only the fields it owns, so the caller reads
 * rankBeanList, achievementListBeans or bean depending on which method it called.
 * achievementListBeans is written by both the performance-list parser and parse, so whichever runs
 * later replaces the earlier list.
 */
package com.bradanex.android.common.data;

import com.bradanex.android.bean.EQCParentAchievementListBean;
import com.bradanex.android.bean.PartnerAchievementBean;
import com.bradanex.android.bean.PartnerAchievementBean.DailyAchievement;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EQCPartnerJson extends DefaultJson {
	public JSONArray rankData;
	public JSONArray achievementList;
	/**
	 * Null until parseJSONArray sees a "data" array; after that it holds one bean per element, in
	 * array order.
	 */
	public ArrayList<PartnerAchievementBean> rankBeanList;
	public ArrayList<EQCParentAchievementListBean> achievementListBeans;
	public JSONObject data;
	public PartnerAchievementBean bean;
	public JSONArray chart;
	/**
	 * Built only for a non-empty chart array and handed to bean through setChart.
	 */
	private List<DailyAchievement> chartItems;
	
	//排名
	public void parseJSONArray(JSONObject jsonObject) {
		// optInt yields 0 for a missing or non-numeric code, so code becomes "0" rather than
		// empty; {"code":"200"} gives "200" because optInt coerces numeric strings.
		code=String.valueOf(jsonObject.optInt("code"));
		message=jsonObject.optString("message");
		uuid=jsonObject.optString("uuid");
		rankData=jsonObject.optJSONArray("data");
		
		// A missing or non-array "data" leaves rankBeanList as it was, null on a fresh instance;
		// an empty array gives an empty list.
		if (rankData!=null) {
			rankBeanList=new ArrayList<PartnerAchievementBean>();
			for (int i = 0; i < rankData.length(); i++) {
				// There is no try block here: an element that is not an object makes optJSONObject
				// return null, and the next line throws NullPointerException to the caller.
				JSONObject jsonObject3=rankData.optJSONObject(i);
				PartnerAchievementBean partnerAchievementBean=new PartnerAchievementBean();
				partnerAchievementBean.setArea(jsonObject3.optString("area"));
				partnerAchievementBean.setAvatar(jsonObject3.optString("avatar"));
				partnerAchievementBean.setCorpHostingNums(jsonObject3.optString("corp_hosting_nums"));
				partnerAchievementBean.setLastWeekCorpCount(jsonObject3.optString("lastweek_corpcount"));
				partnerAchievementBean.setLastWeekCorpSales(jsonObject3.optString("lastweek_corpsales"));
				partnerAchievementBean.setNickName(jsonObject3.optString("nick_name"));
				partnerAchievementBean.setPartnerKey(jsonObject3.optString("partner_key"));
				// rank is the only numeric field and becomes 0 when absent; every other field is a
				// string, empty when absent.
				partnerAchievementBean.setRank(jsonObject3.optInt("rank"));
				partnerAchievementBean.setTotalCorpCount(jsonObject3.optString("total_corpcount"));
				partnerAchievementBean.setTotalCorpSales(jsonObject3.optString("total_corpsales"));
				partnerAchievementBean.setTotalIncome(jsonObject3.optString("total_income"));
				rankBeanList.add(partnerAchievementBean);
			}
			
		}
	}
	
	
	/**
	 * 获取业绩列表
	 * @param data2
	 */
	public void parseSelectPartnerPerformance(JSONObject data2) {
		code=String.valueOf(data2.optInt("code"));
		message=data2.optString("message");
		uuid=data2.optString("uuid");
		achievementList=data2.optJSONArray("data");
		
		// Same rule as the ranking parser: no "data" array leaves the list untouched, an empty
		// array gives an empty list, and a non-object element throws to the caller.
		if (achievementList!=null) {
			achievementListBeans=new ArrayList<EQCParentAchievementListBean>();
			for (int i = 0; i < achievementList.length(); i++) {
				EQCParentAchievementListBean achievementListBean=new EQCParentAchievementListBean();
				JSONObject jsonObject=achievementList.optJSONObject(i);
				achievementListBean.setCreate_time(jsonObject.optString("create_time"));
				achievementListBean.setIdx(jsonObject.optInt("idx"));
				achievementListBean.setIncome_key(jsonObject.optString("income_key"));
				achievementListBean.setPartner_key(jsonObject.optString("partner_key"));
				achievementListBean.setPerformance_key(jsonObject.optString("performance_key"));
				achievementListBean.setProduct_name(jsonObject.optString("product_name"));
				achievementListBean.setSales_amount(jsonObject.optString("sales_amount"));
				achievementListBean.setSettle_status(jsonObject.optString("settle_status"));
				achievementListBean.setUpdate_time(jsonObject.optString("update_time"));
				achievementListBean.setUsr_key(jsonObject.optString("usr_key"));
				
				// product_detail is optional; without it the corp name, order time and amount keep
				// the bean's defaults, and when it is present but lacks "amount", optDouble gives
				// NaN.
				JSONObject jsonObject2=jsonObject.optJSONObject("product_detail");
				if (jsonObject2!=null) {
					achievementListBean.setCorpName(jsonObject2.optString("corpName"));
					achievementListBean.setOrder_time(jsonObject2.optString("order_time"));
					achievementListBean.setAmount(jsonObject2.optDouble("amount"));
				}
				
				
				achievementListBeans.add(achievementListBean);
			}
		}
		
	}
	

	@Override
	public void parse(JSONObject jsonObject) {

		code=String.valueOf(jsonObject.optInt("code"));
		message=jsonObject.optString("message");
		uuid=jsonObject.optString("uuid");
		
		data=jsonObject.optJSONObject("data");
		// Assigned before the null check, so even without "data" the caller gets an empty list,
		// and any list from an earlier parseSelectPartnerPerformance call is replaced.
		achievementListBeans=new ArrayList<EQCParentAchievementListBean>();
		if (data!=null) {
			bean=new PartnerAchievementBean();
			bean.setArea(data.optString("area"));
			bean.setAvatar(data.optString("avatar"));
			
			chart=data.optJSONArray("chart");
			// An absent or empty chart leaves the bean's chart unset instead of setting an empty
			// list.
			if (chart != null && chart.length() != 0){
				chartItems=new ArrayList<DailyAchievement>();
				for (int i = 0; i < chart.length(); i++) {
					JSONObject jsonObject4=chart.optJSONObject(i);
					DailyAchievement dailyAchievement=new DailyAchievement();
					dailyAchievement.setWeekTime(jsonObject4.optString("week_time"));
					dailyAchievement.setSalesAmount(jsonObject4.optString("sales_amount"));
					dailyAchievement.setCounts(jsonObject4.optString("counts"));
					chartItems.add(dailyAchievement);
				}
				bean.setChart(chartItems);
			}
			
			
			bean.setCorpHostingNums(data.optString("corp_hosting_nums"));
			bean.setLastWeekCorpCount(data.optString("lastweek_corpcount"));
			bean.setLastWeekCorpSales(data.optString("lastweek_corpsales"));
			bean.setNickName(data.optString("nick_name"));
			bean.setPartnerKey(data.optString("partner_key"));
			bean.setRank(data.optInt("rank"));
			bean.setTotalCorpCount(data.optString("total_corpcount"));
			bean.setTotalCorpSales(data.optString("total_corpsales"));
			bean.setTotalIncome(data.optString("total_income"));
			
			
			achievementList=data.optJSONArray("recentPerformances");
			// Recent performances use the same field mapping as parseSelectPartnerPerformance and
			// are collected into the list created above.
			if (achievementList != null && achievementList.length()>0) {
				for (int i = 0; i < achievementList.length(); i++) {
					EQCParentAchievementListBean achievementListBean=new EQCParentAchievementListBean();
					JSONObject jsonObject2=achievementList.optJSONObject(i);
					achievementListBean.setCreate_time(jsonObject2.optString("create_time"));
					achievementListBean.setIdx(jsonObject2.optInt("idx"));
					achievementListBean.setIncome_key(jsonObject2.optString("income_key"));
					achievementListBean.setPartner_key(jsonObject2.optString("partner_key"));
					achievementListBean.setPerformance_key(jsonObject2.optString("performance_key"));
					achievementListBean.setProduct_name(jsonObject2.optString("product_name"));
					achievementListBean.setSales_amount(jsonObject2.optString("sales_amount"));
					achievementListBean.setSettle_status(jsonObject2.optString("settle_status"));
					achievementListBean.setUpdate_time(jsonObject2.optString("update_time"));
					achievementListBean.setUsr_key(jsonObject2.optString("usr_key"));
					
					JSONObject jsonObject3=jsonObject2.optJSONObject("product_detail");
					if (jsonObject3!=null) {
						achievementListBean.setCorpName(jsonObject3.optString("corpName"));
						achievementListBean.setOrder_time(jsonObject3.optString("order_time"));
						achievementListBean.setAmount(jsonObject3.optDouble("amount"));
					}
					
					achievementListBeans.add(achievementListBean);
					
				}
			}
			// Set even when recentPerformances is missing, in which case the bean gets the empty
			// list.
			bean.setRecentPerformances(achievementListBeans);
		}
	
	}

	@Override
	public void parse(JSONArray json) {
		
	}


}
