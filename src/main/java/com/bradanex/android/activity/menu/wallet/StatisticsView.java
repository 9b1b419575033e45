/*
 * Draws a line chart of values against the x labels in bottomStr. onLayout splits the width into
 * bottomStr.length + 1 columns and the height into dividerCount + 2 rows. onDraw uses those gaps
 * to place the x labels in the bottom row, the title in the top row, a vertical line per label and
 * dividerCount + 1 horizontal grid lines labelled in steps of perValue. Unless isNoData is set,
 * each value becomes a dot with its number above it, joined by a polyline, with value i in column
 * i + 1. Nothing is drawn while bottomStr is null or empty.
 */
package com.bradanex.android.activity.menu.wallet;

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
 * 余额统计图形
 *
 */
public class StatisticsView extends View {

    private boolean isNoData = false;
    /**
     * Used only to derive perValue.
     */
    private int maxValue = 1600;//坐标最大值
    private int dividerCount = 8;//坐标有多少格
    private String title = "";
    /**
     * With the defaults this is 1600 / 8 = 200 per grid step; the fields above are initialised
     * first, so the division sees them.
     */
    private int perValue = maxValue/dividerCount;//每格代表的值


    private Paint mBorderPaint;//主要集合图形的画笔，包括底部和左边
    private Paint mPathPaint;//画曲线的画笔
    private Paint circlePaint;
    private Path mPath;//曲线路径
    private TextPaint textPaint,textTipsPaint;//文字画笔
    private TextPaint incomePaint;//Y值画笔

    /**
     * Empty by default, so onDraw returns at once until labels are set.
     */
    private String[] bottomStr = new String[]{};//X坐标文字
    private float[] values = new float[]{};//y值
    /**
     * Set in onLayout as whole pixels: integer division happens before the float store.
     */
    private float bottomGap,leftGap;//x轴，y轴划分

    public StatisticsView(Context context) {
        this(context, null);
    }

    public StatisticsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attributes are read by index into the StatisticsView styleable; index 4 supplies the
        // text, income and path colours, so one attribute value replaces all three defaults.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StatisticsView);
        title = a.getString(2);
        if(TextUtils.isEmpty(title)){
            title = "";
        }
        int lineColor = a.getColor(3,getResources().getColor(R.color.wallet_line_color));
        int textColor = a.getColor(4,getResources().getColor(R.color.wallet_text_color));
        int textIncomeColor = a.getColor(4,getResources().getColor(R.color.wallet_income_color));
        int pathColor = a.getColor(4,Color.RED);
        mBorderPaint = new Paint();
        circlePaint = new Paint();
        mPathPaint = new Paint();

        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setColor(lineColor);
        mBorderPaint.setStrokeWidth(1);
        mBorderPaint.setStyle(Paint.Style.STROKE);


        mPathPaint.setAntiAlias(true);
        mPathPaint.setColor(pathColor);
        mPathPaint.setStyle(Paint.Style.STROKE);
        mPathPaint.setStrokeWidth(3);

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(dip2px(getContext(),12));

        incomePaint = new TextPaint();
        incomePaint.setAntiAlias(true);
        incomePaint.setColor(textIncomeColor);
        incomePaint.setTextSize(dip2px(getContext(),12));

        textTipsPaint = new TextPaint();
        textTipsPaint.setAntiAlias(true);
        textTipsPaint.setColor(textColor);
        textTipsPaint.setTextSize(dip2px(getContext(),15));

        mPath = new Path();
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(pathColor);
        circlePaint.setAntiAlias(true);
        a.recycle();
    }

    /**
     * Integer division: 1000 / 8 gives 125 and so does 1001 / 8.
     */
    public void setMaxValue(int maxValue){
        this.maxValue = maxValue;
        perValue = maxValue/dividerCount;
    }

    /**
     * The other setters only store; gaps from bottomStr and dividerCount are recomputed on the
     * next layout, which this call requests.
     */
    public void setValues(float[] values) {
        this.values = values;
        requestLayout();
    }



    /**
     * perValue is not re-derived here; setMaxValue does that with the current count.
     */
    public void setDividerCount(int dividerCount) {
        this.dividerCount = dividerCount;
    }

    /**
     * Overrides the value derived from maxValue and dividerCount.
     */
    public void setPerValue(int perValue){
        this.perValue = perValue;
    }

    public void setBottomStr(String[] bottomStr) {
        this.bottomStr = bottomStr;
    }

    public void setNoData(boolean noData) {
        isNoData = noData;
    }

    public StatisticsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Width 1080 with 6 labels gives 1080 / 7 = 154: the y axis sits at x = 154 and label i at
        // i * 154.
        bottomGap = getWidth()/(bottomStr.length+1);//横向有多少个坐标
        // One extra row holds the x labels and one the title: height 900 with 8 dividers gives 90,
        // grid lines at y = 810 up to 90.
        leftGap = getHeight()/(dividerCount + 1 + 1);//纵向有多少个坐标
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int wSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int wSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        int hSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int hSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        //重写onMeasure并且调用setMeasuredDimension方法来给出你所想要的宽度和高度
        if (wSpecMode == MeasureSpec.EXACTLY && hSpecMode == MeasureSpec.EXACTLY) {//两者都是精确的
            // Both exact: the given size is used as is.
            setMeasuredDimension(wSpecSize, hSpecSize);
        } else if (wSpecMode == MeasureSpec.EXACTLY) {//只有宽是精确的
            // With only one side exact the view is square on that side; if neither is exact the
            // size from super.onMeasure stays.
            setMeasuredDimension(wSpecSize, wSpecSize);
        } else if (hSpecMode == MeasureSpec.EXACTLY) {//高是精确的
            setMeasuredDimension(hSpecSize, hSpecSize);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Guards the column gap and label indexing below.
        if (bottomStr == null || bottomStr.length == 0)    return;

        /*底部文字绘制*/
        float h = textPaint.getFontMetrics().descent - textPaint.getFontMetrics().ascent;//字体的高
        for(int i=1;i<=bottomStr.length;i++){//绘制底部
            // Each label is centred on its column and vertically in the bottom row.
            canvas.drawText(bottomStr[i-1],i*bottomGap-textPaint.measureText(bottomStr[i-1])/2,getHeight()-leftGap/2+h/2,textPaint);
            // Runs from the bottom grid line at height - leftGap up to the top one at height -
            // leftGap * (dividerCount + 1).
            canvas.drawLine(i*bottomGap,getHeight()-leftGap,i*bottomGap,getHeight()-leftGap*(dividerCount+1),mBorderPaint);
        }
        canvas.drawText(title,bottomGap/2-textPaint.measureText(perValue+"")/2,leftGap/2,textTipsPaint);
        /*左边文字绘制*/
        for(int i=1;i<=dividerCount+1;i++){//绘制左边
            // Label i shows perValue * (i - 1) on row dividerCount + 2 - i, so with perValue 200
            // and 8 dividers 0 sits on row 9 (the bottom line) and 1600 on row 1.
            canvas.drawText((perValue*(i-1))+"",bottomGap/2-textPaint.measureText((perValue*(i-1))+"")/2,(dividerCount+2-i)*leftGap+h/2,textPaint);

            // Grid lines end at the last label's column, bottomGap * bottomStr.length.
            canvas.drawLine(bottomGap,getHeight()-leftGap*i,bottomGap*(bottomStr.length),getHeight()-leftGap*i, mBorderPaint);
        }

        if(!isNoData){
            // 绘制曲线、圆点和数值
            mPath.reset();
            for(int i = 0;i < values.length;i++){
                if(i==0){
                    // A value maps to y = baseline - value * leftGap / perValue: with leftGap 90,
                    // 8 dividers and perValue 200, 400 gives 810 - 180 = 630, two lines above the
                    // base.
                    mPath.moveTo(bottomGap,leftGap*(dividerCount+1)-values[i]*leftGap/perValue);
                }else{
                    // This leaves the loop, and the segments added so far are still stroked. Values
                    // past bottomStr.length also end the loop.
                    if(i >= bottomStr.length || StringUtils.isEmpty(bottomStr[i])) break; // x轴文字为空则停止绘制
                    mPath.lineTo((i+1)*bottomGap,leftGap*(dividerCount+1)-values[i]*leftGap/perValue);
                }
                // A dot of radius 6 px is drawn for each value reached, including the first.
                canvas.drawCircle((i+1)*bottomGap,leftGap*(dividerCount+1)-values[i]*leftGap/perValue,6,circlePaint);
                // 绘制Y轴文字
                String pivotstr = "" + values[i];
                // The number, printed as a float such as 400.0, sits 30 px above its dot and is
                // shifted left by an estimate of half its width from character count and text
                // size.
                canvas.drawText(pivotstr,(i+1)*bottomGap - pivotstr.length() * textPaint.getTextSize()/4,leftGap*(dividerCount+1)-values[i]*leftGap/perValue - 30,incomePaint);
            }
            // The whole polyline is stroked once after the loop.
            canvas.drawPath(mPath,mPathPaint);
        }
    }

    public static int dip2px(Context context, float dpValue) {
        // Converts dp to pixels rounded to nearest: 12 dp at density 3.0 gives 36.5, cast to 36.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
