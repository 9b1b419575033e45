package com.bradanex.android.bean;

/**
 * A copyright record of CopyRightJson (originalCopyright or softwareCopyright).
 */
public class RecordBean {
	
	/**
	 * Some fields can be set from outside but have no getter: corpKey, copyrightType and idx.
	 * Fields stay null, or 0, until set.
	 */
	private String corpKey;//corp_Key
    private String registNo;//cr_RegistNo
    private String registDate;//cr_RegistDate
    private String finishDate;//cr_FinishDate
    private String productCh;//cr_ProductCH
    private String productEn;//cr_ProductEN
    private String productKind;
    private String productVersion;
    private String publishDate;
    private String copyrightType;
    private String kind;
    private int idx;
    
    /**
     * kind and productKind are separate fields with their own accessors. Setting one leaves the
     * other unchanged, so a caller must fill whichever one the screen reads.
     */
    public String getKind() {
		return kind;
	}
	public void setKind(String kind) {
		this.kind = kind;
	}
	public void setIdx(int idx) {
		this.idx = idx;
	}
	/**
	 * getRegistNo and getRegistDate return exactly what setRegistNo and setRegistDate stored, or
	 * null if never set. Dates are kept as strings with no parsing, so any format passes through
	 * unchanged.
	 */
	public String getRegistNo() {
		return registNo;
	}
	public void setCorpKey(String corpKey){
    	this.corpKey = corpKey;
    }
    public String getRegistDate() {
        return registDate;
    }
    public void setRegistNo(String registNo){
    	this.registNo = registNo;
    }
    public void setRegistDate(String registDate) {
        this.registDate = registDate;
    }
    public String getFinishDate() {
        return finishDate;
    }
    public String getProductCh() {
        return productCh;
    }
    public String getProductEn() {
        return productEn;
    }
    public String getProductKind() {
        return productKind;
    }
    public String getProductVersion() {
        return productVersion;
    }
    public String getPublishDate() {
        return publishDate;
    }
    public void setFinishDate(String finishDate) {
        this.finishDate = finishDate;
    }
    public void setProductCh(String productCh) {
        this.productCh = productCh;
    }
    public void setProductEn(String productEn) {
        this.productEn = productEn;
    }
    public void setProductKind(String productKind) {
        this.productKind = productKind;
    }
    public void setProductVersion(String productVersion) {
        this.productVersion = productVersion;
    }
    /**
     * Like every setter here, this assigns directly, so a later call overwrites the earlier value
     * and passing null clears it.
     */
    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }
    public void setCopyrightType(String copyrightType) {
        this.copyrightType = copyrightType;
    }

}
