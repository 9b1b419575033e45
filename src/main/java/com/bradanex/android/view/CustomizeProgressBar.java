package com.bradanex.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A flat horizontal bar filled to progress / max. */
public class CustomizeProgressBar extends View {
    private int max = 100;
    private int progress = 0;
    private final Paint backPaint = new Paint();
    private final Paint frontPaint = new Paint();

    public CustomizeProgressBar(Context context) {
        this(context, null);
    }

    public CustomizeProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        backPaint.setColor(Color.parseColor("#e5e5e5"));
        frontPaint.setColor(Color.parseColor("#3b8cff"));
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (6 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), backPaint);
        if (max > 0) {
            float fraction = Math.max(0f, Math.min(1f, progress / (float) max));
            canvas.drawRect(0, 0, getWidth() * fraction, getHeight(), frontPaint);
        }
    }
}
