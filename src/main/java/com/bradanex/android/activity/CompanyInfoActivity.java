/*
 * Shows business-registration details for one company in an expandable list whose first group is a
 * header built from the intent's title, while the later groups come from CompanyDetailLoader,
 * keyed by the intent's corp_key. onCreate runs initObj, initView and initData in that order, and
 * initView already calls setData, so the list, the adapter and corp_key from initObj must exist
 * first. The loader's callback appends groups to mDataList, the same list the adapter holds, then
 * notifies the adapter and expands the second group. Group clicks toggle expansion by hand for
 * groups past the first two, and a share button sends a page URL built from uuid.
 */
package com.bradanex.android.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.adapter.CompanyDetailInfoAdapter;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.CompanyDetailInfo;
import com.bradanex.android.bean.CompanyDetailInfoListBean;
import com.bradanex.android.common.ShareContentCustomizer;
import com.bradanex.android.common.logic.CompanyDetailLoader;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.ShareConstants;
import com.bradanex.android.common.util.StringUtils;

import java.util.ArrayList;

public class CompanyInfoActivity extends BaseActivity {

	
	private TextView title_tv;
	private RelativeLayout back_layout;
	private ExpandableListView expandableListView;
	
	private CompanyDetailInfoAdapter mAdapter;
	/**
	 * Backs mAdapter directly: index 0 is the header bean and later indices are loaded groups, so
	 * the group positions seen by the listeners index this list.
	 */
	private ArrayList<CompanyDetailInfoListBean> mDataList;
	
	
	private TextView text_top_name;
	
	private TextView text_source;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_registe_info);
		initObj();
		initView();
		initData();
	}

	private void initObj() {
		mDataList = new ArrayList<CompanyDetailInfoListBean>();
		mAdapter = new CompanyDetailInfoAdapter(CompanyInfoActivity.this, mDataList);
		// Read here rather than in initData because initView triggers setData, which needs
		// corp_key already set.
		corp_key = this.getIntent().getStringExtra("corp_key");
		uuid = this.getIntent().getStringExtra("uuid");
		title=this.getIntent().getStringExtra("title");
	}
	
	private void initView() {
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setText("工商信息");
		back_layout = (RelativeLayout) findViewById(R.id.back_layout);
		back_layout.setOnClickListener(this);
		
		empty_layout=(LinearLayout) findViewById(R.id.empty_layout);
		empty_iv = (ImageView) findViewById(R.id.empty_iv);
		empty_tv = (TextView) findViewById(R.id.empty_tv);
		
		expandableListView = (ExpandableListView) findViewById(R.id.expand_listView);
		expandableListView.setAdapter(mAdapter);
		// The click listener does the expanding and collapsing itself; the expand listener only
		// logs the position.
		expandableListView.setOnGroupClickListener(onGroupClickListener);
		expandableListView.setOnGroupExpandListener(onGroupExpandListener);
		
		//分享按钮
		share_iv = (ImageView) findViewById(R.id.share_iv);
		share_iv.setImageResource(R.mipmap.fenxiang);
		share_iv.setOnClickListener(this);

		text_top_name=(TextView) findViewById(R.id.text_top_name);
		String corpTitle=getIntent().getStringExtra("title");
		// With an empty title extra the header text keeps its layout default.
		if(!StringUtils.isEmpty(corpTitle)){
			text_top_name.setText(corpTitle);
		}

		text_source=(TextView) findViewById(R.id.text_source);
		text_source.setVisibility(View.VISIBLE);
		// Starts loading while the views are still being set up, so mDataList and mAdapter from
		// initObj must already exist.
		setData();
	}
	private void initData() {
		if (StringUtils.isEmpty(title)) {
		
		} else {
			
		}
	}
	
	private void setExpandableListViewStyle() {
		// Group 1 is the first loaded group since index 0 is the header; e.g. a header plus three
		// loaded groups gives size 4, so group 1 opens, while a header alone expands nothing.
		if (mDataList.size() > 1) {
			expandableListView.expandGroup(1);
		}
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			finish();
			break;
		case R.id.share_iv:
		    String text = ShareConstants.getShareContent(0, this.getIntent().getStringExtra("title"));
		    String url1 = getShareUrl("http://m3.share.example/H5/APP_H5/commercialInfo.html");
		    // The share link is the share base URL with uuid appended; an unset uuid ends the link
		    // with the text null.
		    url1 += uuid;
			show_share(this.getIntent().getStringExtra("title"), text, url1, getShareUrl("http://m3.share.example/H5/APP_H5/commercialInfo.html") + uuid, false, new ShareContentCustomizer(this ,text, null, corp_key, null, uuid));
			break;
		default:
			break;
		}
		
	}
	
	ExpandableListView.OnGroupClickListener onGroupClickListener = new ExpandableListView.OnGroupClickListener() {
		@Override
		public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
			
			// Returning true consumes the click, so tapping the header group or the first loaded
			// group neither expands nor collapses it.
			if (groupPosition == 0 || groupPosition == 1) {
				return true;
			}
			boolean result = true;
			if (parent == null) {
				result = false;
			}else {
				boolean isExpand = parent.isGroupExpanded(groupPosition);
				// The checked flag is set to the state the group is about to enter, so the
				// adapter's indicator matches after the toggle.
				mDataList.get(groupPosition).setIsChecked(!isExpand);
				mAdapter.refreshCheckBox(v, mDataList.get(groupPosition));
				if (isExpand) {
					parent.collapseGroup(groupPosition);
				}else {
					parent.expandGroup(groupPosition, false);
				}
				
			}
			
			// True tells the list the click was handled here, so its default toggle does not run a
			// second time; with no parent, false leaves the click to the list.
			return result;
		}
	};
	
	ExpandableListView.OnGroupExpandListener onGroupExpandListener = new ExpandableListView.OnGroupExpandListener() {
		
		@Override
		public void onGroupExpand(int groupPosition) {
			LogWrapper.e(this.getClass().getName(), "groupPosition : " + groupPosition);
		}
	};
	private void setData() {
		showProgressDialog();
		// Clearing first keeps repeated calls from stacking a second header in front of old
		// groups.
		mDataList.clear();
		CompanyDetailInfoListBean mBean = new CompanyDetailInfoListBean();
		
		String title=getIntent().getStringExtra("title");
		if(!StringUtils.isEmpty(title)){
			mBean.setTitle(title);
		}
		mBean.setType(CompanyDetailInfoListBean.TYPE_NOMAL);
		mDataList.add(mBean);
		
		// Without corp_key no request is made, the list keeps only the header and the dialog is
		// closed right away.
		if(!StringUtils.isEmpty(corp_key)){
			new CompanyDetailLoader(this).loadCompanyDetail(corp_key, "", new Handler.Callback() {
				
				@Override
				public boolean handleMessage(Message msg) {
					if (msg!=null) {
						switch (msg.what) {
						// Code 0 carries the parsed groups, which go after the header; code -1
						// shows the object-empty background instead.
						case 0:
							ArrayList<CompanyDetailInfoListBean> list=(ArrayList<CompanyDetailInfoListBean>) msg.obj;
							if(list!=null){
								mDataList.addAll(list);
								mAdapter.notifyDataSetChanged();
								setExpandableListViewStyle();
								showListEmptyBg(list);
							}
							
							break;
                          case -1:
								showObjectEmptyBg(null);
								break;
						}
						
					}
					// Runs for a null message and for any code, so the dialog closes after every
					// reply.
					cancleProgressDialog();
					return false;
				}
			});
		} else {
			cancleProgressDialog();
		}
	}
	
	/**
	 * Fills the bean with five fixed entries of mixed row types: three TYPE_8_TEXT rows and two
	 * TYPE_2_V_TEXT rows.
	 */
	private void setFirstData(CompanyDetailInfoListBean bean) {
		ArrayList<CompanyDetailInfo> arrayList = new ArrayList<CompanyDetailInfo>();
		
		CompanyDetailInfo info = new CompanyDetailInfo();
		info.setRegistAccount("1000");
		info.setType(CompanyDetailInfo.TYPE_8_TEXT);
		info.setArtificialPerson("陆兆禧");
		info.setEstablishmentDate("1990-09-09");
		info.setOperatingState("存续");
		arrayList.add(info);
		
		info = new CompanyDetailInfo();
		info.setRegisterNo("330100400015575");
		info.setType(CompanyDetailInfo.TYPE_8_TEXT);
		info.setOrganizationCode("716105852");
		info.setSocialCreditCode("91330100716105852F");
		info.setCompanyType("有限责任公司");
		arrayList.add(info);

		info = new CompanyDetailInfo();
		info.setBusiness("开发、销售计算机网络应用软件；设计、制作、加工计算机网络产品并提供相关技术服务和咨询服务。");
		info.setType(CompanyDetailInfo.TYPE_2_V_TEXT);
		arrayList.add(info);
		
		info = new CompanyDetailInfo();
		info.setLocation("杭州市滨江区网商路699号");
		info.setType(CompanyDetailInfo.TYPE_2_V_TEXT);
		arrayList.add(info);
		
		info = new CompanyDetailInfo();
		info.setBusinessPeriod("1990-09-09至2040-09-08");
		info.setType(CompanyDetailInfo.TYPE_8_TEXT);
		info.setDevelopmentDate("2015-12-03");
		info.setRegisteOrganization("杭州市市场监督管理局");
		arrayList.add(info);
		
		
		bean.setArrayList(arrayList);
	}
	
	/**
	 * Builds five partner rows; only index 1 is switched to the person partner type with its own
	 * name and script, and the other scripts differ only by the index suffix.
	 */
	private void setSecendData(CompanyDetailInfoListBean bean) {
		ArrayList<CompanyDetailInfo> arrayList = new ArrayList<CompanyDetailInfo>();
		
		CompanyDetailInfo info ;
		for (int i = 0; i < 5; i++) {
			info = new CompanyDetailInfo();
			info.setPartnerName("企业法人");
			info.setPartnerScript("Alibaba.com China Limited" + i);
			if (i == 1) {
				info.setPartnerName("自然人");
				info.setPartnerType(CompanyDetailInfo.PARTNER_TYPE_PERSON);
				info.setPartnerScript("马云");
			}
			info.setType(CompanyDetailInfo.TYPE_2_V_TEXT);
			arrayList.add(info);
		}
		bean.setArrayList(arrayList);
	}
	
	private void setMainMemberData(CompanyDetailInfoListBean bean) {
		ArrayList<CompanyDetailInfo> list = new ArrayList<CompanyDetailInfo>();
		CompanyDetailInfo info ;
		// Builds five TYPE_2_H_TEXT member rows, each with the same fixed role.
		for (int i = 0; i < 5; i++) {
			info = new CompanyDetailInfo();
			info.setMemberName("陆兆禧" + 1);
			info.setType(CompanyDetailInfo.TYPE_2_H_TEXT);
			info.setProfessional("董事");
			list.add(info);
		}
		bean.setArrayList(list);
	}

	private void setBranchData(CompanyDetailInfoListBean bean) {
		ArrayList<CompanyDetailInfo> list = new ArrayList<CompanyDetailInfo>();
		CompanyDetailInfo info ;
		for (int i = 0; i < 5; i++) {
			info = new CompanyDetailInfo();
			// Branch names carry the loop index, 0 through 4.
			info.setBranchName("南京办事处第" + i + "分部" );
			info.setType(CompanyDetailInfo.TYPE_2_H_TEXT);
			list.add(info);
		}
		bean.setArrayList(list);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Empties the list that the adapter shares once the activity is destroyed.
		mDataList.clear();
	}
}
