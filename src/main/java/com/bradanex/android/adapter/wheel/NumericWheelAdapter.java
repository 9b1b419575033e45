/*
 * Maps an index to minValue + index and formats that number, giving a wheel of consecutive
 * integers without storing them.
 */
package com.bradanex.android.adapter.wheel;

import android.content.Context;

/** Wheel items for the numbers minValue..maxValue, optionally formatted (e.g. "%02d"). */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {
    private final int minValue;
    private final int maxValue;
    private final String format;

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public int getItemsCount() {
        // The range is inclusive: min 1 and max 12 give 12 items, and max equal to min gives one.
        return maxValue - minValue + 1;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        int value = minValue + index;
        // With format "%02d" and minValue 5, index 0 gives "05"; without a format it gives "5".
        // String.format uses the default locale.
        return format == null ? Integer.toString(value) : String.format(format, value);
    }
}
