/*
 * Shows the eight-entry company-snapshot grid and opens the matching detail screen when an entry
 * is tapped. Counts come from an EQSmallSiteDetailBean.DataBean passed to setDetailCompanyBean,
 * whose string counters are parsed into each entry. The navigation extras are instead read from
 * the host DetailCompanyActivity's corp_key and company_name fields, not from the bean. Type 0
 * always opens and types 1 to 7 need a positive count. Each screen is started directly with
 * startActivity. Most targets are native EQSmall activities; type 5 opens CommonWebViewActivity
 * with a URL carrying corp_key.
 */
package com.bradanex.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.bradanex.android.R;
import com.bradanex.android.a_a_new_activity.CommonWebViewActivity;
import com.bradanex.android.a_a_new_activity.website.EQSmallBranchActivity;
import com.bradanex.android.a_a_new_activity.website.EQSmallBusinessInfoActivity;
import com.bradanex.android.a_a_new_activity.website.EQSmallChangeRecordActivity;
import com.bradanex.android.a_a_new_activity.website.EQSmallExecutivesInfoActivity;
import com.bradanex.android.a_a_new_activity.website.EQSmallForeignInvestmentActivity;
import com.bradanex.android.a_a_new_activity.website.EQSmallOtherListTypeActivity;
import com.bradanex.android.a_a_new_activity.website.EQSmallShareholdersInfoActivity;
import com.bradanex.android.a_a_new_adapter.bean.EQSmallSiteDetailBean;
import com.bradanex.android.a_a_new_utils.ContentKey;
import com.bradanex.android.activity.DetailCompanyActivity;
import com.bradanex.android.adapter.GridViewAdapter;
import com.bradanex.android.base.BaseFragment;
import com.bradanex.android.bean.GridItem;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.ToastUtil;
import com.bradanex.android.view.GridViewForScrollView;

import java.util.ArrayList;

public class DetailCompanyFragment_1_New extends BaseFragment{
	
	/**
	 * Read only by freshGridItem, so it affects counts but not navigation; it is null until
	 * setDetailCompanyBean runs.
	 */
	private EQSmallSiteDetailBean.DataBean beanNew;
	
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
	 * Setup order: list, adapter over that list, listener, then eight entries. A bean given before
	 * this runs is not reapplied to the new list, so counts stay at their initial values until
	 * setDetailCompanyBean is called again.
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
			// Position indexes mDataList directly, matching grid order because the adapter wraps
			// this same list.
			GridItem item = mDataList.get(position);
			// Taps are ignored when CommonUtils.isFastClick() reports true.
			if(item==null || CommonUtils.isFastClick()){
				return;
			}
			intentByType(item);
		}
	};
	
	/**
	 * 刷新企业快照每个grid item显示是否有文字红点及数量
	 */
	private void freshGridItem() {
		// Returns early until both the bean and the list exist.
		if (beanNew == null || mDataList == null) {
			return;
		}
		// Counters arrive as strings and go through Integer.parseInt, so "12" becomes 12. A null
		// or non-numeric value throws NumberFormatException, which leaves the earlier entries
		// updated and skips notifyDataSetChanged. Type 0 has no counter and keeps its initial
		// count.
		for (int i = 0; i < mDataList.size(); i++) {
			switch (mDataList.get(i).getType()) {
				case 1:
					mDataList.get(i).setCount(Integer.parseInt(beanNew.getSearchShareholderCount()));
					break;
				case 2:
					mDataList.get(i).setCount(Integer.parseInt(beanNew.getCompanyStaffCount()));
					break;
				case 3:
					mDataList.get(i).setCount(Integer.parseInt(beanNew.getBranchsCount()));
					break;
				case 4:
					mDataList.get(i).setCount(Integer.parseInt(beanNew.getSearchInvestmentCount()));
					break;
				case 5:
					mDataList.get(i).setCount(Integer.parseInt(beanNew.getInvestCount()));
					break;
				case 6:
					mDataList.get(i).setCount(Integer.parseInt(beanNew.getChangeCount()));
					break;
				case 7:
					mDataList.get(i).setCount(Integer.parseInt(beanNew.getRespotCount()));
					break;
				default:
					break;
			}
		}
		// Redraws the grid with the parsed counts.
		mAdapter.notifyDataSetChanged();
	}
	/**
	 * 企业快照更新数据
	 * */
	public void setDetailCompanyBean(EQSmallSiteDetailBean.DataBean bean) {
		// The field is stored before the refresh because freshGridItem reads it rather than a
		// parameter.
		this.beanNew = bean;
		freshGridItem();
	}

	/**
	 * A positive count passes. Zero or a negative count shows the "no data" toast and returns
	 * false, so an entry whose counter parsed from "0" only shows the toast when tapped.
	 */
	private boolean allowIntent(int count) {
		if(count>0){
			return true;
		}else{
			ToastUtil.showToast(getActivity(),"暂无相关信息！");
			return false;
		}
	}

	/**
	 * 根据点击项的类型进行相应跳转
	 */
	private void intentByType(GridItem item) {
		int type = item.getType();
		int count = item.getCount();
		// Both intents are built on every tap. webViewIntent is started only for type 5, and
		// intent only for types 1 to 4, 6 and 7.
		Intent intent = new Intent();
		Intent webViewIntent = new Intent(getActivity(),CommonWebViewActivity.class);
		// The cast requires a DetailCompanyActivity host; its corp_key and company_name fields
		// supply every extra below.
		DetailCompanyActivity detailCompanyActivity = (DetailCompanyActivity) getActivity();
		switch (type) {
			case 0:
				// Type 0 skips allowIntent and passes only corpKey, with no company name.
				Intent businessIntent = new Intent();
				businessIntent.setClass(getActivity(), EQSmallBusinessInfoActivity.class);
				businessIntent.putExtra("corpKey",detailCompanyActivity.corp_key);
				startActivity(businessIntent);
				break;
			case 1:
				if(allowIntent(count)){
					intent.setClass(getActivity(), EQSmallShareholdersInfoActivity.class);
					intent.putExtra("corpKey",detailCompanyActivity.corp_key);
					intent.putExtra("corpName",detailCompanyActivity.company_name);
					startActivity(intent);
				}
				break;
			case 2:
				if(allowIntent(count)){
					intent.setClass(getActivity(), EQSmallExecutivesInfoActivity.class);
					intent.putExtra("corpKey",detailCompanyActivity.corp_key);
					intent.putExtra("corpName",detailCompanyActivity.company_name);
					startActivity(intent);
				}
				break;
			case 3:
				if(allowIntent(count)){
					intent.setClass(getActivity(), EQSmallBranchActivity.class);
					intent.putExtra("corpKey",detailCompanyActivity.corp_key);
					intent.putExtra("corpName",detailCompanyActivity.company_name);
					startActivity(intent);
				}
				break;
			case 4:
				if(allowIntent(count)){
					intent.setClass(getActivity(), EQSmallForeignInvestmentActivity.class);
					intent.putExtra("corpKey",detailCompanyActivity.corp_key);
					intent.putExtra("corpName",detailCompanyActivity.company_name);
					startActivity(intent);
				}
				break;
			case 5:
				if(allowIntent(count)){
					webViewIntent.putExtra(ContentKey.WEB_VIEW_HEAD_NAME,"融资信息");
					// corp_key is concatenated into the query without encoding, and the share
					// title and share text are built from company_name.
					webViewIntent.putExtra(ContentKey.WEB_VIEW_URL,"http://www.site.example/mobile/view/financInfo.html?corpKey="+detailCompanyActivity.corp_key);
					webViewIntent.putExtra(ContentKey.WEB_VIEW_SHARE_TITLE,detailCompanyActivity.company_name);
					webViewIntent.putExtra(ContentKey.WEB_VIEW_SHARE_CONTENT,detailCompanyActivity.company_name+"各维度信息一览无余，包括工商，股东，投资，处罚，失信，诉讼，商标，专利…");
					webViewIntent.putExtra(ContentKey.WEB_VIEW_SHARE_IMAGE,"");
					startActivity(webViewIntent);
				}
				break;
			case 6:
				if(allowIntent(count)){
					intent.setClass(getActivity(), EQSmallChangeRecordActivity.class);
					intent.putExtra("corpKey",detailCompanyActivity.corp_key);
					intent.putExtra("corpName",detailCompanyActivity.company_name);
					startActivity(intent);
				}
				break;
			case 7:
				if(allowIntent(count)){
					intent.setClass(getActivity(), EQSmallOtherListTypeActivity.class);
					// This entry reuses the generic list screen, selected by a type key and
					// display name, and passes corpKey and the company name alongside them.
					intent.putExtra(ContentKey.ENTERPRISE_DETAIL_TYPE_KEY,"3_1");
					intent.putExtra("corpKey",detailCompanyActivity.corp_key);
					intent.putExtra(ContentKey.ENTERPRISE_DETAIL_TYPE_NAME,"企业年报");
					intent.putExtra(ContentKey.ENTERPRISE_DETAIL_TYPE_COMPANY_NAME,detailCompanyActivity.company_name);
					startActivity(intent);
				}
				break;
			default:
				break;
		}
	}
	/**
	 * Entries are added in index order, so grid position equals the index given to initItem. Here
	 * each index also equals the entry's type, so position i holds type i.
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
	 * No entry sets a count here, so counts start at whatever GridItem holds until freshGridItem
	 * runs. The icon URL field carries a drawable id written as decimal text.
	 */
	private void initItem(int index, GridItem item) {
		switch(index){
			case 0:
				item.setIconUrl(String.valueOf(R.drawable.sel_1_1));
				item.setName("工商信息");
				item.setType(0);
				break;
			case 1:
				item.setIconUrl(String.valueOf(R.drawable.sel_1_2));
				item.setName("股东信息");
				item.setType(1);
				break;
			case 2:
				item.setIconUrl(String.valueOf(R.drawable.sel_1_3));
				item.setName("高管信息");
				item.setType(2);
				break;
			case 3:
				item.setIconUrl(String.valueOf(R.drawable.sel_1_4));
				item.setName("分支机构");
				item.setType(3);
				break;
			case 4:
				item.setIconUrl(String.valueOf(R.drawable.sel_1_5));
				item.setName("对外投资");
				item.setType(4);
				break;
			case 5:
				item.setIconUrl(String.valueOf(R.drawable.sel_1_6));
				item.setName("融资信息");
				item.setType(5);
				break;
			case 6:
				item.setIconUrl(String.valueOf(R.drawable.sel_1_7));
				item.setName("变更记录");
				item.setType(6);
				break;
			case 7:
				item.setIconUrl(String.valueOf(R.drawable.sel_1_8));
				item.setName("企业年报");
				item.setType(7);
				break;
			default:
				break;
		}		
	}



}
