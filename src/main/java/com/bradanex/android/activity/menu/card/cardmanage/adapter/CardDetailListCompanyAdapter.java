/*
 * Binds a list of company beans to rows showing each company's name with a delete control. Rows
 * reuse their views through a holder stored in the view tag. A delete tap is passed back through
 * Operation with TYPE_CORP and the row index, and the caller changes the list.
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
import com.bradanex.android.bean.card.CompanyBean;
import com.bradanex.android.common.util.StringUtils;

import java.util.List;

/**
 * 公司的adapter
 */
public class CardDetailListCompanyAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Kept by reference and read live by getCount and getView, so the caller must notify the
     * adapter after changing it.
     */
    private List<CompanyBean> dataList;
    private Operation mOperation;

    public CardDetailListCompanyAdapter(Context context, List<CompanyBean> list, Operation operation) {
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
        CompanyItemHolder holder;
        // A row is inflated only when no view is offered for reuse; otherwise the tagged holder
        // saves repeated findViewById calls.
        if (view == null) {
            view = mInflater.inflate(R.layout.card_detail_item_info_item, null);
            holder = new CompanyItemHolder();
            holder.title = (TextView) view.findViewById(R.id.text_title);
            holder.subTitle = (TextView) view.findViewById(R.id.text_little_title);
            holder.contentArrow = (TextView) view.findViewById(R.id.text_content_arrow);
            holder.deleteLayout = (LinearLayout) view.findViewById(R.id.layout_delete);
            view.setTag(holder);
        } else {
            holder = (CompanyItemHolder) view.getTag();
        }
        CompanyBean bean = dataList.get(position);
        if (bean != null) {
            String title = bean.getCorp_name();
            if (!StringUtils.isEmpty(title)) {
                holder.title.setText(title);
            }

            // Rebound on every bind so the captured position matches the row's current index after
            // reuse.
            holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOperation.deleteItem(Operation.TYPE_CORP, position);
                }
            });
        }
        return view;
    }

    /**
     * Holds the shared row layout's views; subTitle and contentArrow are looked up but not filled
     * for companies.
     */
    class CompanyItemHolder {
        TextView title;
        TextView subTitle;
        TextView contentArrow;
        LinearLayout deleteLayout;

    }
}
