/*
 * Callback passing a selection flag along with two string keys.
 */
package com.bradanex.android.interf;

public interface RefreshData {
	public void handleSelect(boolean isSelect, String company_key,String contacts_key);
}
