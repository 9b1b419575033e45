/*
 * Reserves a 1 px gap after every item in getItemOffsets and paints that same gap in onDraw from
 * each visible child's edges. Any orientation other than 1 is handled as horizontal.
 */
package com.bradanex.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A 1 px grey line between the items of a RecyclerView: under each item for a vertical list
 * (orientation 1), right of each item for a horizontal one (orientation 0).
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private final Paint paint = new Paint();
    private final int orientation;
    private final int size = 1;

    public DividerItemDecoration(Context context, int orientation) {
        this.orientation = orientation;
        paint.setColor(Color.parseColor("#e5e5e5"));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // For a vertical list the item's bottom offset grows by size; for a horizontal one its
        // right offset does. These gaps are exactly what onDraw fills.
        if (orientation == VERTICAL) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are walked, so dividers are drawn just for items on screen, and
        // onDraw paints beneath the items.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == VERTICAL) {
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
            } else {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom(), paint);
            }
        }
    }
}
