/*
 * Shows a list of cards in which at most one card is checked, and exposes that card through
 * selectModel and getSelectModel. setData preselects the first card, and a tap moves or removes
 * the check. The list view, swipe layout, empty layout and handler come from BaseFragment.
 * tabIndex is read when the adapter is built in onActivityCreated, so it must be set before then.
 */
package com.bradanex.android.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.bradanex.android.R;
import com.bradanex.android.adapter.CardSelectAdapter;
import com.bradanex.android.base.BaseFragment;
import com.bradanex.android.bean.MyCardBean;

import java.util.ArrayList;
import java.util.List;

public class CardSelectFragment extends BaseFragment {

    private List<MyCardBean> mList = new ArrayList<MyCardBean>();
    private CardSelectAdapter mAdapter;
    public MyCardBean selectModel;
    public int tabIndex;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        myView = initView();
        return myView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mAdapter = new CardSelectAdapter(getActivity(), mList, tabIndex);
        m_orderlist.setAdapter(mAdapter);
        l_swipe_ly.setOnRefreshListener(this);
        // The empty layout is shown from the start and stays until setData supplies cards.
        showEmptyLayout(R.mipmap.dingdanwu, "您还没有添加名片！");

        // listview的item点击
        m_orderlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long arg3) {
                MyCardBean trainDetailInfo = mList.get(position);
                // The tapped card's state is read before all flags are cleared, so the tap can
                // tell a select from an unselect.
                boolean isChecked = trainDetailInfo.isChecked();
                if (mAdapter != null) {
                    for (MyCardBean tmp : mList) {
                        tmp.setChecked(false);
                    }
                    // Tapping an unchecked card makes it the only checked one. Tapping the checked
                    // card leaves none checked, and selectModel is not reassigned in that case.
                    if (!isChecked) {
                        selectModel = mList.get(position);
                        selectModel.setChecked(true);
                    }
                    mAdapter.notifyDataSetChanged(false);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh reloads nothing here; it only posts REFRESH_COMPLETE after 2000 ms.
        childHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 2000);
    }

    @Override
    public void onClick(View v) {

    }

    public void setData(List<MyCardBean> data) {
        // Null or empty data shows the empty layout and returns early, so the earlier list and
        // selection stay as they were.
        if (data == null || data.size() == 0) {
            showEmptyLayout(R.mipmap.dingdanwu, "您还没有添加名片！");
            return;
        }
        mList.clear();
        // The first new card is preselected. Check flags already set on other cards in data are
        // not cleared here.
        selectModel = data.get(0);
        selectModel.setChecked(true);
        mList.addAll(data);
        mAdapter.notifyDataSetChanged(true);
    }

    public MyCardBean getSelectModel() {
        return selectModel;
    }
}
