/*
 * Callback that hands over the list position of a clicked card item.
 */
package com.bradanex.android.a_a_new_callback;

public interface OnEqcCardItemClickListener {
    void onItemClickCardInfo(int position);
}
