/*
 * ListView adapter that draws each PersonInfoItem as a row with a title, an optional subtitle, and
 * a right-hand content text. The content text falls back to a string resource when the item has
 * none. Inflated rows are reused through a view holder kept in each view's tag.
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

public class PersonInfoAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/** 数据集 */
	private List<PersonInfoItem> dataList; 
	
	public PersonInfoAdapter(Context mContext, List<PersonInfoItem> dataList) {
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
		// The position itself serves as the row id, so ids are not stable when items move.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PersonInfoViewHolder holder;
		if (convertView == null) {
			// Inflated with no parent, so the list lays out the root view itself.
			convertView = mInflater.inflate(R.layout.personal_info_item, null);
			holder = new PersonInfoViewHolder();
			holder.titleView = (TextView) convertView.findViewById(R.id.text_title);
			holder.littleTitleView = (TextView) convertView.findViewById(R.id.text_little_title);
			holder.rightContentView = (TextView) convertView.findViewById(R.id.text_content_arrow);
			
			// The tag keeps the holder, so reused rows skip the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (PersonInfoViewHolder) convertView.getTag();
		}
		PersonInfoItem info=dataList.get(position);
		// A null item returns the recycled row with whatever it last showed.
		if (info != null) {
			String title = info.getTitle();
			// Empty title leaves the old text of a recycled row in place, while the
			// subtitle and content are always hidden or reset.
			if(!StringUtils.isEmpty(title)){
				holder.titleView.setText(title);
			}
			
			String littleTitle = info.getLittleTitle();
			// GONE rather than INVISIBLE, so a row without a subtitle takes no space for it.
			if(StringUtils.isEmpty(littleTitle)){
				holder.littleTitleView.setVisibility(View.GONE);
			}else{
				holder.littleTitleView.setVisibility(View.VISIBLE);
				holder.littleTitleView.setText(littleTitle);
			}
			
			String content = info.getRight_content();
			if(!StringUtils.isEmpty(content)){
				holder.rightContentView.setText(content);
			}else{
				// Resets a recycled row to the default arrow text when the item has no content.
				holder.rightContentView.setText(R.string.parta_personal_info_item_text_content_arrow);
			}
		}
		return convertView;
	}

	class PersonInfoViewHolder {
		TextView titleView;
		TextView littleTitleView;
		TextView rightContentView;
	}
}
