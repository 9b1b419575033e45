/*
 * Pages a ViewPager forward on a timer held by a main-looper Handler. startAutoScroll sets the
 * flag and posts scrollTask, and each run of scrollTask moves one page and posts itself again
 * through sendScrollMessage. A touch down stops the loop and sets stopByTouch, and the matching up
 * or cancel restarts it, so only a loop that was running resumes. Detaching from the window drops
 * the pending post.
 */
package com.bradanex.android.view.AutoViewPage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that moves to the next page every interval while auto scroll is on; a touch pauses
 * it until the finger lifts.
 */
public class AutoScrollViewPager extends ViewPager {

	private long interval = 3000;
	private boolean isAutoScroll = false;
	private boolean stopByTouch = false;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable scrollTask = new Runnable() {
		@Override
		public void run() {
			// With fewer than two pages nothing moves, but the task is still reposted. Going past
			// the last page wraps to the first: with 5 pages, item 4 gives next 5, which becomes
			// 0.
			if (getAdapter() != null && getAdapter().getCount() > 1) {
				int next = getCurrentItem() + 1;
				setCurrentItem(next >= getAdapter().getCount() ? 0 : next, true);
			}
			sendScrollMessage();
		}
	};

	public AutoScrollViewPager(Context context) {
		super(context);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	public void startAutoScroll() {
		isAutoScroll = true;
		sendScrollMessage();
	}

	public void stopAutoScroll() {
		isAutoScroll = false;
		handler.removeCallbacks(scrollTask);
	}

	private void sendScrollMessage() {
		// Removing first keeps at most one post pending, so repeated starts don't stack timers.
		handler.removeCallbacks(scrollTask);
		if (isAutoScroll) {
			handler.postDelayed(scrollTask, interval);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN && isAutoScroll) {
			stopByTouch = true;
			stopAutoScroll();
		} else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && stopByTouch) {
			stopByTouch = false;
			startAutoScroll();
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(scrollTask);
		super.onDetachedFromWindow();
	}
}
