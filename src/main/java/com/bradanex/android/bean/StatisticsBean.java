/*
 * Holds five independent counters, first through fifth, each with a getter and a setter and each
 * starting at 0. The bean does no summing or checking.
 */
package com.bradanex.android.bean;

/**
 * 人脉管理-数据统计实体
 */
public class StatisticsBean {

	private int firstCount;
	private int secondCount;
	private int thirdCount;
	private int fourthCount;
	private int fifthCount;
	
	public int getFirstCount() {
		return firstCount;
	}
	
	public int getSecondCount() {
		return secondCount;
	}
	
	public int getThirdCount() {
		return thirdCount;
	}
	
	public int getFifthCount() {
		return fifthCount;
	}

	public int getFourthCount() {
		return fourthCount;
	}

	/**
	 * Setters store any int, negatives included, and each call replaces only its own counter.
	 */
	public void setFirstCount(int firstCount) {
		this.firstCount = firstCount;
	}

	public void setFifthCount(int fifthCount) {
		this.fifthCount = fifthCount;
	}

	public void setFourthCount(int fourthCount) {
		this.fourthCount = fourthCount;
	}

	public void setThirdCount(int thirdCount) {
		this.thirdCount = thirdCount;
	}

	public void setSecondCount(int secondCount) {
		this.secondCount = secondCount;
	}
	
}
