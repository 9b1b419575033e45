/*
 * Callback for setting an integer value at a list position.
 */
package com.bradanex.android.interf;

public interface IModifyObj {

	public void modifyItem(int position, int value );
}
