package com.bradanex.android.activity.sort_list;

import com.bradanex.android.bean.Members;
import com.bradanex.android.bean.MyCardBean;

/**
 * One row of a letter-sorted list: the shown name, a phone number, the sort letter (A-Z or #),
 * the selection state, and the member or card it stands for.
 */
public class SortModel {

	private String name;
	private String phoneNum;
	/**
	 * Must be set before sorting with PinyinComparator: one of A to Z, or "#".
	 */
	private String sortLetters;
	private boolean isSelected;
	/**
	 * Either of members and myCardBean may be null; nothing here keeps them in step with name.
	 */
	private Members members;
	private MyCardBean myCardBean;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public Members getMembers() {
		return members;
	}

	public void setMembers(Members members) {
		this.members = members;
	}

	public MyCardBean getMyCardBean() {
		return myCardBean;
	}

	public void setMyCardBean(MyCardBean myCardBean) {
		this.myCardBean = myCardBean;
	}
}
