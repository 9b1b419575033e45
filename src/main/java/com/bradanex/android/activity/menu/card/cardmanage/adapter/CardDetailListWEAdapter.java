/*
 * Binds work-experience beans to rows showing the company name from the nested company bean, the
 * job title as a subtitle and a start-end date range. Rows reuse their views through a holder kept
 * in the view tag. A delete tap is passed back through Operation as TYPE_WE with the row index,
 * leaving the list change to the caller.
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
import com.bradanex.android.bean.card.WorkExperienceBean;
import com.bradanex.android.common.util.StringUtils;

import java.util.List;

/**
 * 工作经历的adapter
 */
public class CardDetailListWEAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Kept by reference and read live, so the caller must notify the adapter after changing it.
     */
    private List<WorkExperienceBean> dataList;
    private Operation mOperation;

    public CardDetailListWEAdapter(Context context, List<WorkExperienceBean> list, Operation operation) {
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
        // Row ids are plain indices and shift after a removal.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        WorkItemHolder holder;
        // A row is inflated only when no view is offered for reuse; otherwise the tagged holder is
        // reused.
        if (view == null) {
            view = mInflater.inflate(R.layout.card_detail_item_info_item, null);
            holder = new CardDetailListWEAdapter.WorkItemHolder();
            holder.title = (TextView) view.findViewById(R.id.text_title);
            holder.subTitle = (TextView) view.findViewById(R.id.text_little_title);
            holder.contentArrow = (TextView) view.findViewById(R.id.text_content_arrow);
            holder.deleteLayout = (LinearLayout) view.findViewById(R.id.layout_delete);
            view.setTag(holder);
        } else {
            holder = (WorkItemHolder) view.getTag();
        }
        WorkExperienceBean bean = dataList.get(position);
        if (bean != null) {
            // The title comes from the nested company bean, which the edit screen fills from the
            // company search result.
            String title = bean.getCompanyBean().getCorp_name();
            if (!StringUtils.isEmpty(title)) {
                holder.title.setText(title);
            }
            String subTitle = bean.getJob_title();
            // Hiding an empty job title keeps a recycled row from showing the previous entry's
            // title.
            if (!StringUtils.isEmpty(subTitle)) {
                holder.subTitle.setVisibility(View.VISIBLE);
                holder.subTitle.setText(subTitle);
            } else {
                holder.subTitle.setVisibility(View.GONE);
            }
            // Start and end are joined with a hyphen, so "A" and "B" give "A-B".
            String start_time = bean.getStart_time() + "-" + bean.getEnd_time();
            if (!StringUtils.isEmpty(start_time)) {
                holder.contentArrow.setText(start_time);
            }


            // Rebound on every bind so a recycled row deletes its current index.
            holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOperation.deleteItem(Operation.TYPE_WE, position);
                }
            });
        }
        return view;
    }

    class WorkItemHolder {
        TextView title;
        TextView subTitle;
        TextView contentArrow;
        LinearLayout deleteLayout;

    }
}
