/*
 * A plain mutable holder with a getter and a setter for every field; nothing here parses a reply,
 * so callers fill it through the setters. Being Serializable, a picked template can be put into a
 * Bundle or Intent.
 */
package com.bradanex.android.bean;

import java.io.Serializable;

/**
 * 名片模板 (one card template from /usr/getCardTemplate), with the pick state the template list keeps.
 */
public class CardModeBean implements Serializable {

	private int cardType;//名片类型
	private int idx;//序列号，分页用
	private int template_type;//模板类型
	private String template_code;//模板编码
	private String template_url;//模板图片地址
	/**
	 * Nothing here keeps checked exclusive across beans; a single-choice list must clear the other
	 * templates itself.
	 */
	private boolean checked;//是否选中

	public int getCardType() {
		return cardType;
	}

	public void setCardType(int cardType) {
		this.cardType = cardType;
	}

	public int getIdx() {
		return idx;
	}

	public void setIdx(int idx) {
		this.idx = idx;
	}

	public int getTemplate_type() {
		return template_type;
	}

	public void setTemplate_type(int template_type) {
		this.template_type = template_type;
	}

	public String getTemplate_code() {
		return template_code;
	}

	public void setTemplate_code(String template_code) {
		this.template_code = template_code;
	}

	public String getTemplate_url() {
		return template_url;
	}

	public void setTemplate_url(String template_url) {
		this.template_url = template_url;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
