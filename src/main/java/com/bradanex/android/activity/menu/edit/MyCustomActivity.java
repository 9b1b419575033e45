/*
 * Shows a list of related companies for one company, either customers (intent "type" 10) or
 * suppliers (type 11), fetched by CustPartListTask with the corp_key extra and a matching
 * publish_type. onCreate reads the extras, starts the fetch in getData and then builds the list,
 * header and adapter in setData. The fetch callback fills the same mLists that setData creates, so
 * it relies on setData having run before the callback fires. When a non-empty "from" extra is
 * present, the screen also offers an add button and long-press deletion, and a delete removes the
 * item locally without refetching. onRestart refetches so the list is current after returning from
 * another screen.
 */
package com.bradanex.android.activity.menu.edit;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.bradanex.android.R;
import com.bradanex.android.activity.DetailCompanyActivity;
import com.bradanex.android.activity.menu.card.Search4CardActivity;
import com.bradanex.android.adapter.MyCustomAdapter;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.RelatedCompanyBean;
import com.bradanex.android.common.logic.CustPartListTask;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.ScreenUtil;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/** 我的客户、供应商列表 **/
public class MyCustomActivity extends BaseActivity {

	/**
	 * Backs m_listview; because a header view is added, ListView positions are one higher than
	 * indexes into mLists.
	 */
	private MyCustomAdapter m_Adapter = null;
	private List<RelatedCompanyBean> mLists = null;
	/**
	 * Read from the "type" extra, -1 when absent; only 10 and 11 turn on the add and delete
	 * controls.
	 */
	private int type = 0;
	/**
	 * publish_type is set to "10" or "11" by getData and sent with both the list request and the
	 * delete; for any other type it stays empty, which blocks deletion in the long-press dialog. A
	 * non-empty from switches the screen into editable mode.
	 */
	private String corp_name = "", publish_type = "", from;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = initLayout();
		getParamter();
		setContentView(view);
		getData();
		setData();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		getData();
	}

	void setData() {
		back_iv.setOnClickListener(this);
		back_layout.setOnClickListener(this);
		// Editing controls appear only for a customer or supplier list opened with a from value.
		if ((type == 10 || type == 11)
				&& !StringUtils.isEmpty(from)) {
			share_iv.setVisibility(View.VISIBLE);
			share_iv.setImageResource(R.mipmap.xinzengjiahao);
			share_iv.setOnClickListener(this);
		}
		CommonUtils.setMargins(m_line, 0, ScreenUtil.dip2px(this, 10.0F), 0, 0);
		mLists = new ArrayList<RelatedCompanyBean>();
		String title = getIntent().getStringExtra("title");
		if (!StringUtils.isEmpty(title)) {
			head_title_tv.setVisibility(View.GONE);
			head_title_tv.setText(title);
		}
		m_Adapter = new MyCustomAdapter(this, mLists);
		// The header is added before setAdapter, which older ListView versions require.
		m_listview.addHeaderView(headView);
		m_listview.setAdapter(m_Adapter);
		m_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// Position 0 is the header; a tap at position 3 opens mLists.get(2).
				if (position != 0) {
					String corp_key = mLists.get(position - 1).getRelationCorpKey();
					String corp_name = mLists.get(position - 1).getRelationCorpName();
					Intent intent = new Intent(MyCustomActivity.this, DetailCompanyActivity.class);
					intent.putExtra("corp_key", corp_key);
					intent.putExtra("company_name", corp_name);
					startActivity(intent);
				}
			}
		});
		if ((type == 10 || type == 11)
				&& !StringUtils.isEmpty(from)) {
			m_listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> arg0, View arg1, final int position, long arg3) {
					// The dialog only closes and the delete only runs when a publish_type is
					// known, so for other types confirming does nothing.
					DialogUtil.showDialog(MyCustomActivity.this, "确定要删除该信息吗？", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (position != 0) {
								final RelatedCompanyBean bean = mLists.get(position - 1);
								if (bean != null && !StringUtils.isEmpty(publish_type)) {
									DialogUtil.cancleDialog();
									deleteItem(bean, publish_type);
								}
							}
						}
					});
					// Returning true consumes the long press so the normal item click does not
					// also open the detail screen.
					return true;
				}
			});
		}
		click_more_layout.setOnClickListener(this);
		m_listview.removeFooterView(footView);
	}

	/**
	 * Sends the item's idx, corp_key and list type to editCommonDelete; on what 0 the bean is
	 * dropped from the local list instead of reloading, and on -1 a failure toast is shown.
	 */
	private void deleteItem(final RelatedCompanyBean bean, String type) {
		corp_key = getIntent().getStringExtra("corp_key");
		String idx = bean.getIdx();
		showProgressDialog();
		editCommonDelete(idx, corp_key, type, new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
					case 0:
						cancleProgressDialog();
						refreshView(bean);
						break;
					case -1:
						cancleProgressDialog();
						ToastUtil.show(MyCustomActivity.this, "抱歉，删除失败！");
						break;
				}
				return false;
			}
		});
	}

	/**
	 * Removes the bean by object match; if that empties the list the empty layout replaces it, and
	 * the read-only branch returns before notifyDataSetChanged.
	 */
	private void refreshView(RelatedCompanyBean bean) {
		if (mLists != null && mLists.size() > 0) {
			mLists.remove(bean);
		}
		if (mLists.size() == 0) {
			head_title_tv.setVisibility(View.GONE);
			if (StringUtils.isEmpty(from)) {
				showEmptyLayout(R.mipmap.dingdanwu, "暂无信息");
				return;
			} else {
				// In editable mode the empty placeholder image opens the same add screen as the
				// header button.
				showEmptyLayout(R.mipmap.morenxinzeng, "快去添加吧");
				if (empty_iv != null) {
					empty_iv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							gotoAddInfoActivity();
						}
					});
				}
			}
		}
		m_Adapter.notifyDataSetChanged();
	}

	void getParamter() {
		type = getIntent().getIntExtra("type", -1);
		corp_key = getIntent().getStringExtra("corp_key");
		corp_name = getIntent().getStringExtra("corp_name");
		from = getIntent().getStringExtra("from");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_layout:
			case R.id.back_iv:// 返回
				finish();
				break;
			case R.id.click_more_layout:// 加载更多
				loadMore();
				break;
			case R.id.share_iv://新增
				gotoAddInfoActivity();
				break;
		}
	}

	/**
	 * The add screen receives this list's type and company, plus "publish_model" as from.
	 */
	private void gotoAddInfoActivity() {
		Intent intent = new Intent(this, Search4CardActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("from", "publish_model");
		intent.putExtra("corp_key", corp_key);
		intent.putExtra("corp_name", corp_name);
		startActivity(intent);
	}

	/**
	 * Only stops the swipe refresh indicator; no further data is requested.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case REFRESH_COMPLETE:// 模拟加载更多
					l_swipe_ly.setRefreshing(false);
					break;
			}
		}
	};

	@Override
	public void loadMore() {
		// Load more fetches nothing: it just ends the refresh animation after 2000 ms.
		mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 2000L);
	}

	private void getData() {
		showProgressDialog();
		CustPartListTask task = new CustPartListTask();
		corp_key = getIntent().getStringExtra("corp_key");
		// Reads type from the intent again instead of using the field; types other than 10 or 11
		// close the progress dialog and skip the request.
		int type = getIntent().getIntExtra("type", -1);
		if (type == 10) {
			publish_type = "10";
			title_tv.setText("我的客户");
		} else if (type == 11) {
			publish_type = "11";
			title_tv.setText("我的供应商");
		} else {
			cancleProgressDialog();
			return;
		}
		task.request(MyCustomActivity.this, new String[]{corp_key, publish_type}, new Handler.Callback() {
			@SuppressWarnings("unchecked")
			@Override
			public boolean handleMessage(Message msg) {
				if (msg != null) {
					switch (msg.what) {
						case 0:
							List<RelatedCompanyBean> mOrderList = (List<RelatedCompanyBean>) msg.obj;
							if (mOrderList != null && mOrderList.size() > 0) {

								head_title_tv.setVisibility(View.VISIBLE);

								// Clearing first makes a refetch from onRestart replace the rows
								// rather than append to them.
								if (mLists != null && mLists.size() > 0) {
									mLists.clear();
								}
								mLists.addAll(mOrderList);
								// uuid comes from the first row and is kept only when that row has
								// one.
								if (!TextUtils.isEmpty(mOrderList.get(0).getUuid())) {
									uuid = mOrderList.get(0).getUuid();
								}
								m_Adapter.notifyDataSetChanged();
							} else {
								if (StringUtils.isEmpty(from)) {
									showEmptyLayout(R.mipmap.dingdanwu, "暂无信息");
								} else {
									showEmptyLayout(R.mipmap.morenxinzeng, "快去添加吧");
									if (empty_iv != null) {
										empty_iv.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												gotoAddInfoActivity();
											}
										});
									}
								}
							}
							break;
						case -1:
							ToastUtil.show(MyCustomActivity.this, "数据加载失败！");
							break;
					}
				}
				// Runs for every outcome, including a null message, so the progress dialog never
				// stays open after the callback.
				cancleProgressDialog();
				return false;
			}
		});
	}
}
