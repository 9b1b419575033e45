/*
 * Reads sizes from the context's DisplayMetrics, so results are in physical pixels of the current
 * display.
 */
package com.bradanex.android.common.util;

import android.content.Context;
import android.util.DisplayMetrics;

/** Screen size in pixels and dp conversion. */
public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    public static int dip2px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel, e.g. 3dp at density 1.5 gives
        // 4.5 + 0.5 = 5.0, so 5.
        return (int) (dp * scale + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }
}
