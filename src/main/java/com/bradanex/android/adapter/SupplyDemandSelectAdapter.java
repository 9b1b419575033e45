/*
 * Shows the names of OptionsDataBean categories, one per row, in supply_demand_select_item_layout;
 * a click handler reads the chosen bean through getItem.
 */
package com.bradanex.android.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.bean.OptionsDataBean;

/**
 * 类描述：产品/服务的一级分类列表。
 */
public class SupplyDemandSelectAdapter extends CommonAdapter<OptionsDataBean> {

	public SupplyDemandSelectAdapter(Context context) {
		super(context);
	}

	@Override
	protected String getLayoutName(int position) {
		return "supply_demand_select_item_layout";
	}

	@Override
	protected void initViews(int position, View view) {
		// The name is written without an empty check, so every bind replaces the reused row's
		// text.
		OptionsDataBean model = (OptionsDataBean) getItem(position);
		((TextView) view.findViewById(R.id.name_tv)).setText(model.getName());
	}
}
