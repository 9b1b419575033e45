/*
 * Shows search history entries as text rows and puts a clear control only on the last row. Tapping
 * it deletes the stored history for that row's type through CacheDatabase, empties the list and
 * refreshes the view. The adapter keeps the caller's list reference, so clearing also empties the
 * caller's list.
 */
package com.bradanex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.bean.HistoryInfo;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.db.CacheDatabase;

import java.util.List;

public class HistoryAdapter extends BaseAdapter {

    private Context mCtx = null;
    private List<HistoryInfo> objs = null;
    private LayoutInflater inflater = null;
    /**
     * Reassigned on every getView call; the click listeners capture the row's info rather than
     * this field.
     */
    private ViewHolder mHodler = null;

    public HistoryAdapter(Context mCtx, List<HistoryInfo> objs) {
        this.mCtx = mCtx;
        this.objs = objs;
        inflater = LayoutInflater.from(mCtx);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be attached before data arrives.
        if (objs == null || objs.size() == 0) {
            return 0;
        }
        return objs.size();
    }

    @Override
    public Object getItem(int position) {
        return objs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_history, null);
            mHodler = new ViewHolder();
            mHodler.companyText = (TextView) convertView.findViewById(R.id.company_tv);
            mHodler.clearText = (TextView) convertView.findViewById(R.id.clear_tv);
            mHodler.deleteImage = (ImageView) convertView.findViewById(R.id.delete_iv);
            mHodler.clearLayout = (LinearLayout) convertView.findViewById(R.id.clear_layout);
            convertView.setTag(mHodler);
        } else {
            mHodler = (ViewHolder) convertView.getTag();
        }

        if (null != objs && objs.size() > 0) {
            // Only the last position shows the clear layout, for example position 4 of 5 entries.
            // Every other row hides it explicitly, because a reused row may have had it visible.
            if (position == objs.size() - 1) {
                mHodler.clearLayout.setVisibility(View.VISIBLE);
            } else {
                mHodler.clearLayout.setVisibility(View.GONE);
            }
        } else {
            mHodler.clearLayout.setVisibility(View.GONE);
        }
        // Reached only for positions below getCount, so objs is non-null here.
        final HistoryInfo info = objs.get(position);
        if (!StringUtils.isEmpty(info.getContent())) {
            mHodler.companyText.setText(info.getContent());
        }
        // The listener is attached again on each bind so it captures this row's info. Since only
        // the last row shows the layout, the clear uses the last entry's type.
        mHodler.clearLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (info != null) {
                    // The database deletes only entries of this type, while objs.clear() removes
                    // every in-memory entry regardless of type.
                    CacheDatabase.getInstance(mCtx).deleteHistoryByType(info.getType());
                    objs.clear();
                    notifyDataSetChanged();
                }
            }
        });

        mHodler.deleteImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        return convertView;
    }

    class ViewHolder {
        TextView companyText;
        ImageView deleteImage;
        LinearLayout clearLayout;
        TextView clearText;
    }
}
