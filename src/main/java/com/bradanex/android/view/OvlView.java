package com.bradanex.android.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

/**
 * An oval track (the ellipse inscribed in the view). A point runs along it: initCurrentPosition
 * gives the point to reach, startPathAnim moves there along the oval from where the last run
 * ended, handing each step's {x, y} to the callback as msg.obj.
 */
public class OvlView extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	/**
	 * NaN means no run has happened yet, so the first startPathAnim only places the point.
	 */
	private float fromAngle = Float.NaN;
	private float toAngle = Float.NaN;
	private int targetX;
	private int targetY;
	private ValueAnimator animator;

	public OvlView(Context context) {
		this(context, null);
	}

	public OvlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2);
		paint.setColor(0x33FFFFFF);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The oval is inset by 1 px so the 2 px stroke is not clipped at the view's edges.
		oval.set(1, 1, getWidth() - 1, getHeight() - 1);
		canvas.drawOval(oval, paint);
	}

	/** Sets the point (in this view's coordinates) the next run ends at. */
	public void initCurrentPosition(int x, int y) {
		targetX = x;
		targetY = y;
		// Uses the current size, so call this after layout. On a 200×100 view, (200, 50) gives 0°
		// and (100, 100) gives 90° (clockwise on screen).
		toAngle = angleOf(x, y);
	}

	/** Runs the point from the last position to the one given by initCurrentPosition. */
	public void startPathAnim(int duration, final Handler.Callback callback) {
		if (animator != null) {
			// Stops a running animation so two runs never send points at once.
			animator.cancel();
		}
		if (Float.isNaN(fromAngle) || getWidth() == 0 || getHeight() == 0) {
			// No earlier position: the point is simply placed.
			fromAngle = toAngle;
			send(callback, new float[] { targetX, targetY });
			return;
		}
		float start = fromAngle;
		float end = toAngle;
		if (end < start) {
			// For example, 350° to 10° runs 350 to 370, a 20° step. pointAt accepts angles above
			// 360.
			end += 360f; // always run the same way round
		}
		// The next run starts from this target even if this run is cancelled partway.
		fromAngle = toAngle;
		animator = ValueAnimator.ofFloat(start, end);
		animator.setDuration(duration);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float angle = (Float) animation.getAnimatedValue();
				send(callback, pointAt(angle));
			}
		});
		animator.start();
	}

	private void send(Handler.Callback callback, float[] point) {
		if (callback == null) {
			return;
		}
		Message msg = Message.obtain();
		msg.obj = point;
		callback.handleMessage(msg);
	}

	private float angleOf(int x, int y) {
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		float rx = Math.max(cx, 1f);
		float ry = Math.max(cy, 1f);
		double a = Math.toDegrees(Math.atan2((y - cy) / ry, (x - cx) / rx));
		return (float) (a < 0 ? a + 360 : a);
	}

	private float[] pointAt(float angle) {
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		double r = Math.toRadians(angle);
		// Uses the full half-size as radii, so points lie 1 px outside the drawn, inset oval.
		return new float[] { (float) (cx + cx * Math.cos(r)), (float) (cy + cy * Math.sin(r)) };
	}
}
