package com.bradanex.android.view.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page transformer for a row of style cards: the centred page shows at full size, its neighbours
 * shrink and fade as they move aside.
 */
public class ScaleTransformer implements ViewPager.PageTransformer {

	private static final float MIN_SCALE = 0.85f;
	private static final float MIN_ALPHA = 0.6f;

	public ScaleTransformer(Context context) {
	}

	@Override
	public void transformPage(View page, float position) {
		// Pages beyond one position get the end values, so they already match when they scroll in.
		if (position < -1 || position > 1) {
			page.setScaleX(MIN_SCALE);
			page.setScaleY(MIN_SCALE);
			page.setAlpha(MIN_ALPHA);
			return;
		}
		// For example, position 0.5 gives scale 0.925 and alpha 0.8.
		float factor = 1 - Math.abs(position);
		float scale = MIN_SCALE + (1 - MIN_SCALE) * factor;
		page.setScaleX(scale);
		page.setScaleY(scale);
		page.setAlpha(MIN_ALPHA + (1 - MIN_ALPHA) * factor);
	}
}
