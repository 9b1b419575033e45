package com.bradanex.android.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragments of a tabbed screen, given as a list or built by the screen through
 * GetFragmentCallback (which also names the tabs).
 */
public class MyFragmentAdapter extends FragmentPagerAdapter {

    /** A screen that makes its own pages. */
    public interface GetFragmentCallback {
        /** Adds the screen's fragments to fragmentList (fm may already hold restored ones). */
        void initFragmentList(FragmentManager fm, List<Fragment> fragmentList);

        CharSequence getPageTitle(int position);
    }

    private final List<? extends Fragment> fragments;
    /**
     * This is null when the adapter is built from a list; titles then come from the superclass.
     */
    private GetFragmentCallback callback;

    public MyFragmentAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public MyFragmentAdapter(FragmentManager fm, GetFragmentCallback callback) {
        super(fm);
        this.callback = callback;
        List<Fragment> list = new ArrayList<Fragment>();
        // Filled once, here, before the pager asks for any page.
        callback.initFragmentList(fm, list);
        this.fragments = list;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // PagerAdapter's default title is null, so list-built pagers show no titles.
        return callback == null ? super.getPageTitle(position) : callback.getPageTitle(position);
    }
}
