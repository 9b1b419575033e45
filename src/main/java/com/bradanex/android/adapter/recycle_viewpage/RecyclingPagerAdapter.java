package com.bradanex.android.adapter.recycle_viewpage;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayDeque;

/**
 * A PagerAdapter that builds pages through getView like a list adapter and hands removed pages
 * back to getView as convertView.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

	private final ArrayDeque<View> scrapViews = new ArrayDeque<View>();

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// poll() gives null when no page has been scrapped yet, so getView must build a fresh view
		// whenever convertView is null.
		View view = getView(position, scrapViews.poll(), container);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View) object;
		container.removeView(view);
		// push() adds at the front and poll() takes from the front, so the page removed most
		// recently is the first one reused.
		scrapViews.push(view);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public abstract View getView(int position, View convertView, ViewGroup container);
}
