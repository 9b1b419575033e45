/*
 * Serves a fixed list of fragments to a ViewPager, one page per entry in list order; the adapter
 * holds the list it was given by reference.
 */
package com.bradanex.android.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/** Fragments of a tabbed screen, one page each. */
public class MainPageAdapter extends FragmentPagerAdapter {
    private final List<? extends Fragment> fragments;

    public MainPageAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of failing.
        return fragments == null ? 0 : fragments.size();
    }
}
