/*
 * Lists InvoiceInfo records in the base fragment's list view, backed by one list that setData
 * creates empty and refreshData later fills in place. The adapter also receives the host cast to
 * InvoiceManageActivity, so this fragment must be hosted by one. A pull-to-refresh only hides its
 * spinner through childHandler two seconds later.
 */
package com.bradanex.android.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.bradanex.android.R;
import com.bradanex.android.activity.InvoiceManageActivity;
import com.bradanex.android.adapter.InvoiceAdapter;
import com.bradanex.android.base.BaseFragment;
import com.bradanex.android.bean.InvoiceInfo;

import java.util.ArrayList;
import java.util.List;

public class InvoiceAllFragment extends BaseFragment {
	
	private View myView = null;
	
	private InvoiceAdapter m_Adapter = null;
	/**
	 * This list is null until onCreateView runs setData, and refreshData drops any data that
	 * arrives before then.
	 */
	private List<InvoiceInfo> mList = null;
	
	/*** UI线程的handler */
	Handler childHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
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
		
		myView = initView();
		
		setData();
		
		return myView;
	}

	void setData() {
		
		// Each call starts a fresh empty list, so the empty-state layout is always shown when the
		// view is built, and rows appear only through refreshData.
		mList = new ArrayList<InvoiceInfo>();
		m_Adapter = new InvoiceAdapter(getActivity(),mList, (InvoiceManageActivity)getActivity());
		m_orderlist.setAdapter(m_Adapter);
		m_orderlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
			}
		});
		l_swipe_ly.setOnRefreshListener(this);
		
		if(mList.size() == 0){
			showEmptyLayout(R.mipmap.dingdanwu, "暂无信息");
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
	
	/**
	 * 
	 * 功能描述：刷新列表
	 *
	 * @param result
	 */
	public void refreshData(List<InvoiceInfo> result){
		// This copies the result into the same list the adapter was given and then notifies the
		// adapter; each step is skipped if its field is still null.
		if (mList != null) {
			mList.clear();
			mList.addAll(result);
		}
		if (m_Adapter != null) {
			m_Adapter.notifyDataSetChanged();
		}
	}
}
