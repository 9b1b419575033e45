/*
 * Places children left to right and wraps to a new row when the next child would pass the width,
 * like words in a paragraph. onMeasure and onLayout run the same row computation. Each child is
 * measured at its natural size, and a row's height is the current child's height times the number
 * of wraps so far, so rows line up only when all children share one height. Children set to GONE
 * are skipped and take no space.
 */
package com.bradanex.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class WordWrapView extends ViewGroup {
	private final static String TAG = "LineBreakLayout";
	private final static int VIEW_MARGIN = 2; //横纵中间间隔位置

	public WordWrapView(Context context) {
		super(context);
	}

	public WordWrapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int widthSize = MeasureSpec.getSize(widthMeasureSpec);

		int sumWidth = 0; //当前行已占宽度
		int sumHeight = 0;  //总共高度
		int lineCount = 0; // 已换行次数

		int cCount = getChildCount();

		for (int i = 0; i < cCount; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == View.GONE) {
				continue;
			}
			// A zero spec is UNSPECIFIED with size 0, so each child takes its natural size,
			// whatever the width limit.
			child.measure(0, 0);
			int cWidth = child.getMeasuredWidth();
			int cHeight = child.getMeasuredHeight();

			sumWidth += cWidth;
			// Example: children 40 px tall and 100 px wide in a 250 px width give sums of 100 and
			// 200, then 300 > 250, so lineCount becomes 1, sumHeight 80 and sumWidth restarts at
			// 100.
			sumHeight = lineCount * cHeight + cHeight;

			if (sumWidth > widthSize) {
				lineCount++;
				sumHeight = lineCount * cHeight + cHeight;
				sumWidth = cWidth;
			}
		}
		// Takes the width from the spec whatever its mode, and sets the height from the rows
		// without checking it against heightMeasureSpec.
		setMeasuredDimension(widthSize, sumHeight);
	}


	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int cCount = getChildCount();
		int sumWidth = 0; //当前行已占宽度
		int lineCount = 0; // 已换行次数

		// The row width comes from the bounds given by the parent, matching what onMeasure
		// returned when the parent applied it.
		int width = r - l;

		for (int i = 0; i < cCount; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == View.GONE) {
				continue;
			}
			int cWidth = child.getMeasuredWidth();
			int cHeight = child.getMeasuredHeight();

			sumWidth += cWidth;
			int sumHeight = lineCount * cHeight + cHeight;
			if (sumWidth > width) {
				lineCount++;
				sumHeight = lineCount * cHeight + cHeight;
				sumWidth = cWidth;
			}
			// The child ends at the running row width and its top is one child height above
			// sumHeight; in the example above, the third child goes to left 0, top 40, right 100,
			// bottom 80.
			int left = sumWidth - cWidth;
			int top = sumHeight - cHeight;
			int right = sumWidth;
			int bottom = sumHeight;
			child.layout(left, top, right, bottom);

		}

	}

}
