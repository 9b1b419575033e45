/*
 * Holds one enforcement record as plain strings set through setters. It extends BaseBean, which
 * supplies the uuid that toString prints.
 */
package com.bradanex.android.bean;

/**
 * 被执行人信息实体
 */
public class ExecutePersonBean extends BaseBean{
	private String childId;
	private String corpKey;
	private String corpName;
	private String execReferNo;//执行文书号
	private String execDate;//法定日期
	private String execCourt;//执行法院
	private String execObject;//执行标的
	private String execStatus;//执行状态
	/**
	 * childId and corpKey can be written but have no getter here, so they show up only in
	 * toString.
	 */
	public void setChildId(String childId){
		this.childId = childId;
	}
	public void setCorpKey(String corpKey){
		this.corpKey = corpKey;
	}
	
	public String getExecCourt() {
		return execCourt;
	}
	public void setExecCourt(String execCourt) {
		this.execCourt = execCourt;
	}
	public String getExecDate() {
		return execDate;
	}
	public void setExecDate(String execDate) {
		this.execDate = execDate;
	}
	public String getExecObject() {
		return execObject;
	}
	public void setExecObject(String obj) {
		this.execObject = obj;
	}
	public String getExecReferNo() {
		return execReferNo;
	}
	public void setExecReferNo(String execReferNo) {
		this.execReferNo = execReferNo;
	}
	public String getExecStatus() {
		return execStatus;
	}
	public void setExecStatus(String execStatus) {
		this.execStatus = execStatus;
	}
	/**
	 * Every value is printed in quotes, and unset ones appear as 'null'. With execCourt set to X
	 * and execDate never set, the output contains execCourt='X', execDate='null'.
	 */
	@Override
	public String toString() {
		return "ExcutePersonBean{" +
				"chidlId='" + childId + '\'' +
				", uuid='" + uuid + '\'' +
				", corpKey='" + corpKey + '\'' +
				", corpName='" + corpName + '\'' +
				", execReferNo='" + execReferNo + '\'' +
				", execDate='" + execDate + '\'' +
				", execCourt='" + execCourt + '\'' +
				", execObject='" + execObject + '\'' +
				", execStatus='" + execStatus + '\'' +
				'}';
	}
}
