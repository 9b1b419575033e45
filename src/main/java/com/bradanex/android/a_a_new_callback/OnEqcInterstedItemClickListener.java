/*
 * Callback that reports which list position was clicked, as an int.
 */
package com.bradanex.android.a_a_new_callback;

public interface OnEqcInterstedItemClickListener {
    void onItemClickCoprInfo(int position);
}
