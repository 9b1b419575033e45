package com.bradanex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.bean.RecordBean;
import com.bradanex.android.common.util.StringUtils;

import java.util.List;

public class CopyRightAdapter extends BaseAdapter {
	private Context mCtx = null;
	/**
	 * May be null. getCount then reports 0, so getView and getItem are not reached.
	 */
	private List<RecordBean> objs = null;
	private LayoutInflater inflater = null;
	private ItemHolder mHodler = null;

	public CopyRightAdapter(Context ctx, List<RecordBean> mobjs) {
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
			convertView = inflater.inflate(R.layout.item_copyright, null);
			mHodler = new ItemHolder();
			mHodler.softName = (TextView) convertView.findViewById(R.id.soft_name_tv);
			mHodler.softDefinition = (TextView) convertView.findViewById(R.id.soft_definition_tv);
			mHodler.loginNumber = (TextView) convertView.findViewById(R.id.login_number_tv);
			mHodler.classNumber = (TextView) convertView.findViewById(R.id.class_number_tv);
			mHodler.regDate = (TextView) convertView.findViewById(R.id.reg_date_tv);
			mHodler.makeDate = (TextView) convertView.findViewById(R.id.make_date_tv);
			convertView.setTag(mHodler);
		} else {
			mHodler = (ItemHolder) convertView.getTag();
		}

		RecordBean obj = objs.get(position);
		if (obj != null) {
			// The product version is added in parentheses only when it is non-empty. For example,
			// name "X" with version "1.0" gives "X(1.0)", and with no version gives "X".
			if (StringUtils.isEmpty(obj.getProductVersion())){
				mHodler.softName.setText(obj.getProductCh());
			} else {
				mHodler.softName.setText(obj.getProductCh()+"("+obj.getProductVersion()+")");
			}
			// getKind() must be non-null here. For kinds other than "ogn" and "soft", the
			// recycled row's detail texts are left unchanged.
			if (obj.getKind().equals("ogn")) {
				mHodler.softDefinition.setText("所属类别："+obj.getProductKind());
				// Both a null number and the literal text "null" print "无". The "soft" branch
				// prints the number as it is.
				if (obj.getRegistNo() == null || "null".equals(obj.getRegistNo())) {
					mHodler.loginNumber.setText("登记号：无");
				}else{
					mHodler.loginNumber.setText("登记号："+obj.getRegistNo());
				}
				mHodler.classNumber.setText("登记日期："+obj.getRegistDate());
				mHodler.regDate.setText("完成日期："+obj.getFinishDate());
				// makeDate is made visible here and hidden in the "soft" branch, so recycled rows
				// show it only for "ogn" records.
				mHodler.makeDate.setVisibility(View.VISIBLE);
				mHodler.makeDate.setText("首次发布："+obj.getPublishDate());		
			} else if(obj.getKind().equals("soft")){
				// For "soft" records the fields shift meaning: product kind goes into classNumber
				// as the classification number, and the registration date goes into regDate.
				mHodler.softDefinition.setText("软件简称："+obj.getProductEn());
				mHodler.loginNumber.setText("登记号："+obj.getRegistNo());
				mHodler.classNumber.setText("分类号："+obj.getProductKind());
				mHodler.regDate.setText("登记日期："+obj.getRegistDate());
				mHodler.makeDate.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	class ItemHolder {
		TextView softName, softDefinition, loginNumber, classNumber, regDate, makeDate;
	}
}
