/*
 * Draws one branch row from an EQSmallBranchBean entry: the name, the person in charge and the
 * status, with labels in front. Only the name text takes taps, which pass the row's position to
 * the OnEqcInterstedItemClickListener given at construction.
 */
package com.bradanex.android.a_a_new_adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bradanex.android.R;
import com.bradanex.android.a_a_new_adapter.bean.EQSmallBranchBean;
import com.bradanex.android.a_a_new_base.YBaseHolder;
import com.bradanex.android.a_a_new_callback.OnEqcInterstedItemClickListener;

import java.util.List;

/**
 * 简版
 * 分支机构: one branch row (name, legal person, status); a tap reports the row position.
 */
public class EQSmallBranchHolder extends YBaseHolder<EQSmallBranchBean.Data.DataBean> {
    /**
     * Filled by getInflateView while the YBaseHolder constructor runs, before subclass field
     * initializers would run, so adding an initializer here would wipe the looked-up views.
     */
    TextView tv_item_name;
    TextView tv_1;
    TextView tv_2;
    OnEqcInterstedItemClickListener onEqcInterstedItemClickListener;

    public EQSmallBranchHolder(Context context, List<EQSmallBranchBean.Data.DataBean> lists, OnEqcInterstedItemClickListener onEqcInterstedItemClickListener) {
        super(context, lists);
        this.onEqcInterstedItemClickListener = onEqcInterstedItemClickListener;
    }

    @Override
    public View getInflateView(Context context) {
        View inflate = View.inflate(context, R.layout.y_item_eqsmall_branch, null);
        tv_item_name = ButterKnife.findById(inflate, R.id.tv_item_name);
        tv_1 = ButterKnife.findById(inflate, R.id.tv_1);
        tv_2 = ButterKnife.findById(inflate, R.id.tv_2);
        return inflate;
    }

    @Override
    public void bindData(final int position) {
        tv_item_name.setText(mLists.get(position).getCorpName());
        tv_1.setText("负责人：" + mLists.get(position).getCorpOperName());
        tv_2.setText("状态：" + mLists.get(position).getCorpStatus());
        // Rebinding replaces this listener, so a recycled row always reports its current position;
        // no listener is set on the rest of the row.
        tv_item_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEqcInterstedItemClickListener.onItemClickCoprInfo(position);
            }
        });
    }
}
