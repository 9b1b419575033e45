/*
 * Serves an array's elements as wheel text and treats a null array as holding no items.
 */
package com.bradanex.android.adapter.wheel;

import android.content.Context;

/** Wheel items from an array, shown with toString. */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public CharSequence getItemText(int index) {
        // Out-of-range indices and null elements yield null rather than an exception.
        if (index < 0 || index >= getItemsCount() || items[index] == null) {
            return null;
        }
        return items[index].toString();
    }
}
