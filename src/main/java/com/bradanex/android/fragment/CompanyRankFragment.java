/*
 * Shows a ranking list of hot items from the index JSON. Cached data from CacheDatabase is shown
 * first, and IndexLogic.main is then called to refresh it. Each filled list is measured, and the
 * total is exposed through getListViewHeight so a host can size it. Item taps open a web page
 * through IndexActivity, and the empty view fields come from BaseFragment.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.activity.IndexActivity;
import com.bradanex.android.activity.web.MyWebViewActivity;
import com.bradanex.android.adapter.HotAdapter;
import com.bradanex.android.base.BaseFragment;
import com.bradanex.android.bean.HistoryInfo;
import com.bradanex.android.bean.HotBean;
import com.bradanex.android.common.data.IndexJson;
import com.bradanex.android.common.logic.IndexLogic;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.ToastUtil;
import com.bradanex.android.db.CacheDatabase;
import com.bradanex.android.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

public class CompanyRankFragment extends BaseFragment {

	private List<HotBean> objs = null;
	private ListViewForScrollView m_listView;
	private HotAdapter mAdapter = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The view is inflated and data is loaded each time onCreateView runs, so a recreated view
		// fetches again.
		View view = getActivity().getLayoutInflater().inflate(
				R.layout.fragment_rank_list, null);
		initChildView(view);
		loadData();

		return view;
	}

	private void initChildView(View v) {
		empty_layout = (LinearLayout) v.findViewById(R.id.empty_layout);
		empty_iv = (ImageView) v.findViewById(R.id.empty_iv);
		empty_tv = (TextView) v.findViewById(R.id.empty_tv);

		m_listView = (ListViewForScrollView) v.findViewById(R.id.m_listview);
		objs = new ArrayList<HotBean>();
		mAdapter = new HotAdapter(getActivity(), objs);
		m_listView.setAdapter(mAdapter);

		m_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int postion,
									long arg3) {

				HotBean deInfo = objs.get(postion);
				Intent intent = new Intent();
				intent.putExtra("title", deInfo.getTop_title());
				intent.putExtra("url", deInfo.getTop_uri());
				intent.putExtra("type", "rank");
				intent.setClass(getActivity(), MyWebViewActivity.class);
				((IndexActivity)getActivity()).intentToDestination(intent);
			}
		});
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onClick(View v) {

	}

	void loadData() {
		CommonUtils.parseJson(getActivity());
		DialogUtil.showProgressDialog(getActivity(), "加载中...");
		// Cached rows are shown at once while the network request runs. The progress dialog stays
		// up until the callback answers.
		loadDataFromDB();
		IndexLogic.main(getActivity(), callback);
	}

	/** 读取本地数据 */
	private void loadDataFromDB() {
		// Both the first load and the network success path read this same cache entry; the success
		// message's payload is not used.
		HistoryInfo historyInfo = CacheDatabase.getInstance(getActivity())
				.getHistory(HistoryInfo.TYPE_JSON_MAIN);
		if (historyInfo != null) {
			Object cacheJson = CommonUtils.parse(historyInfo.getContent(),
					new IndexJson());
			if (cacheJson != null)
				setData((IndexJson) cacheJson);
		}
	}

	private void setData(IndexJson json) {
		if (json.hotBeans == null || json.hotBeans.size() == 0) {
			empty_layout.setVisibility(View.VISIBLE);
			empty_tv.setText("暂无数据");
			// An empty result reports a fixed height of 500 and clears any earlier rows.
			objs.clear();
			mAdapter.notifyDataSetChanged();
			listViewHeight = 500;
			return;
		}
		empty_layout.setVisibility(View.GONE);
		if (objs != null)
			objs.clear();
		objs.addAll(json.hotBeans);
		mAdapter.notifyDataSetChanged();
		// The height is measured after the adapter is notified, so it counts the new rows.
		listViewHeight = getTotalHeightofListView(m_listView);
	}

	/**
	 * Stays 0 until setData runs, and becomes 500 after an empty result.
	 */
	private int listViewHeight = 0;

	public int getListViewHeight() {
		return listViewHeight;
	}

	/**
	 * Adds up the measured height of each row with unconstrained specs; dividers and padding are
	 * not counted. Three rows of 80 px each give 240. A list without an adapter gives 0.
	 */
	public int getTotalHeightofListView(ListView listView) {

		ListAdapter mAdapter = listView.getAdapter();

		if (mAdapter == null) {
			return 0;
		}
		int totalHeight = 0;

		for (int i = 0; i < mAdapter.getCount(); i++) {

			// A fresh row view is built for each index (null convertView), only to be measured.
			View view = mAdapter.getView(i, null, listView);

			view.measure(

			View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),

			View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

			totalHeight += view.getMeasuredHeight();

		}

		return totalHeight;
	}

	Handler.Callback callback = new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				// Code 111 means the data is ready and is re-read from the cache. Code 222 shows
				// the optional message. Both codes close the progress dialog, and other codes are
				// ignored.
				case 111:
					DialogUtil.cancelProgressDialog();
					loadDataFromDB();
					break;

				case 222:
					DialogUtil.cancelProgressDialog();
					String msgString = (String) msg.obj;
					if (msgString != null) {
						ToastUtil.show(getActivity(), msgString);
					}
					break;
			}
			return false;
		}
	};
	
}
