/*
 * Adapts a list of AdInfo records to rows of activity_ad_item, caching each row's views in a
 * holder stored as the row's tag. The constructor's type selects one of two modes. AD_COMPANY
 * shows the company-name and history sections and wires them to open the company detail screen and
 * the ad history screen. AD_LIST hides both sections. The list is held by reference, so callers
 * change it and call notifyDataSetChanged to refresh.
 */
package com.bradanex.android.activity.menu.advertise;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.activity.DetailCompanyActivity;
import com.bradanex.android.bean.ad.AdInfo;
import com.bradanex.android.common.util.StringUtils;

import java.util.List;

public class AdListAdapter extends BaseAdapter {

	private Context mCtx = null;
	private List<AdInfo> objs = null;
	private LayoutInflater inflater = null;
	/**
	 * Points at the holder of the row currently being bound. It is reassigned on every getView
	 * call and means nothing between calls.
	 */
	private AdViewHolder mHodler = null;
	/**
	 * Either AD_COMPANY or AD_LIST. Any value other than AD_COMPANY behaves as AD_LIST.
	 */
	private int mType;
	public static final int AD_COMPANY = 0;
	public static final int AD_LIST = 1;
	
	public AdListAdapter(Context ctx, List<AdInfo> objs,int type) {
		this.mCtx = ctx;
		this.objs = objs;
		inflater = LayoutInflater.from(ctx);
		this.mType = type;
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView shows no rows.
		if (objs != null && objs.size() != 0)
			return objs.size();
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return objs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh row has its views looked up once and stored in the tag. A recycled row reuses
		// them through getTag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_ad_item, null);
			mHodler = new AdViewHolder();
			mHodler.companyName = (TextView) convertView.findViewById(R.id.company_name_tv);
			mHodler.state = (TextView) convertView.findViewById(R.id.text_state);
			mHodler.circle = (TextView) convertView.findViewById(R.id.text_circle);
			mHodler.startDate = (TextView) convertView.findViewById(R.id.text_start_date);
			mHodler.endDate = (TextView) convertView.findViewById(R.id.text_end_date);
			mHodler.layoutCompanyName = (LinearLayout) convertView.findViewById(R.id.layout_company_name);
			mHodler.layoutHistory = (RelativeLayout) convertView.findViewById(R.id.layout_history);
			mHodler.adContent = (TextView) convertView.findViewById(R.id.text_ad_content);
			mHodler.adItemCount = (TextView) convertView.findViewById(R.id.ad_item_count);
			convertView.setTag(mHodler);
		} else {
			mHodler = (AdViewHolder) convertView.getTag();
		}
		// Visibility is set on every bind because a recycled row may come from either mode's
		// earlier state.
		if(mType == AD_COMPANY) {
			mHodler.layoutCompanyName.setVisibility(View.VISIBLE);
			mHodler.layoutHistory.setVisibility(View.VISIBLE);
		} else {
			mHodler.layoutCompanyName.setVisibility(View.GONE);
			mHodler.layoutHistory.setVisibility(View.GONE);
		}
		// Declared final so the click listeners below capture this position's item.
		final AdInfo info = objs.get(position);
		
		if (info != null) {
			
			if(mType == AD_COMPANY) {
				
				// Listeners are replaced on each bind, so a recycled row always opens the item it
				// currently shows.
				mHodler.layoutCompanyName.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						Intent mIntent = new Intent(mCtx, DetailCompanyActivity.class);
						mIntent.putExtra("corp_name", info.getCorp_name());
						mIntent.putExtra("corp_key", info.getCorp_key());
						mCtx.startActivity(mIntent);
					}
				});
				
				mHodler.layoutHistory.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						// Opens AdActivity with the same name and key extras that the
						// company-detail click sends.
						Intent mIntent = new Intent(mCtx,AdActivity.class);
						mIntent.putExtra("corp_name", info.getCorp_name());
						mIntent.putExtra("corp_key", info.getCorp_key());
						mCtx.startActivity(mIntent);
					}
				});
				
			}
			
			String companyName = info.getCorp_name();
			// Empty values clear the text, so a recycled row does not keep the previous item's
			// name, content and dates.
			if (!StringUtils.isEmpty(companyName)) {
				mHodler.companyName.setText(companyName);
			} else {
				mHodler.companyName.setText("");
			}

			// The count is wrapped in full-width parentheses, so 3 is shown as "（3）".
			mHodler.adItemCount.setText("（"+info.getAdItemCount()+"）");
			String adContent = info.getAdContent();
			if(!StringUtils.isEmpty(adContent)) {
				mHodler.adContent.setText(adContent);
			} else {
				mHodler.adContent.setText("");
			}
			String state = info.getState();
			if(!StringUtils.isEmpty(state)) {
				// A state of "0" shows the enabled red label meaning valid. Any other value,
				// including empty or null, shows the disabled gray label meaning expired.
				if("0".equals(state)) {
					mHodler.state.setEnabled(true);
					mHodler.state.setText("有效");
					mHodler.state.setTextColor(mCtx.getResources().getColor(R.color.q_red));
				}else {
					mHodler.state.setEnabled(false);
					mHodler.state.setText("过期");
					mHodler.state.setTextColor(mCtx.getResources().getColor(R.color.gray_line));
				}
			}else {
				mHodler.state.setEnabled(false);
				mHodler.state.setText("过期");
				mHodler.state.setTextColor(mCtx.getResources().getColor(R.color.gray_line));
			}
			String circle = info.getCircle_date();
			if(!StringUtils.isEmpty(circle)) {
				mHodler.circle.setText(circle);
			} else {
				mHodler.circle.setText("");
			}
			String start = info.getStart_date();
			if(!StringUtils.isEmpty(start)) {
				mHodler.startDate.setText(start);
			} else {
				mHodler.startDate.setText("");
			}
			String end = info.getEnd_date();
			if(!StringUtils.isEmpty(end)) {
				mHodler.endDate.setText(end);
			} else {
				mHodler.endDate.setText("");
			}
		}

		return convertView;
	}
	
	class AdViewHolder {

		TextView companyName,state,circle,startDate,endDate;
		LinearLayout layoutCompanyName;
		RelativeLayout layoutHistory;
		TextView adContent;
		TextView adItemCount;
	}

}
