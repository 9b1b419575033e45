/*
 * Carries per-section counts for a company page, a publish-view value, a publish-authority flag
 * and an attached CompanyInfo. Every member is a plain field with a getter and a setter, except
 * extraInfo, which has only a getter. Nothing here computes or checks a value.
 */
package com.bradanex.android.bean;

/**
 * The publish-count reply of EnterprisePublishJson: the section counts and the publish authority.
 */
public class PagingBean {
	//zpxx_count
	private int recruitmentCount;
	//qyxw_count
	private int newsCount;
	//yjal_count
	private int caseResultsCount;
	//zzry_count
	private int honorCount;
	//hzhb_count
	private int partnerCount;
	//fpjzh_count
	private int invoiceAccountCount;
	//qyjs_count
	private int introductionCount;
	
	/**
	 * The other section counts and the shanghui, xiehui and shetuan counts, each from the key of
	 * the same name in the publish-count reply (EnterprisePublishJson).
	 */
	private int clientCount;
	private int shopEntranceCount;
	private int productServiceCount;
	private int staffCount;
	private int founderCount;
	/**
	 * shangHuiCount, xieHuiCount and sheTuanCount are separate counters, so setting one leaves the
	 * other two unchanged.
	 */
	private int shangHuiCount;
	private int xieHuiCount;
	private int sheTuanCount;
	/**
	 * view_publish_enable starts at 1, while the counts start at 0.
	 */
	private int viewPublishEnable = 1;
	//has_publish_authority
	private boolean hasPublishAuthority;
	
	/**
	 * Created with the bean and never replaced, so getExtraInfo always returns the same non-null
	 * instance. Callers fill it in place, and every holder of the bean sees the changes.
	 */
	private CompanyInfo extraInfo = new CompanyInfo();

	/**
	 * The counts are plain ints with no range check. A setter stores any value, negatives
	 * included, and a count that was never set reads as 0.
	 */
	public int getShangHuiCount() {
		return shangHuiCount;
	}
	public void setShangHuiCount(int shangHuiCount) {
		this.shangHuiCount = shangHuiCount;
	}
	public int getXieHuiCount() {
		return xieHuiCount;
	}
	public void setXieHuiCount(int xieHuiCount) {
		this.xieHuiCount = xieHuiCount;
	}
	public int getSheTuanCount() {
		return sheTuanCount;
	}
	public void setSheTuanCount(int sheTuanCount) {
		this.sheTuanCount = sheTuanCount;
	}
	public int getRecruitmentCount() {
		return recruitmentCount;
	}
	public void setRecruitmentCount(int recruitmentCount) {
		this.recruitmentCount = recruitmentCount;
	}
	public int getNewsCount() {
		return newsCount;
	}
	public void setNewsCount(int newsCount) {
		this.newsCount = newsCount;
	}
	public int getCaseResultsCount() {
		return caseResultsCount;
	}
	public void setCaseResultsCount(int caseResultsCount) {
		this.caseResultsCount = caseResultsCount;
	}
	public int getHonorCount() {
		return honorCount;
	}
	public void setHonorCount(int honorCount) {
		this.honorCount = honorCount;
	}
	public int getPartnerCount() {
		return partnerCount;
	}
	public void setPartnerCount(int partnerCount) {
		this.partnerCount = partnerCount;
	}
	public int getInvoiceAccountCount() {
		return invoiceAccountCount;
	}
	public void setInvoiceAccountCount(int invoiceAccountCount) {
		this.invoiceAccountCount = invoiceAccountCount;
	}
	public int getIntroductionCount() {
		return introductionCount;
	}
	public void setIntroductionCount(int introductionCount) {
		this.introductionCount = introductionCount;
	}
	public int getClientCount() {
		return clientCount;
	}
	public void setClientCount(int clientCount) {
		this.clientCount = clientCount;
	}
	public int getShopEntranceCount() {
		return shopEntranceCount;
	}
	public void setShopEntranceCount(int shopEntranceCount) {
		this.shopEntranceCount = shopEntranceCount;
	}
	public int getProductServiceCount() {
		return productServiceCount;
	}
	public void setProductServiceCount(int productServiceCount) {
		this.productServiceCount = productServiceCount;
	}
	public int getStaffCount() {
		return staffCount;
	}
	public void setStaffCount(int staffCount) {
		this.staffCount = staffCount;
	}
	public int getFounderCount() {
		return founderCount;
	}
	public void setFounderCount(int founderCount) {
		this.founderCount = founderCount;
	}
	/**
	 * Named without the is prefix. It reports false until setHasPublishAuthority(true) is called.
	 */
	public boolean hasPublishAuthority() {
		return hasPublishAuthority;
	}
	public void setHasPublishAuthority(boolean hasPublishAuthority) {
		this.hasPublishAuthority = hasPublishAuthority;
	}
	public CompanyInfo getExtraInfo() {
		return extraInfo;
	}
	public int getViewPublishEnable() {
		return viewPublishEnable;
	}
	/**
	 * Any int is stored. setViewPublishEnable(0) replaces the starting 1, and getViewPublishEnable
	 * then returns 0 until it is set again.
	 */
	public void setViewPublishEnable(int viewPublishEnable) {
		this.viewPublishEnable = viewPublishEnable;
	}
	
	
}
