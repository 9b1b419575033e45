/*
 * Shows a list of SelectionBean entries as single text rows and marks the selected ones. One
 * constructor flag picks the style: with child lists, selection changes the text colour on a white
 * background; without them, it changes the background colour.
 */
package com.bradanex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.bean.SelectionBean;

import java.util.ArrayList;

public class SelectionAdapter extends BaseAdapter{
	private LayoutInflater mInflate = null;
	private ArrayList<SelectionBean> mDataList = null;
	/**
	 * Fixed at construction and picks one of the two selection styles for every row.
	 */
	private boolean mHasChildList = false;
	private Context mContext;
	public SelectionAdapter(Context context,ArrayList<SelectionBean> list,boolean hasChildList) {
		mInflate = LayoutInflater.from(context);
		mDataList = list;
		mContext = context;
		mHasChildList = hasChildList;
	}
	
	@Override
	public int getCount() {
		// The list is read without a null check, so it must not be null.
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
	
	class SelectionHolder{
		private TextView content;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view gives back its holder through its tag, so the text view is looked up
		// once per inflated row.
		SelectionHolder holder=null;
		if (convertView==null) {
			holder = new SelectionHolder();
			convertView = mInflate.inflate(R.layout.item_selection, null);
			holder.content = (TextView) convertView.findViewById(R.id.text_content);
			convertView.setTag(holder);
		}else{
			holder = (SelectionHolder) convertView.getTag();
		}
		
		final SelectionBean bean = mDataList.get(position);
		setDatas(bean,holder);
		return convertView;
	}

	private void setDatas(final SelectionBean bean,
			final SelectionHolder holder) {
		if (bean!=null) {
			// Child-list mode always sets a white background and colours the text light orange
			// when selected, blue when not.
			if (mHasChildList==true) {
				holder.content.setBackgroundColor(mContext.getResources().getColor(R.color.white));
				if (bean.isSelected()==true) {
					holder.content.setTextColor(mContext.getResources().getColor(R.color.light_orange));
				}else {
					holder.content.setTextColor(mContext.getResources().getColor(R.color.blue));
				}
			}else {
				// In this mode only the background changes, white when selected and gray when not,
				// and the text colour is left at the layout's value.
				if (bean.isSelected()==true) {
					holder.content.setBackgroundColor(mContext.getResources().getColor(R.color.white));
				}else {
					holder.content.setBackgroundColor(mContext.getResources().getColor(R.color.gray));
				}
			}
			// The text is set for every non-null bean. A null bean leaves a recycled row's
			// previous text and colours in place.
			holder.content.setText(bean.getContent());
		}
	}
}
