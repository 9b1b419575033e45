/*
 * Draws a line chart on a grid. The x-axis labels sit at even steps across the width. The y-axis
 * labels run from 0 upward in steps of perValue over dividerCount + 1 gridlines. A polyline runs
 * through the values, with a dot, a price label and a companys label at each point. The setters
 * only store data. onLayout derives the column step bottomGap and the row step leftGap from the
 * view size, and onDraw uses them, so new data shows after a layout pass (setValues requests one)
 * or an invalidate (setMaxValue calls one). onDraw indexes companys and bottomStr with the same
 * index as values, so both must be at least as long as values.
 */
package com.bradanex.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.bradanex.android.R;
import com.bradanex.android.common.util.StringUtils;

/**
 * 刻度表（折线）
 *
 */
public class YejiDetailView extends View {
    private Paint mBorderPaint;// 画边框
    private Paint circlePaint;
    private Path mPath;// 画曲线
    private Paint mPathPaint;
    private TextPaint textPaint, incomePaint, textTipsPaint;
    private boolean isNoData = false;
    /**
     * Defaults of 1600 over 8 divisions give a perValue of 200 per gridline.
     */
    private int maxValue = 1600;
    private int dividerCount = 8;

    private String title = "";
    /**
     * Computed once from the defaults; only setMaxValue recomputes it, so a new dividerCount also
     * needs setMaxValue or setPerValue.
     */
    private int perValue = maxValue / dividerCount;
    private String[] bottomStr = new String[]{};
    private float[] values = new float[]{};
    private int[] companys = new int[]{};

    public YejiDetailView(Context context) {
        super(context);
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        // Integer division truncates: 1000 / 8 gives 125, and 100 / 8 gives 12, so the top
        // gridline can fall below maxValue.
        perValue = maxValue / dividerCount;
        invalidate();
    }

    public void setValues(float[] values) {
        this.values = values;
        // requestLayout makes onLayout run again, so the gaps are recomputed before the next draw.
        requestLayout();
    }

    public void setCompanys(int[] companys) {
        this.companys = companys;
    }

    public void setDividerCount(int dividerCount) {
        // leftGap picks this up only on the next layout, and perValue is not recomputed here.
        this.dividerCount = dividerCount;
    }

    public void setPerValue(int perValue) {
        this.perValue = perValue;
    }

    public void setBottomStr(String[] bottomStr) {
        this.bottomStr = bottomStr;
    }

    public void setNoData(boolean noData) {
        isNoData = noData;
    }

    public YejiDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YejiDetailView(Context context, AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typeArray = context.obtainStyledAttributes(attrs,
                R.styleable.StatisticsView);
        // Reads R.styleable.StatisticsView by raw index. Index 4 is read for the side, income and
        // line colors, so that one attribute sets all three and only their defaults differ.
        title = typeArray.getString(2);
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        int borderColor = typeArray.getColor(
                3, getResources().getColor(R.color.wallet_line_color));
        int sideColor = typeArray.getColor(4, getResources().getColor(R.color.wallet_text_color));
        int incomeColor = typeArray.getColor(4, getResources().getColor(R.color.wallet_income_color));
        int textColor = typeArray.getColor(4, Color.RED);
        mBorderPaint = new Paint();
        circlePaint = new Paint();
        mPathPaint = new Paint();
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setColor(borderColor);
        mBorderPaint.setStrokeWidth(1f);
        mBorderPaint.setStyle(Paint.Style.STROKE);

        mPathPaint.setAntiAlias(true);
        mPathPaint.setColor(textColor);
        mPathPaint.setStyle(Paint.Style.STROKE);
        mPathPaint.setStrokeWidth(3f);
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(sideColor);
        // 12 dp converted to pixels with dip2px.
        textPaint.setTextSize(YejiDetailView.dip2px(getContext(), 12));

        incomePaint = new TextPaint();
        incomePaint.setAntiAlias(true);
        incomePaint.setColor(incomeColor);
        incomePaint.setTextSize(YejiDetailView.dip2px(getContext(), 12));

        textTipsPaint = new TextPaint();
        textTipsPaint.setAntiAlias(true);
        textTipsPaint.setColor(sideColor);
        textTipsPaint.setTextSize(YejiDetailView.dip2px(getContext(), 15));
        mPath = new Path();
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(textColor);
        circlePaint.setAntiAlias(true);
        typeArray.recycle();
    }

    /**
     * Horizontal step between columns; the y-axis labels use the first step at the left.
     */
    float bottomGap;
    /**
     * Vertical step between gridlines; one step is left below for the x-axis labels and one above
     * for the title.
     */
    float leftGap;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Integer division happens before the float conversion. A width of 700 with 6 labels gives
        // 100, and 720 gives 102 after truncation; a height of 500 with 8 divisions gives leftGap
        // 50.
        bottomGap = getWidth() / (bottomStr.length + 1);
        leftGap = getHeight() / (dividerCount + 2);
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) { //MATCH_PARENT或具体dp值也函数MeasureSpec.EXACTLY
            setMeasuredDimension(widthSize, heightSize);
        } else if (widthMode == MeasureSpec.EXACTLY) {
            setMeasuredDimension(widthSize, widthSize);     //高度按照宽度进行定义
        } else if (heightMode == MeasureSpec.EXACTLY) {
            setMeasuredDimension(heightSize, heightSize);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without labels, nothing is drawn, not even the grid.
        if (bottomStr == null || bottomStr.length == 0) return;
        for (int i = 1; i <= bottomStr.length; i++) {
            // Label i is centered on column x = i * bottomGap, in the band between getHeight() -
            // leftGap and the bottom edge.
            canvas.drawText(bottomStr[i - 1], i * bottomGap - (textPaint.measureText(bottomStr[i - 1])) / 2,
                    getHeight() - leftGap / 2 + (textPaint.getFontMetrics().descent - textPaint.getFontMetrics().ascent) / 2, textPaint);
            // Vertical gridline from the lowest gridline, at getHeight() - leftGap, up to the top
            // one, dividerCount + 1 steps from the bottom.
            canvas.drawLine(bottomGap * i, getHeight() - leftGap, bottomGap * i, getHeight() - leftGap * (dividerCount + 1), mBorderPaint);
        }
        // Drawn in the top band; it is centered by the width of the perValue text, not the title's
        // own width.
        canvas.drawText(title, bottomGap / 2 - (textPaint.measureText("" + perValue)) / 2, leftGap / 2, textTipsPaint);
        // Example: with dividerCount 8 and perValue 200, i = 1..9 gives labels 0..1600; label text
        // sits at leftGap * (10 - i), so 0 is at the ninth step and 1600 at the first.
        for (int i = 1; i <= dividerCount + 1; i++) {
            canvas.drawText("" + perValue * (i - 1), bottomGap / 2 - (textPaint.measureText("" + perValue * (i - 1))) / 2,
                    leftGap * (dividerCount + 2 - i) + (textPaint.getFontMetrics().descent - textPaint.getFontMetrics().ascent) / 2, textPaint);
            // Horizontal gridline from the first column to the last column.
            canvas.drawLine(bottomGap, getHeight() - leftGap * i, bottomGap * bottomStr.length, getHeight() - leftGap * i, mBorderPaint);
        }
        if (isNoData) return;
        mPath.reset();
        for (int i = 0; i < values.length; i++) {
            if (i == 0) {
                // y = leftGap * (dividerCount + 1) - value * leftGap / perValue. With leftGap 50,
                // dividerCount 8 and perValue 200, the value 400 gives 450 - 100 = 350, two
                // gridlines above the 0 line at a height of 500.
                mPath.moveTo(bottomGap, leftGap * (dividerCount + 1) - values[i] * leftGap / perValue);
            } else {
                // An empty bottom label stops the drawing there, and the path drawn so far is then
                // still stroked.
                if (StringUtils.isEmpty(bottomStr[i])){
                    break;
                } else {
                    // Point i uses x = (i + 1) * bottomGap, the same column as bottomStr[i].
                    mPath.lineTo(bottomGap * (i + 1), leftGap * (dividerCount + 1) - values[i] * leftGap / perValue);
                }
            }
            // mPath is reset before the loop, so each onDraw starts a fresh polyline.
            canvas.drawCircle(bottomGap * (i + 1), leftGap * (dividerCount + 1) - values[i] * leftGap / perValue, 6, circlePaint);
            // The price sits 60 px above the point; its x offset estimates the text width from the
            // character count times a quarter of the text size.
            canvas.drawText("" + "￥" + values[i], ((i + 1) * bottomGap) - ((("" + values[i]).length() * textPaint.getTextSize()) / 4),
                    leftGap * (dividerCount + 1) - values[i] * leftGap / perValue - 60, incomePaint);
            // The company label's height uses companys[i] on the value scale, 10 px above that
            // level, while its x offset uses the length of the value's text.
            canvas.drawText("" + "企业:" + companys[i], ((i + 1) * bottomGap) - ((("" + values[i]).length() * textPaint.getTextSize()) / 3),
                    leftGap * (dividerCount + 1) - companys[i] * leftGap / perValue - 10, incomePaint);
        }
        // The polyline is stroked once, after all points are added or the loop stops at an empty
        // label.
        canvas.drawPath(mPath, mPathPaint);
    }

    /**
     * Rounds to the nearest pixel: 12 dp at density 2.625 gives 31.5 + 0.5, which truncates to 32.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
