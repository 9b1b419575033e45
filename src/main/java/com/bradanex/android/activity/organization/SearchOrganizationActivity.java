/*
 * Searches organizations of one kind by name and leads to AddOrganizationActivity to join a result
 * or create a new one. The kind comes from the intent's type extra, with 1, 2 and 3 choosing which
 * name field of OrganizationBean is shown and which hint and footer text appear. Each non-empty
 * edit of the search box starts an OrganizeApi.searchByName request and logs the query with a time
 * and stored location. Replies refill mList, which is shared with the adapter, and reveal a footer
 * offering creation. Clearing the box empties the list and hides the footer.
 */
package com.bradanex.android.activity.organization;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.app.MyApplicationTools;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.OrganizationBean;
import com.bradanex.android.common.data.OrganizationJson;
import com.bradanex.android.common.logic.OperationLogger;
import com.bradanex.android.common.logic.orgmember.OrganizeApi;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.SharedPreferencesUtils;
import com.bradanex.android.common.util.TimeUtils;

import java.util.ArrayList;

/**
 * 添加商会/协会/社团搜索
 */
public class SearchOrganizationActivity extends BaseActivity {

	private RelativeLayout back_layout;
	private EditText search_et;
	private ImageView delete_iv;
	private SearchListAdapter mAdapter;
	private ArrayList<OrganizationBean> mList;
	private ListView m_listview;
	private View listFooterView;
	private int type;// 1商会 2协会 3社团

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_organization_search);
		initView();
		initSearchHint();
	}

	private void initView() {
		type = getIntent().getIntExtra("type", -1);

		search_et = (EditText) findViewById(R.id.search_et);
		// Each text change in search_et drives the search through SearchTextWatcher.
		search_et.addTextChangedListener(new SearchTextWatcher());
		back_layout = (RelativeLayout) findViewById(R.id.back_layout);
		back_layout.setOnClickListener(this);
		delete_iv = (ImageView) findViewById(R.id.delete_iv);
		delete_iv.setOnClickListener(this);
		// mList is shared with the adapter, which reads it directly.
		mList = new ArrayList<OrganizationBean>();
		mAdapter = new SearchListAdapter(this, mList, type);
		m_listview = (ListView) findViewById(R.id.m_listview);
		m_listview.setAdapter(mAdapter);
		m_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				OrganizationBean bean = mList.get(position);
				if (bean != null) {
					String name = null;
					// The name field read depends on type; for a type other than 1, 2 or 3 the
					// name stays null and is still passed on.
					if (type == 1) {
						name = bean.getSh_name();
					} else if (type == 2) {
						name = bean.getXh_name();
					} else if (type == 3) {
						name = bean.getSt_name();
					}
					addOrJoinOrganization("join", name);
				}

			}
		});
	}

	private void initSearchHint() {
		listFooterView = LayoutInflater.from(this).inflate(
				R.layout.item_search_organization_footerview, null);
		// The footer stays hidden until the first search reply arrives.
		listFooterView.setVisibility(View.GONE);
		m_listview.addFooterView(listFooterView);
		TextView add_tv = (TextView) listFooterView.findViewById(R.id.add_tv);
		LinearLayout add_layout = (LinearLayout) listFooterView
				.findViewById(R.id.add_layout);
		add_layout.setOnClickListener(this);
		// Types other than 1, 2 or 3 leave the default hint and footer text.
		if (type == 1) {
			search_et.setHint("请输入商会名称");
			add_tv.setText("没找到，去创建商会");
		} else if (type == 2) {
			search_et.setHint("请输入协会名称");
			add_tv.setText("没找到，去创建协会");
		} else if (type == 3) {
			search_et.setHint("请输入社团名称");
			add_tv.setText("没找到，去创建社团");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			finish();
			break;
		case R.id.delete_iv:
			// Setting null empties the box, which makes afterTextChanged clear the results and
			// hide the footer.
			search_et.setText(null);
			delete_iv.setVisibility(View.GONE);
			break;
		case R.id.add_layout:
			// The footer's create action passes the typed text as the new organization's name.
			addOrJoinOrganization("create", search_et.getText().toString());
			break;
		}
	}

	private void addOrJoinOrganization(String tag, String name) {
		// The launching intent is reused, so its other extras go along to AddOrganizationActivity,
		// with type, tag, name and from overwritten.
		Intent intent = getIntent();
		intent.putExtra("type", type);
		intent.putExtra("tag", tag);
		intent.putExtra("name", name);
		intent.putExtra("from", "search");
		intent.setClass(this, AddOrganizationActivity.class);
		startActivity(intent);
		// Registers this activity under a name so it can be closed later by name, as
		// OrganizationDetailActivity does with destoryActivity.
		MyApplicationTools.getApplication().addDestoryActivity(this,
				"SearchOrganizationActivity");
	}

	private void keywordSearch(int type, String keyword) {
		// Each call sends its own request, and each success reply replaces the shown results.
		OrganizeApi.searchByName(this, type, keyword, new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					OrganizationJson json = (OrganizationJson) msg.obj;
					showSearchView(json.listBean);
					break;
				}
				return false;
			}
		});
	}

	private void showSearchView(ArrayList<OrganizationBean> listBean) {
		// Results replace the list contents in place. The footer shows even when the reply is
		// empty, offering to create the organization.
		mList.clear();
		mList.addAll(listBean);
		listFooterView.setVisibility(View.VISIBLE);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 搜索关键字监听
	 */
	public class SearchTextWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			// The delete icon is shown before every change; afterTextChanged hides it again when
			// the box ends up empty.
			delete_iv.setVisibility(View.VISIBLE);
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			LogWrapper.v("result", s.toString());
			if (s.toString().length() == 0) {
				delete_iv.setVisibility(View.GONE);
				listFooterView.setVisibility(View.GONE);
				mList.clear();
				mAdapter.notifyDataSetChanged();
			} else {
				// Any non-empty text triggers both a search and a log entry.
				keywordSearch(type, s.toString());
				// The location part is the stored latitude and longitude floats joined by a comma,
				// each 0.0 when unset, e.g. 31.2 and 121.5 give "31.2,121.5".
				OperationLogger.logOperation("10004",
						s.toString()
						, TimeUtils.formatTime(System
								.currentTimeMillis()),
								"10001",
								""
								+ SharedPreferencesUtils.getFloat(
										SearchOrganizationActivity.this,
										"latitude", (float) 0.0)
										+ ","
										+ SharedPreferencesUtils.getFloat(
												SearchOrganizationActivity.this,
												"lontitude",
												(float) 0.0),
												SearchOrganizationActivity.this);
			}
		}

	}

	class SearchListAdapter extends BaseAdapter {
		private Context mContext;
		private ArrayList<OrganizationBean> mList;
		private LayoutInflater mInflater;
		private int type;// 1商会 2协会 3社团
		private SearchItemHolder vHolder;

		public SearchListAdapter(Context mContext,
				ArrayList<OrganizationBean> mList, int type) {
			this.mContext = mContext;
			this.mList = mList;
			this.type = type;
			this.mInflater = LayoutInflater.from(mContext);
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Item ids come from the bean's hashCode, not the position.
			return mList.get(position).hashCode();
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			if (view == null) {
				vHolder = new SearchItemHolder();
				view = mInflater.inflate(R.layout.item_search_organization,
						null);
				vHolder.contentTv = (TextView) view
						.findViewById(R.id.content_tv);
				vHolder.contentLayout = (LinearLayout) view
						.findViewById(R.id.content_layout);
				view.setTag(vHolder);
			} else {
				vHolder = (SearchItemHolder) view.getTag();
			}
			// Rows use the same type-to-field choice as the click handler, so the shown name is
			// the one passed on; other types leave the text as it was.
			OrganizationBean bean = mList.get(position);
			if (type == 1) {
				vHolder.contentTv.setText(bean.getSh_name());
			} else if (type == 2) {
				vHolder.contentTv.setText(bean.getXh_name());
			} else if (type == 3) {
				vHolder.contentTv.setText(bean.getSt_name());
			}

			return view;
		}

	}

	public static class SearchItemHolder {
		protected LinearLayout contentLayout;
		protected TextView contentTv;
	}

}
