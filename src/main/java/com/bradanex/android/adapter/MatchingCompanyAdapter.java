/*
 * Binds SupplyDemandBean rows into the matching_company_item_list layout that CommonAdapter
 * inflates, showing company name, contact name and a favourite icon, and forwards row clicks to a
 * SupplyDemandIfac callback. initViews refreshes the shared mHolder field for the row, then
 * setValue and setListener read it, so they must run in that order.
 */
package com.bradanex.android.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.activity.homebusiness.BusinessBaseActivity;
import com.bradanex.android.bean.SupplyDemandBean;
import com.bradanex.android.common.util.StringUtils;

/**
 *  匹配公司适配器
 *
 */
public class MatchingCompanyAdapter extends CommonAdapter {

	public MatchingCompanyAdapter(Context context,BusinessBaseActivity.SupplyDemandIfac ifac) {
		super(context);
		this.ifac=ifac;
	}

	@Override
	protected String getLayoutName(int position) {
		return "matching_company_item_list";
	}
	private MatchingCompanyHolder mHolder;
	private BusinessBaseActivity.SupplyDemandIfac ifac;
	@Override
	protected void initViews(final int position, View convertView) {
		// mHolder is replaced on every call; the click listeners capture bean and position rather
		// than the holder, so each row's clicks keep pointing at that row's own data.
		mHolder=new MatchingCompanyHolder();
		mHolder.companyName=((TextView) convertView.findViewById(R.id.matche_company));
		mHolder.contactPeople=((TextView) convertView.findViewById(R.id.matche_contact_people));
		mHolder.collectIv=(ImageView) convertView.findViewById(R.id.collect_iv);
		mHolder.collectLayout=(LinearLayout) convertView.findViewById(R.id.collect_layout);
		mHolder.communicateLayout=(LinearLayout) convertView.findViewById(R.id.communicate_layout);
		final SupplyDemandBean bean= (SupplyDemandBean) getItem(position);
		setValue(bean);
		setListener(bean,position);
	}
	private void setValue(SupplyDemandBean bean) {
		// An empty corp or deploy name skips setText, leaving whatever text the view already
		// holds.
		if(!StringUtils.isEmpty(bean.getCorp_name()))
			mHolder.companyName.setText(bean.getCorp_name());
		if(!StringUtils.isEmpty(bean.getDeploy_name()))
			mHolder.contactPeople.setText(bean.getDeploy_name());
		
		// An isfavor of 0 shows cancel_collect_icon; any other value shows collect_icon.
		if(bean.getIsfavor() == 0){
			mHolder.collectIv.setImageResource(R.mipmap.cancel_collect_icon);
		}else{
			mHolder.collectIv.setImageResource(R.mipmap.collect_icon);
		}
			
		
	}
	private void setListener(final SupplyDemandBean supplyDemandBean, final int position) {
		mHolder.collectLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only the row index goes to collect, while contact below receives the bean's
				// phone string.
				ifac.collect(position);
			}
		});
		mHolder.communicateLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ifac.contact(supplyDemandBean.getPhone());
			}
		});
	}

	class MatchingCompanyHolder{
		TextView companyName;
		TextView contactPeople;
		ImageView collectIv;
		LinearLayout collectLayout;
		LinearLayout communicateLayout;
	}

}
