/*
 * Lists CityBean names in a shared label row, showing the default city in red and the others in
 * gray, with the row's check image always hidden. getView inflates item_common_item_label once per
 * row view and keeps its two views in a holder stored as the tag.
 */
package com.bradanex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.bean.CityBean;

import java.util.List;

public class CityItemAdapter extends BaseAdapter {
	private CityItemViewHolder mHodler;

	private LayoutInflater inflater = null;
	private Context context;
	private List<CityBean> m_list;
	
	public CityItemAdapter(Context context, List<CityBean> list) {
		this.context = context;
		this.m_list = list;
		
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty and yields no rows; getItem and getView still need a
		// non-null list.
		if (m_list == null || m_list.size() == 0) {
			return 0;
		}
		return m_list.size();
	}

	@Override
	public Object getItem(int position) {
		return m_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_common_item_label, null);
			mHodler = new CityItemViewHolder();
			
			mHodler.typeText = (TextView) convertView.findViewById(R.id.type_tv);
			mHodler.checkImage = (ImageView) convertView.findViewById(R.id.check_img);
			convertView.setTag(mHodler);
		} else {
			mHodler = (CityItemViewHolder) convertView.getTag();
		}

		CityBean city = m_list.get(position);

		if (city != null) {
			if (city != null) {
				mHodler.typeText.setText(city.getName());
				mHodler.checkImage.setVisibility(View.GONE);
				
				// Both colours are set explicitly so a reused row never keeps the red of an
				// earlier default city.
				if (city.isDefaultFlag()) {
					mHodler.typeText.setTextColor(context.getResources().getColor(R.color.red_color));
				}else{
					mHodler.typeText.setTextColor(context.getResources().getColor(R.color.p_gray));
				}
			}
		}

		return convertView;
	}
	
	class CityItemViewHolder {
		TextView typeText;
		ImageView checkImage;
	}

}
