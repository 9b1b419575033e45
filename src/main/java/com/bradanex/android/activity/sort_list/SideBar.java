/*
 * Draws the 27 entries of LETTERS in equal horizontal slots from top to bottom and maps each
 * touch's y position to one slot. choose holds the slot being touched and is drawn highlighted.
 * The listener and the popup TextView are updated only when the finger enters a different slot,
 * and both are optional. Every touch is consumed.
 */
package com.bradanex.android.activity.sort_list;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The letter column at the side of a sorted list: touching or sliding over a letter reports it
 * to the listener and shows it in the given TextView until the finger lifts.
 */
public class SideBar extends View {

	public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
			"M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	/**
	 * Index into LETTERS of the highlighted slot; -1 when nothing is touched.
	 */
	private int choose = -1;
	private final Paint paint = new Paint();
	private TextView mTextDialog;

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setTextView(TextView mTextDialog) {
		this.mTextDialog = mTextDialog;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.onTouchingLetterChangedListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		// Example: a height of 540 gives slots of 20 px; the text is 70% of that (14 px) and never
		// smaller than 1.
		int singleHeight = height / LETTERS.length;
		paint.setAntiAlias(true);
		paint.setTextSize(Math.max(singleHeight * 0.7f, 1f));
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == choose ? Color.BLUE : Color.DKGRAY);
			float xPos = width / 2f - paint.measureText(LETTERS[i]) / 2f;
			// The baseline sits at the bottom of slot i, e.g. "C" (i = 2) is drawn at y 60 when
			// slots are 20 px.
			float yPos = singleHeight * i + singleHeight;
			canvas.drawText(LETTERS[i], xPos, yPos, paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		// Example: y 100 on a height of 540 gives 100 / 540 * 27 = 5.0, so index 5, which is "F".
		final int c = (int) (event.getY() / getHeight() * LETTERS.length);
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			choose = -1;
			if (mTextDialog != null) {
				mTextDialog.setVisibility(View.INVISIBLE);
			}
		} else if (c != choose && c >= 0 && c < LETTERS.length) {
			if (onTouchingLetterChangedListener != null) {
				onTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[c]);
			}
			if (mTextDialog != null) {
				mTextDialog.setText(LETTERS[c]);
				mTextDialog.setVisibility(View.VISIBLE);
			}
			choose = c;
		}
		invalidate();
		// Returning true keeps the whole gesture on this view, so move and up events keep
		// arriving.
		return true;
	}
}
