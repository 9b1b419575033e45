package com.bradanex.android.bean;

/**
 * Fields every reply bean of the old API carries: the status code and message of the reply, the
 * uuid of the H5 share pages, and the publish time where the reply has one.
 */
public class BaseBean {

	public String uuid;
	/**
	 * Protected, with only setters here; code, message and publishTime are read from subclasses or
	 * the package.
	 */
	protected String code;
	protected String message;
	protected String publishTime;

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}
}
