/*
 * Hooks EQSmallForeignInvestmentBean.Data.DataBean items into YBaseAdapter and creates
 * EQSmallForeignInverstmentHolder holders, passing them the adapter's context, the list and an
 * OnClickCompanyName callback declared inside that holder.
 */
package com.bradanex.android.a_a_new_adapter;

import android.content.Context;

import com.bradanex.android.a_a_new_adapter.bean.EQSmallForeignInvestmentBean;
import com.bradanex.android.a_a_new_adapter.holder.EQSmallForeignInverstmentHolder;
import com.bradanex.android.a_a_new_base.YBaseAdapter;
import com.bradanex.android.a_a_new_base.YBaseHolder;

import java.util.List;

public class EQSmallForeignInverstmentAdapter extends YBaseAdapter<EQSmallForeignInvestmentBean.Data.DataBean>{
    /**
     * The callback type is nested in the holder, so this adapter depends on that holder class;
     * every holder gets this one instance.
     */
    EQSmallForeignInverstmentHolder.OnClickCompanyName onClickCompanyName;
    public EQSmallForeignInverstmentAdapter(List<EQSmallForeignInvestmentBean.Data.DataBean> mList, Context mContext,EQSmallForeignInverstmentHolder.OnClickCompanyName onClickCompanyName) {
        super(mList, mContext);
        this.onClickCompanyName=onClickCompanyName;
    }

    @Override
    public YBaseHolder initHolder() {
        return new EQSmallForeignInverstmentHolder(mContext,mList,onClickCompanyName);
    }
}
