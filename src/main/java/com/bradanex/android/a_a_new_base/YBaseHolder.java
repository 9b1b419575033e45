package com.bradanex.android.a_a_new_base;

import android.content.Context;
import android.view.View;

import java.util.List;

/** One row of a YBaseAdapter list: makes its view once and fills it for a position of mLists. */
public abstract class YBaseHolder<T> {
    protected Context mContext;
    protected List<T> mLists;
    private final View rootView;

    public YBaseHolder(Context context, List<T> lists) {
        this.mContext = context;
        this.mLists = lists;
        // This is called from the constructor before subclass fields are assigned. getInflateView
        // must therefore not rely on fields set in a subclass constructor, such as listeners.
        this.rootView = getInflateView(context);
        // The tag lets YBaseAdapter find this holder again when the row view is recycled.
        this.rootView.setTag(this);
    }

    /** Inflates the row and looks up its views. */
    public abstract View getInflateView(Context context);

    /** Shows the item at position. */
    public abstract void bindData(int position);

    public View getRootView() {
        return rootView;
    }
}
