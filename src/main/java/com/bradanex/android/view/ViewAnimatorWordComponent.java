/*
 * Rotates lines of text vertically. setStrings replaces the ViewAnimator's children with one
 * TextView per string. Unless the list holds exactly one string, it schedules a Handler tick that
 * first fires after two seconds and then every five seconds, each tick showing the next child with
 * slide animations. On detach, pending ticks are removed and the view remembers whether rotation
 * was running; on reattach it restarts after the two-second delay. addNewView appends a line
 * without touching the timer.
 */
package com.bradanex.android.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.bradanex.android.R;

import java.util.List;

/**
 * 轮播显示文字的组件
 * 
 */
public class ViewAnimatorWordComponent extends RelativeLayout {
	private ViewAnimator viewAnimator;
	/**
	 * The what-code of the tick message; hasMessages and removeMessages find pending ticks by it.
	 */
	private final int MSG_CODE = 1639;
	private final int TIMER_INTERVAL = 5000;
	private final int TIMER_START_INTERVAL = 2000;
	/**
	 * Set on detach when a tick was pending, so that onAttachedToWindow knows to restart the
	 * rotation.
	 */
	private boolean resumeRotation = false;

	public ViewAnimatorWordComponent(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The ViewAnimator fills this layout and holds every text line as a child.
		viewAnimator = new ViewAnimator(getContext());
		LayoutParams viewAnimatorLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		viewAnimator.setLayoutParams(viewAnimatorLayoutParams);
		this.addView(viewAnimator);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (resumeRotation) {
			resumeRotation = false;
			// Removing first keeps at most one tick pending; two pending ticks would advance the
			// lines twice as often.
			handler.removeMessages(MSG_CODE);
			handler.sendMessageDelayed(handler.obtainMessage(MSG_CODE), TIMER_START_INTERVAL);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Reads the pending state before removing it; in the other order it would always record
		// false.
		resumeRotation = handler.hasMessages(MSG_CODE);
		handler.removeMessages(MSG_CODE);
		super.onDetachedFromWindow();
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the view, so ticks run
	 * on that thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Each tick reposts itself, so the rotation runs until setStrings removes MSG_CODE
			// or the view is detached from its window.
			if (msg.what == MSG_CODE) {
				viewAnimator.setOutAnimation(getContext(), R.anim.slide_out_up);
				viewAnimator.setInAnimation(getContext(), R.anim.slide_in_down);
				viewAnimator.showNext();
				Message newMsg = handler.obtainMessage(MSG_CODE);
				handler.sendMessageDelayed(newMsg, TIMER_INTERVAL);
			}
		}

	};

	/**
	 * Any list size other than one, including null or empty, schedules the first tick two seconds
	 * later.
	 */
	public void setStrings(List<String> list) {
		viewAnimator.clearAnimation();
		viewAnimator.removeAllViews();
		handler.removeMessages(MSG_CODE);
		// The removal above already cleared any tick, so a single string leaves nothing pending
		// and stays still.
		if(list!=null&&list.size() ==1) {
			handler.removeMessages(MSG_CODE);
		}else {
			Message msg = handler.obtainMessage(MSG_CODE);
			handler.sendMessageDelayed(msg, TIMER_START_INTERVAL);
		}
		if (list != null) {
			// Adding at index i keeps the list order, so the rotation follows it.
			for (int i = 0; i < list.size(); i++) {
				TextView textView = new TextView(getContext());
				textView.setText(list.get(i));
				textView.setPadding((int) getResources().getDimension(R.dimen.dp13), 0, (int) getResources().getDimension(R.dimen.dp13), 0);
				textView.setTextColor(this.getResources().getColor(R.color.black));
				textView.setGravity(Gravity.CENTER_VERTICAL);
				// Single line with an end ellipsis, so a long string is cut to one line instead of
				// wrapping.
				textView.setSingleLine();
		        textView.setEllipsize(TextUtils.TruncateAt.END);
				viewAnimator.addView(textView, i);
			}
		}
	}
	
	/**
	 * Same steps as setStrings(List), but textColor is a color value passed to setTextColor, not a
	 * resource id, and lines are not limited to one line or ellipsized, so long text can wrap.
	 */
	public void setStrings(List<String> list,int textColor) {
		viewAnimator.clearAnimation();
		viewAnimator.removeAllViews();
		handler.removeMessages(MSG_CODE);
		if(list!=null&&list.size() ==1) {
			handler.removeMessages(MSG_CODE);
		}else {
			Message msg = handler.obtainMessage(MSG_CODE);
			handler.sendMessageDelayed(msg, TIMER_START_INTERVAL);
		}
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				TextView textView = new TextView(getContext());
				textView.setText(list.get(i));
				textView.setPadding((int) getResources().getDimension(R.dimen.dp13), 0, (int) getResources().getDimension(R.dimen.dp13), 0);
				textView.setTextColor(textColor);
				textView.setGravity(Gravity.CENTER_VERTICAL);
				viewAnimator.addView(textView, i);
			}
		}
	}
	
	/**
	 * Appends after the existing lines without scheduling a tick, so if no tick is pending the new
	 * line is not rotated in.
	 */
	public void addNewView(String content) {
		TextView textView = new TextView(getContext());
		textView.setText(content);
		textView.setPadding((int) getResources().getDimension(R.dimen.dp13), 0, (int) getResources().getDimension(R.dimen.dp13), 0);
		textView.setTextColor(this.getResources().getColor(R.color.black));
		textView.setGravity(Gravity.CENTER_VERTICAL);
		viewAnimator.addView(textView);
	}
}
