/*
 * Shows the company names of a list of MainPageEnterpriseBean objects, one TextView row each.
 * getItem returns the bean itself, so a click handler can read the chosen company.
 */
package com.bradanex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.bean.MainPageEnterpriseBean;

import java.util.List;

/**
 * 类描述：加入组织时可选的企业列表（企业名称）。
 */
public class OrgLinkCompanyAdapter extends BaseAdapter {

	private Context mContext;
	private List<MainPageEnterpriseBean> mList;

	public OrgLinkCompanyAdapter(Context context, List<MainPageEnterpriseBean> list) {
		mContext = context;
		mList = list;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so getItem and getView are never asked for a position.
		return mList == null ? 0 : mList.size();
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
		if (convertView == null) {
			// Inflating with the parent and attachToRoot false gives the row its layout parameters
			// from the list, while the list view still adds the row itself.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_org_link_company, parent, false);
		}
		((TextView) convertView.findViewById(R.id.company_name_tv)).setText(mList.get(position).getCorp_name());
		return convertView;
	}
}
