package com.bradanex.android.bean;

/**
 * 交易记录实体
 */
public class RecordBean {
	
	/**
	 * Most fields can be set from outside but have no getter: code, note and amount. The amount is
	 * an int with no stated unit. Fields stay null, or 0, until set.
	 */
	private String code;//编号
    private String type;//类型
    private String status;//状态
    private String date;//交易时间
    private String remark;//备注
    private String source;//来源
    private String owner;
    private String region;
    private String category;
    private String note;
    private String title;
    private int amount;
    
    public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setAmount(int amount) {
		this.amount = amount;
	}
	public String getType() {
		return type;
	}
	public void setCode(String code){
    	this.code = code;
    }
    public String getStatus() {
        return status;
    }
    public void setType(String type){
    	this.type = type;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    public String getDate() {
        return date;
    }
    public String getRemark() {
        return remark;
    }
    public String getSource() {
        return source;
    }
    public String getOwner() {
        return owner;
    }
    public String getRegion() {
        return region;
    }
    public String getCategory() {
        return category;
    }
    public void setDate(String date) {
        this.date = date;
    }
    public void setRemark(String remark) {
        this.remark = remark;
    }
    public void setSource(String source) {
        this.source = source;
    }
    public void setOwner(String owner) {
        this.owner = owner;
    }
    public void setRegion(String region) {
        this.region = region;
    }
    public void setCategory(String category) {
        this.category = category;
    }
    public void setNote(String note) {
        this.note = note;
    }

}
