/*
 * Shows CorpStockInfo entries in item_partner rows with the stock holder name, stock type, the
 * getShouldCapi amount and the getShouldDate date. Each of these is blanked when empty. An arrow
 * is shown only when the entry has an owner company key. Child views are looked up once per
 * inflated row and reused through a PartnerHolder stored as the view's tag.
 */
package com.bradanex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.bean.CorpStockInfo;
import com.bradanex.android.common.util.StringUtils;

import java.util.List;

public class PartnerAdapter extends BaseAdapter{
	
	private Context mCtx = null;
	private List<CorpStockInfo> objs = null;
	private LayoutInflater inflater = null;
	private PartnerHolder mHodler = null;
	
	public PartnerAdapter(Context ctx, List<CorpStockInfo> objs) {
		super();
		this.mCtx = ctx;
		this.objs = objs;
		this.inflater = LayoutInflater.from(ctx);
	}
	
	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return objs == null || objs.size() == 0 ? 0 : objs.size();
	}

	@Override
	public Object getItem(int arg0) {
		// The position must be in range; no check is done here.
		return objs.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The ID is the row position.
		return arg0;
	}

	@Override
	public View getView(int arg0, View convertView, ViewGroup arg2) {
		// A recycled view brings back its cached holder instead of searching the layout again.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_partner, null);
			mHodler = new PartnerHolder();
			mHodler.spaceTv = (TextView) convertView.findViewById(R.id.text_space);
			mHodler.companyNameTv = (TextView) convertView.findViewById(R.id.company_name_tv);
			mHodler.typeTv = (TextView) convertView.findViewById(R.id.text_type);
			mHodler.outTv = (TextView) convertView.findViewById(R.id.text_out);
			mHodler.dateTv = (TextView) convertView.findViewById(R.id.text_date);
			mHodler.arrowIv = (ImageView) convertView.findViewById(R.id.img_arrow);
			convertView.setTag(mHodler);
		} else {
			mHodler = (PartnerHolder) convertView.getTag();
		}
		
		// A null entry skips binding, and the recycled row keeps its previous text and arrow.
		CorpStockInfo info = objs.get(arg0);
		if (info != null) {
			String companyName = info.getStockName();
			// Empty values clear the recycled row's previous text.
			if (!StringUtils.isEmpty(companyName)) {
				mHodler.companyNameTv.setText(companyName);
			} else {
				mHodler.companyNameTv.setText("");
			}
			String type = info.getStockType();
			if (!StringUtils.isEmpty(type)) {
				mHodler.typeTv.setText(type);
			} else {
				mHodler.typeTv.setText("");
			}
			String out = info.getShouldCapi();
			if (!StringUtils.isEmpty(out)) {
				mHodler.outTv.setText(out);
			} else {
				mHodler.outTv.setText("");
			}
			String date = info.getShouldDate();
			if (!StringUtils.isEmpty(date)) {
				mHodler.dateTv.setText(date);
			} else {
				mHodler.dateTv.setText("");
			}
			String ownerCorpKey = info.getOwnerCorpKey();
			// The arrow shows only for a shareholder with a company key; a recycled row hides it again.
			if (!StringUtils.isEmpty(ownerCorpKey)) {
				mHodler.arrowIv.setVisibility(View.VISIBLE);
			} else {
				mHodler.arrowIv.setVisibility(View.GONE);
			}
		}
		
		return convertView;
	}
	
	class PartnerHolder {
		/**
		 * spaceTv is looked up when the row is inflated, but getView sets nothing on it.
		 */
		TextView spaceTv, companyNameTv, typeTv, outTv, dateTv;
		ImageView arrowIv;
	}

}
