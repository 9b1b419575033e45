/*
 * Binds a flat list of QualificationsBean certificates to rows inflated from
 * item_qulifications_list. Each row shows the same fields as one block in QualificationsAdapter,
 * but it colours the status with setTextColor instead of a text style. New rows cache their views
 * in a holder set as the view's tag, and recycled rows read it back.
 */
package com.bradanex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.bean.QualificationsBean;

import java.util.List;

public class QualificationsListAdapter extends BaseAdapter {
	private Context mCtx = null;
	private List<QualificationsBean> mList = null;
	private LayoutInflater inflater = null;
	private QualificationsListHolder mHodler = null;
	public QualificationsListAdapter(Context ctx,List<QualificationsBean> list){
		this.mCtx = ctx;
		this.mList = list;
		inflater = LayoutInflater.from(ctx);
	}
	
	@Override
	public int getCount() {
		// Reports zero rows for a null or empty list.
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
			convertView = inflater.inflate(R.layout.item_qulifications_list, null);
			mHodler = new QualificationsListHolder();
			mHodler.certNameTv = (TextView) convertView.findViewById(R.id.certificate_name_tv);
			mHodler.utilityTv = (TextView) convertView.findViewById(R.id.utility_tv);
			mHodler.orderNoValueTv = (TextView) convertView.findViewById(R.id.order_no_value_tv);
			mHodler.effectValueTv = (TextView) convertView.findViewById(R.id.effect_value_tv);
			mHodler.rzUnitValueTv = (TextView) convertView.findViewById(R.id.rz_unit_value_tv);
			mHodler.zsValueTv = (TextView) convertView.findViewById(R.id.zs_value_tv);
			mHodler.topLineTv = (TextView) convertView.findViewById(R.id.top_line);
			mHodler.bottomLineTv = (TextView) convertView.findViewById(R.id.bottom_line);
			
			convertView.setTag(mHodler);
		} else {
			mHodler = (QualificationsListHolder) convertView.getTag();
		}
		
		// The branch for a null or empty list only hides the two divider lines. With zero rows
		// reported, the list widget does not normally ask for a row in that case.
		if (mList == null || mList.size() == 0) {
			mHodler.topLineTv.setVisibility(View.GONE);
			mHodler.bottomLineTv.setVisibility(View.GONE);
		} else {
			QualificationsBean item = mList.get(position);
			mHodler.certNameTv.setText(item.getCert_Name());
			mHodler.utilityTv.setText(item.getCert_Status());
			// The status must not be null. Matching the literal "有效" gives m_blue text with a blue
			// frame; any other status gets p_gray text with a gray frame.
			if (item.getCert_Status().equals("有效")) {
				mHodler.utilityTv.setTextColor(mCtx.getResources().getColor(R.color.m_blue));
				mHodler.utilityTv.setBackgroundResource(R.drawable.blue_kuang);
			} else {
				mHodler.utilityTv.setTextColor(mCtx.getResources().getColor(R.color.p_gray));
				mHodler.utilityTv.setBackgroundResource(R.drawable.gray_kuang);
			}
			// The effect value shows the original issue date, the rz unit value shows the
			// authentication field, and the zs value shows the expiry date.
			mHodler.orderNoValueTv.setText(item.getCert_CertificteNo());
			mHodler.effectValueTv.setText(item.getCert_OriginalIssueDate());
			mHodler.rzUnitValueTv.setText(item.getCert_Authentication());
			mHodler.zsValueTv.setText(item.getCert_ExpiryDate());
		}
		
		
		return convertView;
	}
	
	class QualificationsListHolder{
		TextView certNameTv;
		TextView utilityTv;
		TextView orderNoValueTv;
		TextView effectValueTv;
		TextView rzUnitValueTv;
		TextView zsValueTv;
		TextView topLineTv;
		TextView bottomLineTv;
		
	}

}
