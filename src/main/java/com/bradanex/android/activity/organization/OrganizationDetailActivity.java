/*
 * Lists the organizations matched by a key and type passed in the launching intent, under a title
 * from the same intent. onCreate reads the extras, wires the views and the adapter over mLists,
 * then asks OrganizeApi.listByKey for the data; a success reply refills mLists. Tapping an entry
 * opens DetailCompanyActivity with its corp_key, closing this screen and any activity the
 * application tracks under this screen's name.
 */
package com.bradanex.android.activity.organization;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.activity.DetailCompanyActivity;
import com.bradanex.android.app.MyApplicationTools;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.OrganizationBean;
import com.bradanex.android.common.data.OrganizationJson;
import com.bradanex.android.common.logic.orgmember.OrganizeApi;

import java.util.ArrayList;
import java.util.List;

public class OrganizationDetailActivity extends BaseActivity {
	private String title = null;
	private String key = null;
	private int type;
	private MyOrganizationAdapter mAdapter = null;
	private List<OrganizationBean> mLists = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(initLayout());
		initConfig();
		initView();
		loadData();
	}

	private void initConfig() {
		title = getIntent().getStringExtra("title");
		key = getIntent().getStringExtra("key");
		// Type defaults to -1 when the extra is absent.
		type = getIntent().getIntExtra("type", -1);
	}

	private void initView() {
		// back_layout, title_tv and m_listview are not declared in this class and come from
		// BaseActivity.
		back_layout.setOnClickListener(this);
		title_tv.setText(title);

		mLists = new ArrayList<OrganizationBean>();
		mAdapter = new MyOrganizationAdapter(this, mLists);
		m_listview.setAdapter(mAdapter);
		m_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The corp_key of the tapped entry is the only data handed to the detail screen.
				OrganizationBean bean = mLists.get(position);
				Intent intent = new Intent();
				intent.putExtra("corp_key", bean.getCorp_key());
				intent.setClass(OrganizationDetailActivity.this,
						DetailCompanyActivity.class);
				// Closes the activity registered under this name before the detail screen starts,
				// and finish then ends this one too.
				MyApplicationTools.getApplication().destoryActivity(
						"OrganizationDetailActivity");
				startActivity(intent);
				finish();
			}
		});
	}

	private void loadData() {
		OrganizeApi.listByKey(this, type, key, new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				// Only a what 0 reply is handled; on any other code the list stays as it is.
				switch (msg.what) {
				case 0:
					OrganizationJson json = (OrganizationJson) msg.obj;
					refreshView(json.listBean);
					break;
				}
				return false;
			}
		});
	}

	private void refreshView(ArrayList<OrganizationBean> listBean) {
		// An empty result leaves mLists unchanged and shows the empty background. A non-empty one
		// replaces the whole contents, e.g. 3 old entries and 2 new leave 2.
		if (listBean.size() == 0) {
			showListEmptyBg(listBean);
		} else {
			if (mLists.size() > 0) {
				mLists.clear();
			}
			mLists.addAll(listBean);
			mAdapter.notifyDataSetChanged();
		}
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

	class MyOrganizationAdapter extends BaseAdapter {
		private Context mCtx = null;
		private List<OrganizationBean> mList = null;
		private LayoutInflater inflater = null;
		private OrganizationDetailHolder mHodler = null;

		public MyOrganizationAdapter(Context ctx,
				List<OrganizationBean> dataset) {
			this.mCtx = ctx;
			this.mList = dataset;
			inflater = LayoutInflater.from(mCtx);
		}

		@Override
		public int getCount() {
			// A null or an empty list both count as zero rows.
			return (mList != null && mList.size() != 0) ? mList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View v, ViewGroup arg2) {
			if (v == null) {
				v = inflater.inflate(
						R.layout.item_organiztion_detail, null);
				mHodler = new OrganizationDetailHolder();
				mHodler.attendLayout = (RelativeLayout) v
						.findViewById(R.id.layout_attend);
				mHodler.companyNameTv = (TextView) v
						.findViewById(R.id.company_name_tv);
				mHodler.attendTimeTv = (TextView) v
						.findViewById(R.id.attend_time_tv);
				mHodler.memberLevelTv = (TextView) v
						.findViewById(R.id.img_arrow);
				v.setTag(mHodler);
			} else {
				mHodler = (OrganizationDetailHolder) v.getTag();
			}
			// Each row shows the company name, the delegate value and the member level, in that
			// order of views.
			OrganizationBean attendInfo = mList.get(position);
			if (attendInfo != null) {
				mHodler.companyNameTv.setText(attendInfo.getCorp_name());
				mHodler.attendTimeTv.setText(attendInfo.getDelegate());
				mHodler.memberLevelTv.setText(attendInfo.getMenber_level());
			}

			return v;
		}

	}

	class OrganizationDetailHolder {
		RelativeLayout attendLayout = null;
		TextView companyNameTv = null;
		TextView attendTimeTv = null;
		TextView memberLevelTv;
	}

}
