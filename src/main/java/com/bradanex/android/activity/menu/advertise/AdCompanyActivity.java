/*
 * Lists the user's ads without a company filter, using AdListLogic with an empty argument array,
 * and opens AdDetailActivity for a tapped row with its ad key, company key and name. Nothing is
 * requested in onCreate: onResume calls requestData, so the list loads on first display and
 * reloads each time the user comes back. After every response, success or not, addEmptyView puts a
 * contact text into empty_layout, and tapping it dials a service number through
 * CommonUtils.callPhone.
 */
package com.bradanex.android.activity.menu.advertise;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.ad.AdInfo;
import com.bradanex.android.common.logic.request.AdListLogic;
import com.bradanex.android.common.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class AdCompanyActivity extends BaseActivity {
	private AdListAdapter m_Adapter = null;
	private List<AdInfo> mLists = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(initLayout());
		initObj();
		initView();
	}

	private void initObj() {
	}

	private void initView() {
		back_layout.setOnClickListener(this);
		title_tv.setText("我的广告");
		mLists = new ArrayList<AdInfo>();
		// Same adapter as AdActivity, but with 0 as the third argument instead of 1.
		m_Adapter = new AdListAdapter(this, mLists, 0);
		m_listview.setAdapter(m_Adapter);
		m_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String ad_key = mLists.get(position).getAd_key();
				Intent intent = new Intent(AdCompanyActivity.this, AdDetailActivity.class);
				String corp_name = mLists.get(position).getCorp_name();
				String corp_key = mLists.get(position).getCorp_key();
				intent.putExtra("ad_key", ad_key);
				intent.putExtra("corp_name", corp_name);
				intent.putExtra("corp_key", corp_key);
				startActivity(intent);
			}
		});
		click_more_layout.setOnClickListener(this);
		m_listview.removeFooterView(footView);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void loadMore() {
		mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 2000);
	}

	private void requestData() {
		showProgressDialog();
		AdListLogic logic = new AdListLogic();
		logic.request(this, new String[] {}, new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case 0: // request succeeded
					@SuppressWarnings("unchecked")
					List<AdInfo> adList = (List<AdInfo>) msg.obj;
					// A null or empty result keeps the previous rows, so a reload on resume does
					// not blank an already filled list.
					if (adList != null && adList.size() > 0) {
						mLists.clear();
						mLists.addAll(adList);
						m_Adapter.notifyDataSetChanged();
					}
					break;
				}
				cancleProgressDialog();
				showListEmptyBg(mLists);
				addEmptyView();
				return false;
			}
		});
	}

	private void addEmptyView() {
		View view_1 = LayoutInflater.from(this).inflate(R.layout.alert_content_layout, null);
		TextView text1 = (TextView) view_1.findViewById(R.id.text_content);
		text1.setText("把广告定向传递给您的客户！\n如果您有广告需求，请致电我们，我们专属客服人员会竭诚为您服务。\n服务热线：000-00000000");
		text1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonUtils.callPhone(AdCompanyActivity.this, "000-00000000");
			}
		});
		// Clearing first keeps only one copy of the contact view, since this runs after every
		// request and so after every resume.
		empty_layout.removeAllViews();
		empty_layout.addView(view_1);
	}

	@Override
	protected void onResume() {
		// Also runs on the first start, right after onCreate, which is why onCreate does not
		// request data itself.
		super.onResume();
		requestData();
	}
	
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REFRESH_COMPLETE: // stop the pull-to-refresh indicator
				l_swipe_ly.setRefreshing(false);
				break;
			default:
				break;
			}
		}
	};
}
