/*
 * Gives EQSmallExecutoredBean.Data.DataBean items to YBaseAdapter and builds
 * EQSmallExecutredHolder holders from the adapter's context and list; no listener is taken.
 */
package com.bradanex.android.a_a_new_adapter;

import android.content.Context;

import com.bradanex.android.a_a_new_adapter.bean.EQSmallExecutoredBean;
import com.bradanex.android.a_a_new_adapter.holder.EQSmallExecutredHolder;
import com.bradanex.android.a_a_new_base.YBaseAdapter;
import com.bradanex.android.a_a_new_base.YBaseHolder;

import java.util.List;

public class EQSmallExecutredAdapter extends YBaseAdapter<EQSmallExecutoredBean.Data.DataBean>{

    public EQSmallExecutredAdapter(List<EQSmallExecutoredBean.Data.DataBean> mList, Context mContext) {
        super(mList, mContext);

    }

    @Override
    public YBaseHolder initHolder() {
        // Each holder gets the whole list, not a single element.
        return new EQSmallExecutredHolder(mContext,mList);
    }
}
