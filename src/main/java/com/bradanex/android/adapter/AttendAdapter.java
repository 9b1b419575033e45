/*
 * Lists followed companies with their follow time, reusing rows through a tagged AttendViewHolder.
 * Each bind chooses which of two divider views shows, so the last row gets a different separator
 * from the rest.
 */
package com.bradanex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.bean.LinkInfo;

import java.util.List;

public class AttendAdapter extends BaseAdapter {
	private Context mCtx = null;
	private List<LinkInfo> mList  = null;
	private LayoutInflater inflater = null;
	private AttendViewHolder mHodler = null;
	
	public AttendAdapter(Context mCtx, List<LinkInfo> mList) {
		super();
		this.mCtx = mCtx;
		this.mList = mList;
		this.inflater = LayoutInflater.from(mCtx);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, giving zero rows instead of an exception.
		if(mList==null || mList.size()==0){
			return 0;
		}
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
		if(convertView==null){
			convertView = inflater.inflate(R.layout.item_attend, null);
			mHodler = new AttendViewHolder();
			mHodler.layout = (LinearLayout) convertView.findViewById(R.id.layout_attend);
			mHodler.companyName = (TextView) convertView.findViewById(R.id.company_name_tv);
			mHodler.attendTime = (TextView) convertView.findViewById(R.id.attend_time_tv);
			mHodler.line1 = (TextView)convertView.findViewById(R.id.line_tv1);
			mHodler.line2 = (TextView)convertView.findViewById(R.id.line_tv2);
			convertView.setTag(mHodler);
		}else{
			mHodler = (AttendViewHolder) convertView.getTag();
		}
		LinkInfo linkInfo = mList.get(position);
		// A null entry leaves the recycled row's dividers and text unchanged.
		if(linkInfo!=null){
			// With three items only position 2 shows line_tv2; positions 0 and 1 show line_tv1.
			// Both branches set both views, because a recycled row may have been the last one
			// before.
			if(position==mList.size()-1){
				mHodler.line1.setVisibility(View.GONE);
				mHodler.line2.setVisibility(View.VISIBLE);
			}else{
				mHodler.line2.setVisibility(View.GONE);
				mHodler.line1.setVisibility(View.VISIBLE);
			}
			mHodler.companyName.setText(linkInfo.getCorpName());
			// The follow time is appended to a fixed label string.
			mHodler.attendTime.setText("关注时间："+linkInfo.getAttentionTime());
		}
		return convertView;
	}
	class AttendViewHolder{
		LinearLayout layout = null;
		TextView companyName = null;
		TextView attendTime = null;
		TextView line1 = null,line2 = null;
	}

}
