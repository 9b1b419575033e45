/*
 * Presents EQSmallDomainRecordBean.Data.DataBean items through YBaseAdapter; initHolder returns an
 * EQSmallDomainRecordHolder built from the adapter's context and list.
 */
package com.bradanex.android.a_a_new_adapter;

import android.content.Context;

import com.bradanex.android.a_a_new_adapter.bean.EQSmallDomainRecordBean;
import com.bradanex.android.a_a_new_adapter.holder.EQSmallDomainRecordHolder;
import com.bradanex.android.a_a_new_base.YBaseAdapter;
import com.bradanex.android.a_a_new_base.YBaseHolder;

import java.util.List;

public class EQSmallDomainRecordAdapter extends YBaseAdapter<EQSmallDomainRecordBean.Data.DataBean> {
    public EQSmallDomainRecordAdapter(List<EQSmallDomainRecordBean.Data.DataBean> mList, Context mContext) {
        super(mList, mContext);
    }

    @Override
    public YBaseHolder initHolder() {
        // With no listener here, only the context and the list reach the holder.
        return new EQSmallDomainRecordHolder(mContext,mList);
    }
}
