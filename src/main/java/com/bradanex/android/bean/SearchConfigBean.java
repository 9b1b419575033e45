package com.bradanex.android.bean;

/**
 * Search criteria built by callers. Nothing here checks that min is at most max or that start
 * comes before end, for years, scores, amounts or days. Integer fields default to 0 and strings to
 * null.
 */
public class SearchConfigBean extends BaseBean {
    private String keyword;//关键字

    /**
     * Region, industry, filterA and filterD through filterH, onlyActive, exactMatch and label can
     * be set but have no getter, so they can be written from outside but not read back.
     */
    private String region;//地区
    private String industry;//行业
    private String filterA;//公司状态
    private String filterB;//注册资本
    private String filterC;//成立时间
    private String filterD;//企业类型
    private String filterE;//评分
    private String filterF;//是否有网站
    private String filterG;//是否有融资记录
    private String filterH;//是否有电话
    private String filterI;//城市
    private String filterJ;//招聘数据
    private String filterK;//上市状态
    private String filterL;//专利数据
    private boolean onlyActive;//是否只获取正常状态企业
    private int maxResults;//每次返回最大搜索结果数
    private int pageIndex;//页码
    private int startYear;//开始年份
    private int endYear;//结束年份
    private int minScore;//最小评分
    private int maxScore;//最大评分
    private int minAmount;//最小投融资金额
    private int maxAmount;//最大投融资金额
    /**
     * Limit and maxResults are separate fields, and nothing here makes them agree.
     */
    private int limit;//返回结果数量
    /**
     * Both counts run backward from today. For example, startDay 30 and endDay 0 would cover the
     * last thirty days, assuming callers follow the field notes.
     */
    private int startDay;//往前推n天（开始日期）
    private int endDay;//往前推n天（结束日期）
    private int dayCount;//多少天以内

    private String sortField;//排序信息
    private boolean exactMatch;

    //Voice search
    private String label;//语音搜索结果标签
    private boolean enabled;//语音搜索启用
    /**
     * Stays false until a caller sets it; nothing in this class changes it on its own.
     */
    private boolean initialized = false;

    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getSortField() {
        return sortField;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setSortField(String sortField) {
        this.sortField = sortField;
    }

    public void setExactMatch(boolean exactMatch) {
        this.exactMatch = exactMatch;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setOnlyActive(boolean onlyActive) {
        this.onlyActive = onlyActive;
    }

    public int getMaxResults() {
        return maxResults;
    }

    public String getFilterB() {
        return filterB;
    }

    public String getFilterC() {
        return filterC;
    }

    public String getFilterI() {
        return filterI;
    }

    public String getFilterJ() {
        return filterJ;
    }

    public String getFilterK() {
        return filterK;
    }

    public int getStartYear() {
        return startYear;
    }

    public int getEndYear() {
        return endYear;
    }

    public int getMinScore() {
        return minScore;
    }

    public int getMaxScore() {
        return maxScore;
    }

    public int getMinAmount() {
        return minAmount;
    }

    public int getMaxAmount() {
        return maxAmount;
    }

    public int getLimit() {
        return limit;
    }

    public int getStartDay() {
        return startDay;
    }

    public int getEndDay() {
        return endDay;
    }

    public int getDayCount() {
        return dayCount;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setFilterI(String filterI) {
        this.filterI = filterI;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setFilterA(String filterA) {
        this.filterA = filterA;
    }

    public void setFilterB(String filterB) {
        this.filterB = filterB;
    }

    public void setFilterC(String filterC) {
        this.filterC = filterC;
    }

    public void setFilterD(String filterD) {
        this.filterD = filterD;
    }

    public void setFilterE(String filterE) {
        this.filterE = filterE;
    }

    public void setFilterF(String filterF) {
        this.filterF = filterF;
    }

    public void setFilterG(String filterG) {
        this.filterG = filterG;
    }

    public void setFilterH(String filterH) {
        this.filterH = filterH;
    }

    public void setFilterJ(String filterJ) {
        this.filterJ = filterJ;
    }

    public void setFilterK(String filterK) {
        this.filterK = filterK;
    }

    public void setMaxResults(int maxResults) {
        this.maxResults = maxResults;
    }

    public void setStartYear(int startYear) {
        this.startYear = startYear;
    }

    public void setEndYear(int endYear) {
        this.endYear = endYear;
    }

    public void setMinScore(int minScore) {
        this.minScore = minScore;
    }

    public void setMaxScore(int maxScore) {
        this.maxScore = maxScore;
    }

    public void setMinAmount(int minAmount) {
        this.minAmount = minAmount;
    }

    public void setMaxAmount(int maxAmount) {
        this.maxAmount = maxAmount;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setStartDay(int startDay) {
        this.startDay = startDay;
    }

    public void setEndDay(int endDay) {
        this.endDay = endDay;
    }

    public void setDayCount(int dayCount) {
        this.dayCount = dayCount;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public String getFilterL() {
        return filterL;
    }

    public void setFilterL(String filterL) {
        this.filterL = filterL;
    }
}
