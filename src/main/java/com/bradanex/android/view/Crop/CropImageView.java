/*
 * Letterboxes a drawable into the view and lays a crop box over it. layoutRects computes both
 * lazily in onDraw once the view has a size, and recomputes them after setDrawable or a size
 * change clears layoutDone. Drags move cropRect, clamped to imageRect. getCropImage maps cropRect
 * back to source pixels using the same scale that fitted the image.
 */
package com.bradanex.android.view.Crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows an image fitted into the view with a crop box of a given aspect over it (the part outside
 * the box is dimmed). The box can be dragged unless isNeedDrag(false) was called; getCropImage
 * returns the part of the image under the box, at the image's own resolution.
 */
public class CropImageView extends View {
    private Drawable drawable;
    private int cropWidth = 300;
    private int cropHeight = 300;
    private boolean needDrag = true;

    /**
     * imageRect is where the image is drawn, in view coordinates; the drag clamp keeps cropRect
     * inside it.
     */
    private final RectF imageRect = new RectF();
    private final RectF cropRect = new RectF();
    private final Paint dimPaint = new Paint();
    private final CropCornerDrawable cornerDrawable;
    private float lastX;
    private float lastY;
    private boolean layoutDone = false;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dimPaint.setColor(Color.argb(140, 0, 0, 0));
        cornerDrawable = new CropCornerDrawable(context);
    }

    /** Whether the crop box can be moved by dragging. */
    public void isNeedDrag(boolean needDrag) {
        this.needDrag = needDrag;
    }

    /** Shows drawable with a crop box of the aspect width:height. */
    public void setDrawable(Drawable drawable, int width, int height) {
        this.drawable = drawable;
        this.cropWidth = width;
        this.cropHeight = height;
        layoutDone = false;
        invalidate();
    }

    /**
     * Returns early until the view is measured and has a drawable, leaving layoutDone false so the
     * next draw retries. Example: a 2000 x 1000 image in a 1000 x 800 view scales by 0.5 to 1000 x
     * 500 at (0, 150, 1000, 650). A 300 x 300 box then gets boxScale 1 and sits at (350, 250, 650,
     * 550).
     */
    private void layoutRects() {
        if (drawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float iw = drawable.getIntrinsicWidth();
        float ih = drawable.getIntrinsicHeight();
        float scale = Math.min(getWidth() / iw, getHeight() / ih);
        float w = iw * scale;
        float h = ih * scale;
        imageRect.set((getWidth() - w) / 2f, (getHeight() - h) / 2f, (getWidth() + w) / 2f, (getHeight() + h) / 2f);
        // The box keeps its aspect and is as large as fits in the image (at most its given size).
        float boxScale = Math.min(Math.min(imageRect.width() / cropWidth, imageRect.height() / cropHeight), 1f);
        if (cropWidth >= getWidth()) {
            boxScale = Math.min(imageRect.width() / cropWidth, imageRect.height() / cropHeight);
        }
        float bw = cropWidth * boxScale;
        float bh = cropHeight * boxScale;
        cropRect.set(imageRect.centerX() - bw / 2f, imageRect.centerY() - bh / 2f,
                imageRect.centerX() + bw / 2f, imageRect.centerY() + bh / 2f);
        layoutDone = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutDone = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawable == null) {
            return;
        }
        if (!layoutDone) {
            layoutRects();
        }
        drawable.setBounds((int) imageRect.left, (int) imageRect.top, (int) imageRect.right, (int) imageRect.bottom);
        drawable.draw(canvas);
        // Four strips around the box cover the whole view, including any letterbox margins,
        // leaving only the box undimmed.
        canvas.drawRect(0, 0, getWidth(), cropRect.top, dimPaint);
        canvas.drawRect(0, cropRect.bottom, getWidth(), getHeight(), dimPaint);
        canvas.drawRect(0, cropRect.top, cropRect.left, cropRect.bottom, dimPaint);
        canvas.drawRect(cropRect.right, cropRect.top, getWidth(), cropRect.bottom, dimPaint);
        // The corner frame's bounds are grown by half its inset on each side, so the frame extends
        // past each edge of the box.
        int half = cornerDrawable.getInset() / 2;
        cornerDrawable.setBounds(new Rect((int) cropRect.left - half, (int) cropRect.top - half,
                (int) cropRect.right + half, (int) cropRect.bottom + half));
        cornerDrawable.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!needDrag || drawable == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - lastX;
                float dy = event.getY() - lastY;
                lastX = event.getX();
                lastY = event.getY();
                // Clamps the step so the box cannot leave the image: with the box's left edge at
                // 350 and the image's at 0, dx can go no lower than -350. The box keeps its size;
                // only its offset changes.
                dx = Math.max(imageRect.left - cropRect.left, Math.min(dx, imageRect.right - cropRect.right));
                dy = Math.max(imageRect.top - cropRect.top, Math.min(dy, imageRect.bottom - cropRect.bottom));
                cropRect.offset(dx, dy);
                invalidate();
                return true;
            // Other actions are consumed as well, keeping the rest of the gesture coming to this
            // view.
            default:
                return true;
        }
    }

    /** The part of the image under the crop box, or null when there is no image. */
    public Bitmap getCropImage() {
        // A zero width means no layout has run yet, so there is no box to map.
        if (!(drawable instanceof BitmapDrawable) || imageRect.width() == 0) {
            return null;
        }
        Bitmap source = ((BitmapDrawable) drawable).getBitmap();
        // One scale serves both axes because the image was fitted uniformly. With the example
        // above, scale is 2000 / 1000 = 2, giving x 700, y 200, w 600 and h 600.
        float scale = source.getWidth() / imageRect.width();
        int x = Math.max(0, (int) ((cropRect.left - imageRect.left) * scale));
        int y = Math.max(0, (int) ((cropRect.top - imageRect.top) * scale));
        // The min keeps the region within the source bitmap's right and bottom edges.
        int w = Math.min(source.getWidth() - x, (int) (cropRect.width() * scale));
        int h = Math.min(source.getHeight() - y, (int) (cropRect.height() * scale));
        if (w <= 0 || h <= 0) {
            return null;
        }
        return Bitmap.createBitmap(source, x, y, w, h);
    }
}
