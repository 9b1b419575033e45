/*
 * Binds ProgressItem entries to rows inflated from item_progress. Each new row caches its three
 * TextViews in a holder set as the view's tag, and recycled rows read it back. The list is held by
 * reference, not copied.
 */
package com.bradanex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.bean.ProgressItem;

import java.util.ArrayList;

/**
 * Adapter for a progress list; each row shows a ProgressItem key as the date and its value as the
 * description.
 */
public class ProgressAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ProgressHolder mVHolder;
	private ArrayList<ProgressItem> mDataList;
	public ProgressAdapter(Context context , ArrayList<ProgressItem> dataList) {
		mInflater = LayoutInflater.from(context);
		this.mDataList = dataList ;
	}

	@Override
	public int getCount() {
		// The list must not be null, since its size is read directly with no check.
		return this.mDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			mVHolder = new ProgressHolder();
			convertView = mInflater.inflate(R.layout.item_progress, null) ;
			
			mVHolder.dateTv = (TextView) convertView.findViewById(R.id.text_date);
			mVHolder.descriptionTv = (TextView) convertView.findViewById(R.id.text_description);
			mVHolder.bottomLineTv = (TextView) convertView.findViewById(R.id.text_bottom_line);
			convertView.setTag(mVHolder);
		} else {
			mVHolder = (ProgressHolder) convertView.getTag();
		}
		
		// Only the final position hides the bottom line; with 5 items that is position 4, and no
		// branch here sets the line visible again.
		if (position == (mDataList.size() - 1)) {
			mVHolder.bottomLineTv.setVisibility(View.GONE);
		}
		
		ProgressItem k2V = mDataList.get(position);
		// A null item skips binding and leaves the row's previous text in place.
		if (k2V != null) {
			mVHolder.dateTv.setText(k2V.getKey());
			mVHolder.descriptionTv.setText(k2V.getValue());
		}
		
		return convertView;
	}
	
	class ProgressHolder{
		public TextView dateTv;
		public TextView descriptionTv;
		public TextView bottomLineTv;
	}
}
