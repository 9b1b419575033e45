/*
 * Draws a five-axis radar chart: white spokes and an outer pentagon, plus a translucent grey
 * polygon whose vertices sit along each spoke in proportion to a score. setAdapterView fixes the
 * centre and radius, and setEvaluationResults turns five scores into stored RadarPoint coordinates
 * using those values. onDraw only reads the stored points, so both calls must come before the
 * first draw.
 */
package com.bradanex.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.bradanex.android.common.util.ScreenUtil;

public class LeiDaView extends View {
    private Paint mPaint;
    public static final int PONIT_NUM = 5;
    private RadarPoint[] points;
    private int mPointX;
    private int mPointY;
    private int mDegreeDelta;
    private float mRadius;

    public LeiDaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();
        mPointX = 0;
        mPointY = 0;
        mRadius = 0;
        mPaint.setAntiAlias(true);

    }

    /***
     * 雷达图的中心点
     */
    public void setAdapterView(Context mContext, float heightRate) { // 重新设定雷达图的中心点
        int screenW = ScreenUtil.getScreenWidth(mContext);
        mPointX = screenW / 2;
        mPointY = (int) (screenW * heightRate) / 2;
        // The radius is 80/360 of the screen width, so a 1080 px screen gives a 240 px radius.
        mRadius = (screenW * ((float) 80 / (float) 360));
    }

    public void setEvaluationResults(int[] results) {
        initPoints(results);
        computeCoordinates();
    }

    private void initPoints(int[] results) {
        points = new RadarPoint[PONIT_NUM];
        // Steps of 72 degrees from -18 give -18, 54, 126, 198 and 270; since y grows downward, 270
        // lands straight above the centre and the pentagon points up.
        int angle = -18;
        mDegreeDelta = 360 / PONIT_NUM;
        for (int i = 0; i < PONIT_NUM; i++) {
            RadarPoint point = new RadarPoint();
            point.angle = angle;
            angle += mDegreeDelta;
            // Scores run on a 0-5 scale: 5 puts the vertex on the outer pentagon and 0 puts it on
            // the centre.
            point.ratio = results[i] / 5.0f;
            points[i] = point;
        }
    }

    private void computeCoordinates() {
        for (int i = 0; i < PONIT_NUM; i++) {
            RadarPoint point = points[i];

            point.x = mPointX + (float) (mRadius * Math.cos(point.angle * Math.PI / 180));
            point.y = mPointY + (float) (mRadius * Math.sin(point.angle * Math.PI / 180));

            // Scales each offset from the centre, e.g. ratio 0.6 on a 240 px spoke puts the inner
            // vertex 144 px out.
            point.scaledX = mPointX + (point.x - mPointX) * point.ratio;
            point.scaledY = mPointY + (point.y - mPointY) * point.ratio;

        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // setColor also resets alpha to opaque, so the fill's alpha of 100 does not carry into the
        // next pass's lines.
        mPaint.setColor(Color.WHITE);
        for (int i = 0; i < PONIT_NUM; i++) {
            canvas.drawLine(mPointX, mPointY, points[i].x, points[i].y, mPaint);
            if (i == PONIT_NUM - 1) {
                canvas.drawLine(points[i].x, points[i].y, points[0].x, points[0].y, mPaint);
            } else {
                canvas.drawLine(points[i].x, points[i].y, points[i + 1].x, points[i + 1].y, mPaint);
            }
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0xffc4c4c4);
        mPaint.setAlpha(100);
        Path path = new Path();
        path.moveTo(points[0].scaledX, points[0].scaledY);
        for (int i = 1; i < PONIT_NUM; i++) {
            path.lineTo(points[i].scaledX, points[i].scaledY);
        }
        path.close();
        canvas.drawPath(path, mPaint);
    }

    class RadarPoint {
        int angle;
        float ratio;
        float x;
        float y;

        float scaledX;
        float scaledY;
    }
}
