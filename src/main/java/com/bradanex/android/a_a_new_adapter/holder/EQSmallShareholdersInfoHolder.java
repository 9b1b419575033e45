/*
 * Row view for shareholder entries. getInflateView caches the text views, the arrow icon and the
 * title row. bindData then writes name, type, proportion and amount from the entry at the given
 * position, shows the arrow, and reports taps on the title row through a position callback.
 */
package com.bradanex.android.a_a_new_adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bradanex.android.R;
import com.bradanex.android.a_a_new_adapter.bean.EQSmallShareholdersInfoBean;
import com.bradanex.android.a_a_new_base.YBaseHolder;

import java.util.List;

/**
 * 简版
 * 股东信息
 */
public class EQSmallShareholdersInfoHolder extends YBaseHolder<EQSmallShareholdersInfoBean.Data.DataBean> {
    TextView tv_item_name;
    TextView tv_1;
    TextView tv_2;
    TextView tv_3;
    TextView tv_4;
    ImageView iv_right_bar;
    RelativeLayout rl_item_name;
    OnClickCompanyName onClickCompanyName;

    public EQSmallShareholdersInfoHolder(Context context, List<EQSmallShareholdersInfoBean.Data.DataBean> lists, OnClickCompanyName onClickCompanyName) {
        super(context, lists);
        this.onClickCompanyName = onClickCompanyName;
    }

    @Override
    public View getInflateView(Context context) {
        View inflate = View.inflate(context, R.layout.y_item_eqsmall_shareholders_info, null);
        tv_item_name = ButterKnife.findById(inflate, R.id.tv_item_name);
        tv_1 = ButterKnife.findById(inflate, R.id.tv_1);
        tv_2 = ButterKnife.findById(inflate, R.id.tv_2);
        tv_3 = ButterKnife.findById(inflate, R.id.tv_3);
        tv_4 = ButterKnife.findById(inflate, R.id.tv_4);
        iv_right_bar = ButterKnife.findById(inflate, R.id.iv_right_bar);
        rl_item_name = ButterKnife.findById(inflate, R.id.rl_item_name);
        return inflate;
    }

    @Override
    public void bindData(final int position) {
        tv_item_name.setText(mLists.get(position).getChName());
        tv_1.setText(mLists.get(position).getChType());
        // The proportion is shown exactly as received, with nothing appended.
        tv_2.setText(mLists.get(position).getProportion());
        // Amount and unit are joined with no separator, so "100" and "万元" display as "100万元".
        tv_3.setText(mLists.get(position).getAmount()+mLists.get(position).getMonetaryUnit());
        // This column has no source field and always shows the not-disclosed label.
        tv_4.setText("未公示");
        // Made visible on every bind, so the arrow appears whatever the layout's default
        // visibility is.
        iv_right_bar.setVisibility(View.VISIBLE);
        // Each bind installs a new listener that captures this row's position.
        rl_item_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickCompanyName.clickCompanyName(position);
            }
        });
    }

    /**
     * Separate from the identically named nested interface in the investment holder, so callers
     * must implement this one.
     */
    public interface OnClickCompanyName {
        void clickCompanyName(int position);
    }
}
