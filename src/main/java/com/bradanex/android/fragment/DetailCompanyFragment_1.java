/*
 * Shows a grid of company-detail entries and opens the matching screen when one is tapped.
 * onCreateView inflates the layout and fills the grid with eight fixed entries.
 * setDetailCompanyBean later stores a SearchConfigBean and copies its per-section counts into
 * those entries. A tap reads the entry's type, checks its count for the count-gated types, and
 * hands an Intent to the host DetailCompanyActivity, either for a native screen or for
 * MyWebViewActivity with an H5 URL built from the bean's uuid. The single bean field feeds both
 * the count refresh and every navigation path.
 */
package com.bradanex.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.bradanex.android.R;
import com.bradanex.android.activity.ChangeRecordActivity;
import com.bradanex.android.activity.CompanyInfoActivity;
import com.bradanex.android.activity.DetailCompanyActivity;
import com.bradanex.android.activity.DishonestyActivity;
import com.bradanex.android.activity.FdiActivity;
import com.bradanex.android.activity.JudgMentActivity;
import com.bradanex.android.activity.RegMarkActivity;
import com.bradanex.android.activity.YearlyReportListActivity;
import com.bradanex.android.activity.web.MyWebViewActivity;
import com.bradanex.android.adapter.GridViewAdapter;
import com.bradanex.android.base.BaseFragment;
import com.bradanex.android.bean.GridItem;
import com.bradanex.android.bean.SearchConfigBean;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;
import com.bradanex.android.view.GridViewForScrollView;

import java.util.ArrayList;

public class DetailCompanyFragment_1 extends BaseFragment{
	
	/**
	 * Company data supplied through setDetailCompanyBean and null until then; while it is null the
	 * web entries do nothing and native screens open without company extras.
	 */
	private SearchConfigBean bean;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.activity_detail_company_fragment, null);
		initGridView(mView);		
		return mView;
	}

	@Override
	public void onClick(View view) {
	}

	@Override
	public void onRefresh() {
	}

	/**
	 * Builds the list the adapter reads from, wires the click listener, then adds the eight
	 * entries. A bean stored before this runs is not reapplied to the new list, so counts keep
	 * their initItem defaults until setDetailCompanyBean is called again.
	 */
	private void initGridView(View mView) {
		mDataList = new ArrayList<GridItem>();
		mAdapter = new GridViewAdapter(getActivity(), mDataList);
		mGridView = (GridViewForScrollView)mView.findViewById(R.id.gridview);
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(onItemClickListener);
		initDataList(8);
	}

	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Position indexes mDataList directly, which matches grid order because the adapter
			// was built over this same list.
			GridItem item = mDataList.get(position);
			// Taps are dropped when CommonUtils.isFastClick() reports true.
			if(item==null || CommonUtils.isFastClick()){
				return;
			}
			intentByType(item);
		}
	};
	
	/**
	 * 刷新每个grid item显示是否有文字红点及数量
	 */
	private void freshGridItem() {
		// Returns without change before onCreateView has built the list, so a bean set that early
		// only takes effect for navigation.
		if(bean==null || mDataList==null){
			return;
		}
		// Each entry's type picks the bean counter to copy, and types not listed (0, 12, 13, 14,
		// 36) keep their initItem counts. For example, the entry of type 3 takes
		// getAnnualReportsCount(): a value of 4 lets a later tap pass allowIntent, while 0 makes
		// it show the toast.
		for(int i=0;i<mDataList.size();i++){
			switch (mDataList.get(i).getType()) {
			case 1:
				mDataList.get(i).setCount(bean.getInvestCount());
				break;
			case 2:
				mDataList.get(i).setCount(bean.getChangeRecordsCount());
				break;
			case 3:
				mDataList.get(i).setCount(bean.getAnnualReportsCount());
				break;
			case 5:
				mDataList.get(i).setCount(bean.getCourtJudgmentCount());
				break;
			case 6:
				mDataList.get(i).setCount(bean.getDiscreditCount());
				break;
			case 11:
				mDataList.get(i).setCount(bean.getTrademarkCount());
				break;
			default:
				break;
			}
		}
		// Redraws the grid so the new counts appear.
		mAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Entry point for the host to supply data; the field is set before the refresh because
	 * freshGridItem and every click path read it.
	 */
	public void setDetailCompanyBean(SearchConfigBean bean) {
		this.bean = bean;
		freshGridItem();
	}
	
	/**
	 * 根据点击项的类型进行相应跳转
	 */
	private void intentByType(GridItem item) {
		int type = item.getType();
		int count = item.getCount();
		// Type 0 always opens. Types 1, 2, 3, 5, 6 and 11 need a positive count, and types 12 to
		// 14 need only a non-null bean. Any other type does nothing.
		switch(type){
		case 0:
			intentByType(CompanyInfoActivity.class);
			break;
		case 1:
			// allowIntent returns true when navigation is allowed, which is when count > 0. A
			// count of 0 or less shows the "no data" toast instead.
			if(allowIntent(count)){
				intentByType(ChangeRecordActivity.class);
			}
			break;
		case 2:
			if(allowIntent(count)){
				intentByType(FdiActivity.class);
			}
			break;
		case 3:
			if(allowIntent(count)){
				intentByType(YearlyReportListActivity.class);
			}
			break;
		case 5:
			if(allowIntent(count)){
				intentByType(JudgMentActivity.class);
			}
			break;
		case 6:
			if(allowIntent(count)){
				intentByType(DishonestyActivity.class);
			}
			break;
		case 11:
			if(allowIntent(count)){
				intentByType(RegMarkActivity.class);
			}
			break;
		case 36:
			// 域名信息暂无跳转页面，仅在无数据时提示
			if(allowIntent(count)){
				
			}
			break;
		case 12:
			if(bean!=null){
				// bean.uuid is appended to the URL without encoding. The corpName value is passed
				// as the company name.
				intentByType2WebView(12,"企业图谱", "http://h5.example/H5/app/relationChart.html?uuid="+bean.uuid,bean.getCorpName());
			}
			break;
		case 13:
			if(bean!=null){
				intentByType2WebView(13,"发展历程",  "http://h5.example/H5/app/devHistory.html?uuid="+bean.uuid,bean.getCorpName());
			}
			break;
		case 14:
			if(bean!=null){
				intentByType2WebView(14,"信用雷达", "http://h5.example/H5/app/evaluateDetail.html?uuid="+bean.uuid,bean.getCorpName());
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 根据类型跳转至WebView
	 */
	private void intentByType2WebView(int grideViem_type,String title, String url,String companyName) {
		// Title, URL, grid type and company name are always attached, whatever the bean holds.
		Intent intent = new Intent();
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		intent.putExtra("griditem_type",grideViem_type);
		intent.putExtra("companyName", companyName);
		// corp_key and uuid are attached only when corpKey is non-empty. Without them the web
		// page gets just the uuid that is in the URL.
		if(bean!=null && !StringUtils.isEmpty(bean.getCorpKey())){
			intent.putExtra("corp_key", bean.getCorpKey());
			intent.putExtra("uuid", bean.uuid);
		}
		// Navigation goes through the host's intentToDestination, so the fragment must sit in a
		// DetailCompanyActivity; any other host makes this cast throw ClassCastException.
		intent.setClass(getActivity(), MyWebViewActivity.class);
		((DetailCompanyActivity)getActivity()).intentToDestination(intent);
	}

	private boolean allowIntent(int count) {
		if(count>0){
			return true;
		}else{
			ToastUtil.showToast(getActivity(),"暂无相关信息！");
			return false;
		}
	}

	/**
	 * Opens a native screen through the host activity, with the same host requirement as the web
	 * path.
	 */
	private void intentByType(Class targetClass) {
		Intent intent = new Intent(getActivity(), targetClass);
		// title, corp_key and uuid are all skipped when there is no bean or no corpKey, so the
		// target screen then gets no company identifiers.
		if(bean!=null && !StringUtils.isEmpty(bean.getCorpKey())){
			intent.putExtra("title", bean.getCorpName());
			intent.putExtra("corp_key", bean.getCorpKey());
			intent.putExtra("uuid", bean.uuid);
		}
		((DetailCompanyActivity)getActivity()).intentToDestination(intent);
	}

	/**
	 * Entries are added in index order from 0 to mDataCount - 1, so grid position equals the index
	 * passed to initItem. Indexes above 7 would add items left unset, because initItem's default
	 * case does nothing.
	 */
	private void initDataList(int mDataCount) {
		for (int i = 0; i < mDataCount; i++) {
			GridItem item = new GridItem();
			initItem(i,item);
			mDataList.add(item);
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Index fixes the grid position and type fixes the behaviour, and the two differ: index 1 has
	 * type 2 and index 2 has type 1. Code matching on type must not assume that type equals
	 * position.
	 */
	private void initItem(int index, GridItem item) {
		switch(index){
		case 0:
			// Negative counts on entries that never go through allowIntent (types 0, 12, 13,
			// 14) keep them apart from the zero-count "no data" state. Presumably the adapter uses
			// these values to decide what badge to show.
			item.setCount(-3);
			// The icon URL field carries a drawable resource id written as decimal text, not a
			// URL.
			item.setIconUrl(String.valueOf(R.drawable.selector_gongsy));
			item.setName("工商信息");
			item.setType(0);
			break;
		case 1:
			item.setCount(0);
			item.setIconUrl(String.valueOf(R.drawable.selector_touzi));
			item.setName("投资关系");
			item.setType(2);
			break;
		case 2:
			item.setCount(0);
			item.setIconUrl(String.valueOf(R.drawable.selector_biangeng));
			item.setName("变更记录");
			item.setType(1);
			break;
		case 3:
			item.setCount(0);
			item.setIconUrl(String.valueOf(R.drawable.selector_nianbao));
			item.setName("企业年报");
			item.setType(3);
			// The only entry in this grid flagged with needShowTopIcon.
			item.setNeedShowTopIcon(true);
			break;
		case 4:
			item.setCount(-4);
			item.setIconUrl(String.valueOf(R.drawable.selector_tupu));
			item.setName("企业图谱");
			item.setType(12);
			break;
		case 5:
			item.setCount(-5);
			item.setIconUrl(String.valueOf(R.drawable.selector_licheng));
			item.setName("发展历程");
			item.setType(13);
			break;
		case 6:
			item.setCount(-6);
			item.setIconUrl(String.valueOf(R.drawable.selector_leida));
			item.setName("企业雷达");
			item.setType(14);
			break;
		case 7:
			item.setCount(0);
			item.setIconUrl(String.valueOf(R.drawable.selector_yuming));
			item.setName("域名信息");
			item.setType(36);
			break;
		default:
			break;
		}		
	}



}
