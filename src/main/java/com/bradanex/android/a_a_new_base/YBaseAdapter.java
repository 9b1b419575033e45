/*
 * Connects a data list to a ListView by handing row views to YBaseHolder subclasses: getView
 * reuses the holder stored in a recycled view's tag, or asks initHolder for a new one, then binds
 * the position and returns the holder's root view.
 */
package com.bradanex.android.a_a_new_base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/** A list adapter whose rows are YBaseHolders made by initHolder and reused through the view tag. */
public abstract class YBaseAdapter<T> extends BaseAdapter {
    protected List<T> mList;
    protected Context mContext;

    public YBaseAdapter(List<T> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    public abstract YBaseHolder initHolder();

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        YBaseHolder holder;
        if (convertView == null || !(convertView.getTag() instanceof YBaseHolder)) {
            // The holder indexes its own mLists, so initHolder has to pass the same list as mList,
            // or positions counted by getCount can run past it.
            holder = initHolder();
        } else {
            holder = (YBaseHolder) convertView.getTag();
        }
        holder.bindData(position);
        return holder.getRootView();
    }
}
