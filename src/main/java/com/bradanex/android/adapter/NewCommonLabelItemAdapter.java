/*
 * Shows OptionsDataBean names as item_common_item_label rows with a check or uncheck icon taken
 * from each bean's checked flag. getView inflates a row only when no recycled view is offered,
 * keeps the text and icon views in a CommonLabelItemViewHolder tag, and sets both on every bind
 * from the bean at that position.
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
import com.bradanex.android.bean.OptionsDataBean;

import java.util.List;

public class NewCommonLabelItemAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	/**
	 * Holder of the row being bound; reassigned on each getView call.
	 */
	private CommonLabelItemViewHolder mHodler;
	private Context context;
	private List<OptionsDataBean> m_list;

	public NewCommonLabelItemAdapter(Context context,
			List<OptionsDataBean> list) {
		this.context = context;
		m_list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null or empty list gives 0 rows; otherwise the list size.
		return m_list == null || m_list.size() == 0 ? 0 : m_list.size();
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
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.item_common_item_label,
					null);
			mHodler = new CommonLabelItemViewHolder();
			
			mHodler.typeText = (TextView) convertView.findViewById(R.id.type_tv);
			mHodler.checkIcon = (ImageView)convertView.findViewById(R.id.check_img);

			convertView.setTag(mHodler);
		} else {
			mHodler = (CommonLabelItemViewHolder) convertView.getTag();
		}
		OptionsDataBean data = m_list.get(position);
		if (data != null) {
			mHodler.typeText.setText(data.getName());
			// Either branch sets an image, so the icon always matches the current bean's flag,
			// even on a recycled row.
			if (data.isChecked()) {
				mHodler.checkIcon.setImageResource(R.mipmap.comm_label_check);
			} else {
				mHodler.checkIcon.setImageResource(R.mipmap.comm_label_uncheck);
			}
		}
		return convertView;
	}

	class CommonLabelItemViewHolder {
		TextView typeText;
		ImageView checkIcon;
	}
}
