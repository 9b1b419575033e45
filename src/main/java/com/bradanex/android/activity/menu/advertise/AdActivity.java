/*
 * Shows the ads of one company, whose key arrives as the "corp_key" extra, and lets the user open
 * or delete them. The list is fetched once from onCreate through AdHistoryLogic. Tapping a row
 * opens AdDetailActivity with that ad's keys, and a long press asks for confirmation before
 * deleteData sends AdDeleteLogic and drops the row. mLists is the same list object the adapter
 * reads, so every response changes it in place and then calls notifyDataSetChanged. There is no
 * paging here: the footer is removed and loadMore only stops the refresh indicator after 2000 ms.
 */
package com.bradanex.android.activity.menu.advertise;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.bradanex.android.R;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.ad.AdInfo;
import com.bradanex.android.common.logic.request.AdDeleteLogic;
import com.bradanex.android.common.logic.request.AdHistoryLogic;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AdActivity extends BaseActivity {
	private AdListAdapter m_Adapter = null;
	private List<AdInfo> mLists = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(initLayout());
		initObj();
		initView();
		requestData();
	}

	private void initObj() {
	}

	private void initView() {
		back_layout.setOnClickListener(this);
		// The "corp_name" extra becomes the title; when it is null or empty the fixed default
		// title is used instead.
		String title = getIntent().getStringExtra("corp_name");
		if (StringUtils.isEmpty(title))
			title = "我的广告";
		title_tv.setText(title);
		mLists = new ArrayList<AdInfo>();
		// The adapter gets the mLists reference itself, so the clear, addAll and remove calls
		// below are what it displays.
		m_Adapter = new AdListAdapter(this, mLists, 1);
		m_listview.setAdapter(m_Adapter);
		m_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String ad_key = mLists.get(position).getAd_key();
				Intent intent = new Intent(AdActivity.this, AdDetailActivity.class);
				String corp_name = mLists.get(position).getCorp_name();
				String corp_key = mLists.get(position).getCorp_key();
				intent.putExtra("ad_key", ad_key);
				intent.putExtra("corp_name", corp_name);
				intent.putExtra("corp_key", corp_key);
				startActivity(intent);
			}
		});
		m_listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				DialogUtil.showDialog(AdActivity.this, "确定要删除该广告吗？", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						deleteData(position);
						DialogUtil.cancleDialog();
					}
				});
				return true;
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
		String corp_key = getIntent().getStringExtra("corp_key");
		// Without a company key no request is made, and the empty-state background is shown for
		// the still empty list.
		if (StringUtils.isEmpty(corp_key)) {
			showListEmptyBg(mLists);
			return;
		}
		showProgressDialog();
		AdHistoryLogic logic = new AdHistoryLogic();
		logic.request(this, new String[] { corp_key }, new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case 0: // request succeeded
					@SuppressWarnings("unchecked")
					List<AdInfo> adList = (List<AdInfo>) msg.obj;
					// A null or empty result leaves the current rows untouched instead of clearing
					// them.
					if (adList != null && adList.size() > 0) {
						mLists.clear();
						mLists.addAll(adList);
						m_Adapter.notifyDataSetChanged();
					}
					break;
				}
				// Runs for every message code, so the progress dialog closes and the empty state
				// is refreshed after a failure too.
				cancleProgressDialog();
				showListEmptyBg(mLists);
				return false;
			}
		});
	}

	/**
	 * Deletes the row at position as it was when the long press happened. A null item or a missing
	 * ad_key stops with a failure toast before any request is sent. On success the row is removed
	 * at that same index and the adapter is notified.
	 */
	private void deleteData(final int position) {
		AdInfo item = mLists.get(position);
		if (item == null) {
			ToastUtil.showToast(this, "删除失败！");
			return;
		}
		String ad_key = item.getAd_key();
		if (StringUtils.isEmpty(ad_key)) {
			ToastUtil.showToast(this, "删除失败！");
			return;
		}
		AdDeleteLogic logic = new AdDeleteLogic();
		logic.request(this, new String[] { ad_key }, new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case 0: // request succeeded
					mLists.remove(position);
					m_Adapter.notifyDataSetChanged();
					break;
				}
				cancleProgressDialog();
				showListEmptyBg(mLists);
				return false;
			}
		});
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
