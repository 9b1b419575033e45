/*
 * Fills y_item_eqsmall_domain_record for one ICP entry: getInflateView, run from the YBaseHolder
 * constructor, finds the name line and three detail lines, and bindData writes the site name and
 * the labelled address, licence number and check date for the given position.
 */
package com.bradanex.android.a_a_new_adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bradanex.android.R;
import com.bradanex.android.a_a_new_adapter.bean.EQSmallDomainRecordBean;
import com.bradanex.android.a_a_new_base.YBaseHolder;

import java.util.List;

/**
 * 简版
 * 网站备案: one ICP record row (site name, address, licence number, check date); no click handling.
 */
public class EQSmallDomainRecordHolder extends YBaseHolder<EQSmallDomainRecordBean.Data.DataBean> {
    /**
     * Set from getInflateView while the super constructor runs; an initializer on these fields
     * would run later and clear them.
     */
    TextView tv_item_name;
    TextView tv_1;
    TextView tv_2;
    TextView tv_3;

    public EQSmallDomainRecordHolder(Context context, List<EQSmallDomainRecordBean.Data.DataBean> lists) {
        super(context, lists);
    }

    @Override
    public View getInflateView(Context context) {
        View inflate = View.inflate(context, R.layout.y_item_eqsmall_domain_record, null);
        tv_item_name = ButterKnife.findById(inflate, R.id.tv_item_name);
        tv_1 = ButterKnife.findById(inflate, R.id.tv_1);
        tv_2 = ButterKnife.findById(inflate, R.id.tv_2);
        tv_3 = ButterKnife.findById(inflate, R.id.tv_3);
        return inflate;
    }

    @Override
    public void bindData(int position) {
        tv_item_name.setText(mLists.get(position).getWebName());
        // Each value is joined to its label as it is, so a null field reads as null on screen.
        tv_1.setText("网址：" + mLists.get(position).getWebSite());
        tv_2.setText("备案号：" + mLists.get(position).getIcpNo());
        tv_3.setText("审核日期：" + mLists.get(position).getCheckDate());
    }
}
