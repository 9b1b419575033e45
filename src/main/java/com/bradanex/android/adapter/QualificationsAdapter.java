/*
 * Each row shows one certificate group (QualificationList): its name, a count in parentheses and
 * up to two certificate blocks filled by setView. A "more" link opens QualificationsListActivity
 * with the group's whole list. Tapping the first or second block opens
 * QualificationsDetailActivity with that certificate's corp_key and idx. The count string decides
 * whether the "more" link, its arrow and the second block appear. New rows cache their many views
 * in a holder set as the view's tag, and recycled rows read it back.
 */
package com.bradanex.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.activity.QualificationsDetailActivity;
import com.bradanex.android.activity.QualificationsListActivity;
import com.bradanex.android.bean.QualificationList;
import com.bradanex.android.bean.QualificationsBean;
import com.bradanex.android.common.util.StringUtils;

import java.io.Serializable;
import java.util.List;

public class QualificationsAdapter extends BaseAdapter {
	private Context mCtx = null;
	private List<QualificationList> mList = null;
	private LayoutInflater inflater = null;
	private QualificationsHolder mHodler = null;
	public QualificationsAdapter(Context ctx,List<QualificationList> list){
		this.mCtx = ctx;
		this.mList = list;
		inflater = LayoutInflater.from(ctx);
	}
	
	@Override
	public int getCount() {
		// Reports zero rows for a null or empty list, so the list widget does not normally request
		// rows in that case.
		return mList != null && mList.size() != 0 ? mList.size() : 0;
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
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.item_qulifications, null);
			mHodler = new QualificationsHolder();
			mHodler.topLineTv = (TextView) convertView.findViewById(R.id.top_line);
			mHodler.certNameTv = (TextView) convertView.findViewById(R.id.certificate_name_tv);
			mHodler.utilityTv = (TextView) convertView.findViewById(R.id.utility_tv);
			mHodler.orderNoLabelTv = (TextView) convertView.findViewById(R.id.order_no_label_tv);
			mHodler.orderNoValueTv = (TextView) convertView.findViewById(R.id.order_no_value_tv);
			mHodler.takeEffectTv = (TextView) convertView.findViewById(R.id.take_effect_tv);
			mHodler.effectValueTv = (TextView) convertView.findViewById(R.id.effect_value_tv);
			mHodler.rzUnitTv = (TextView) convertView.findViewById(R.id.rz_unit_tv);
			mHodler.rzUnitValueTv = (TextView) convertView.findViewById(R.id.rz_unit_value_tv);
			mHodler.zsTypeTv = (TextView) convertView.findViewById(R.id.zs_type_tv);
			mHodler.zsValueTv = (TextView) convertView.findViewById(R.id.zs_value_tv);
			
			mHodler.certNameTv2 = (TextView) convertView.findViewById(R.id.certificate_name_tv2);
			mHodler.utilityTv2 = (TextView) convertView.findViewById(R.id.utility_tv2);
			mHodler.orderNoLabelTv2 = (TextView) convertView.findViewById(R.id.order_no_label_tv2);
			mHodler.orderNoValueTv2 = (TextView) convertView.findViewById(R.id.order_no_value_tv2);
			mHodler.takeEffectTv2 = (TextView) convertView.findViewById(R.id.take_effect_tv2);
			mHodler.effectValueTv2 = (TextView) convertView.findViewById(R.id.effect_value_tv2);
			mHodler.rzUnitTv2 = (TextView) convertView.findViewById(R.id.rz_unit_tv2);
			mHodler.rzUnitValueTv2 = (TextView) convertView.findViewById(R.id.rz_unit_value_tv2);
			mHodler.zsTypeTv2 = (TextView) convertView.findViewById(R.id.zs_type_tv2);
			mHodler.zsValueTv2 = (TextView) convertView.findViewById(R.id.zs_value_tv2);
			
			mHodler.zsNameTv = (TextView) convertView.findViewById(R.id.zs_name);
			mHodler.countTv = (TextView) convertView.findViewById(R.id.count_tv);
			mHodler.moreTv = (TextView) convertView.findViewById(R.id.more_tv);
			mHodler.itemLineTv = (TextView) convertView.findViewById(R.id.item_line);
			mHodler.darrowIv = (ImageView) convertView.findViewById(R.id.darrow_iv);
			mHodler.layoutZ = (LinearLayout) convertView.findViewById(R.id.layout_z);
			mHodler.layoutOne = (LinearLayout) convertView.findViewById(R.id.layout_one);
			
			convertView.setTag(mHodler);
		} else {
			mHodler = (QualificationsHolder) convertView.getTag();
		}
		
		// Holds whenever a row is requested, because getCount is zero for an empty list.
		if (mList.size() != 0) {
			final QualificationList item = mList.get(position);
			// Listeners are set again on every bind so a recycled row acts on the current group;
			// item is final so the anonymous class can capture it.
			mHodler.moreTv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mCtx,QualificationsListActivity.class);
					Bundle bundle = new Bundle();
			        // The cast requires the list object to be Serializable at runtime, such as an
			        // ArrayList; otherwise it throws ClassCastException.
			        bundle.putSerializable("QualificationsList",(Serializable)item.getList());  
			        intent.putExtras(bundle);
					mCtx.startActivity(intent);
				}
			});
			
			// Only the first row hides its top line.
			if (position == 0) {
				mHodler.topLineTv.setVisibility(View.GONE);
			} 
			
			mHodler.zsNameTv.setText(item.getCert_Name());
			// A count of "3" displays as "(3)".
			mHodler.countTv.setText("("+item.getCert_NameCount()+")");
			
			// The same list feeds both blocks and both click handlers below.
			final List<QualificationsBean> beanList = item.getList();
			// Integer.parseInt throws NumberFormatException if the count is not a plain integer.
			// With count "3" and two beans, both blocks are filled; with count "3" and one bean,
			// only the first. With count "1" or an empty count, only the first is filled, if any
			// bean exists.
			if (!StringUtils.isEmpty(item.getCert_NameCount()) && Integer.parseInt(item.getCert_NameCount()) > 1) {
				if (beanList.size() > 1) {
					setView(mHodler.certNameTv, mHodler.utilityTv, mHodler.orderNoValueTv, mHodler.effectValueTv, mHodler.rzUnitValueTv, mHodler.zsValueTv, beanList.get(0));
					setView(mHodler.certNameTv2, mHodler.utilityTv2, mHodler.orderNoValueTv2, mHodler.effectValueTv2, mHodler.rzUnitValueTv2, mHodler.zsValueTv2, beanList.get(1));
				} else if(beanList.size() > 0) {
					setView(mHodler.certNameTv, mHodler.utilityTv, mHodler.orderNoValueTv, mHodler.effectValueTv, mHodler.rzUnitValueTv, mHodler.zsValueTv, beanList.get(0));
				}
			} else if(beanList.size() > 0) {
				setView(mHodler.certNameTv, mHodler.utilityTv, mHodler.orderNoValueTv, mHodler.effectValueTv, mHodler.rzUnitValueTv, mHodler.zsValueTv, beanList.get(0));
			}
			
			// The "more" link is shown only when the count is above 1; the second block also needs
			// at least two certificates in the list.
			if (!StringUtils.isEmpty(item.getCert_NameCount()) && Integer.parseInt(item.getCert_NameCount()) > 1) {
				mHodler.moreTv.setVisibility(View.VISIBLE);
				mHodler.darrowIv.setVisibility(View.VISIBLE);
				// Example: count "4" with a one-bean list shows the "more" link and the arrow but
				// hides the second block.
				mHodler.layoutZ.setVisibility(beanList.size() > 1 ? View.VISIBLE : View.GONE);
			} else {
				mHodler.moreTv.setVisibility(View.GONE);
				mHodler.darrowIv.setVisibility(View.GONE);
				mHodler.layoutZ.setVisibility(View.GONE);
			}
			
			// Opens the detail screen for the group's first certificate.
			mHodler.layoutOne.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mCtx,QualificationsDetailActivity.class);
					// Does nothing when the group has no certificates.
					if (beanList.isEmpty()) {
						return;
					}
					QualificationsBean bean = beanList.get(0);
					intent.putExtra("corp_key", bean.getCorp_Key());
					intent.putExtra("idx", bean.getIdx());
					mCtx.startActivity(intent);
				}
			});
			// Opens the detail screen for the group's second certificate, using the same extras as
			// the first block.
			mHodler.layoutZ.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mCtx,QualificationsDetailActivity.class);
					// Clickable only while layoutZ is visible (count above 1 and at least two
					// certificates in the list).
					QualificationsBean bean = beanList.get(1);
					intent.putExtra("corp_key", bean.getCorp_Key());
					intent.putExtra("idx", bean.getIdx());
					mCtx.startActivity(intent);
				}
			});
		}
		
		return convertView;
	}
	
	/**
	 * Fills one certificate block. The status text is compared with the literal "有效" to choose the
	 * blue or gray style and frame; the status must not be null, since equals is called on it. The
	 * effect value shows the original issue date and the zs value shows the expiry date.
	 */
	private void setView(TextView certNameTv, TextView utilityTv, TextView orderNoValueTv, TextView effectValueTv, TextView rzUnitValueTv, TextView zsValueTv, QualificationsBean bean) {
		certNameTv.setText(bean.getCert_Name());
		utilityTv.setText(bean.getCert_Status());
		if (bean.getCert_Status().equals("有效")) {
			// setTextAppearance applies colour and text attributes from the style resource.
			utilityTv.setTextAppearance(mCtx, R.style.c_blue_style);
			utilityTv.setBackgroundResource(R.drawable.blue_kuang);
		} else {
			utilityTv.setTextAppearance(mCtx, R.style.c_gray_style);
			utilityTv.setBackgroundResource(R.drawable.gray_kuang);
		}
		orderNoValueTv.setText(bean.getCert_CertificteNo());
		effectValueTv.setText(bean.getCert_OriginalIssueDate());
		rzUnitValueTv.setText(bean.getCert_Authentication());
		zsValueTv.setText(bean.getCert_ExpiryDate());
		
	}
	
	class QualificationsHolder{
		LinearLayout layoutZ;
		LinearLayout layoutOne;
		TextView topLineTv;
		TextView certNameTv;
		TextView utilityTv;
		TextView orderNoLabelTv;
		TextView orderNoValueTv;
		TextView takeEffectTv;
		TextView effectValueTv;
		TextView rzUnitTv;
		TextView rzUnitValueTv;
		TextView zsTypeTv;
		TextView zsValueTv;
		TextView zsNameTv;
		TextView countTv;
		TextView moreTv;
		
		TextView certNameTv2;
		TextView utilityTv2;
		TextView orderNoLabelTv2;
		TextView orderNoValueTv2;
		TextView takeEffectTv2;
		TextView effectValueTv2;
		TextView rzUnitTv2;
		TextView rzUnitValueTv2;
		TextView zsTypeTv2;
		TextView zsValueTv2;
		
		TextView itemLineTv;
		/**
		 * Arrow shown and hidden together with the "more" link.
		 */
		ImageView darrowIv;
	}
}
