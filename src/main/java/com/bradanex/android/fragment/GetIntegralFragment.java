/*
 * Shows a list of CorpBrief rows in the base fragment's list view, with an empty-state layout and
 * pull-to-refresh. setObjs copies rows into objs, and they become visible once setData builds a
 * fresh adapter, either from onCreateView or from notifityView. A pull only stops the spinner
 * after a delay, through childHandler.
 */
package com.bradanex.android.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bradanex.android.R;
import com.bradanex.android.adapter.IntegralAdapter;
import com.bradanex.android.base.BaseFragment;
import com.bradanex.android.bean.CorpBrief;

import java.util.ArrayList;
import java.util.List;

public class GetIntegralFragment extends BaseFragment {

	private IntegralAdapter mAdapter = null;
	/**
	 * This list is never null, so setObjs and setData can use it without checks; setObjs replaces
	 * its contents in place rather than swapping the list.
	 */
	private List<CorpBrief> objs = new ArrayList<CorpBrief>();
	/** UI线程的handler */
	Handler childHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			// onRefresh posts message 17 two seconds after a pull, and it only hides the refresh
			// spinner.
			case 17:
				l_swipe_ly.setRefreshing(false); 

				break;

			default:
				break;
			}
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = initView();
		
		// setData needs the base class's list and swipe layout to be ready, so it runs after
		// initView.
		setData();
		
		return view;
	}

	@Override
	public void notifityView() {
		// Rebuilds the adapter from the current objs, so rows set through setObjs appear after
		// this call; before the view exists, onCreateView builds it from them.
		if (m_orderlist != null) {
			setData();
		}
	}

	 public void setObjs(List<CorpBrief> objs) {
		 if(this.objs!=null){
			 this.objs.clear();
			 this.objs.addAll(objs);
		 }
	 }

	void setData() {
		mAdapter = new IntegralAdapter(getActivity(),objs);
		m_orderlist.setAdapter(mAdapter);
		m_orderlist.setDividerHeight(0);
		
		l_swipe_ly.setOnRefreshListener(this);
		
		// A list that is empty when the adapter is built shows the no-records layout instead.
		if(objs.size() == 0){
			showEmptyLayout(R.mipmap.dingdanwu, "暂无记录");
		}

	}

	@Override
	public void onRefresh() {

		childHandler.sendEmptyMessageDelayed(17, 2000);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}
}
