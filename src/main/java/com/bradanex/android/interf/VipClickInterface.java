/*
 * Three click callbacks: search, description with an amount, and submit with month and amount.
 */
package com.bradanex.android.interf;

public interface VipClickInterface {
	public void callCorpSearch();
	public void callDescription(int money);
	public void callSubmit(String month,String money);
}
