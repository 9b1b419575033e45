/*
 * Binds EQCInterestedListBean.DataBean.ListBean items through YBaseAdapter. initHolder creates an
 * EQCInterstedHolder from the adapter's context, its list and the OnEqcInterstedItemClickListener
 * passed to the constructor.
 */
package com.bradanex.android.a_a_new_adapter;

import android.content.Context;

import com.bradanex.android.a_a_new_adapter.bean.EQCInterestedListBean;
import com.bradanex.android.a_a_new_adapter.holder.EQCInterstedHolder;
import com.bradanex.android.a_a_new_base.YBaseAdapter;
import com.bradanex.android.a_a_new_base.YBaseHolder;
import com.bradanex.android.a_a_new_callback.OnEqcInterstedItemClickListener;

import java.util.List;

public class EQCInterstedAdapter extends YBaseAdapter<EQCInterestedListBean.DataBean.ListBean> {
    /**
     * Held only to hand to holders, because the adapter itself never calls it; a null listener is
     * passed on unchecked.
     */
    OnEqcInterstedItemClickListener onEqcInterstedItemClickListener;
    public EQCInterstedAdapter(List<EQCInterestedListBean.DataBean.ListBean> mList, Context mContext,OnEqcInterstedItemClickListener onEqcInterstedItemClickListener) {
        super(mList, mContext);
        this.onEqcInterstedItemClickListener=onEqcInterstedItemClickListener;
    }

    @Override
    public YBaseHolder initHolder() {
        return new EQCInterstedHolder(mContext,mList,onEqcInterstedItemClickListener);
    }
}
