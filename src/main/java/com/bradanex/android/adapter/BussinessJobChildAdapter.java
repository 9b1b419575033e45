/*
 * Shows a list of LabelItemBean entries as single text rows, recycling row views through a holder
 * stored in each view's tag. A flag fixed at construction picks the colour scheme. With it set,
 * the background is white and the text colour marks the checked state. Without it, the background
 * colour marks the checked state.
 */
package com.bradanex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.bean.CommonLabelBean;

import java.util.ArrayList;

public class BussinessJobChildAdapter extends BaseAdapter {

    /**
     * Held by reference, so edits made by the caller show up after the list view is refreshed.
     */
    private ArrayList<CommonLabelBean.LabelItemBean> mDataList;
    private LayoutInflater mInflate;
    private Context mContext;
    /**
     * Fixed for the adapter's life, so recycled rows never mix the two colour schemes.
     */
    private boolean mHasChildList = false;

    public BussinessJobChildAdapter(Context context, ArrayList<CommonLabelBean.LabelItemBean> mDataList, boolean hasChild) {
        mInflate = LayoutInflater.from(context);
        this.mDataList = mDataList;
        mContext = context;
        mHasChildList = hasChild;
    }

    @Override
    public int getCount() {
        // The list must not be null; its size is the row count.
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChildItemHolder holder;
        // Inflates and looks up the TextView only when there is no recycled view; a recycled view
        // gives back the holder saved in its tag.
        if (convertView == null) {
            holder = new ChildItemHolder();
            // Inflating with a null parent means the root's layout_* attributes from the XML are
            // not applied.
            convertView = mInflate.inflate(R.layout.item_selection, null);
            holder.textView = (TextView) convertView.findViewById(R.id.text_content);
            convertView.setTag(holder);
        } else {
            holder = (ChildItemHolder) convertView.getTag();
        }

        setDatas(mDataList.get(position), holder);
        return convertView;
    }

    private void setDatas(CommonLabelBean.LabelItemBean item, ChildItemHolder holder) {
        // A null entry leaves a recycled row showing whatever it last displayed.
        if (null != item) {
            // Example: a checked item renders orange text on white in child mode, and a white
            // background in plain mode.
            if (mHasChildList) {
                holder.textView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                if (item.is_checked()) {
                    holder.textView.setTextColor(mContext.getResources().getColor(R.color.light_orange));
                } else {
                    holder.textView.setTextColor(mContext.getResources().getColor(R.color.blue));
                }
            } else {
                if (item.is_checked()) {
                    holder.textView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                } else {
                    holder.textView.setBackgroundColor(mContext.getResources().getColor(R.color.gray));
                }
            }

            // Set for every non-null item, so recycled rows never keep a stale label.
            holder.textView.setText(item.getItemLabelName());
        }
    }

    class ChildItemHolder {
        private TextView textView;
    }
}
