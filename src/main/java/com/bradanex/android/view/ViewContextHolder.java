/*
 * Keeps a Context passed at construction in a private field.
 */
package com.bradanex.android.view;

import android.content.Context;

public class ViewContextHolder {
	private Context context;
	public ViewContextHolder(Context context){
		this.context=context;
	}
}
