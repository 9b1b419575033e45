/*
 * Shows each ProvinceBean's name in a row inflated from item_common_label. The bean's hot flag
 * picks one of two background and text colour pairs. The Context is kept to read those colours
 * from resources. New rows cache their views in a holder set as the view's tag, and recycled rows
 * read it back.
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
import com.bradanex.android.bean.ProvinceBean;

import java.util.List;

public class ProvinceAdapter extends BaseAdapter {
	private Context context;
	private List<ProvinceBean> m_list = null;
	private LayoutInflater inflater = null;
	private ProvinceHolder mHodler = null;
	public ProvinceAdapter(Context ctx,List<ProvinceBean> list){
		this.context = ctx;
		this.m_list = list;
		inflater = LayoutInflater.from(ctx);
	}
	
	@Override
	public int getCount() {
		// Reports zero rows for a null or empty list; the other methods index the list directly.
		return m_list != null && m_list.size() != 0 ? m_list.size() : 0;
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
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.item_common_label, null);
			mHodler = new ProvinceHolder();
			mHodler.typeLayout = (LinearLayout) convertView.findViewById(R.id.type_layout);
			mHodler.typeTv = (TextView) convertView.findViewById(R.id.type_tv);
			mHodler.pointerIv = (ImageView) convertView.findViewById(R.id.comm_label_pointer);
			convertView.setTag(mHodler);
		} else {
			mHodler = (ProvinceHolder) convertView.getTag();
		}
		
		ProvinceBean bean = m_list.get(position);
		if (bean != null) {
			mHodler.typeTv.setText(bean.getName());
			// Both branches set the background and the text colour. That way a recycled row never
			// keeps the colours of the bean it showed before.
			if (bean.getHot()) {
				// Hot beans get a white background with red text; others get gray with the p_gray
				// text colour.
				mHodler.typeLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
				mHodler.typeTv.setTextColor(context.getResources().getColor(R.color.red));
			} else {
				mHodler.typeLayout.setBackgroundColor(context.getResources().getColor(R.color.gray));
				mHodler.typeTv.setTextColor(context.getResources().getColor(R.color.p_gray));
			}
			
		}
		
		return convertView;
	}
	
	class ProvinceHolder{
		LinearLayout typeLayout;
		TextView typeTv;
		ImageView pointerIv;
	}
}
