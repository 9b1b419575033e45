/*
 * Row view for a list of key-personnel entries. getInflateView builds the row and caches its two
 * text views in fields, then bindData fills them from the entry at the given position in mLists
 * and forwards taps on the name to the listener given at construction.
 */
package com.bradanex.android.a_a_new_adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bradanex.android.R;
import com.bradanex.android.a_a_new_adapter.bean.EQSmallExecutivesInfoBean;
import com.bradanex.android.a_a_new_base.YBaseHolder;
import com.bradanex.android.a_a_new_callback.OnEqcClickPersonListener;

import java.util.List;

/**
 * 简版
 * 主要人员
 */
public class EQSmallExecutivesInfoHolder extends YBaseHolder<EQSmallExecutivesInfoBean.DataBean.ListBean> {
    TextView tv_item_name;
    TextView tv_item_type;
    /**
     * Receives only the row position, so the caller must resolve it against the same list it
     * passed in.
     */
    OnEqcClickPersonListener onEqcClickPersonListener;

    public EQSmallExecutivesInfoHolder(Context context, List<EQSmallExecutivesInfoBean.DataBean.ListBean> lists, OnEqcClickPersonListener onEqcClickPersonListener) {
        super(context, lists);
        this.onEqcClickPersonListener = onEqcClickPersonListener;
    }

    @Override
    public View getInflateView(Context context) {
        View inflate = View.inflate(context, R.layout.y_item_eqsmall_executives_info, null);
        tv_item_name = ButterKnife.findById(inflate, R.id.tv_item_name);
        tv_item_type = ButterKnife.findById(inflate, R.id.tv_item_type);
        return inflate;
    }

    @Override
    public void bindData(final int position) {
        tv_item_name.setText(mLists.get(position).getName());
        tv_item_type.setText(mLists.get(position).getStaffTypeName());
        // The listener is replaced on every bind, so the captured position always matches the
        // entry currently shown in this row.
        tv_item_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEqcClickPersonListener.onEqcClickPersonListener(position);
            }
        });
    }
}
