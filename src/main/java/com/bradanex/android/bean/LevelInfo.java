/*
 * Keeps balance and changeBalance as strings, so this class does no arithmetic or formatting on
 * the amounts. It only stores what its setters are given.
 */
package com.bradanex.android.bean;

/**
 * One wallet transaction of MyWalletDetailJson. changeStatus can be set but not read back, and all
 * int fields default to 0.
 */
public class LevelInfo {

	private String balance;
	private String changeBalance;
	private String changeTime;
	/**
	 * bindType and tradeType are plain ints with no range checked here, so any code value is
	 * accepted and returned as it is.
	 */
	private int bindType;
	private int changeStatus;
	private int tradeType;

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public int getBindType() {
		return bindType;
	}

	public void setBindType(int bindType) {
		this.bindType = bindType;
	}

	public String getChangeBalance() {
		return changeBalance;
	}

	public void setChangeBalance(String changeBalance) {
		this.changeBalance = changeBalance;
	}

	public void setChangeStatus(int changeStatus) {
		this.changeStatus = changeStatus;
	}

	public String getChangeTime() {
		return changeTime;
	}

	public void setChangeTime(String changeTime) {
		this.changeTime = changeTime;
	}

	public int getTradeType() {
		return tradeType;
	}

	public void setTradeType(int tradeType) {
		this.tradeType = tradeType;
	}
}
