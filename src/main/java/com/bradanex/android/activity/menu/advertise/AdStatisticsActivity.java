/*
 * Shows advertisement visit statistics for one company in a seven-slot chart. onCreate binds the
 * views and the company name from the intent. Each onResume calls loadData, which requests the
 * report for the intent's corp_key. On success, freshAccountView fills in today's, total and
 * growth figures, builds the labels and values for the chart, and picks the chart's top value from
 * the largest bucket. Without a corp_key nothing is requested and no progress dialog is shown.
 */
package com.bradanex.android.activity.menu.advertise;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.activity.menu.wallet.StatisticsView;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.ItemGroup;
import com.bradanex.android.common.logic.PartnerStatsApi;
import com.bradanex.android.common.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class AdStatisticsActivity extends BaseActivity {

	private StatisticsView statisticsView;
	private TextView text_company_name,text_today_visit_count,text_grow,text_total_visit_count;
	private ItemGroup bean; 
	/**
	 * Number of bars in the weekly chart. Labels and values are always arrays of this length.
	 */
	private static final int WEEKLY_COUNT = 7;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ad_statistics_layout);
		initView();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.back_layout:
			finish();
			break;
		}
	}


	private void loadData() {
		String corp_key = getIntent().getStringExtra("corp_key");
		if (!StringUtils.isEmpty(corp_key)) {
			showProgressDialog();
			// A message with what 0 carries the ItemGroup report. The progress dialog is cancelled
			// for every message, whether or not it succeeded.
			PartnerStatsApi.getAdvertisementReport(this,corp_key,new Handler.Callback() {
				@Override
				public boolean handleMessage(final Message msg) {
					switch (msg.what) {
					case 0:
						bean = (ItemGroup) msg.obj;
						freshAccountView(bean);
						break;
					}
					cancleProgressDialog();
					return false;
				}
			});
		}
	}

	private void freshAccountView(ItemGroup bean) {
		text_today_visit_count.setText(bean.getToday());
		text_total_visit_count.setText(bean.getTotal());
		text_grow.setText(bean.getPercent());
		float[] values;
		String[] bottom_value;

		// With no weekly data, the chart is flagged as empty and labelled with the past seven
		// dates, with all values 0.
		if (bean.getWeekly().size() == 0) {
			statisticsView.setNoData(true);
			bottom_value = new String[WEEKLY_COUNT];
			values = new float[WEEKLY_COUNT];
			for (int i = 0; i<WEEKLY_COUNT; i++) {
				// Each call refills the whole label array, so every iteration writes the same
				// seven dates.
				getLastWeekDate(bottom_value);
				values[i] = 0;
			}
		} else {
			bottom_value = new String[WEEKLY_COUNT];
			values = new float[WEEKLY_COUNT];
			for (int j = 0; j < bean.getWeekly().size(); j++) {
				bottom_value[j] = bean.getWeekly().get(j).getWeekTime();
				values[j] = bean.getWeekly().get(j).getNum();
			}
			// Short data is padded with empty labels and zero values. For example, 5 entries leave
			// slots 5 and 6 as "" and 0.
			if (bean.getWeekly().size() < WEEKLY_COUNT) {
				int surplus = 7 - bean.getWeekly().size();
				for (int l = 0; l < surplus; l++) {
					bottom_value[bean.getWeekly().size() + l] = "";
					values[bean.getWeekly().size() + l] = 0;
				}
			}
		}
		statisticsView.setBottomStr(bottom_value);
		float max = 0;
		for (float f : values) {
			max = f >= max ? f : max;
		}
		// The top value is a fixed step above the largest bar. A max of 50 gives 80, 95 gives 800,
		// and 900 gives 1000.
		int top_value = 0;
		if (max <= 80) {
			top_value = 80;
		} else if (max > 80 && max <= 800) {
			top_value = 800;
		} else if (max > 800 && max <= 1000) {
			top_value = 1000;
		} else {
			top_value = 2000;
		}
		statisticsView.setMaxValue(top_value);
		statisticsView.setValues(values);
	}


	/**
	 * Fills dates[i] with the day i - length days from now, formatted MM/dd. For length 7, index 0
	 * is seven days ago and index 6 is yesterday.
	 */
	private void getLastWeekDate(String[] dates) {
		for (int i = 0; i < dates.length; i++) {
			SimpleDateFormat dft = new SimpleDateFormat("MM/dd");
			Calendar calendar = Calendar.getInstance();
			calendar.add(Calendar.DATE, i - dates.length);
			dates[i] = dft.format(calendar.getTime());
		}
	}

	private void initView() {
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setText("广告统计");
		back_layout = (RelativeLayout) findViewById(R.id.back_layout);
		back_layout.setOnClickListener(this);

		statisticsView = (StatisticsView) findViewById(R.id.statisticsView);
		text_company_name = (TextView) findViewById(R.id.text_company_name);
		text_today_visit_count = (TextView) findViewById(R.id.text_today_visit_count);
		text_grow = (TextView) findViewById(R.id.text_grow);
		text_total_visit_count = (TextView) findViewById(R.id.text_total_visit_count);

		String corp_name = getIntent().getStringExtra("corp_name");
		if (!StringUtils.isEmpty(corp_name)) {
			text_company_name.setText(corp_name);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, so the figures refresh whenever the screen returns to the
		// foreground.
		loadData();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
