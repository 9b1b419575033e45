package com.bradanex.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A horizontal progress bar (max and progress set by the caller).
 */
public class CustomizeProgressBar extends ProgressBar {

	public CustomizeProgressBar(Context context) {
		this(context, null);
	}

	public CustomizeProgressBar(Context context, AttributeSet attrs) {
		// The horizontal style as the default makes this a bar rather than a spinner. The
		// one-argument constructor gets it too.
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
	}
}
