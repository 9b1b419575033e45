/*
 * Lists investment records, showing the investor's name, legal person, registered capital, start
 * date and status. Row views are recycled through a holder kept in the tag. Label and spacer views
 * keep their layout text, and only five value views are set per row.
 */
package com.bradanex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.bean.InvestRecord;
import com.bradanex.android.common.util.StringUtils;

import java.util.List;

public class FdiAdapter extends BaseAdapter {
	private Context mCtx = null;
	private List<InvestRecord> objs = null;
	private LayoutInflater inflater = null;
	private ItemHolder mHodler = null;

	public FdiAdapter(Context ctx, List<InvestRecord> mobjs) {
		this.mCtx = ctx;
		this.objs = mobjs;
		this.inflater = LayoutInflater.from(ctx);
	}

	@Override
	public int getCount() {
		// Both a null list and an empty list give a count of 0.
		if (objs == null || objs.size() == 0) {
			return 0;
		}
		return objs.size();
	}

	@Override
	public Object getItem(int position) {
		return objs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// All nine views are looked up once per inflated row. getView writes only to
			// companyName, faren, regValue, buildDate and companyXz.
			convertView = inflater.inflate(R.layout.item_fdi, null);
			mHodler = new ItemHolder();
			mHodler.spaceText = (TextView) convertView.findViewById(R.id.text_space);
			mHodler.companyName = (TextView) convertView.findViewById(R.id.company_name_tv);
			mHodler.companyXz = (TextView) convertView.findViewById(R.id.company_xz_tv);
			mHodler.faren = (TextView) convertView.findViewById(R.id.faren_tv);
			mHodler.leixing = (TextView) convertView.findViewById(R.id.leixing_tv);
			mHodler.regValue = (TextView) convertView.findViewById(R.id.reg_value_tv);
			mHodler.regLabel = (TextView) convertView.findViewById(R.id.reg_label_tv);
			mHodler.buildDate = (TextView) convertView.findViewById(R.id.build_date_tv);
			mHodler.buildLabel = (TextView) convertView.findViewById(R.id.build_label_tv);
			convertView.setTag(mHodler);
		} else {
			mHodler = (ItemHolder) convertView.getTag();
		}

		InvestRecord obj = objs.get(position);

		if (obj != null) {
			// Each value is written only when it is non-empty. When it is empty, setText is
			// skipped and the view keeps the text it already holds.
			String companyName = obj.getInvestorName();
			if (!StringUtils.isEmpty(companyName)) {
				mHodler.companyName.setText(companyName);
			}// faren
			String faren = obj.getInvestorOperName();
			if (!StringUtils.isEmpty(faren)) {
				mHodler.faren.setText(faren);
			}// value
			String regValue = obj.getRegisteredCapital();
			if (!StringUtils.isEmpty(regValue)) {
				mHodler.regValue.setText(regValue);
			}// date
			String date = obj.getStartDate();
			if (!StringUtils.isEmpty(date)) {
				mHodler.buildDate.setText(date);
			}// xingzhi
			// The record's status is shown in the companyXz view.
			String companyXz = obj.getStatus();
			if (!StringUtils.isEmpty(companyXz)) {
				mHodler.companyXz.setText(companyXz);
			}
		}
		return convertView;
	}

	class ItemHolder {
		TextView spaceText, companyName, companyXz, faren, leixing, regValue, regLabel, buildDate, buildLabel;
	}
}
