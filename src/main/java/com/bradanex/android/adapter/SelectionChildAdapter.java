/*
 * Renders SelectionChildBean rows into the item_selection layout and colours each row from its
 * selected flag. The hasChildList argument picks one of two styles once, at construction.
 * Selection lives in the beans: the caller flips isSelected and calls notifyDataSetChanged, and
 * getView then repaints every visible row from that state.
 */
package com.bradanex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.bean.SelectionChildBean;

import java.util.ArrayList;

/**
 * Adapter for the second-level (child) selection list, styled like SelectionAdapter: with
 * hasChildList the selected row's text is orange on white, otherwise the selected row's
 * background turns from gray to white.
 */
public class SelectionChildAdapter extends BaseAdapter {
	private LayoutInflater mInflate;
	private ArrayList<SelectionChildBean> mDataList;
	/**
	 * Fixed for the adapter's life; picks the colour scheme that getView applies to every row.
	 */
	private boolean mHasChildList;
	private Context mContext;

	public SelectionChildAdapter(Context context, ArrayList<SelectionChildBean> list, boolean hasChildList) {
		mInflate = LayoutInflater.from(context);
		mDataList = list;
		mContext = context;
		mHasChildList = hasChildList;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflate.inflate(R.layout.item_selection, null);
		}
		TextView content = (TextView) convertView.findViewById(R.id.text_content);
		SelectionChildBean bean = mDataList.get(position);
		// A null bean leaves the reused row as it was drawn for its previous position.
		if (bean != null) {
			// In this mode every row is white and only the text shows the selection: light orange
			// when selected, blue otherwise.
			if (mHasChildList) {
				content.setBackgroundColor(mContext.getResources().getColor(R.color.white));
				content.setTextColor(mContext.getResources().getColor(bean.isSelected() ? R.color.light_orange : R.color.blue));
			} else {
				// Here only the background shows the selection, white when selected and gray
				// otherwise. The text colour is never touched in this mode, so it stays as the
				// layout sets it.
				content.setBackgroundColor(mContext.getResources().getColor(bean.isSelected() ? R.color.white : R.color.gray));
			}
			content.setText(bean.getContent());
		}
		return convertView;
	}
}
