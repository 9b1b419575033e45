/*
 * Binds supply and demand posts pushed to or recommended for the user, showing the type icon,
 * favourite state, heading, company and deployer names, and an unread marker. The collect,
 * communicate and delete areas forward to the SupplyDemandIfac given to the constructor. Collect
 * and delete pass the row position; communicate passes the post's phone. The adapter itself
 * changes no bean state, and a null interface makes the clicks do nothing.
 */
package com.bradanex.android.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.activity.homebusiness.BusinessBaseActivity;
import com.bradanex.android.bean.SupplyDemandBean;
import com.bradanex.android.common.util.StringUtils;

/**
 * 类描述：推送给我的 / 系统推荐的供需列表，每行可收藏、沟通、删除。
 */
public class SystemRecommendAdapter extends CommonAdapter<SupplyDemandBean> {

	private BusinessBaseActivity.SupplyDemandIfac mIfac;

	public SystemRecommendAdapter(Context context, BusinessBaseActivity.SupplyDemandIfac ifac) {
		super(context);
		mIfac = ifac;
	}

	@Override
	protected String getLayoutName(int position) {
		return "system_recommend_item_layout";
	}

	@Override
	protected void initViews(final int position, View view) {
		final SupplyDemandBean model = (SupplyDemandBean) getItem(position);
		TextView titleText = (TextView) view.findViewById(R.id.title);
		TextView companyNameText = (TextView) view.findViewById(R.id.company_name);
		TextView deployNameText = (TextView) view.findViewById(R.id.deploy_name);
		ImageView iconImage = (ImageView) view.findViewById(R.id.image_icon);
		ImageView collectImage = (ImageView) view.findViewById(R.id.collect_iv);
		View unreadView = view.findViewById(R.id.unread_iv);
		if (model.getType() == 1) {
			iconImage.setImageResource(R.mipmap.supply_icon);
		} else if (model.getType() == 2) {
			iconImage.setImageResource(R.mipmap.demand_icon);
		}
		// Isfavor 1 shows the red favourite icon; any other value shows the not-collected icon.
		collectImage.setImageResource(model.getIsfavor() == 1 ? R.mipmap.red_shoucang : R.mipmap.cancel_collect_icon);
		if (!StringUtils.isEmpty(model.getHeading())) {
			titleText.setText(model.getHeading());
		}
		if (!StringUtils.isEmpty(model.getCorp_name())) {
			companyNameText.setText(model.getCorp_name());
		}
		if (!StringUtils.isEmpty(model.getDeploy_name())) {
			deployNameText.setText(model.getDeploy_name());
		}
		unreadView.setVisibility(model.getIsRead() == 0 ? View.VISIBLE : View.GONE);

		// The captured position is the row's index at its last bind. It matches the data only
		// until the list changes and the row is bound again.
		view.findViewById(R.id.collect_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mIfac != null) {
					mIfac.collect(position);
				}
			}
		});
		view.findViewById(R.id.communicate_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mIfac != null) {
					// Only the phone number is handed over; the interface decides what to do with
					// it.
					mIfac.contact(model.getPhone());
				}
			}
		});
		view.findViewById(R.id.delete_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mIfac != null) {
					mIfac.deleteItem(position);
				}
			}
		});
	}
}
