/*
 * Shows OptionsDataBean names as item_common_label rows and marks checked options by color: white
 * background with red text when checked, gray background with p_gray text otherwise. getView
 * inflates a row only when no recycled view is offered, keeps its child views in a
 * CommonLabelViewHolder tag, and reads the checked flag on each call, so a changed flag shows the
 * next time the row is bound.
 */
package com.bradanex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.bean.OptionsDataBean;

import java.util.List;

public class NewCommonLabelAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	/**
	 * Holder of the row being bound; getView reassigns it on each call.
	 */
	private CommonLabelViewHolder mHodler;
	private Context context;
	private List<OptionsDataBean>m_list;

	public NewCommonLabelAdapter(Context context,List<OptionsDataBean>list) {
		this.context=context;
		this.m_list=list;
		this.inflater = LayoutInflater.from(context);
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
			// A new row is inflated without a parent and its views are looked up once; recycled
			// rows reuse the holder from their tag.
			convertView = inflater.inflate(R.layout.item_common_label, null);
			mHodler = new CommonLabelViewHolder();
			mHodler.typeLayout = (LinearLayout) convertView
      				.findViewById(R.id.type_layout);
			mHodler.typeText = (TextView) convertView.findViewById(R.id.type_tv);
			mHodler.pointerIcon=(ImageView)convertView.findViewById(R.id.comm_label_pointer);

			convertView.setTag(mHodler);
		} else {
			mHodler = (CommonLabelViewHolder) convertView.getTag();
		}
		OptionsDataBean data = m_list.get(position);
		if (data != null) {
			mHodler.typeText.setText(data.getName());
			// Both branches set the background and the text color, so a recycled row never keeps
			// the previous row's highlight.
			if (data.isChecked()) {
				mHodler.typeLayout.setBackgroundColor(context.getResources()
						.getColor(R.color.white));
				mHodler.typeText.setTextColor(context.getResources()
						.getColor(R.color.red));
			} else {
				mHodler.typeLayout.setBackgroundColor(context.getResources()
						.getColor(R.color.gray));
				mHodler.typeText.setTextColor(context.getResources()
						.getColor(R.color.p_gray));
			}
		}
		return convertView;
	}

	class CommonLabelViewHolder {
		LinearLayout typeLayout;
		TextView typeText;
		ImageView pointerIcon;
	}
}
