/*
 * Shows a ranking list of partners, one row per PartnerAchievementBean, with rank, name, address,
 * count, value and a round avatar. getView finds or creates the row's holder and stores it in the
 * shared vHolder field, then freshView writes the bean into that holder. freshView therefore only
 * works directly after getView has set vHolder for the same row.
 */
package com.bradanex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bradanex.android.R;
import com.bradanex.android.bean.PartnerAchievementBean;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.view.CircleImageView;

import java.util.List;

public class SalerRankAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater = null;
	private List<PartnerAchievementBean> mDataList = null;
	/**
	 * Shared between getView and freshView, which fills whichever holder getView stored last.
	 */
	private SalerRankHolder vHolder = null;
	public SalerRankAdapter(Context context,List<PartnerAchievementBean> list) {
		mInflater = LayoutInflater.from(context);
		mContext = context;
		mDataList = list;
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
	public static class SalerRankHolder{
		protected TextView rank;
		protected TextView name;
		protected TextView address;
		protected TextView count;
		protected TextView value;
		protected CircleImageView avatar;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The row is inflated from R.layout.activity_rank only when there is no view to reuse. A
		// recycled view gives back its holder through its tag.
		if (convertView==null) {
			vHolder = new SalerRankHolder();
			convertView = mInflater.inflate(R.layout.activity_rank, null);
			vHolder.rank = (TextView) convertView.findViewById(R.id.text_rank_no);
			vHolder.name = (TextView) convertView.findViewById(R.id.text_name);
			vHolder.address = (TextView) convertView.findViewById(R.id.text_address);
			vHolder.count = (TextView) convertView.findViewById(R.id.text_count);
			vHolder.value = (TextView) convertView.findViewById(R.id.text_value);
			vHolder.avatar =(CircleImageView) convertView.findViewById(R.id.img_heard);
			convertView.setTag(vHolder);
		}else {
			vHolder = (SalerRankHolder) convertView.getTag();
		}
		PartnerAchievementBean item  = mDataList.get(position);
		if (item==null) {
			// A null item returns the row view without refreshing its content.
			return convertView;
		}
		freshView(item);
		return convertView;
	}
	private void freshView(PartnerAchievementBean item) {
		// Appending "" turns the rank into a String before it is set.
		vHolder.rank.setText(item.getRank()+"");
		vHolder.name.setText(item.getName());
		vHolder.address.setText(item.getAddress());
		vHolder.count.setText(item.getCount());
		vHolder.value.setText(item.getValue());
		// The avatar is only loaded when present. Otherwise the default picture is shown.
		if (!StringUtils.isEmpty(item.getAvatar())) {
			Glide.with(mContext).load(item.getAvatar()).into(vHolder.avatar);
		} else {
			// Loading a null address with the placeholder shows the default avatar and replaces
			// any image left on a recycled row.
			Glide.with(mContext).load((String) null).placeholder(R.mipmap.morentx).into(vHolder.avatar);
		}
	}
}
