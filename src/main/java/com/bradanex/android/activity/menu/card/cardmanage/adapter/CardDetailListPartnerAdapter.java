/*
 * Binds a list of partner names, plain strings, to rows with a title and a delete control. Rows
 * reuse their views through a holder stored in the view tag. A delete tap is passed back through
 * Operation as TYPE_PARTNER with the row index, and the caller removes the item.
 */
package com.bradanex.android.activity.menu.card.cardmanage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.common.util.StringUtils;

import java.util.List;

/**
 * 合作伙伴的adapter
 */
public class CardDetailListPartnerAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Kept by reference and read live by getCount and getView, so the caller must notify the
     * adapter after changing it.
     */
    private List<String> dataList;
    private Operation mOperation;

    public CardDetailListPartnerAdapter(Context context, List<String> list, Operation operation) {
        mInflater = LayoutInflater.from(context);
        this.dataList = list;
        this.mOperation = operation;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are plain indices, so they shift when an earlier item is removed.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        PartnerItemHolder holder;
        // A row is inflated only when no view is offered for reuse; otherwise the holder stored in
        // the tag is reused.
        if (view == null) {
            view = mInflater.inflate(R.layout.card_detail_item_info_item, null);
            holder = new PartnerItemHolder();
            holder.title = (TextView) view.findViewById(R.id.text_title);
            holder.subTitle = (TextView) view.findViewById(R.id.text_little_title);
            holder.contentArrow = (TextView) view.findViewById(R.id.text_content_arrow);
            holder.deleteLayout = (LinearLayout) view.findViewById(R.id.layout_delete);
            view.setTag(holder);
        } else {
            holder = (PartnerItemHolder) view.getTag();
        }
        // Each item is the partner name itself; there is no bean to unwrap.
        String title = dataList.get(position);
        // An empty name clears the title; the delete listener is always bound to this position.
        if (!StringUtils.isEmpty(title)) {
            holder.title.setText(title);
        } else {
            holder.title.setText("");
        }

        holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOperation.deleteItem(Operation.TYPE_PARTNER, position);
            }
        });
        return view;
    }

    /**
     * Holds the shared row layout's views; only title and deleteLayout are used for partners.
     */
    class PartnerItemHolder {
        TextView title;
        TextView subTitle;
        TextView contentArrow;
        LinearLayout deleteLayout;

    }
}
