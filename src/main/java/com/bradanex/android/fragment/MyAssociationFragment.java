/*
 * Lists the user's organizations of type 3 and lets the user leave one. Loading is delegated to
 * MyOrganizationListActivity: loadData asks the host for type 3, and the results come back through
 * notifityView, which refills the same list object given to MyOrganizationAdapter. The host must
 * be a MyOrganizationListActivity, since tapping a row, loading and quitting all cast
 * getActivity() to it. The swipe gesture fetches nothing; it only stops the spinner after two
 * seconds.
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

public class MyAssociationFragment extends BaseFragment implements
		MyOrganizationListActivity.QutiCallback {

	private MyOrganizationAdapter mAdapter;
	protected ListView mlist;
	private List<OrganizationBean> mList = null;

	public MyAssociationFragment() {
	}

	@Override
	public void onClick(View v) {

	}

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
			mAdapter = new MyOrganizationAdapter(getActivity(), mList, 3, this);
		}
		mlist.setAdapter(mAdapter);
		mlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				OrganizationBean info = mList.get(position);
				if (info != null) {
					((MyOrganizationListActivity) getActivity()).update(info);
				}
			}
		});

		l_swipe_ly.setOnRefreshListener(this);

		// mList is empty on first creation, so the empty layout is shown at that point.
		if(mList.size()==0){
			showEmptyLayout(R.mipmap.dingdanwu,"暂无信息！");
		}
	}

	private void loadData() {
		((MyOrganizationListActivity) getActivity()).loadData(3);
	}

	/**
	 * This must run after initData, because mAdapter is only created there. The argument must not
	 * be null, since addAll is called on it. The list is cleared and refilled in place rather than
	 * replaced.
	 */
	public void notifityView(ArrayList<OrganizationBean> mList) {
		if (this.mList == null) {
			this.mList = new ArrayList<OrganizationBean>();
		}
		if (this.mList.size() > 0) {
			this.mList.clear();
		}
		this.mList.addAll(mList);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onRefresh() {
		loadMore();
	}


	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case REFRESH_COMPLETE:
					l_swipe_ly.setRefreshing(false);
					break;

				default:
					break;
			}
		};
	};

	public void loadMore() {
		// No reload happens on refresh; REFRESH_COMPLETE is posted with a 2000 ms delay and
		// handled by mHandler to hide the swipe spinner.
		mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 2000);
	}

	@Override
	public void qutiOrganize(final OrganizationBean organization) {
		LogWrapper.v("result", "MyAssociation qutiOrganize");
		((MyOrganizationListActivity) getActivity()).quitOrganization(3,
				"您确定退出该社团？", organization.getIdx(), new Handler.Callback() {

					@Override
					public boolean handleMessage(Message msg) {
						// The host reports the outcome in msg.what: 0 removes this organization
						// from the list by equals and redraws, -1 shows a failure toast, and any
						// other value does nothing.
						switch (msg.what) {
							case 0:
								mList.remove(organization);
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
