/*
 * Fills each push-history row with the post's heading, receiving company name and deploy time.
 * getLayoutName names the same layout resource for every position, and initViews binds one row's
 * views from getItem(position).
 */
package com.bradanex.android.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.bean.SupplyDemandBean;
import com.bradanex.android.common.util.StringUtils;

/**
 * 类描述：供需推送历史：推送的供需标题、接收企业和推送时间。
 */
public class SendHistoryAdapter extends CommonAdapter<SupplyDemandBean> {

	public SendHistoryAdapter(Context context) {
		super(context);
	}

	@Override
	protected String getLayoutName(int position) {
		return "send_history_item_layout";
	}

	@Override
	protected void initViews(int position, View view) {
		SupplyDemandBean model = (SupplyDemandBean) getItem(position);
		TextView titleText = (TextView) view.findViewById(R.id.title);
		TextView receiverText = (TextView) view.findViewById(R.id.receive_corp_name);
		TextView timeText = (TextView) view.findViewById(R.id.deploy_time);
		// Each field is written only when StringUtils.isEmpty reports it non-empty; an empty value
		// leaves the view's current text in place.
		if (!StringUtils.isEmpty(model.getHeading())) {
			titleText.setText(model.getHeading());
		}
		if (!StringUtils.isEmpty(model.getReceive_corp_name())) {
			receiverText.setText(model.getReceive_corp_name());
		}
		if (!StringUtils.isEmpty(model.getDeploy_time())) {
			timeText.setText(model.getDeploy_time());
		}
	}
}
