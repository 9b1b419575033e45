/*
 * Shows the scan-type history entries read from CacheDatabase in a list, and opens
 * DetailCompanyActivity for a tapped entry. The list object objs is created once in setData and
 * handed to HistoryAdapter. Every reload clears and refills that same list and then notifies the
 * adapter. Reloads come from three places: a post right after view creation, the swipe gesture
 * through onRefresh, and readKeyWord when SearchActivity, which the fragment registers itself
 * with, reports an empty keyword.
 */
package com.bradanex.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.bradanex.android.activity.DetailCompanyActivity;
import com.bradanex.android.activity.SearchActivity;
import com.bradanex.android.adapter.HistoryAdapter;
import com.bradanex.android.base.BaseFragment;
import com.bradanex.android.bean.CommonLabelBean;
import com.bradanex.android.bean.HistoryInfo;
import com.bradanex.android.bean.SelectionBean;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.db.CacheDatabase;

import java.util.ArrayList;
import java.util.List;

public class LookHistoryFragment extends BaseFragment implements  IRefreshData {

	private HistoryAdapter mHistoryAdapter=null;
	private List<HistoryInfo> objs=null;

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case REFRESH_COMPLETE:
				l_swipe_ly.setRefreshing(false);
				break;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = initView();
		
		m_orderlist.removeFooterView(footView);
		m_orderlist.setDividerHeight(0);

		initIRefresh();
		setData();
		return contentView;
	}
	
	void setData(){
		objs=new ArrayList<>();
		mHistoryAdapter=new HistoryAdapter(getActivity(),objs);
		m_orderlist.setAdapter(mHistoryAdapter);
		m_orderlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				HistoryInfo obj=objs.get(position);
				if(obj!=null){
					// The entry's content becomes the keyword extra and its key becomes the
					// corp_key extra for the detail screen.
					Log.i("tim_log",obj.getContent()+"\n==souhistory=="+obj.getKey());
					Intent intent = new Intent(getActivity(),DetailCompanyActivity.class);
					intent.putExtra("keyword",obj.getContent());
					intent.putExtra("corp_key",obj.getKey());
					startActivity(intent);
				}
			}
		});

		// The first load is posted to the current thread's message queue, so it runs after
		// onCreateView has returned rather than during view creation.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				setListData();
				mHistoryAdapter.notifyDataSetChanged();
			}
		});

		l_swipe_ly.setOnRefreshListener(this);
	}

	/**
	 * 获取历史数据列表
	 */
	private List<HistoryInfo> getHistoryList(){
		return CacheDatabase.getInstance(getActivity()).getHistoryList(HistoryInfo.TYPE_SCAN);
	}

	private void initIRefresh() {
		// 判断宿主activity是否为SearchActivity
		if(getActivity() instanceof SearchActivity){
			((SearchActivity)getActivity()).setIRefreshData3(this);
			LogWrapper.i(KeyHistoryFragment.class.getName(), "SearchActivity setIRefreshData");
		}

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onRefresh() {
		refreshData();
	}



	@Override
	public void refreshData() {
		// The list is reloaded synchronously, then mHandler stops the swipe spinner one second
		// later; the delay is fixed and does not depend on how long the load took.
		setListData();
		mHistoryAdapter.notifyDataSetChanged();
		mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE,
				1000L);
	}

	private void setListData() {
		List<HistoryInfo> tmp = getHistoryList();
		// A null result from the database leaves the previous entries in place instead of clearing
		// them.
		if(tmp != null && objs != null){
			objs.clear();
			objs.addAll(tmp);
		}
	}

	@Override
	public void readKeyWord(String key) {
		// Only an empty keyword triggers a reload; a non-empty keyword is ignored here. The
		// adapter check covers calls that arrive before setData has run.
		if(StringUtils.isEmpty(key)){
			setListData();
			if(mHistoryAdapter != null){
				mHistoryAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void deepSearch(String defineKey) {

	}

	@Override
	public void selectionName(ArrayList<SelectionBean> mList) {
		Log.d("TAH", "selectionName: ");
	}

	@Override
	public void selectionTags(ArrayList<CommonLabelBean> mList) {
	}

}
