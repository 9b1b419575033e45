/*
 * Supplies EQSmallChangeRecordBean.Data.DataBean items to YBaseAdapter and creates
 * EQSmallChangeRecordHolder holders; it takes no listener, so each holder gets only the context
 * and the list.
 */
package com.bradanex.android.a_a_new_adapter;

import android.content.Context;

import com.bradanex.android.a_a_new_adapter.bean.EQSmallChangeRecordBean;
import com.bradanex.android.a_a_new_adapter.holder.EQSmallChangeRecordHolder;
import com.bradanex.android.a_a_new_base.YBaseAdapter;
import com.bradanex.android.a_a_new_base.YBaseHolder;

import java.util.List;

public class EQSmallChangeRecordAdapter extends YBaseAdapter<EQSmallChangeRecordBean.Data.DataBean>{
    public EQSmallChangeRecordAdapter(List<EQSmallChangeRecordBean.Data.DataBean> mList, Context mContext) {
        super(mList, mContext);
    }

    @Override
    public YBaseHolder initHolder() {
        // Hands over the full list rather than one item.
        return new EQSmallChangeRecordHolder(mContext,mList);
    }
}
