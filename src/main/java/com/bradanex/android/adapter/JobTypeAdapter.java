/*
 * Binds CommonLabelBean entries into the comment item layout: the label name goes in the
 * company-name view and the two-level tags go in the content view. The last row shows the second
 * separator and every other row shows the first. The arrow is hidden on every row. getCount
 * returns 0 for a null or empty list. Rows reuse a JobTypeViewHolder kept in the view's tag.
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
import com.bradanex.android.bean.CommonLabelBean;

import java.util.ArrayList;

/**
 * 招聘信息  类似公司点评的内容。
 *
 */

public class JobTypeAdapter extends BaseAdapter {
	private Context mCtx = null;

	private ArrayList<CommonLabelBean> mList = null;

	private LayoutInflater inflater = null;

	private JobTypeViewHolder mHodler = null;

	public JobTypeAdapter(Context pCtx, ArrayList<CommonLabelBean> pList) {
		this.mCtx = pCtx;

		this.mList = pList;

		inflater = LayoutInflater.from(pCtx);
	}

	@Override
	public int getCount() {
		if (mList != null && mList.size() != 0) {
			return mList.size();
		}

		return 0;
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
			convertView = inflater.inflate(R.layout.item_comment, null);

			mHodler = new JobTypeViewHolder();

			mHodler.commentTimeText = (TextView) convertView.findViewById(R.id.comment_time_tv);

			mHodler.companyNameText = (TextView) convertView.findViewById(R.id.company_name_tv);

			mHodler.commentContentText = (TextView) convertView.findViewById(R.id.comment_content_tv);

			mHodler.line1View = (TextView) convertView.findViewById(R.id.line_tv1);

			mHodler.line2View = (TextView) convertView.findViewById(R.id.line_tv2);

			mHodler.arrowImage = (ImageView) convertView.findViewById(R.id.arrow_iv);

			convertView.setTag(mHodler);
		} else {
			mHodler = (JobTypeViewHolder) convertView.getTag();
		}

		CommonLabelBean info = mList.get(position);

		if (info != null) {
			// Both separators are set each time because a recycled row may have held another
			// position. With 3 entries, positions 0 and 1 show line1View and position 2 shows
			// line2View.
			if (position == mList.size() - 1) {
				mHodler.line1View.setVisibility(View.GONE);

				mHodler.line2View.setVisibility(View.VISIBLE);

			} else {
				mHodler.line2View.setVisibility(View.GONE);

				mHodler.line1View.setVisibility(View.VISIBLE);
			}

			// The shared item layout has an arrow, and this adapter hides it on every bind.
			mHodler.arrowImage.setVisibility(View.GONE);

			// Text is set straight from the bean with no empty check, so a null label or tag list
			// clears the view.
			mHodler.companyNameText.setText(info.getLabelName());

			mHodler.commentContentText.setText(info.getTwoLevelTags());
		}

		return convertView;
	}

	class JobTypeViewHolder {
		TextView companyNameText = null;

		TextView commentTimeText = null;

		TextView commentContentText = null;

		TextView line1View = null;

		TextView line2View = null;

		ImageView arrowImage;
	}
}
