/*
 * Binds EQSmallExecutivesInfoBean.DataBean.ListBean items through YBaseAdapter and creates
 * EQSmallExecutivesInfoHolder holders, each of which receives the adapter's context, the list and
 * an OnEqcClickPersonListener.
 */
package com.bradanex.android.a_a_new_adapter;

import android.content.Context;

import com.bradanex.android.a_a_new_adapter.bean.EQSmallExecutivesInfoBean;
import com.bradanex.android.a_a_new_adapter.holder.EQSmallExecutivesInfoHolder;
import com.bradanex.android.a_a_new_base.YBaseAdapter;
import com.bradanex.android.a_a_new_base.YBaseHolder;
import com.bradanex.android.a_a_new_callback.OnEqcClickPersonListener;

import java.util.List;

public class EQSmallExecutivesInfoAdapter extends YBaseAdapter<EQSmallExecutivesInfoBean.DataBean.ListBean>{
    /**
     * Set once in the constructor and given to each holder made by initHolder; a null value passes
     * through unchecked.
     */
    OnEqcClickPersonListener onEqcClickPersonListener;
    public EQSmallExecutivesInfoAdapter(List<EQSmallExecutivesInfoBean.DataBean.ListBean> mList, Context mContext,OnEqcClickPersonListener onEqcClickPersonListener) {
        super(mList, mContext);
        this.onEqcClickPersonListener=onEqcClickPersonListener;
    }

    @Override
    public YBaseHolder initHolder() {
        return new EQSmallExecutivesInfoHolder(mContext,mList,onEqcClickPersonListener);
    }
}
