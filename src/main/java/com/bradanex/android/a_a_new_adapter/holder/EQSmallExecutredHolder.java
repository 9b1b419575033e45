/*
 * Row view for enforcement-case entries. getInflateView inflates the layout and caches four text
 * views, and bindData writes the case code plus three labelled values from the entry at the given
 * position.
 */
package com.bradanex.android.a_a_new_adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bradanex.android.R;
import com.bradanex.android.a_a_new_adapter.bean.EQSmallExecutoredBean;
import com.bradanex.android.a_a_new_base.YBaseHolder;

import java.util.List;

public class EQSmallExecutredHolder extends YBaseHolder<EQSmallExecutoredBean.Data.DataBean> {
    TextView item_num;
    TextView item_tv_1;
    TextView item_tv_2;
    TextView item_tv_3;
    public EQSmallExecutredHolder(Context context, List<EQSmallExecutoredBean.Data.DataBean> lists) {
        super(context, lists);
    }

    @Override
    public View getInflateView(Context context) {
        View inflate = View.inflate(context, R.layout.y_item_eqsmall_executored, null);
        item_num = ButterKnife.findById(inflate,R.id.item_num);
        item_tv_1 = ButterKnife.findById(inflate,R.id.item_tv_1);
        item_tv_2 = ButterKnife.findById(inflate,R.id.item_tv_2);
        item_tv_3 = ButterKnife.findById(inflate,R.id.item_tv_3);
        return inflate;
    }

    /**
     * Uses the views cached by getInflateView, so that method must already have run on this
     * holder. Each label is a fixed prefix joined to the raw getter value, with no date or amount
     * formatting.
     */
    @Override
    public void bindData(int position) {
        item_num.setText(mLists.get(position).getCaseCode());
        item_tv_1.setText("立案日期："+mLists.get(position).getCaseCreateTime());
        item_tv_2.setText("执行标的："+mLists.get(position).getExecMoney());
        item_tv_3.setText("执行法院："+mLists.get(position).getExecCourtName());
    }
}
