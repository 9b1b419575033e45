/*
 * Connects EQSmallListCommentBean.Data.DataBean items to YBaseAdapter and produces
 * EQSmallCommentListHolder holders, each given the adapter's context, the list and a listener of
 * the holder's own nested OnListItemClickListener type.
 */
package com.bradanex.android.a_a_new_adapter;

import android.content.Context;

import com.bradanex.android.a_a_new_adapter.bean.EQSmallListCommentBean;
import com.bradanex.android.a_a_new_adapter.holder.EQSmallCommentListHolder;
import com.bradanex.android.a_a_new_base.YBaseAdapter;
import com.bradanex.android.a_a_new_base.YBaseHolder;

import java.util.List;

public class EQSmallCommentListAdapter extends YBaseAdapter<EQSmallListCommentBean.Data.DataBean>{
    /**
     * Passed unchanged to every holder, since the adapter itself never invokes it.
     */
    EQSmallCommentListHolder.OnListItemClickListener onListItemClickListener;
    public EQSmallCommentListAdapter(List<EQSmallListCommentBean.Data.DataBean> mList, Context mContext,EQSmallCommentListHolder.OnListItemClickListener onListItemClickListener) {
        super(mList, mContext);
        this.onListItemClickListener=onListItemClickListener;
    }

    @Override
    public YBaseHolder initHolder() {
        return new EQSmallCommentListHolder(mContext,mList,onListItemClickListener);
    }
}
