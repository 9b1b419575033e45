/*
 * Callback fired with the list position of a clicked person entry.
 */
package com.bradanex.android.a_a_new_callback;

public interface OnEqcClickPersonListener {
    void onEqcClickPersonListener(int position);
}
