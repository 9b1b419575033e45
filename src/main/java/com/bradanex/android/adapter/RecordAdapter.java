/*
 * Shows a list of achievement records, one row per bean, with its order time, company name and
 * amount. Rows reuse recycled views through a tagged RecordHolder.
 */
package com.bradanex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.bean.EQCParentAchievementListBean;

import java.util.List;

public class RecordAdapter extends BaseAdapter {
	private Context mContext;
	private List<EQCParentAchievementListBean> mList = null;
	private LayoutInflater inflater = null;
	private RecordHolder mHodler = null;
	public RecordAdapter(Context context,List<EQCParentAchievementListBean> list) {
		mList = list;
		inflater = LayoutInflater.from(context);
		mContext=context;
	}

	@Override
	public int getCount() {
		// The list is read without a null check, so it must not be null.
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids come from each bean's hashCode, so two equal beans get the same id.
		return mList.get(position).hashCode();
	}
	public static class RecordHolder{
		TextView title=null;
		TextView date=null;
		TextView payment=null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// With an empty list no row is built and null is returned. getCount is zero in that case,
		// so the list does not ask for rows.
		if(mList!=null && mList.size()!=0){
			EQCParentAchievementListBean mInfoBean = mList.get(position);
			// Text is bound on every call, so a recycled convertView shows this record.
			if (convertView==null) {
				convertView = inflater.inflate(R.layout.result_item_layout, null);
				mHodler = new RecordHolder();
				mHodler.date = (TextView) convertView.findViewById(R.id.date);
				mHodler.title = (TextView) convertView.findViewById(R.id.title);
				mHodler.payment = (TextView) convertView.findViewById(R.id.payment);

				convertView.setTag(mHodler);
			}else{
				mHodler = (RecordHolder) convertView.getTag();
			}
			mHodler.date.setText(mInfoBean.getOrder_time());
			mHodler.title.setText(mInfoBean.getCorpName());
			// String.valueOf turns the amount into text, so setText always receives a string.
			mHodler.payment.setText(String.valueOf(mInfoBean.getAmount()));
			return convertView;
		}
		return null;
	}
}
