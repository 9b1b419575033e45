/*
 * Shows InvoiceInfo records in the base fragment's list. setData, called from onCreateView, builds
 * an empty list and an InvoiceAdapter that also receives the host cast to InvoiceManageActivity,
 * and refreshData fills that list in place later. A pull-to-refresh only hides the spinner after
 * two seconds.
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

public class InvoiceCompleteFragment extends BaseFragment{
	private InvoiceAdapter m_Adapter = null;
	/**
	 * This list is null until setData runs, so refreshData ignores results delivered before the
	 * view is built.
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
		// myView is not declared here, so it is the base class field.
		this.myView = initView();
		
		setData();
		
		return this.myView;
	}
	void setData(){
		// The list is always empty at creation, so the empty-state layout is shown when the view
		// is built.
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
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}
		
	}
	
	@Override
	public void onRefresh() {
		childHandler.sendEmptyMessageDelayed(17, 2000);
	}
	/**
	 * 
	 * 功能描述：刷新列表
	 *
	 * @param result
	 */
	public void refreshData(List<InvoiceInfo> result){
		// Only the list is null-checked, because setData creates it together with the adapter, so
		// a non-null list means there is an adapter to notify.
		if (mList != null) {
			mList.clear();
			mList.addAll(result);
			m_Adapter.notifyDataSetChanged();
		}
	}

}
