/*
 * Shows the user's group chats in a pull-to-refresh list with a search box as a list header.
 * onCreate builds the shared list myList and its adapter, wires the views, then loads groups
 * through QunListRequest. A pull-down or a return to the activity reloads them. Loaded groups
 * replace myList's contents in place, which the adapter shows, and each successful load or restart
 * also asks TribeManager to refresh unread counts for that list. Typing in the search box swaps
 * the adapter to a filtered list, and tapping a row opens that group's chat.
 */
package com.bradanex.android.activity.organization;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.mobileim.fundamental.widget.refreshlist.PullToRefreshBase;
import com.alibaba.mobileim.fundamental.widget.refreshlist.YWPullToRefreshListView;
import com.bradanex.android.R;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.OrgListInfo;
import com.bradanex.android.common.logic.orgmember.QunListRequest;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.TribeManager;
import com.bradanex.android.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 群聊列表，支持搜索过滤与下拉刷新
 */
public class OrgAllLinkListActivity extends BaseActivity {

	private YWPullToRefreshListView mPullToRefreshListView;
	private ListView mListView;

	/**
	 * Holds every loaded group. It is cleared and refilled, never reassigned after initObj, so the
	 * adapter built on it sees each reload.
	 */
	private List<OrgListInfo> myList;
	private OrgAllLinkListAdapter mAdapter;

	// 输入框
	private EditText mClearEditText;
	private ImageView img_clear;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_tribe_list);
		initObj();
		initView();

		requestData();
	}

	/**
	 * Must run before initView, which sets mAdapter on the list view.
	 */
	private void initObj() {
		myList = new ArrayList<OrgListInfo>();
		mAdapter = new OrgAllLinkListAdapter(this, myList);
	}

	private void initView() {
		back_layout = (RelativeLayout) findViewById(R.id.back_layout);
		back_layout.setOnClickListener(this);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setText("群聊");

		// 输入框
		LayoutInflater inflate = getLayoutInflater();
		View headView = inflate.inflate(R.layout.heard_search, null);
		mClearEditText = (EditText) headView.findViewById(R.id.filter_edit);
		img_clear = (ImageView) headView.findViewById(R.id.img_clear);
		img_clear.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mClearEditText.setText("");
			}
		});
		mClearEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The clear icon shows only while there is text, and every edit, including
				// clearing, re-runs the filter.
				if (s.length() <= 0) {
					img_clear.setVisibility(View.GONE);
				} else if (img_clear.getVisibility() == View.GONE) {
					img_clear.setVisibility(View.VISIBLE);
				}
				filterData(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		mPullToRefreshListView = (YWPullToRefreshListView) findViewById(R.id.country_lvcountry);
		// Only a pull down triggers onRefresh, which reloads the whole group list.
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		mPullToRefreshListView.setShowIndicator(false);
		mPullToRefreshListView.setDisableScrollingWhileRefreshing(false);
		mPullToRefreshListView.setRefreshingLabel("同步群成员列表");
		mPullToRefreshListView.setReleaseLabel("松开同步群成员列表");
		mPullToRefreshListView.setDisableRefresh(false);
		mPullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

					@Override
					public void onRefresh() {
						requestData();
					}
				});

		mListView = mPullToRefreshListView.getRefreshableView();
		mListView.addHeaderView(headView);

		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// 前两个位置是列表头
				if (position == 0 || position == 1) {
					return;
				}
				// Subtracting 2 maps the list position into the adapter's current, possibly
				// filtered, list, so position 2 is its first group.
				OrgListInfo info = (OrgListInfo) mAdapter.getItem(position - 2);
				// Rows with no tribe id are ignored, since the id is parsed to a long for the chat
				// call.
				if (info == null || StringUtils.isEmpty(info.getTribe_id())) {
					return;
				}
				long tribeId = Long.valueOf(info.getTribe_id());
				TribeManager.getInstance().openTribeChat(
						OrgAllLinkListActivity.this, tribeId);
				TribeManager.getInstance().setTribeId(info.getName());
			}
		});
	}

	
	/** 搜索框搜索数据 **/
	private void filterData(String filterStr) {
		// An empty query hands the adapter myList itself. Otherwise a new list keeps each group
		// whose name contains the query as a case-sensitive substring, e.g. "ab" keeps "xabc" but
		// not "xAbc".
		List<OrgListInfo> filterDateList = new ArrayList<OrgListInfo>();
		if (TextUtils.isEmpty(filterStr)) {
			filterDateList = myList;
		} else {
			filterDateList.clear();
			for (OrgListInfo sortModel : myList) {
				String name = sortModel.getName();
				if (name.indexOf(filterStr.toString()) != -1) {
					filterDateList.add(sortModel);
				}
			}
		}
		mAdapter.updateListView(filterDateList);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			OrgAllLinkListActivity.this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Coming back to the screen refreshes unread counts on the current list and then reloads
		// it.
		getUnreadCount();
		requestData();
	}

	private void requestData() {
		// The dialog is cancelled after any reply message, whatever its what code.
		showProgressDialog();
		new QunListRequest().request(this, new String[0],
				new Handler.Callback() {

					@Override
					public boolean handleMessage(Message msg) {
						switch (msg.what) {
						case 0:
							// What 0 carries the group list; a null list leaves myList and the
							// pull indicator untouched.
							List<OrgListInfo> qunBeanList = (List<OrgListInfo>) msg.obj;
							if (qunBeanList != null) {
								// Refilling in place keeps myList the same object the adapter was
								// built with.
								myList.clear();
								myList.addAll(qunBeanList);
								mAdapter.notifyDataSetChanged();
								mPullToRefreshListView
										.onRefreshComplete(false, true,
												R.string.aliwx_sync_success);
								// Unread counts are fetched only after the new groups are in
								// myList, so they are counted for the fresh list.
								getUnreadCount();
							}
							break;
						case -1:
							String errStr = (String) msg.obj;
							// What -1 carries an optional error text; when it is empty a fixed
							// message is shown instead.
							if (StringUtils.isEmpty(errStr)) {
								errStr = "群信息获取失败！";
							}
							ToastUtil.show((Context) OrgAllLinkListActivity.this, errStr);
							mPullToRefreshListView
									.onRefreshComplete(false, false,
											R.string.aliwx_sync_failed);
							break;
						}
						cancleProgressDialog();
						return false;
					}
				});
	}

	private void getUnreadCount() {
		// On a what 0 reply the list is only redrawn; other codes are ignored.
		TribeManager.getInstance().refreshUnreadCounts(myList,
				new Handler.Callback() {

					@Override
					public boolean handleMessage(Message msg) {
						switch (msg.what) {
						case 0:
							mAdapter.notifyDataSetChanged();
							break;
						}
						return false;
					}
				});

	}

}
