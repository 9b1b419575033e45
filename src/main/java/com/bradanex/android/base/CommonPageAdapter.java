/*
 * Serves a fixed list of prebuilt views as ViewPager pages, where each page object is the view
 * itself. instantiateItem adds the view to the container and destroyItem removes it, so the same
 * view is reattached whenever its page comes back. A null list gives no pages.
 */
package com.bradanex.android.base;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** Pages made of ready views (the guide pages of StartActivity). */
public class CommonPageAdapter extends PagerAdapter {
    private final List<View> views;

    public CommonPageAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is removed from the container but stays in the list, ready for the next
        // instantiateItem at this position.
        container.removeView((View) object);
    }
}
