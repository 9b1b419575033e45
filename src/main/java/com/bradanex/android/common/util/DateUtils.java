package com.bradanex.android.common.util;

/**
 * Month dates of the card editors, written "yyyy.MM" by the picker ("2016.03") or "yyyy.M" for
 * today ("2016.3").
 */
public class DateUtils {

    /** True when start is not after end; false when either cannot be read. */
    public static boolean isValidRange(String start, String end) {
        int s = toMonths(start);
        int e = toMonths(end);
        return s >= 0 && e >= 0 && s <= e;
    }

    private static int toMonths(String date) {
        if (date == null) {
            return -1;
        }
        String[] parts = date.trim().split("[.\\-/年月]");
        try {
            int year = Integer.parseInt(parts[0]);
            int month = parts.length > 1 && parts[1].length() > 0 ? Integer.parseInt(parts[1]) : 1;
            return year * 12 + month;
        } catch (NumberFormatException ex) {
            return -1;
        }
    }
}
