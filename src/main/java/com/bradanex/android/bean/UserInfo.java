/*
 * Holds two string key constants and has no instance state.
 */
package com.bradanex.android.bean;

public class UserInfo {


	public static final String PHONE_NO = "phone_no";
	public static final String CHECK_CODE = "check_code";

}
