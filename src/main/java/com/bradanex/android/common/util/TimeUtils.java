package com.bradanex.android.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time stamps as "yyyy-MM-dd HH:mm:ss", the form the operation log sends. format,
 * formatDateTime and formatTime give the same text.
 */
public class TimeUtils {

    public static String formatDateTime(long millis) {
        // A new formatter each call because SimpleDateFormat is not safe to share between threads.
        // The default time zone of the device applies.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    public static String format(long millis) {
        return formatDateTime(millis);
    }

    public static String formatTime(long millis) {
        return formatDateTime(millis);
    }
}
