package com.bradanex.android.common.util;

/**
 * Date helpers for the card editors, whose dates are year and month joined by a dot ("2016.03", or
 * "2016.3" for the current month).
 */
public class DateUtils {

	/**
	 * True when end is not before start. Both are "year.month"; months compare by value, so "2016.3"
	 * and "2016.03" are the same month. A value that is not a date compares as text.
	 */
	public static boolean isValidRange(String start, String end) {
		int s = toMonths(start);
		int e = toMonths(end);
		if (s < 0 || e < 0) {
			return start.compareTo(end) <= 0;
		}
		return s <= e;
	}

	private static int toMonths(String date) {
		try {
			String[] parts = date.trim().split("\\.");
			int year = Integer.parseInt(parts[0]);
			int month = parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
			return year * 12 + month;
		} catch (Exception e) {
			return -1;
		}
	}
}
