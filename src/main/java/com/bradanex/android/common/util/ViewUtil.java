/*
 * Holds one app-wide list of checked option items, shared statically until clear() empties it.
 */
package com.bradanex.android.common.util;

import com.bradanex.android.bean.OptionsDataBean;

import java.util.ArrayList;
import java.util.List;

public class ViewUtil {
	public static List<OptionsDataBean> checkedItem = new ArrayList<OptionsDataBean>();
	
	public static void clear(){
		checkedItem.clear();
	}
}
