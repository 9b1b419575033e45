/*
 * Shows short toasts; with a null context the call does nothing instead of failing.
 */
package com.bradanex.android.common.util;

import android.content.Context;
import android.widget.Toast;

/** Short toasts. show and showToast are the same. */
public class ToastUtil {

    public static void show(Context context, String text) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Only delegates to show.
     */
    public static void showToast(Context context, String text) {
        show(context, text);
    }
}
