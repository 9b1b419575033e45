/*
 * Adapter for the organisation picker. Each row shows the item's title and a check view whose
 * selected state follows the item's isSelected flag. It holds the caller's list by reference, so
 * flipping a flag and calling notifyDataSetChanged redraws the checks.
 */
package com.bradanex.android.activity.menu.user_info;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.bean.userinfo.PersonInfoItem;
import com.bradanex.android.common.util.StringUtils;

import java.util.List;

public class PersonOrgAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/** 数据集 */
	private List<PersonInfoItem> dataList; 
	
	public PersonOrgAdapter(Context mContext, List<PersonInfoItem> dataList) {
		mInflater = LayoutInflater.from(mContext);
		this.dataList = dataList;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position itself serves as the row id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PersonOrgViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.modify_org_item, null);
			holder = new PersonOrgViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.text_name);
			holder.checkView = (TextView) convertView.findViewById(R.id.text_check);
			// The holder is stored in the tag so reused rows skip the view lookups.
			convertView.setTag(holder);
		} else {
			holder = (PersonOrgViewHolder) convertView.getTag();
		}
		PersonInfoItem info=dataList.get(position);
		if (info != null) {
			String title = info.getTitle();
			// An empty title leaves the recycled row's previous name showing.
			if(!StringUtils.isEmpty(title)){
				holder.nameView.setText(title);
			}
			// Both branches set the state, so a reused row never keeps the check of the item it
			// showed before.
			if(info.isSelected()){
				holder.checkView.setSelected(true);
			}else{
				holder.checkView.setSelected(false);
			}
		}
		return convertView;
	}

	class PersonOrgViewHolder {
		TextView nameView;
        TextView checkView;
	}
}
