/*
 * Binds NewsListBean.DataBean.ListBean items via YBaseAdapter and creates MainNewsHolder holders,
 * each given the adapter's context, the list and an OnClickNewsItemListener.
 */
package com.bradanex.android.a_a_new_adapter;

import android.content.Context;

import com.bradanex.android.a_a_new_adapter.bean.NewsListBean;
import com.bradanex.android.a_a_new_adapter.holder.MainNewsHolder;
import com.bradanex.android.a_a_new_base.YBaseAdapter;
import com.bradanex.android.a_a_new_base.YBaseHolder;

import java.util.List;

public class MainNewsAdapter extends YBaseAdapter<NewsListBean.DataBean.ListBean> {
    /**
     * Read only in initHolder and never called by the adapter itself; one instance serves every
     * holder.
     */
    MainNewsHolder.OnClickNewsItemListener onClickNewsItemListener;

    public MainNewsAdapter(List<NewsListBean.DataBean.ListBean> mList, Context mContext, MainNewsHolder.OnClickNewsItemListener onClickNewsItemListener) {
        super(mList, mContext);
        this.onClickNewsItemListener = onClickNewsItemListener;
    }

    @Override
    public YBaseHolder initHolder() {
        return new MainNewsHolder(mContext, mList, onClickNewsItemListener);
    }
}
