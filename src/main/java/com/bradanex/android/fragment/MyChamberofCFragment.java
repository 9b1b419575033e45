/*
 * Lists the user's organizations of type 1 and lets the user quit one, with the data loaded by
 * MyOrganizationListActivity rather than here. loadData asks the host for type 1, and the host's
 * results arrive through notifityView, which refills mList, the list object handed to
 * MyOrganizationAdapter. Taps, loads and quits all cast getActivity() to
 * MyOrganizationListActivity, so the fragment needs that host.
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

public class MyChamberofCFragment extends BaseFragment implements
		MyOrganizationListActivity.QutiCallback {

	private MyOrganizationAdapter mAdapter;
	protected ListView mlist;
	private List<OrganizationBean> mList = null;

	public MyChamberofCFragment() {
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
		// mList and mAdapter are created only when null, so a recreated view reuses them and the
		// adapter keeps the same list across view rebuilds.
		if (mList == null) {
			mList = new ArrayList<OrganizationBean>();
		}
		if (mAdapter == null) {
			mAdapter = new MyOrganizationAdapter(getActivity(), mList, 1, this);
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


		// The empty layout is shown when the view is built with no entries, such as on first
		// creation.
		if(mList.size()==0){
			showEmptyLayout(R.mipmap.dingdanwu,"暂无信息！");
		}
	}

	private void loadData() {
		((MyOrganizationListActivity) getActivity()).loadData(1);
	}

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
		// A swipe fetches nothing; mHandler hides the spinner two seconds later.
		mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 2000);
	}

	@Override
	public void qutiOrganize(final OrganizationBean organization) {
		LogWrapper.v("result", "MyChamberofC qutiOrganize");
		((MyOrganizationListActivity) getActivity()).quitOrganization(1,
				"您确定退出该商会？", organization.getIdx(), new Handler.Callback() {

					@Override
					public boolean handleMessage(Message msg) {
						// A 0 from the host means the quit succeeded and the item is removed; -1
						// shows a retry toast; other codes are ignored.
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
