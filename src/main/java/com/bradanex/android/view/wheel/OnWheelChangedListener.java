/*
 * The callback a WheelView gives the old and new index to.
 */
package com.bradanex.android.view.wheel;

public interface OnWheelChangedListener { void onChanged(WheelView wheel, int oldValue, int newValue); }
