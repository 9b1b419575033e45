/*
 * Shows one row per ExtendedBean in the shared item_one_text layout. Each row is labelled with the
 * bean's name followed by "年度报告", so a name N shows as "N年度报告".
 */
package com.bradanex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.bean.ExtendedBean;

import java.util.ArrayList;

/**
 * The list of a company's annual reports, one row per report year.
 */
public class YearlyReportAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<ExtendedBean> mDataList;

	public YearlyReportAdapter(Context context, ArrayList<ExtendedBean> dataList) {
		mInflater = LayoutInflater.from(context);
		mDataList = dataList;
	}

	@Override
	public int getCount() {
		// The list must not be null, since size is called on it without a check.
		return mDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Uses the same layout and text id as OneTextAdapter, so both lists look alike.
			convertView = mInflater.inflate(R.layout.item_one_text, null);
		}
		((TextView) convertView.findViewById(R.id.text_content)).setText(mDataList.get(position).getName() + "年度报告");
		return convertView;
	}
}
