/*
 * Fills y_item_eqsmall_change_record for one entry: getInflateView, called from the YBaseHolder
 * constructor, looks up the heading and three text views, and bindData writes the changed item
 * into the heading and the labelled date, old content and new content below it.
 */
package com.bradanex.android.a_a_new_adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bradanex.android.R;
import com.bradanex.android.a_a_new_adapter.bean.EQSmallChangeRecordBean;
import com.bradanex.android.a_a_new_base.YBaseHolder;

import java.util.List;

/**
 * 简版
 * 变更记录: one change row (item, date, before and after); no click handling.
 */
public class EQSmallChangeRecordHolder extends YBaseHolder<EQSmallChangeRecordBean.Data.DataBean> {
    /**
     * Assigned during the super constructor call, so these must stay without initializers, which
     * would run afterwards and reset them to null.
     */
    TextView tv_item_name;
    TextView tv_1;
    TextView tv_2;
    TextView tv_3;

    public EQSmallChangeRecordHolder(Context context, List<EQSmallChangeRecordBean.Data.DataBean> lists) {
        super(context, lists);
    }

    @Override
    public View getInflateView(Context context) {
        View inflate = View.inflate(context, R.layout.y_item_eqsmall_change_record, null);
        tv_item_name = ButterKnife.findById(inflate, R.id.tv_item_name);
        tv_1 = ButterKnife.findById(inflate, R.id.tv_1);
        tv_2 = ButterKnife.findById(inflate, R.id.tv_2);
        tv_3 = ButterKnife.findById(inflate, R.id.tv_3);
        return inflate;
    }

    @Override
    public void bindData(int position) {
        tv_item_name.setText(mLists.get(position).getChangeItem());
        // A field missing from the reply shows as its label followed by null.
        tv_1.setText("变更日期：" + mLists.get(position).getChangeDate());
        tv_2.setText("变更前：" + mLists.get(position).getBeforeContent());
        tv_3.setText("变更后：" + mLists.get(position).getAfterContent());
    }
}
