/*
 * Shows one ad, identified by the "ad_key" extra: a header with its dates, area, trade, quantity,
 * content and company count, and below it a paged list of companies from AdDetailLogic. Each
 * response refills the header through setHeardData, which also reads the total page count and
 * removes the footer once the last page has arrived. Page 1 replaces the rows and later pages
 * append. Tapping the footer's click_more_layout increments mPage and requests the next page.
 * Tapping a company opens DetailCompanyActivity, and save_tv opens AdStatisticsActivity with the
 * company key and name.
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
import com.bradanex.android.activity.DetailCompanyActivity;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.ad.AdInfo;
import com.bradanex.android.common.logic.request.AdDetailLogic;
import com.bradanex.android.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AdDetailActivity extends BaseActivity {
	private TextView text_title, text_circle, text_start_date, text_end_date, text_area, text_profession, text_count, text_ad_content,
			text_list_count;
	private AdDetailAdapter m_Adapter = null;
	private List<AdInfo.AdCorpInfo> mLists = null;
	/**
	 * Current page, starting at 1; it is reset to 1 when the last page has arrived.
	 */
	private int mPage = 1;
	private int mTotalPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(initLayout());
		initObj();
		initView();
		requestData(mPage);
	}

	private void initObj() {
		// Stores the "corp_key" extra in the corp_key field, which the statistics button later
		// forwards.
		corp_key = getIntent().getStringExtra("corp_key");
	}

	private View initHeardView() {
		View view = LayoutInflater.from(this).inflate(R.layout.ad_detail_heard, null);
		this.text_title = (TextView) view.findViewById(R.id.text_title);
		this.text_circle = (TextView) view.findViewById(R.id.text_circle);
		this.text_start_date = (TextView) view.findViewById(R.id.text_start_date);
		this.text_end_date = (TextView) view.findViewById(R.id.text_end_date);
		this.text_area = (TextView) view.findViewById(R.id.text_area);
		this.text_profession = (TextView) view.findViewById(R.id.text_profession);
		this.text_count = (TextView) view.findViewById(R.id.text_count);
		this.text_ad_content = (TextView) view.findViewById(R.id.text_ad_content);
		this.text_list_count = (TextView) view.findViewById(R.id.text_list_count);
		return view;
	}

	private void initView() {
		back_layout.setOnClickListener(this);
		title_tv.setText("我的广告");
		save_tv.setText("统计");
		save_tv.setOnClickListener(this);
		View view = initHeardView();
		mLists = new ArrayList<AdInfo.AdCorpInfo>();
		String name = getIntent().getStringExtra("title");
		if (!StringUtils.isEmpty(name)) {
			text_name.setVisibility(View.VISIBLE);
			text_name.setText(name);
		}
		m_Adapter = new AdDetailAdapter(this, mLists);
		// Header and footer are added before setAdapter, which older platform versions require for
		// ListView.
		m_listview.addHeaderView(view);
		m_listview.addFooterView(footView);
		m_listview.setAdapter(m_Adapter);
		m_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position 0 is the header view
				if (position != 0) {
					// The list index is one less than position because of the header row; for
					// example, position 3 reads mLists.get(2).
					String key = mLists.get(position - 1).getCorpKey();
					String name = mLists.get(position - 1).getCorpName();
					Intent intent = new Intent(AdDetailActivity.this, DetailCompanyActivity.class);
					intent.putExtra("corp_key", key);
					intent.putExtra("company_name", name);
					startActivity(intent);
				}
			}
		});
		click_more_layout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			finish();
			break;
		case R.id.save_tv:
			Intent intent = new Intent(this, AdStatisticsActivity.class);
			intent.putExtra("corp_key", corp_key);
			intent.putExtra("corp_name", getIntent().getStringExtra("corp_name"));
			startActivity(intent);
			break;
		case R.id.click_more_layout:
			// mPage is advanced before the request, and setHeardData decides from the response
			// whether more pages remain.
			mPage++;
			loadMoreByPage(mPage);
			break;
		default:
			break;
		}
	}

	@Override
	public void loadMore() {
		mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 2000);
	}

	private void loadMoreByPage(int page) {
		requestData(page);
	}

	private void requestData(final int page) {
		String ad_key = getIntent().getStringExtra("ad_key");
		if (StringUtils.isEmpty(ad_key)) {
			showListEmptyBg(mLists);
			return;
		}
		showProgressDialog();
		AdDetailLogic logic = new AdDetailLogic();
		logic.request(this, new String[] { ad_key, String.valueOf(page) }, new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case 0: // request succeeded
					AdInfo info = (AdInfo) msg.obj;
					if (info != null) {
						setHeardData(info);
						if (info.getmList() != null && info.getmList().size() > 0) {
							// Uses the page captured for this request, not mPage, so page 1
							// replaces the rows and any later page appends.
							if (page == 1) {
								mLists.clear();
							}
							mLists.addAll(info.getmList());
							m_Adapter.notifyDataSetChanged();
						} else {
							// An empty page means there is nothing more to load, so the footer
							// goes away while the header still shows the latest data.
							m_listview.removeFooterView(footView);
						}
					} else {
						m_listview.removeFooterView(footView);
						showListEmptyBg(mLists);
					}
					break;
				case -1: // request failed
					showListEmptyBg(mLists);
					m_listview.removeFooterView(footView);
					break;
				}
				// Runs for every message code; codes other than 0 and -1 only close the dialog.
				cancleProgressDialog();
				return false;
			}
		});
	}

	private void setHeardData(AdInfo info) {
		String name = getIntent().getStringExtra("corp_name");
		// A missing company name hides the title; other empty fields leave whatever text the
		// header layout already has.
		if (StringUtils.isEmpty(name)) {
			text_title.setVisibility(View.GONE);
		} else {
			text_title.setText(name);
		}
		String circle_date = info.getCircle_date();
		if (!StringUtils.isEmpty(circle_date))
			text_circle.setText(circle_date);
		String start_date = info.getStart_date();
		if (!StringUtils.isEmpty(start_date))
			text_start_date.setText(start_date);
		String end_date = info.getEnd_date();
		if (!StringUtils.isEmpty(end_date))
			text_end_date.setText(end_date);
		String area = info.getArea();
		if (!StringUtils.isEmpty(area))
			text_area.setText(area);
		String profession = info.getProfession();
		if (!StringUtils.isEmpty(profession))
			text_profession.setText(profession);
		String quantity = info.getQuantity();
		if (!StringUtils.isEmpty(quantity))
			text_count.setText(quantity);
		String adContent = info.getAdContent();
		if (!StringUtils.isEmpty(adContent))
			text_ad_content.setText(adContent);
		int adCount = info.getAdCount();
		// The count is wrapped in full-width parentheses, so for example 12 becomes "（12）".
		text_list_count.setText("（" + adCount + "）");
		mTotalPage = info.getTotal_page();
		// Example with total_page 3: the first response leaves mPage at 1 and keeps the footer.
		// Two taps take mPage to 2 and then 3, and the third response meets 3 >= 3, so mPage
		// returns to 1 and the footer is removed.
		if (mTotalPage == 1 || mPage >= mTotalPage) {
			mPage = 1;
			m_listview.removeFooterView(footView);
		}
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
