/*
 * Shows the name of each MainPageEnterpriseBean in a list_item_textview row and mirrors the bean's
 * select flag as the row layout's selected state. getView inflates a row only when no recycled
 * view is offered and keeps its two child views in a CorpViewHolder set as the view's tag.
 */
package com.bradanex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.bean.MainPageEnterpriseBean;
import com.bradanex.android.common.util.StringUtils;

import java.util.List;

public class MyCorpAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<MainPageEnterpriseBean> mList;

	public MyCorpAdapter(Context context, List<MainPageEnterpriseBean> list) {
		mInflater = LayoutInflater.from(context);
		this.mList = list;
	}


	@Override
	public int getCount() {
		// The list is read directly with no null check, so the constructor must be given a
		// non-null list.
		return mList.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		CorpViewHolder mHolder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_item_textview, null);
			mHolder = new CorpViewHolder();
			mHolder.layoutContent = (RelativeLayout) convertView.findViewById(R.id.layout_content);
			mHolder.textContent = (TextView)convertView.findViewById(R.id.text_content);
			
			convertView.setTag(mHolder);
		} else {
			mHolder = (CorpViewHolder) convertView.getTag();
		}
		 
		MainPageEnterpriseBean corp = mList.get(position);
		if (corp != null) {
			String corpName = corp.getCorp_name();
			// An empty name skips setText, so a recycled row keeps the name it showed before.
			if (!StringUtils.isEmpty(corpName)) {
				mHolder.textContent.setText(corpName);
			}
			boolean isSelect = corp.isSelect();
			// Selection is set on every bind, so it always follows the current bean's flag even on
			// a recycled row.
			mHolder.layoutContent.setSelected(isSelect);
		}

		return convertView;
	}

	class CorpViewHolder {
		protected TextView textContent;
		protected RelativeLayout layoutContent;
	}

}
