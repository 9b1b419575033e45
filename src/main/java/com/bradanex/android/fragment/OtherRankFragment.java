/*
 * Shows a list of HotBean entries parsed from a cached JSON record. When a tapped entry has a corp
 * key, it opens DetailCompanyActivity through the host IndexActivity. loadData fills the list from
 * the CacheDatabase history of type TYPE_JSON_MAIN, then starts IndexLogic.main with callback. On
 * message 111 the database is read again and the list rebuilt; on 222 the returned text is
 * toasted. setData also stores a list height, which getListViewHeight returns.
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
import com.bradanex.android.activity.DetailCompanyActivity;
import com.bradanex.android.activity.IndexActivity;
import com.bradanex.android.adapter.HotAdapter;
import com.bradanex.android.base.BaseFragment;
import com.bradanex.android.bean.HistoryInfo;
import com.bradanex.android.bean.HotBean;
import com.bradanex.android.common.data.IndexJson;
import com.bradanex.android.common.logic.IndexLogic;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;
import com.bradanex.android.db.CacheDatabase;
import com.bradanex.android.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

public class OtherRankFragment extends BaseFragment {
	/**
	 * Intent extra key that carries the tapped entry's corp key to the detail screen.
	 */
	public static final String CORP_KEY = "corp_key";
	private ListViewForScrollView m_listView;
	private List<HotBean> objs = null;
	private HotAdapter mAdapter = null;
	/**
	 * Stays 0 until setData runs. It becomes 500 when there is no data, and otherwise the sum of
	 * the measured row heights.
	 */
	private int listViewHeight = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// This fragment inflates its own layout instead of calling initView, so initChildView must
		// bind the inherited empty-state views itself.
		View view = getActivity().getLayoutInflater().inflate(
				R.layout.fragment_rank_list, null);
		initChildView(view);
		loadData();
		return view;
	}

	private void initChildView(View view) {
		empty_layout = (LinearLayout) view.findViewById(R.id.empty_layout);
		empty_iv = (ImageView) view.findViewById(R.id.empty_iv);
		empty_tv = (TextView) view.findViewById(R.id.empty_tv);

		m_listView = (ListViewForScrollView) view
				.findViewById(R.id.m_listview);
		objs = new ArrayList<HotBean>();
		mAdapter = new HotAdapter(getActivity(), objs);
		m_listView.setAdapter(mAdapter);
		m_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				// arg2 indexes objs, the adapter's backing list, and entries with an empty corp
				// key are ignored. Navigation goes through intentToDestination, so the host must
				// be an IndexActivity.
				HotBean obj = objs.get(arg2);
				if (!StringUtils.isEmpty(obj.getCorp_key())) {
					Intent intentCompany = new Intent();
					intentCompany.putExtra(CORP_KEY, obj.getCorp_key());
					intentCompany.setClass(getActivity(),
							DetailCompanyActivity.class);
					((IndexActivity) getActivity())
							.intentToDestination(intentCompany);
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
	}

	void loadData() {

		// 加载本地数据
		CommonUtils.parseJson(getActivity());
		// 加载网络数据
		DialogUtil.showProgressDialog(getActivity(), "加载中...");
		// Reading the cache before the network call fills the list with stored data straight away
		// while the progress dialog is showing.
		loadDataFromDB();
		IndexLogic.main(getActivity(), callback);
	}
	/**
	 * 根据返回的数据设置下方圈组列表
	 */
	private void setData(IndexJson indexJson) {

		// A null or empty otherBeans clears the list, shows the empty layout and sets the fixed
		// height of 500.
		if (indexJson.otherBeans == null
				|| indexJson.otherBeans.size() == 0) {
			empty_layout.setVisibility(View.VISIBLE);
			empty_tv.setText("暂无数据");
			objs.clear();
			mAdapter.notifyDataSetChanged();
			listViewHeight = 500;
		} else {
			empty_layout.setVisibility(View.GONE);
			if (objs != null) {
				objs.clear();
			}
			objs.addAll(indexJson.otherBeans);
			mAdapter.notifyDataSetChanged();
			// The rows are measured after notifyDataSetChanged so that the adapter's count
			// includes the new entries.
			listViewHeight = getTotalHeightofListView(m_listView);
		}
	}

	public int getListViewHeight() {
		return listViewHeight;
	}

	/**
	 * Each row is built with getView without a recycled view, measured with no size limit, and its
	 * height is added. Rows of 120, 80 and 120 px give 320. Dividers and padding are not counted,
	 * and a list with no adapter gives 0.
	 */
	public int getTotalHeightofListView(ListView listView) {
		ListAdapter mAdapter = listView.getAdapter();
		if (mAdapter == null) {
			return 0;
		}
		int totalHeight = 0;
		for (int i = 0; i < mAdapter.getCount(); i++) {
			View mView = mAdapter.getView(i, null, listView);
			mView.measure(
					View.MeasureSpec.makeMeasureSpec(0,
							View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0,
							View.MeasureSpec.UNSPECIFIED));
			totalHeight += mView.getMeasuredHeight();
		}
		return totalHeight;
	}

	/**
	 * Receives the outcome of IndexLogic.main. Both known codes close the progress dialog, and
	 * returning false lets the handler's own handling run too.
	 */
	Handler.Callback callback = new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 111:
				DialogUtil.cancelProgressDialog();
				loadDataFromDB();// 网络数据库返回成功，再次读取数据库，操作界面;

				break;
			case 222:
				DialogUtil.cancelProgressDialog();
				String string = (String) msg.obj;
				if (string != null) {
					
					ToastUtil.showToast(getActivity(), string);
				}
				
				break;
			}

			return false;
		}
	};

	/** 读取本地数据库 **/
	private void loadDataFromDB() {
		// Nothing changes if there is no cached record or if parsing returns null, so the list
		// keeps what it showed before.
		HistoryInfo hi = CacheDatabase.getInstance(getActivity()).getHistory(HistoryInfo.TYPE_JSON_MAIN);
		// 更新信息
		if (hi != null) {
			IndexJson pv = CommonUtils.parse(hi.getContent(),
					new IndexJson());
			if (pv != null) {
				setData(pv);
			}
		}
	}

	@Override
	public void onRefresh() {
		
	}
}
