/*
 * Callback contract delivering an integer status with a text description.
 */
package com.bradanex.android.interf;

public interface ICallback {
	void callInfo(int status,String desc);
}
