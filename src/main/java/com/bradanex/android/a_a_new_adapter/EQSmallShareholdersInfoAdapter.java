/*
 * Routes EQSmallShareholdersInfoBean.Data.DataBean items through YBaseAdapter. initHolder builds
 * an EQSmallShareholdersInfoHolder from the adapter's context, the list and the OnClickCompanyName
 * callback given at construction.
 */
package com.bradanex.android.a_a_new_adapter;

import android.content.Context;

import com.bradanex.android.a_a_new_adapter.bean.EQSmallShareholdersInfoBean;
import com.bradanex.android.a_a_new_adapter.holder.EQSmallShareholdersInfoHolder;
import com.bradanex.android.a_a_new_base.YBaseAdapter;
import com.bradanex.android.a_a_new_base.YBaseHolder;

import java.util.List;

public class EQSmallShareholdersInfoAdapter extends YBaseAdapter<EQSmallShareholdersInfoBean.Data.DataBean>{
    /**
     * Shares its simple name with the foreign-investment adapter's callback but is a different
     * type, nested in EQSmallShareholdersInfoHolder.
     */
    EQSmallShareholdersInfoHolder.OnClickCompanyName onClickCompanyName;
    public EQSmallShareholdersInfoAdapter(List<EQSmallShareholdersInfoBean.Data.DataBean> mList, Context mContext,EQSmallShareholdersInfoHolder.OnClickCompanyName onClickCompanyName) {
        super(mList, mContext);
        this.onClickCompanyName=onClickCompanyName;
    }

    @Override
    public YBaseHolder initHolder() {
        return new EQSmallShareholdersInfoHolder(mContext,mList,onClickCompanyName);
    }
}
