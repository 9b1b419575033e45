package com.bradanex.android.view.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * The card pager: pages beside the current one are shown smaller (down to 90 %) and moved in
 * towards it, so their edges peek out on both sides.
 */
public class CustPagerTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.9f;
    private final int maxTranslate;

    public CustPagerTransformer(Context context) {
        maxTranslate = (int) (20 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void transformPage(View page, float position) {
        float distance = Math.min(1f, Math.abs(position));
        float scale = 1f - (1f - MIN_SCALE) * distance;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setTranslationX(-Math.signum(position) * maxTranslate * distance);
    }
}
