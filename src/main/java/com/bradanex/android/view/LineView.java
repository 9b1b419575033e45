/*
 * Animates a grey line that grows upward from a start point, then a second line that grows up and
 * to the right once the first reaches its limit. startYAnim stores the endpoints and posts
 * runnable after 100 ms. runnable advances the endpoints and calls startYAnim again, which ends
 * the cycle once both ends pass their limits.
 */
package com.bradanex.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.bradanex.android.common.util.ScreenUtil;

public class LineView extends View {
	private static final int PATH_WIDTH = 3;
	private Paint mPaint;
	private float maxX, maxY, maxX2, maxY2;
	private float downX, downY, moveX, moveY;
	private float downX2, downY2, moveX2, moveY2;
	private int screenW = 0;
	float rate = 1;

	public LineView(Context context) {
		super(context);
		screenW = ScreenUtil.getScreenWidth(context);
		init();
	}

	public LineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		screenW = ScreenUtil.getScreenWidth(context);
		init();
	}

	public LineView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		screenW = ScreenUtil.getScreenWidth(context);
		init();
	}

	private void init() {
		// Scales stroke and step sizes to a 1080-wide reference, so a 720 px screen gives rate
		// 0.667, a 2 px stroke and 20 px steps.
		rate = screenW / 1080f;

		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(PATH_WIDTH * rate);
		mPaint.setColor(Color.parseColor("#8c8c8c"));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(Color.TRANSPARENT);
		canvas.drawLine(downX, downY, moveX, moveY, mPaint);

		if (moveX >= maxX && moveY <= maxY) {
			canvas.drawLine(downX2, downY2, moveX2, moveY2, mPaint);
		}
	}

	public void startYAnim(float downX, float downY, float moveX, float moveY, float maxX, float maxY, float maxX2,
			float maxY2) {
		this.downX = downX;
		this.downY = downY;
		this.moveX = moveX;
		this.moveY = moveY;
		this.maxX = maxX;
		this.maxY = maxY;

		this.maxX2 = maxX2;
		this.maxY2 = maxY2;

		// The first line only moves vertically, so its end counts as reached only if the caller's
		// moveX is already at least maxX.
		if (moveX >= maxX && moveY <= maxY) {
			downX2 = maxX;
			// The second line starts 18*rate above the point where the first line stopped.
			downY2 = maxY - 18 * rate;
			if (moveX2 >= maxX2 && moveY2 <= maxY2) {
				handler.removeCallbacks(runnable);
				return;
			}
		}
		handler.postDelayed(runnable, 100);
		invalidate();
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			if (moveX >= maxX && moveY <= maxY) {
				moveY2 = moveY2 - 30 * rate;
				moveX2 = moveX2 + 30 * rate;

			} else {
				// Until the first end arrives, the second end tracks it, so the second line grows
				// from the first's final point.
				moveY = moveY - 30 * rate;
				moveY2 = moveY;
				moveX2 = moveX;
			}

			startYAnim(downX, downY, moveX, moveY, maxX, maxY, maxX2, maxY2);
		}
	};

}
