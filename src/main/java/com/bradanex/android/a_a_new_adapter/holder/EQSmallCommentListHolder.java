package com.bradanex.android.a_a_new_adapter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bradanex.android.R;
import com.bradanex.android.a_a_new_adapter.bean.EQSmallListCommentBean;
import com.bradanex.android.a_a_new_base.YBaseHolder;

import java.util.List;

/**
 * 简版
 * 通用记录列表 (reports, risks, court, IP): one row with its title and date; an annual report
 * without a title shows its year. A tap reports the row position.
 */
public class EQSmallCommentListHolder extends YBaseHolder<EQSmallListCommentBean.Data.DataBean> {
    LinearLayout layout_item;
    TextView tv_item_name;
    TextView tv_1;
    OnListItemClickListener onListItemClickListener;

    /**
     * The listener must not be null, because a row tap calls it without a check.
     */
    public EQSmallCommentListHolder(Context context, List<EQSmallListCommentBean.Data.DataBean> lists, OnListItemClickListener onListItemClickListener) {
        super(context, lists);
        this.onListItemClickListener = onListItemClickListener;
    }

    @Override
    public View getInflateView(Context context) {
        View inflate = View.inflate(context, R.layout.y_item_eqsmall_comment_list, null);
        layout_item = ButterKnife.findById(inflate, R.id.layout_item);
        tv_item_name = ButterKnife.findById(inflate, R.id.tv_item_name);
        tv_1 = ButterKnife.findById(inflate, R.id.tv_1);
        return inflate;
    }

    @Override
    public void bindData(final int position) {
        EQSmallListCommentBean.Data.DataBean bean = mLists.get(position);
        // TextUtils.isEmpty covers both null and "", so either one falls back to the report year.
        // If the year is also missing, the row reads "null年度报告".
        tv_item_name.setText(TextUtils.isEmpty(bean.getTitle()) ? bean.getReportYear() + "年度报告" : bean.getTitle());
        tv_1.setText(bean.getDate());
        // The listener is set again on each bind, so a recycled row reports its current position.
        layout_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onListItemClickListener.onListItemClick(position);
            }
        });
    }

    /**
     * Callback for a tap on a row, given its position in mLists.
     */
    public interface OnListItemClickListener {
        void onListItemClick(int position);
    }
}
