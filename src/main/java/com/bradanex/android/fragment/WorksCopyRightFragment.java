package com.bradanex.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bradanex.android.R;
import com.bradanex.android.activity.CopyRightActivity;
import com.bradanex.android.adapter.CopyRightAdapter;
import com.bradanex.android.base.BaseFragment;
import com.bradanex.android.bean.RecordBean;

import java.util.ArrayList;
import java.util.List;

public class WorksCopyRightFragment extends BaseFragment{
	private CopyRightAdapter mAdapter = null;
	private List<RecordBean> objs = null;
	/**
	 * Paging bounds: count/pageSize gives count_page, here 20/10 = 2; current_index counts pages
	 * shown and starts at 0, so the first initData call makes it 1.
	 */
	private int count = 20;
	private int current_index = 0;
	private int pageSize = 10;
	private int count_page = 0;
	
	private MyReceiver receiver = null;
	private boolean is_register = false;
	
	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		registerReceiver();
	}
	@Override
	public View onCreateView(LayoutInflater arg0, ViewGroup arg1,Bundle arg2) {
		View view = initView();
		setData();
		return view;
	}
	
	void setData(){
		objs = new ArrayList<RecordBean>();
		count_page = count/pageSize;
		initData();
		mAdapter = new CopyRightAdapter(getActivity(), objs);
		m_orderlist.setAdapter(mAdapter);
		m_orderlist.setDividerHeight(0);
		// The footer is taken off the list as soon as the adapter is attached; initData may remove
		// it again when no pages remain.
		m_orderlist.removeFooterView(footView);
		l_swipe_ly.setOnRefreshListener(this);
		// objs is always empty at this point, so a freshly created view shows the empty layout
		// until the first broadcast refresh.
		if(objs != null && objs.size() == 0){
			showEmptyLayout(R.mipmap.dingdanwu, "暂无数据");
		}
	}
	
	void initData(){
		// The counter advances before the comparison: with count_page 2, the call from setData
		// yields 1 and shows the load-more row, and the first loadMore yields 2 and hides it along
		// with the footer.
		current_index++;
		if(current_index < count_page){
			click_more_layout.setVisibility(View.VISIBLE);
		}else{
			m_orderlist.removeFooterView(footView);
			click_more_layout.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * Registered in onCreate, unregistered in onStop and registered again in onStart, so broadcasts
	 * are received whenever the fragment is started.
	 */
	void registerReceiver(){
		receiver = new MyReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(refreshAction());
		getActivity().registerReceiver(receiver, intentFilter);
		is_register = true;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// The flag prevents a second registration when onStart follows onCreate, which has already
		// registered the receiver.
		if(!is_register){
			registerReceiver();
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// Unregistration errors are caught and logged so onStop never throws; is_register is
		// cleared only when the call succeeds.
		try {
			if(receiver != null && is_register){
				getActivity().unregisterReceiver(receiver);
				is_register = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The broadcast CopyRightActivity sends when this tab's records arrive.
	 */
	String refreshAction(){
		return "com.bradanex.activity.ogn.refresh";
	}

	List<RecordBean> records(){
		// Casts the host, so any other activity type throws ClassCastException; the returned
		// reference is the activity's own list field.
		return ((CopyRightActivity)getActivity()).ognLists;
	}

	class MyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			refresh();
		}
	}
	
	void refresh(){
		// Each broadcast replaces objs and builds a new adapter over the activity's current list;
		// a null list skips the empty-layout check.
		objs = records();
		mAdapter = new CopyRightAdapter(getActivity(), objs);
		m_orderlist.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
		if(objs != null && objs.size() == 0){
			showEmptyLayout(R.mipmap.dingdanwu, "暂无记录");
		}
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh only stops the spinner after two seconds via childHandler; it does not
		// reload records.
		childHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 2000);
	}

	
	Handler childHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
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
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.click_more_layout:
			loadMore();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Advances paging state and footer visibility through initData, then redraws the current list.
	 */
	void loadMore(){
		initData();
		mAdapter.notifyDataSetChanged();
	}
	
}
