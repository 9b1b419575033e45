/*
 * Lists discredit records as rows of name, number and date. Each row view is recycled through a
 * holder stored in its tag, and each field is filled from one DiscreditItemBean.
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
import com.bradanex.android.bean.DiscreditItemBean;
import com.bradanex.android.common.util.StringUtils;

import java.util.List;

public class DishonestyAdapter extends BaseAdapter {
	private Context mCtx = null;
	private List<DiscreditItemBean> mList = null;
	private LayoutInflater inflater = null;
	private ItemHolder mHodler = null;

	public DishonestyAdapter(Context ctx,List<DiscreditItemBean> mlist) {
		this.mCtx = ctx;
		this.mList = mlist;
		this.inflater = LayoutInflater.from(ctx);
	}
	@Override
	public int getCount() {
		// Both a null list and an empty list give a count of 0, which keeps getView from indexing
		// into them.
		if (mList == null || mList.size() == 0) {
			return 0;
		}
		return mList.size();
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
			// The row is inflated without a parent. The five child views are found once and kept
			// in the holder for reuse.
			convertView = inflater.inflate(R.layout.item_dishonesty, null);
			mHodler = new ItemHolder();
			mHodler.grayLine = (TextView) convertView.findViewById(R.id.gray_line_tv);
			mHodler.name = (TextView) convertView.findViewById(R.id.name_tv);
			mHodler.bianHao = (TextView) convertView.findViewById(R.id.bian_hao_tv);
			mHodler.date = (TextView) convertView.findViewById(R.id.date_tv);
			mHodler.dateIcon = (ImageView) convertView.findViewById(R.id.date_iv);
			convertView.setTag(mHodler);
		} else {
			mHodler = (ItemHolder) convertView.getTag();
		}
		
		DiscreditItemBean obj = mList.get(position);
		if (obj != null) {
			// The gray line is hidden on every row bound to a non-null bean.
			mHodler.grayLine.setVisibility(View.GONE);
			// Empty fields clear whatever text the recycled row already had.
			if (!StringUtils.isEmpty(obj.getName())) {
				mHodler.name.setText(obj.getName());
			} else {
				mHodler.name.setText("");
			}
			if (!StringUtils.isEmpty(obj.getBianHao())) {
				mHodler.bianHao.setText(obj.getBianHao());
			} else {
				mHodler.bianHao.setText("");
			}
			if (!StringUtils.isEmpty(obj.getDate())) {
				mHodler.date.setText(obj.getDate());
			} else {
				mHodler.date.setText("");
			}
		}
		return convertView;
	}

	class ItemHolder {
		TextView grayLine, name, bianHao, date;
		ImageView dateIcon;
	}
}
