/*
 * Renders RelatedCompanyBean records as item_fdi rows showing the related company name, operator
 * name, registered capital and start date. getView inflates a row only when no recycled view is
 * offered, stores its child views in a CustomViewHolder as the view's tag, and rewrites the four
 * text fields from the record at that position. The company-type view is hidden on every bind,
 * while the type, label and spacer views keep what the layout or an earlier bind gave them.
 */
package com.bradanex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.bean.RelatedCompanyBean;
import com.bradanex.android.common.util.StringUtils;

import java.util.List;

public class MyCustomAdapter extends BaseAdapter {
	private Context mCtx = null;
	private List<RelatedCompanyBean> objs = null;
	private LayoutInflater inflater = null;
	/**
	 * Holder of the row being bound; getView reassigns it on each call.
	 */
	private CustomViewHolder mHodler = null;

	public MyCustomAdapter(Context mCtx, List<RelatedCompanyBean> objs) {
		this.mCtx = mCtx;
		this.objs = objs;
		this.inflater = LayoutInflater.from(mCtx);
	}

	@Override
	public int getCount() {
		// A null or empty list gives 0 rows; otherwise the list size.
		return objs == null || objs.size() == 0 ? 0 : objs.size();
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
		if (null == convertView) {
			// Only a new row is inflated and searched for its child views; recycled rows reuse the
			// holder stored in their tag.
			convertView = inflater.inflate(R.layout.item_fdi, null);
			mHodler = new CustomViewHolder();
			mHodler.spaceText = (TextView) convertView
					.findViewById(R.id.text_space);
			mHodler.companyName = (TextView) convertView
					.findViewById(R.id.company_name_tv);
			mHodler.companyType = (TextView) convertView
					.findViewById(R.id.company_xz_tv);
			mHodler.legalPerson = (TextView) convertView
					.findViewById(R.id.faren_tv);
			mHodler.corpType = (TextView) convertView
					.findViewById(R.id.leixing_tv);
			mHodler.regValue = (TextView) convertView
					.findViewById(R.id.reg_value_tv);
			mHodler.regLabel = (TextView) convertView
					.findViewById(R.id.reg_label_tv);
			mHodler.buildDate = (TextView) convertView
					.findViewById(R.id.build_date_tv);
			mHodler.buildLabel = (TextView) convertView
					.findViewById(R.id.build_label_tv);
			convertView.setTag(mHodler);
		} else {
			mHodler = (CustomViewHolder) convertView.getTag();
		}
		RelatedCompanyBean info = objs.get(position);
		if (info != null) {
			// Position 0 hides the spacer text; later positions leave its visibility as the view
			// already had it.
			if (position == 0) {
				mHodler.spaceText.setVisibility(View.GONE);
			}
			// Each field is set when non-empty and cleared otherwise, so a recycled view never shows
			// earlier text.
			if(!StringUtils.isEmpty(info.getRelationCorpName())) mHodler.companyName.setText(info.getRelationCorpName()); else mHodler.companyName.setText("");
			if(!StringUtils.isEmpty(info.getOperName())) mHodler.legalPerson.setText(info.getOperName()); else mHodler.legalPerson.setText("");
			if(!StringUtils.isEmpty(info.getRegistCapi())) mHodler.regValue.setText(info.getRegistCapi()); else mHodler.regValue.setText("");
			if(!StringUtils.isEmpty(info.getStartDate())) mHodler.buildDate.setText(info.getStartDate()); else mHodler.buildDate.setText("");
			
			// Hidden on every bind, so the company-type view is gone on every row whatever its
			// earlier state.
			mHodler.companyType.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Child views of one item_fdi row; corpType, regLabel and buildLabel are looked up but not
	 * written by getView.
	 */
	class CustomViewHolder {
		TextView spaceText;
		TextView companyName;
		TextView companyType;
		TextView legalPerson;
		TextView corpType;
		TextView regValue;
		TextView regLabel;
		TextView buildDate;
		TextView buildLabel;
	}
}
