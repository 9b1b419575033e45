/*
 * Shows a company's change records in a list and lets them be shared. The company key, a share id
 * and a title come from the launching intent. CompanyApi.getChangeRecords fills the list, and its
 * callback replaces both list and adapter when the server code is "200", or toasts the server
 * message otherwise. The share button builds the link from the share id, which a server-supplied
 * uuid can replace. Pull-to-refresh only stops the spinner after two seconds; it does not refetch.
 */
package com.bradanex.android.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.bradanex.android.R;
import com.bradanex.android.adapter.ChangeRecordAdapter;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.UserInfoBean;
import com.bradanex.android.common.ShareContentCustomizer;
import com.bradanex.android.common.data.ChangeRecordJson;
import com.bradanex.android.common.logic.CompanyApi;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.ShareConstants;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ChangeRecordActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
	private final String TAG = ChangeRecordActivity.class.getName();
	private ChangeRecordAdapter mAdapter = null;
	private List<UserInfoBean> objs = new ArrayList<UserInfoBean>();
	/**
	 * Paging values: with count 6 and pageSize 3 there are 2 pages.
	 */
	private int count = 6;
	private int current_index = 0;
	private int pageSize = 3;// 开始数量为3个数据
	private int count_page = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content layout comes from initLayout(); the view fields used in initView are not
		// assigned in this class.
		setContentView(initLayout());

		initView();
		loadData();
	}

	void initView() {
		// corp_key feeds both the request and the share customizer, and uuid is the fallback share
		// id. The title is shown only when non-empty.
		corp_key = getIntent().getStringExtra("corp_key");
		uuid = getIntent().getStringExtra("uuid");
		title = getIntent().getStringExtra("title");

		if (!StringUtils.isEmpty(title)) {
			text_name.setVisibility(View.VISIBLE);
			text_name.setText(title);
		}
		back_layout.setOnClickListener(this);
		title_tv.setText("变更记录");
		m_line.setVisibility(View.GONE);
		m_line.setBackgroundColor(getResources().getColor(R.color.t_color));
		share_iv.setImageResource(R.mipmap.fenxiang);
		share_iv.setOnClickListener(this);

		// Integer division: 6 / 3 gives 2; a count of 7 would still give 2.
		count_page = count / pageSize;
		/** 底部刷新导入布局 **/
		click_more_layout.setVisibility(View.GONE);
		/** 初始化adapter **/
		mAdapter = new ChangeRecordAdapter(this, objs);
		m_listview.setAdapter(mAdapter);
		m_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			}
		});
		// The list starts without its "load more" footer.
		m_listview.removeFooterView(footView);
		
		/** 下拉刷新 **/
		l_swipe_ly.setOnRefreshListener(this);
	}

	/** 加载数据 */
	void loadData() {
		checkNetWork();
		DialogUtil.showProgressDialog(this, "加载中...");
		CompanyApi.getChangeRecords(this, corp_key, callback);
	}

	/**
	 * Each call advances one page. With count_page 2, the first call (index 1) shows the "more"
	 * layout, and the second (index 2) removes the footer and hides it.
	 */
	void initData() {
		current_index++;
		if (current_index < count_page) {
			click_more_layout.setVisibility(View.VISIBLE);
		} else {
			m_listview.removeFooterView(footView);
			click_more_layout.setVisibility(View.GONE);
		}
	}

	/** 服务端请求数据回调 */
	Handler.Callback callback = new Handler.Callback() {
		@SuppressWarnings("unchecked")
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 0: {
				ChangeRecordJson obj = (ChangeRecordJson) msg.obj;
				// The status is compared as the string "200".
				if (obj.code.equals("200")) {
					LogWrapper.e(TAG, "请求数据解析返回成功");
					if (obj.changeList != null) {
						LogWrapper.e(TAG, obj.changeList.size() + "");
						// objs is reassigned, so the old adapter still points at the previous
						// list; a new adapter over the new list is installed instead.
						objs = obj.changeList;
						mAdapter = new ChangeRecordAdapter(ChangeRecordActivity.this, objs);
						m_listview.setAdapter(mAdapter);
						mAdapter.notifyDataSetChanged();

						// The header title appears only when the response carries a non-null
						// change list.
						head_title_tv.setVisibility(View.VISIBLE);

						// 处理分享变换
						if (!TextUtils.isEmpty(obj.uuid)) {
							// A uuid from the server overrides the one from the intent for later
							// shares.
							uuid = obj.uuid;
						}
					}
				} else {// 失败
					String error = obj.message;
					if (TextUtils.isEmpty(error)) {
						error = "请求数据解析返回失败";
					}
					ToastUtil.show(ChangeRecordActivity.this, error);
				}
				break;
			}
			}
			// Runs for every message; after a failure it checks the previously shown list, which
			// starts empty.
			showListEmptyBg(objs);
			DialogUtil.cancelProgressDialog();
			return false;
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			this.finish();
			break;
		case R.id.share_iv:
			String describe_str = ShareConstants.getShareContent(1, title);
			String title_str = title;
			// The link and the image address are built the same way, from the share page plus
			// uuid.
			String share_url = getShareUrl("http://share.example/H5/changeRecord.html") + uuid;
			String image_url = getShareUrl("http://share.example/H5/changeRecord.html") + uuid;
			show_share(title_str, describe_str, share_url, image_url, false, new ShareContentCustomizer(this, describe_str, null, corp_key, null, uuid));
			break;
		}
	}

	/**
	 * REFRESH_COMPLETE is not declared here; this handler only ends the swipe spinner.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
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
	public void onRefresh() {
		// No data is requested; the spinner simply stops 2000 ms later.
		mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 2000);
	}
}
