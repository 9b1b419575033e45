/*
 * Draws a crop frame: a thin rectangle outline with thicker L-shaped marks at its four corners.
 * setBounds grows the given rectangle by half the inset on every side, and draw shrinks it back by
 * the same amount. The outline therefore lands exactly on the rectangle the caller passed, with
 * room around it for the corner strokes. All distances derive from a 50 dp inset converted to
 * pixels by dpToPx.
 */
package com.bradanex.android.view.Crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/** corner图片 **/
public class CropCornerDrawable extends Drawable {
    private Paint borderPaint;
    private Paint cornerPaint;
    private int inset = 50;

    private Context context;
    public CropCornerDrawable(Context context) {
        borderPaint = new Paint();
        borderPaint.setARGB(200, 50, 50, 50);
        borderPaint.setStrokeWidth(1f);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        // This replaces the ARGB set above, here and likewise for cornerPaint, so every stroke is
        // opaque white.
        borderPaint.setColor(0xFFFFFFFF);

        cornerPaint = new Paint();
        cornerPaint.setARGB(200, 50, 50, 50);
        cornerPaint.setStrokeWidth(7f);
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setAntiAlias(true);
        cornerPaint.setColor(0xFFFFFFFF);

        this.context = context;
    }

    /**
     * getInset and getPadding both report the full inset in pixels, twice the margin setBounds
     * adds on each side.
     */
    public int getInset(){
        return dpToPx(context, inset);
    }

    public int getPadding(){
        return dpToPx(context, inset);
    }

    @Override
    public void draw(Canvas canvas) {
        int left = getBounds().left;
        int top = getBounds().top;
        int right = getBounds().right;
        int bottom = getBounds().bottom;
        // Example at density 2: the inset is 100 px and half is 50, so bounds stored as
        // (50,50,450,450) put the outline at (100,100,400,400).
        canvas.drawRect(new Rect(left + dpToPx(context, inset) / 2, top + dpToPx(context, inset) / 2, right - dpToPx(context, inset) / 2, bottom - dpToPx(context, inset) / 2), borderPaint);

        //top
        canvas.drawLine(left + dpToPx(context, inset) / 2 - 3.5f, top + dpToPx(context, inset) / 2, left+dpToPx(context, inset) - 8, top + dpToPx(context, inset) / 2, cornerPaint);
        // Each corner is a horizontal and a vertical 7 px stroke. Horizontals run from the corner
        // to 8 px short of a full inset in, and verticals run 30 px. The 3.5 px overhang, half the
        // stroke width, fills the gap where the two strokes meet.
        canvas.drawLine(left + dpToPx(context, inset) / 2, top+dpToPx(context, inset) / 2, left+dpToPx(context, inset) / 2, top+dpToPx(context, inset) / 2+30, cornerPaint);

        canvas.drawLine(right - dpToPx(context, inset) + 8, top + dpToPx(context, inset) / 2, right - dpToPx(context, inset) / 2, top + dpToPx(context, inset) / 2, cornerPaint);
        canvas.drawLine(right - dpToPx(context, inset) / 2, top + dpToPx(context, inset) / 2 - 3.5f, right - dpToPx(context, inset) / 2, top+dpToPx(context, inset) / 2+30, cornerPaint);

        //bottom
        canvas.drawLine(left + dpToPx(context, inset) / 2 - 3.5f, bottom - dpToPx(context, inset) / 2, left+dpToPx(context, inset) - 8, bottom - dpToPx(context, inset) / 2, cornerPaint);
        canvas.drawLine(left + dpToPx(context, inset) / 2, bottom - dpToPx(context, inset) / 2, left+dpToPx(context, inset) / 2, bottom-dpToPx(context, inset) / 2-30, cornerPaint);

        canvas.drawLine(right - dpToPx(context, inset) + 8, bottom - dpToPx(context, inset) / 2, right - dpToPx(context, inset) / 2, bottom - dpToPx(context, inset) / 2, cornerPaint);
        canvas.drawLine(right - dpToPx(context, inset) / 2, bottom - dpToPx(context, inset) / 2-30, right - dpToPx(context, inset) / 2, bottom - dpToPx(context, inset) / 2 + 3.5f, cornerPaint);


    }

    @Override
    public void setBounds(Rect bounds) {
        super.setBounds(new Rect(bounds.left - dpToPx(context, inset) / 2, bounds.top - dpToPx(context, inset) / 2, bounds.right + dpToPx(context, inset) / 2, bounds.bottom + dpToPx(context, inset) / 2));

    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public int getOpacity() {
        return 0;
    }

    public int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest: 50 dp at density 1.5 gives 75.5, truncated
        // to 75.
        return (int) (dp * scale + 0.5f);
    }
}
