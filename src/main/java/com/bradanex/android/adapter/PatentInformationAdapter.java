/*
 * Binds a list of PatentInfo records to rows inflated from item_patent_information, one row per
 * record, showing the patent name, type and apply date. getView inflates a row only when no
 * recycled view is passed in. It caches that row's TextViews in a holder stored as the view's tag,
 * so later calls for the same view read the holder back instead of searching again. The mHodler
 * field is shared across calls and only points at the row currently being bound.
 */
package com.bradanex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.bean.PatentInfo;
import com.bradanex.android.common.util.StringUtils;

import java.util.List;

public class PatentInformationAdapter extends BaseAdapter{
	private Context mCtx = null;
	private List<PatentInfo> mList = null;
	private LayoutInflater inflater = null;
	private PatentInformationHolder mHodler = null;
	public PatentInformationAdapter(Context ctx,List<PatentInfo> list){
		this.mCtx = ctx;
		this.mList = list;
		inflater = LayoutInflater.from(ctx);
	}
	
	@Override
	public int getCount() {
		// A null or empty list reports zero rows, so the list shows nothing; getItem and getView
		// still assume the list is non-null.
		return mList != null && mList.size() != 0 ? mList.size() : 0;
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
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.item_patent_information, null);
			mHodler = new PatentInformationHolder();
			mHodler.grayLineTv = (TextView) convertView.findViewById(R.id.gray_line_tv);
			mHodler.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
			mHodler.numberTv = (TextView) convertView.findViewById(R.id.bian_hao_tv);
			mHodler.dateTv = (TextView) convertView.findViewById(R.id.date_tv);
			convertView.setTag(mHodler);
		} else {
			mHodler = (PatentInformationHolder) convertView.getTag();
		}
		
		// The gray divider is hidden on every row, new or recycled.
		mHodler.grayLineTv.setVisibility(View.GONE);
		
		PatentInfo info = mList.get(position);
		// A null record skips all binding, so the row keeps whatever text its views already hold.
		if (info != null) {
			String name = info.getPatentName();
			// An empty field clears the old text, so a recycled row does not show the
			// previous item's value.
			mHodler.nameTv.setText(StringUtils.isEmpty(name) ? "" : name);

			// The view found by the bian_hao_tv id is filled with the patent type.
			String number = info.getPatentType();
			mHodler.numberTv.setText(StringUtils.isEmpty(number) ? "" : number);
			
			String date = info.getPatentApplyDate();
			mHodler.dateTv.setText(StringUtils.isEmpty(date) ? "" : date);
		}
		
		return convertView;
	}
	
	class PatentInformationHolder{
		TextView grayLineTv;
		TextView nameTv;
		TextView numberTv;
		TextView dateTv;
	}
}
