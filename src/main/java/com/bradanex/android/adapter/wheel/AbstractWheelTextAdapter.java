/*
 * Subclasses supply the item count and each index's text; the context is kept for their use.
 */
package com.bradanex.android.adapter.wheel;

import android.content.Context;

/** The items of a WheelView as text. */
public abstract class AbstractWheelTextAdapter {
    protected final Context context;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    public abstract int getItemsCount();

    public abstract CharSequence getItemText(int index);
}
