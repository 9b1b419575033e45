package com.bradanex.android.view.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page transformer for the card carousel: the side cards are smaller and drawn a little towards
 * the centre so their edges show beside the current card.
 */
public class CustPagerTransformer implements ViewPager.PageTransformer {

	private static final float MIN_SCALE = 0.8f;
	private final int maxTranslate;

	public CustPagerTransformer(Context context) {
		maxTranslate = (int) (20 * context.getResources().getDisplayMetrics().density);
	}

	@Override
	public void transformPage(View page, float position) {
		// Pages further than one position away stay at scale 0.8, shifted by the full
		// maxTranslate.
		float p = Math.max(-1f, Math.min(1f, position));
		// For example, position 0.5 gives scale 0.9.
		float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(p));
		page.setScaleX(scale);
		page.setScaleY(scale);
		// The sign is reversed so side pages move toward the centre: the page at +1 shifts 20 dp
		// left.
		page.setTranslationX(-p * maxTranslate);
	}
}
