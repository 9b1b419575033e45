/*
 * Binds education beans to rows showing the university name, a "major/level" subtitle and a
 * start-end date range, with a delete control. Rows reuse their views through a holder kept in the
 * view tag. Deletion is passed back through Operation as TYPE_EE with the row index, leaving the
 * list change to the caller.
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
import com.bradanex.android.bean.card.EducationBean;
import com.bradanex.android.common.util.StringUtils;

import java.util.List;

/**
 * 教育经历的adapter
 */
public class CardDetailListEducationAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Kept by reference and read live, so the caller must notify the adapter after changing it.
     */
    private List<EducationBean> dataList;
    private Operation mOperation;

    public CardDetailListEducationAdapter(Context context, List<EducationBean> list, Operation operation) {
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
        EducationItemHolder holder;
        // A row is inflated only when no view is offered for reuse; otherwise the tagged holder is
        // reused.
        if (view == null) {
            view = mInflater.inflate(R.layout.card_detail_item_info_item, null);
            holder = new EducationItemHolder();
            holder.title = (TextView) view.findViewById(R.id.text_title);
            holder.subTitle = (TextView) view.findViewById(R.id.text_little_title);
            holder.contentArrow = (TextView) view.findViewById(R.id.text_content_arrow);
            holder.deleteLayout = (LinearLayout) view.findViewById(R.id.layout_delete);
            view.setTag(holder);
        } else {
            holder = (EducationItemHolder) view.getTag();
        }
        EducationBean bean = dataList.get(position);
        if (bean != null) {
            String title = bean.getUniversity_name();
            if (!StringUtils.isEmpty(title)) {
                holder.title.setText(title);
            }
            String major = bean.getMajor();
            String edu_level = bean.getEduction_degree();
            // Major and level are joined with a slash, so "Math" and "Bachelor" give
            // "Math/Bachelor".
            String subtitle = major + "/"
                    + edu_level;
            if (!StringUtils.isEmpty(subtitle)) {
                holder.subTitle.setVisibility(View.VISIBLE);
                holder.subTitle.setText(subtitle);
            } else {
                holder.subTitle.setVisibility(View.GONE);
            }
            // Start and end are joined with a hyphen, so "A" and "B" give "A-B".
            String start_time = bean.getStart_time() + "-" + bean.getEnd_time();
            if (!StringUtils.isEmpty(start_time)) {
                holder.contentArrow.setText(start_time);
            }


            // Rebound on every bind so a recycled row deletes its current index, not an old one.
            holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOperation.deleteItem(Operation.TYPE_EE, position);
                }
            });
        }
        return view;
    }

    class EducationItemHolder {
        TextView title;
        TextView subTitle;
        TextView contentArrow;
        LinearLayout deleteLayout;

    }
}
