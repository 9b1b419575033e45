/*
 * Shows a list of CommonLabelBean entries as text rows in the same item_selection layout, keeping
 * each row's holder in its view tag so recycled views skip the lookup. A flag passed to the
 * constructor picks how the checked state appears. When set, the background is white and the text
 * is orange if checked, blue if not. When clear, the background is white if checked and gray if
 * not.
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

public class BussinessJobSelectionAdapter extends BaseAdapter {

    /**
     * Kept by reference; the adapter never copies or changes it.
     */
    private ArrayList<CommonLabelBean> mDataList;
    private LayoutInflater mInflate;
    private Context mContext;
    private boolean mHasChildList = false;

    public BussinessJobSelectionAdapter(Context context, ArrayList<CommonLabelBean> arrayList, boolean flag) {
        mInflate = LayoutInflater.from(context);
        mDataList = arrayList;
        mContext = context;
        // Stays fixed after construction, so every row uses the same scheme.
        mHasChildList = flag;
    }

    @Override
    public int getCount() {
        // Requires a non-null list; an empty list gives no rows.
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids shift when entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SelectionItemHolder holder;
        // A new view is inflated only when the list has none to recycle; otherwise the holder
        // comes back from the tag.
        if (convertView == null) {
            holder = new SelectionItemHolder();
            convertView = mInflate.inflate(R.layout.item_selection, null);
            holder.textView = (TextView) convertView.findViewById(R.id.text_content);
            convertView.setTag(holder);
        } else {
            holder = (SelectionItemHolder) convertView.getTag();
        }

        setDatas(mDataList.get(position), holder);
        return convertView;
    }

    private void setDatas(CommonLabelBean item, SelectionItemHolder holder) {
        // Null entries are skipped, so a recycled row keeps its earlier label and colours.
        if (null != item) {
            if (mHasChildList) {
                // Only the text colour depends on the checked state in this mode; the background
                // is always white.
                holder.textView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                if (item.is_checked()) {
                    holder.textView.setTextColor(mContext.getResources().getColor(R.color.light_orange));
                } else {
                    holder.textView.setTextColor(mContext.getResources().getColor(R.color.blue));
                }
            } else {
                // In this mode only the background is set, so the text colour stays as the layout
                // defines it.
                if (item.is_checked()) {
                    holder.textView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                } else {
                    holder.textView.setBackgroundColor(mContext.getResources().getColor(R.color.gray));
                }
            }

            // The label is written for every non-null item, overwriting any recycled text.
            holder.textView.setText(item.getLabelName());
        }
    }

    class SelectionItemHolder {
        private TextView textView;
    }
}
