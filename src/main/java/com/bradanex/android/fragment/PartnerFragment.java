/*
 * Lists CorpStockInfo entries taken from the host FdiActivity. A tapped entry with an owner corp
 * key opens DetailCompanyActivity with that key and the stock name. onCreateView builds the view
 * with initView, creates the list and adapter in setData, then getData copies the activity's
 * partner list in through refreshData. Tapping click_more_layout only posts REFRESH_COMPLETE after
 * 2 seconds, which stops the swipe spinner.
 */
package com.bradanex.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.bradanex.android.R;
import com.bradanex.android.activity.DetailCompanyActivity;
import com.bradanex.android.activity.FdiActivity;
import com.bradanex.android.adapter.PartnerAdapter;
import com.bradanex.android.base.BaseFragment;
import com.bradanex.android.bean.CorpStockInfo;
import com.bradanex.android.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PartnerFragment extends BaseFragment {

	private PartnerAdapter m_Adapter = null;
	private List<CorpStockInfo> mLists = null;
	/**
	 * Only stops the inherited swipe-refresh spinner; loadMore schedules it.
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
		View viewFdi = initView();
		setData();
		getData();
		return viewFdi;
	}

	void setData() {
		mLists = new ArrayList<CorpStockInfo>();
		m_Adapter = new PartnerAdapter(getActivity(), mLists);
		m_orderlist.setAdapter(m_Adapter);

		m_orderlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				// arg2 indexes mLists, the adapter's backing list; rows without a corp key do
				// nothing.
				String corpKey = mLists.get(arg2).getOwnerCorpKey();
				String companyName = mLists.get(arg2).getStockName();

				if (!StringUtils.isEmpty(corpKey)) {
					Intent intent = new Intent(getActivity(),
							DetailCompanyActivity.class);
					// 传递corp_key的键值
					intent.putExtra("corp_key", corpKey);
					// 传递公司名称
					intent.putExtra("company_name", companyName);
					startActivity(intent);
				}
			}
		});
		// Clicks on click_more_layout reach onClick below, which calls loadMore.
		click_more_layout.setOnClickListener(this);
		m_orderlist.removeFooterView(footView);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.click_more_layout:
			loadMore();
			break;
		default:
			break;
		}
	}

	public void loadMore() {
		mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 2000);
	}

	/** 获取数据 **/
	private void getData() {
		setListData();
	}
	
	@Override
	public void onRefresh() {

	}

	private void setListData() {

		// getActivity returns null when the fragment is not attached, so this check skips the load
		// then. The cast needs an FdiActivity host.
		FdiActivity activity = (FdiActivity) getActivity();
		if (activity != null) {
			refreshData(activity.getPartnerInfoList());
		}

	}

	/**
	 * The list passed in must not be null. If setData has not built the list and adapter, only the
	 * empty layout is shown. An empty list also shows the empty layout after clearing the rows.
	 */
	public void refreshData(List<CorpStockInfo> l) {
		if (mLists != null && m_Adapter != null) {
			mLists.clear();
			mLists.addAll(l);
			m_Adapter.notifyDataSetChanged();
			if (mLists.size() <= 0) {
				showEmptyLayout(R.mipmap.dingdanwu, "暂无信息");
			}
		} else {
			showEmptyLayout(R.mipmap.dingdanwu, "暂无信息");
		}

	}
}
