/*
 * Shows the dishonesty records for the company given by corp_key. onCreate builds the inherited
 * list layout and wires listeners with an adapter over an empty list, then loadData requests the
 * records from CompanyApi. The callback replaces mLists and the adapter when the reply has code
 * "200" and records. Tapping a row opens DishonestyDetailActivity with that record's idx and
 * corp_key, plus this screen's title and uuid.
 */
package com.bradanex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.bradanex.android.R;
import com.bradanex.android.adapter.DishonestyAdapter;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.DiscreditItemBean;
import com.bradanex.android.common.ShareContentCustomizer;
import com.bradanex.android.common.data.DiscreditJson;
import com.bradanex.android.common.logic.CompanyApi;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.ShareConstants;
import com.bradanex.android.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class DishonestyActivity extends BaseActivity {
	private static final String TAG=DishonestyActivity.class.getName();
	/**
	 * Starts empty so the adapter set in setListener has a list before the request returns; the
	 * callback later swaps in the returned list.
	 */
	private List<DiscreditItemBean> mLists = new ArrayList<DiscreditItemBean>();
	private DishonestyAdapter m_adpter=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(initLayout());
		setListener();
		loadData();
	}
	
	void setListener() {
		back_iv.setOnClickListener(this);
		title_tv.setText("失信信息");
		share_iv.setImageResource(R.mipmap.fenxiang);
		share_iv.setOnClickListener(this);
		// The share button is wired but hidden on this screen.
		share_iv.setVisibility(View.GONE);
		
		back_layout.setOnClickListener(this);
		
		// title and uuid are inherited fields; uuid can be replaced later by the value in the list
		// response.
		if(getIntent() != null){
			title = getIntent().getStringExtra("title");
			text_name.setVisibility(View.VISIBLE);
			text_name.setText(title);
			uuid = getIntent().getStringExtra("uuid");
		}
		
		m_adpter = new DishonestyAdapter(DishonestyActivity.this, mLists);
		m_listview.setAdapter(m_adpter);
		
		m_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				Intent intent_detail = new Intent(DishonestyActivity.this, DishonestyDetailActivity.class);
				// mLists is read at tap time, so positions map to the list the callback installed,
				// not to the initial empty one.
				int idx=mLists.get(position).getIdx();
				String corp_key=mLists.get(position).getCorpKey();
				intent_detail.putExtra("idx", idx);
				intent_detail.putExtra("corp_key", corp_key);
				intent_detail.putExtra("title", title);
				intent_detail.putExtra("uuid", uuid);
				startActivity(intent_detail);
			}
		});
		
		//加载更多
		m_listview.removeFooterView(footView);
		// The load-more footer was just removed from the list, but this listener still sends
		// clicks on click_more_layout to loadMore.
		click_more_layout.setOnClickListener(this);
	}
	void loadData(){
		DialogUtil.showProgressDialog(this, "加载中...");
		// corp_key is read here, just before the request that needs it.
		corp_key=getIntent().getStringExtra("corp_key");
		CompanyApi.getDiscreditList(DishonestyActivity.this,corp_key,callback );
	}
	
	private void initData() {
		String name = getIntent().getStringExtra("title");
		if (!StringUtils.isEmpty(name)) {
			title_tv.setText(name);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_layout:
			case R.id.back_iv:
				finish();
				break;
			case R.id.click_more_layout:
				loadMore();
				break;
			case R.id.share_iv:
				String content=ShareConstants.getShareContent(6, title);
				String id = "http://m3.share-host.example/";
				String url=getShareUrl(id);
				show_share(title,content
						, url,
						getShareUrl(id), false,
						new ShareContentCustomizer(this, content, null,
								corp_key, null,uuid));
				break;
		}

	}



	Handler.Callback callback=new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {

			switch (msg.what) {
				case 111:
					DiscreditJson returndiscrediJson=(DiscreditJson)msg.obj;
					// Only a reply with code "200" and non-null infos replaces mLists and sets a
					// new adapter on it; any other reply only logs, and the current list stays.
					if(returndiscrediJson.code.equals("200")){
						LogWrapper.e(TAG, "数据解析返回成功");
						if(returndiscrediJson.infos!=null){
							mLists=returndiscrediJson.infos;
							m_adpter = new DishonestyAdapter(DishonestyActivity.this, mLists);
							m_listview.setAdapter(m_adpter);
							m_adpter.notifyDataSetChanged();
							head_title_tv.setVisibility(View.VISIBLE);
							uuid = returndiscrediJson.uuid;//赋值uuid
						}else{
							LogWrapper.e(TAG, "返回数据为空");
						}
					}else{
						LogWrapper.e(TAG, "数据解析返回失败");
					}
					break;
				default:
					break;
			}
			// Runs for every message, so the empty-state background and the dialog close still
			// happen after a failure or an unexpected what value.
			showListEmptyBg(mLists);
			DialogUtil.cancelProgressDialog();
			return false;
		}
		};


				// 显示更多信息
				private Handler mHandler = new Handler() {
					public void handleMessage(android.os.Message msg) {
						switch (msg.what) {
						case REFRESH_COMPLETE:
							l_swipe_ly.setRefreshing(false);
							break;
						default:
							break;
						}
					};
				};
				
				@Override
				public void loadMore() {
					// Only waits 2000 ms and then posts REFRESH_COMPLETE, which stops the swipe
					// refresh indicator; no further data is requested.
					mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 2000);
				}
	
}
