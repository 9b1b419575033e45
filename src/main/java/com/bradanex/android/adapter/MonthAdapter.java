/*
 * Shows a list of month label strings, highlighting one row with the circle_white drawable and
 * giving the others month_back_color. The highlighted index starts as the month passed to the
 * constructor and can be moved with setSelectionPosition; rows are recycled through a MonthHolder
 * stored as the view tag.
 */
package com.bradanex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.common.util.StringUtils;

import java.util.List;

public class MonthAdapter extends BaseAdapter {

	private List<String> mDataList;
	private Context mContext;
	private LayoutInflater mInflater;
	private MonthHolder vHolder;
	private int mMonth;
	private int mSelectPosition;

	public MonthAdapter(Context context, List<String> list,int month) {
		mDataList = list;
		mContext = context;
		mInflater = LayoutInflater.from(context);
		this.mMonth = month;
		// The month is used directly as a list index: with month 3 the entry at index 3, the
		// fourth label, is highlighted first.
		this.mSelectPosition = mMonth;
	}

	@Override
	public int getCount() {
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
	public View getView(int position, View convertView, ViewGroup arg2) {
		if (convertView == null) {
			vHolder = new MonthHolder();
			convertView = mInflater.inflate(R.layout.item_text_month, null);

			vHolder.contentText = (TextView) convertView
					.findViewById(R.id.text_content);
			convertView.setTag(vHolder);
		} else {
			vHolder = (MonthHolder) convertView.getTag();
		}

		String text = mDataList.get(position);
		if (!StringUtils.isEmpty(text)) {
			vHolder.contentText.setText(text);
		}
		// Both branches set a background, so a recycled view never keeps the previous row's
		// highlight.
		if(position == mSelectPosition){
			vHolder.contentText.setBackgroundResource(R.drawable.circle_white);
		}else{
			vHolder.contentText.setBackgroundResource(R.color.month_back_color);
		}

		return convertView;
	}

	public void setSelectionPosition(int index){
		// Only stores the index; rows show the new highlight when getView next runs for them.
		this.mSelectPosition = index;
	}
	
	public static class MonthHolder {

		protected TextView contentText;

	}

}
