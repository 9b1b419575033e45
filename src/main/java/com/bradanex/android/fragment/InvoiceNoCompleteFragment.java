/*
 * Shows InvoiceInfo records in the base fragment's list view. onCreateView calls setData, which
 * builds an empty list and an InvoiceAdapter that is also given the host as an
 * InvoiceManageActivity. refreshData replaces the list's contents and notifies the adapter, and a
 * pull-to-refresh just hides its spinner after a two-second delay through childHandler.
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
import com.bradanex.android.common.util.LogWrapper;

import java.util.ArrayList;
import java.util.List;

public class InvoiceNoCompleteFragment extends BaseFragment{
	
	private InvoiceAdapter m_Adapter = null;
	/**
	 * This list stays null until setData runs, so refreshData calls made before the view is built
	 * drop their data.
	 */
	private List<InvoiceInfo> mList = null;
	/*** UI线程的handler */
	Handler childHandler = new Handler(){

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
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		
		this.myView = initView();
		
		setData();
		
		return this.myView;
	}
	void setData(){
		// The list always starts empty here, so building the view always shows the empty-state
		// layout first.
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
		// The result size is logged before the null check on mList, so a null result fails even
		// before the view exists.
		LogWrapper.e("listData", ""+result.size());
		// setData creates the list and the adapter together, so a non-null list means the adapter
		// is there to notify.
		if (mList != null) {
			mList.clear();
			mList.addAll(result);
			m_Adapter.notifyDataSetChanged();
		}
	}
	
}
