/*
 * Declares five callbacks with no implementation here: a plain reload, three that take a single
 * string, and two that take lists of SelectionBean or CommonLabelBean.
 */
package com.bradanex.android.fragment;

import com.bradanex.android.bean.CommonLabelBean;
import com.bradanex.android.bean.SelectionBean;

import java.util.ArrayList;

public interface IRefreshData {
	public void refreshData();
	public void readKeyWord(String name);
	public void deepSearch(String tag);
	public void selectionName(ArrayList<SelectionBean> list);
	public void selectionTags(ArrayList<CommonLabelBean> tags);
}
