/*
 * Callback reporting a selection flag together with the affected SortModel.
 */
package com.bradanex.android.interf;

import com.bradanex.android.activity.sort_list.SortModel;

public interface IImoortMailCallback {
	void handleSelect(boolean isSelect, SortModel select_obj);
}
