/*
 * Fills new_add_corp_info_item rows from LabelInfo items held by CommonAdapter, showing company
 * name, registration number, start date, operator name and issuing body. initViews looks up the
 * five child views of the row it is handed and calls setValue with the item at that position,
 * which writes each field or a shared placeholder when the value is empty.
 */
package com.bradanex.android.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.bean.LabelInfo;
import com.bradanex.android.common.util.StringUtils;

public class NewAddCorpInfoAdapter extends CommonAdapter {
	private AddCorpInfoViewHolder mHodler = null;

	public NewAddCorpInfoAdapter(Context context) {
		super(context);
	}

	@Override
	protected String getLayoutName(int position) {
		return "new_add_corp_info_item";
	}

	@Override
	protected void initViews(int position, View convertView) {
		// A fresh holder per call; setValue uses it only during this call, so nothing is kept as a
		// tag.
		mHodler = new AddCorpInfoViewHolder();
		mHodler.companyName = (TextView)convertView.findViewById(R.id.company_name);
		mHodler.registrationNumber = (TextView)convertView.findViewById(R.id.registration_number);
		mHodler.date = (TextView)convertView.findViewById(R.id.date_tv);
		mHodler.legalPerson = (TextView)convertView.findViewById(R.id.legal_person);
		mHodler.issuingAuthority = (TextView)convertView.findViewById(R.id.issuing_authority);
		
		// Items must be LabelInfo; any other type makes this cast throw ClassCastException.
		setValue((LabelInfo)getItemes().get(position));
	}

	/**
	 * Each of the five fields falls back to the same placeholder text when empty, so every bind
	 * overwrites all of them and a reused view shows no earlier values.
	 */
	private void setValue(LabelInfo labelInfo) {
		if (!StringUtils.isEmpty(labelInfo.getCorpName())) {
			mHodler.companyName.setText(labelInfo.getCorpName());
		} else {
			mHodler.companyName.setText("暂无信息");
		}

		if (!StringUtils.isEmpty(labelInfo.getRegNo())) {
			mHodler.registrationNumber.setText(labelInfo.getRegNo());
		} else {
			mHodler.registrationNumber.setText("暂无信息");
		}

		if (!StringUtils.isEmpty(labelInfo.getStartDate())) {
			mHodler.date.setText(labelInfo.getStartDate());
		} else {
			mHodler.date.setText("暂无信息");
		}

		if (!StringUtils.isEmpty(labelInfo.getOperName())) {
			mHodler.legalPerson.setText(labelInfo.getOperName());
		} else {
			mHodler.legalPerson.setText("暂无信息");
		}
		
		if (!StringUtils.isEmpty(labelInfo.getBelongOrg())) {
			mHodler.issuingAuthority.setText(labelInfo.getBelongOrg());
		} else {
			mHodler.issuingAuthority.setText("暂无信息");
		}
	}

	class AddCorpInfoViewHolder {
		private TextView companyName;
		private TextView registrationNumber;
		private TextView date;
		private TextView legalPerson;
		private TextView issuingAuthority;
	}
}
