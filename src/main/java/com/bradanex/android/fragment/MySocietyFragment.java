/*
 * Shows the host MyOrganizationListActivity's organizations in a list, and hands taps, loading and
 * quit requests back to that activity. onCreateView builds the view with the inherited initView
 * and binds m_orderlist. initData then wires the adapter and listeners, and loadData asks the
 * activity to load with the code 2. notifityView replaces the contents of mList in place, so the
 * adapter bound to that same list shows the change. A quit removes an entry only after the
 * activity's callback reports what 0.
 */
package com.bradanex.android.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bradanex.android.R;
import com.bradanex.android.activity.organization.MyOrganizationListActivity;
import com.bradanex.android.adapter.MyOrganizationAdapter;
import com.bradanex.android.base.BaseFragment;
import com.bradanex.android.bean.OrganizationBean;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MySocietyFragment extends BaseFragment implements MyOrganizationListActivity.QutiCallback {

	protected ListView mlist;
	private List<OrganizationBean> mList = null;
	private MyOrganizationAdapter mAdapter;
	/**
	 * Its only job is to stop the swipe-refresh spinner. loadMore posts REFRESH_COMPLETE 2 seconds
	 * later, so a pull-to-refresh ends after that fixed delay.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REFRESH_COMPLETE:
				l_swipe_ly.setRefreshing(false);
				break;
			default:
				break;
			}
		}

	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		myView = initView();
		mlist = (ListView) myView.findViewById(R.id.m_orderlist);
		initData();
		loadData();
		return myView;
	}

	private void initData() {
		if (mList == null) {
			mList = new ArrayList<OrganizationBean>();
		}
		// The adapter and mList are created once and kept, so a rebuilt view reuses the same list.
		if (mAdapter == null) {
			mAdapter = new MyOrganizationAdapter(getActivity(), mList, 2, this);
		}
		mlist.setAdapter(mAdapter);
		mlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterViews, View arg1, int i,
					long arg3) {
				// i is the list position, and it indexes mList directly because the adapter was
				// built on this same list object.
				OrganizationBean organizationBean = mList.get(i);
				if (organizationBean != null) {
					((MyOrganizationListActivity) getActivity()).update(organizationBean);
				}
			}
		});
		// Registers this fragment as the swipe listener, so onRefresh below runs when the user
		// pulls down.
		l_swipe_ly.setOnRefreshListener(this);

		// On first creation mList is still empty, so the empty layout is shown until data arrives.
		if (mList.size() == 0) {
			showEmptyLayout(R.mipmap.dingdanwu, "暂无信息！");
		}
	}

	private void loadData() {
		((MyOrganizationListActivity) getActivity()).loadData(2);
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Must run after onCreateView has created mAdapter. Clearing and refilling keeps the list
	 * instance the adapter reads: with 5 old items and 3 new ones, mList ends with exactly those
	 * 3.
	 */
	public void notifityView(ArrayList<OrganizationBean> datas) {
		if (mList == null) {
			mList = new ArrayList<OrganizationBean>();
		}
		if (mList.size() > 0) {
			mList.clear();
		}
		mList.addAll(datas);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onRefresh() {
		loadMore();
	}

	public void loadMore() {
		mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 2000);
	}
	
	@Override
	public void qutiOrganize(final OrganizationBean organizationBean) {
		// The callback gets the outcome. what 0 removes this bean from mList and redraws the list,
		// what -1 shows a failure toast, and other codes do nothing. Returning false lets the
		// handler's own handling run as well.
		LogWrapper.v("result", "MySociety qutiOrganize");
		((MyOrganizationListActivity) getActivity()).quitOrganization(2, "您确定退出该协会？",
                organizationBean.getIdx(),
                new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        switch (msg.what) {
                            case 0:
                                mList.remove(organizationBean);
                                mAdapter.notifyDataSetChanged();
                                break;
                            case -1:
                                ToastUtil.showToast(getActivity(), "操作失败，请稍后重试！");
                                break;
                        }
                        return false;
                    }
                });
	}

}
