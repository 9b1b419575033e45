/*
 * Lists change records, each row showing the change date, the changed item and its content before
 * and after, read from UserInfoBean. getView inflates item_change2 once per row view and keeps its
 * views in a holder stored as the tag; later calls reuse that holder. Only four of the holder's
 * text views and the firstLineText visibility are set; the rest are looked up and left as the
 * layout defines them.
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
import com.bradanex.android.bean.UserInfoBean;

import java.util.List;

/**
 * 类描述：工商信息的构建适配器
 */
public class ChangeRecordAdapter extends BaseAdapter {

	private Context mCtx = null;
	private List<UserInfoBean> mLists = null;
	private LayoutInflater inflater = null;
	private ChangeRecordViewHolder mHodler = null;

	public ChangeRecordAdapter(Context context, List<UserInfoBean> list) {
		mCtx = context;
		mLists = list;
		inflater = LayoutInflater.from(mCtx);
	}

	@Override
	public int getCount() {
		// A null list counts as empty and yields no rows; getItem and getView still need a
		// non-null list.
		if (mLists == null || mLists.size() == 0) {
			return 0;
		}
		return mLists.size();
	}

	@Override
	public Object getItem(int position) {
		return mLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_change2, null);
			mHodler = new ChangeRecordViewHolder();
			mHodler.firstLineText = (TextView) convertView.findViewById(R.id.line1);
			mHodler.secondLineText = (TextView) convertView.findViewById(R.id.line2);
			mHodler.timeText = (TextView) convertView.findViewById(R.id.time_tv);
			mHodler.registerText = (TextView) convertView.findViewById(R.id.register_tv);
			mHodler.beforeText = (TextView) convertView.findViewById(R.id.before_tv);
			mHodler.beforeRegisterText = (TextView) convertView.findViewById(R.id.before_reg_tv);
			mHodler.shareholderText = (TextView) convertView.findViewById(R.id.gudong_tv);
			mHodler.afterText = (TextView) convertView.findViewById(R.id.after_tv);
			mHodler.afterRegisterText = (TextView) convertView.findViewById(R.id.after_reg_tv);
			mHodler.afterShareholderText = (TextView) convertView.findViewById(R.id.after_gd_tv);
			mHodler.nodeImage = (ImageView) convertView.findViewById(R.id.jiedian_iv);

			convertView.setTag(mHodler);
		} else {
			mHodler = (ChangeRecordViewHolder) convertView.getTag();
		}

		UserInfoBean mInfo = mLists.get(position);

		// A null entry leaves the row's views as they were last bound.
		if (mInfo != null) {
			// Row 0 keeps the layout's visibility for firstLineText; every later row makes it
			// visible.
			if (position != 0) {
				mHodler.firstLineText.setVisibility(View.VISIBLE);
			}
			mHodler.timeText.setText(mInfo.getChangeDate());
			mHodler.registerText.setText(mInfo.getProjectName());
			mHodler.beforeRegisterText.setText(mInfo.getBeforeContent());
			mHodler.afterRegisterText.setText(mInfo.getAfterContent());
		}

		return convertView;
	}

	/**
	 * 类描述：ViewHolder
	 */
	class ChangeRecordViewHolder {
		TextView firstLineText;
		TextView secondLineText;
		TextView timeText;
		TextView registerText;
		TextView beforeText;
		TextView beforeRegisterText;
		TextView shareholderText;
		TextView afterText;
		TextView afterRegisterText;
		TextView afterShareholderText;
		ImageView nodeImage;
	}

}
