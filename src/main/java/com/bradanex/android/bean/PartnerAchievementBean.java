package com.bradanex.android.bean;

import java.util.List;

/**
 * 合伙人业绩：排名列表的一行，或合伙人自己的业绩汇总（partner/selectPerformanceCount）。
 * EQCPartnerJson fills it under the response's names; the dashboard and the rank list read the
 * same values under their own names (total_income is the total money, lastweek_corpcount the last
 * week's enterprises, and so on).
 */
public class PartnerAchievementBean {
	private String area;
	private String avatar;
	private String corpHostingNums;
	private String lastWeekCorpCount;
	private String lastWeekCorpSales;
	private String nickName;
	private String partnerKey;
	private int rank;
	private String totalCorpCount;
	private String totalCorpSales;
	private String totalIncome;
	private List<DailyAchievement> chart;
	private List<EQCParentAchievementListBean> recentPerformances;

	public void setArea(String area) {
		this.area = area;
	}

	public String getAddress() {
		return area;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setCorpHostingNums(String corpHostingNums) {
		this.corpHostingNums = corpHostingNums;
	}

	public void setLastWeekCorpCount(String lastWeekCorpCount) {
		this.lastWeekCorpCount = lastWeekCorpCount;
	}

	public String getLastEnterpriseCount() {
		return lastWeekCorpCount;
	}

	public void setLastWeekCorpSales(String lastWeekCorpSales) {
		this.lastWeekCorpSales = lastWeekCorpSales;
	}

	public String getLastDevelopMoney() {
		return lastWeekCorpSales;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getName() {
		return nickName;
	}

	public void setPartnerKey(String partnerKey) {
		this.partnerKey = partnerKey;
	}

	public String getPartnerKey() {
		return partnerKey;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public int getRank() {
		return rank;
	}

	public int getTotalRank() {
		return rank;
	}

	public void setTotalCorpCount(String totalCorpCount) {
		this.totalCorpCount = totalCorpCount;
	}

	public String getTotalEnterpriseCount() {
		return totalCorpCount;
	}

	public String getCount() {
		return totalCorpCount;
	}

	public void setTotalCorpSales(String totalCorpSales) {
		this.totalCorpSales = totalCorpSales;
	}

	public String getTotalDevelopMoney() {
		return totalCorpSales;
	}

	public String getValue() {
		return totalCorpSales;
	}

	public void setTotalIncome(String totalIncome) {
		this.totalIncome = totalIncome;
	}

	public String getTotalMoney() {
		return totalIncome;
	}

	public void setChart(List<DailyAchievement> chart) {
		this.chart = chart;
	}

	public List<DailyAchievement> getDailyList() {
		return chart;
	}

	public void setRecentPerformances(List<EQCParentAchievementListBean> recentPerformances) {
		this.recentPerformances = recentPerformances;
	}

	public List<EQCParentAchievementListBean> getRecordList() {
		return recentPerformances;
	}

	/**
	 * 一天的业绩（图表的一点）：week_time, sales_amount, counts.
	 */
	public static class DailyAchievement {
		private String weekTime;
		private String salesAmount;
		private String counts;

		public void setWeekTime(String weekTime) {
			this.weekTime = weekTime;
		}

		public String getDate() {
			return weekTime;
		}

		public void setSalesAmount(String salesAmount) {
			this.salesAmount = salesAmount;
		}

		public String getMoney() {
			return salesAmount;
		}

		public void setCounts(String counts) {
			this.counts = counts;
		}

		public String getCount() {
			return counts;
		}
	}
}
