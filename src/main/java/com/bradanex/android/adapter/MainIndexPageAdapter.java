package com.bradanex.android.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The pages of the main screen. A page's fragment can be swapped in the list (the chat tab once
 * the chat login succeeds); notifyDataSetChanged then shows the new fragment, because each
 * fragment is its own item id.
 */
public class MainIndexPageAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public MainIndexPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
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
    public long getItemId(int position) {
        // FragmentPagerAdapter finds an added fragment by this id, so a swapped-in fragment needs
        // a new id; a position id would bring back the old page.
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        // A fragment no longer in the list gets POSITION_NONE, so the pager drops its page.
        int index = fragments.indexOf(object);
        return index < 0 ? POSITION_NONE : index;
    }
}
