/*
 * Feeds EQSmallBranchBean.Data.DataBean items to YBaseAdapter and builds each holder as an
 * EQSmallBranchHolder, giving it the adapter's context, the whole list and the listener received
 * at construction.
 */
package com.bradanex.android.a_a_new_adapter;

import android.content.Context;

import com.bradanex.android.a_a_new_adapter.bean.EQSmallBranchBean;
import com.bradanex.android.a_a_new_adapter.holder.EQSmallBranchHolder;
import com.bradanex.android.a_a_new_base.YBaseAdapter;
import com.bradanex.android.a_a_new_base.YBaseHolder;
import com.bradanex.android.a_a_new_callback.OnEqcInterstedItemClickListener;

import java.util.List;

public class EQSmallBranchAdapter extends YBaseAdapter<EQSmallBranchBean.Data.DataBean>{
    /**
     * Reuses the OnEqcInterstedItemClickListener type, and the one instance is shared by all
     * holders this adapter creates.
     */
    OnEqcInterstedItemClickListener onEqcInterstedItemClickListener;
    public EQSmallBranchAdapter(List<EQSmallBranchBean.Data.DataBean> mList, Context mContext,OnEqcInterstedItemClickListener onEqcInterstedItemClickListener) {
        super(mList, mContext);
        this.onEqcInterstedItemClickListener=onEqcInterstedItemClickListener;
    }

    @Override
    public YBaseHolder initHolder() {
        return new EQSmallBranchHolder(mContext,mList,onEqcInterstedItemClickListener);
    }
}
