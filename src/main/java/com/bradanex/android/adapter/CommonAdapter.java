/*
 * Generic base adapter that keeps its items in a list and builds each row from a layout looked up
 * by name through ResourceUtils. getView asks the subclass for the layout name of a position,
 * inflates it and then passes the new view to initViews to fill in. Each mutator changes the list
 * and then calls notifyDataSetChanged so the attached view redraws.
 */
package com.bradanex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bradanex.android.common.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mItems;
    protected LayoutInflater mInflater;


    /**
     * Starts with an empty list, so getCount returns 0 and the add methods work before setItems is
     * ever called.
     */
    public CommonAdapter(Context mContext) {
        this.mContext = mContext;
        mItems = new ArrayList<T>();
    }

    @Override
    public int getCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems == null ? null : mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setItems(List<T> list) {
        mItems = list;
        notifyDataSetChanged();
    }

    public void addItemes(ArrayList<T> list) {
        mItems.addAll(list);
        notifyDataSetChanged();
    }

    public void addItem(T object) {
        mItems.add(object);
        notifyDataSetChanged();
    }

    public void removeIteme(int position) {
        mItems.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, so changes made through it are not shown until
     * notifyDataSetChanged is called.
     */
    public List<T> getItemes() {
        return mItems;
    }

    /**
     * A new view is inflated on every call and convertView is not used, so initViews always
     * receives a view that has not been bound before.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        if (mInflater == null) {
            mInflater = LayoutInflater.from(mContext);
        }

        View view = mInflater.inflate(ResourceUtils.getLayoutId(mContext, getLayoutName(position)), null);

        initViews(position, view);

        return view;
    }

    protected abstract void initViews(int position, View view);

    protected abstract String getLayoutName(int position);
}
