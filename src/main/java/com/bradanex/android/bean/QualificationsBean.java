/*
 * Holds one certificate record for a company, with every field a String, a getter and setter for
 * each, and Serializable so records can be passed or stored whole. Dates, status and the change
 * flag are kept as text exactly as set, so no method here parses, compares or validates them.
 * Callers that need a date or a yes/no value must convert the string themselves and handle null,
 * which every field starts as.
 */
package com.bradanex.android.bean;

import java.io.Serializable;

public class QualificationsBean implements Serializable{
	/**
	 * Fixes the version of the serialized form; instances written under a different value fail to
	 * load.
	 */
	private static final long serialVersionUID = -6470574927973900913L;
	/**
	 * idx is this record's key, and corp_Key ties the record to a company, using the same field
	 * name that QualificationList uses for its group.
	 */
	private String idx;// 自增主键
	private String corp_Key;// 企业id
	private String cert_Name;// 证书名称
	/**
	 * The spelling CertificteNo runs through the field, the getter and the setter, so any mapping
	 * by name must use it as written.
	 */
	private String cert_CertificteNo;// 证书编号
	private String cert_Applicant;// 申请单位
	private String cert_Grade;// 认证等级
	private String cert_Authentication;// 认证有效性
	private String cert_Manufacturer;// 生产单位
	private String cert_Factory;// 工厂场所
	private String cert_Product;// 产品
	private String cert_ModelSpecification;// 型号/规格
	private String cert_Standard;// 标准/要求
	/**
	 * The issue, original issue and expiry dates are plain strings. Sorting them as text matches
	 * date order only if every value uses the same fixed-width format.
	 */
	private String cert_IssueDate;// 发证日期
	private String cert_OriginalIssueDate;// 原发证日期
	private String cert_ExpiryDate;// 有效期
	/**
	 * Status and its change time are set independently, so updating cert_Status does not touch
	 * cert_StatusChangingTime.
	 */
	private String cert_Status;// 证书状态
	private String cert_StatusChangingTime;// 证书状态变化时间
	private String cert_Reason;// 变更原因
	private String cert_Attachment;// 变更附件
	/**
	 * cert_Reason, cert_Attachment and cert_Change are independent strings, and nothing ties the
	 * reason or attachment to the value of cert_Change.
	 */
	private String cert_Change;// 是否变更

	/**
	 * The province is stored on its own and is not derived from the applicant, manufacturer or
	 * factory fields.
	 */
	private String cert_Province;// 省

	public String getIdx() {
		return idx;
	}

	public String getCorp_Key() {
		return corp_Key;
	}

	public String getCert_Name() {
		return cert_Name;
	}

	public String getCert_CertificteNo() {
		return cert_CertificteNo;
	}

	public String getCert_Applicant() {
		return cert_Applicant;
	}

	public String getCert_Manufacturer() {
		return cert_Manufacturer;
	}

	public String getCert_Factory() {
		return cert_Factory;
	}

	public String getCert_Product() {
		return cert_Product;
	}

	public String getCert_ModelSpecification() {
		return cert_ModelSpecification;
	}

	public String getCert_Standard() {
		return cert_Standard;
	}

	public String getCert_IssueDate() {
		return cert_IssueDate;
	}

	public String getCert_OriginalIssueDate() {
		return cert_OriginalIssueDate;
	}

	public String getCert_ExpiryDate() {
		return cert_ExpiryDate;
	}

	public String getCert_Status() {
		return cert_Status;
	}

	public String getCert_StatusChangingTime() {
		return cert_StatusChangingTime;
	}

	public String getCert_Reason() {
		return cert_Reason;
	}

	public String getCert_Attachment() {
		return cert_Attachment;
	}

	public String getCert_Change() {
		return cert_Change;
	}

	public String getCert_Province() {
		return cert_Province;
	}

	public String getCert_Grade() {
		return cert_Grade;
	}

	public String getCert_Authentication() {
		return cert_Authentication;
	}

	public void setIdx(String idx) {
		this.idx = idx;
	}

	public void setCorp_Key(String corp_Key) {
		this.corp_Key = corp_Key;
	}

	public void setCert_Name(String cert_Name) {
		this.cert_Name = cert_Name;
	}

	public void setCert_CertificteNo(String cert_CertificteNo) {
		this.cert_CertificteNo = cert_CertificteNo;
	}

	public void setCert_Applicant(String cert_Applicant) {
		this.cert_Applicant = cert_Applicant;
	}

	public void setCert_Manufacturer(String cert_Manufacturer) {
		this.cert_Manufacturer = cert_Manufacturer;
	}

	public void setCert_Factory(String cert_Factory) {
		this.cert_Factory = cert_Factory;
	}

	public void setCert_Product(String cert_Product) {
		this.cert_Product = cert_Product;
	}

	public void setCert_ModelSpecification(String cert_ModelSpecification) {
		this.cert_ModelSpecification = cert_ModelSpecification;
	}

	public void setCert_Standard(String cert_Standard) {
		this.cert_Standard = cert_Standard;
	}

	public void setCert_IssueDate(String cert_IssueDate) {
		this.cert_IssueDate = cert_IssueDate;
	}

	public void setCert_OriginalIssueDate(String cert_OriginalIssueDate) {
		this.cert_OriginalIssueDate = cert_OriginalIssueDate;
	}

	public void setCert_ExpiryDate(String cert_ExpiryDate) {
		this.cert_ExpiryDate = cert_ExpiryDate;
	}

	public void setCert_Status(String cert_Status) {
		this.cert_Status = cert_Status;
	}

	public void setCert_StatusChangingTime(String cert_StatusChangingTime) {
		this.cert_StatusChangingTime = cert_StatusChangingTime;
	}

	public void setCert_Reason(String cert_Reason) {
		this.cert_Reason = cert_Reason;
	}

	public void setCert_Attachment(String cert_Attachment) {
		this.cert_Attachment = cert_Attachment;
	}

	public void setCert_Change(String cert_Change) {
		this.cert_Change = cert_Change;
	}

	public void setCert_Province(String cert_Province) {
		this.cert_Province = cert_Province;
	}

	public void setCert_Grade(String cert_Grade) {
		this.cert_Grade = cert_Grade;
	}

	public void setCert_Authentication(String cert_Authentication) {
		this.cert_Authentication = cert_Authentication;
	}

}
