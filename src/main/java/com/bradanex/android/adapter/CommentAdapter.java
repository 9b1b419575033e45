/*
 * Binds ReportInfoBean comments to item_comment rows and picks one of two dividers depending on
 * whether the row is last. getView inflates a row view once, keeps its views in a holder stored as
 * the tag, and fills them on each call.
 */
package com.bradanex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.bean.ReportInfoBean;
import com.bradanex.android.common.util.StringUtils;

import java.util.List;

/**
 * Lists comments: the company name, the content and the creation time.
 */
public class CommentAdapter extends BaseAdapter {

	private Context mCtx = null;
	private List<ReportInfoBean> mList = null;
	private LayoutInflater inflater = null;
	private CommentViewHolder mHodler = null;

	public CommentAdapter(Context context, List<ReportInfoBean> list) {
		mCtx = context;
		mList = list;
		inflater = LayoutInflater.from(mCtx);
	}

	@Override
	public int getCount() {
		// A null list counts as empty and yields no rows; getItem and getView still need a
		// non-null list.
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
			convertView = inflater.inflate(R.layout.item_comment, null);
			mHodler = new CommentViewHolder();
			mHodler.commentTimeText = (TextView) convertView.findViewById(R.id.comment_time_tv);
			mHodler.companyNameText = (TextView) convertView.findViewById(R.id.company_name_tv);
			mHodler.commentContentText = (TextView) convertView.findViewById(R.id.comment_content_tv);
			mHodler.firstDivider = (TextView) convertView.findViewById(R.id.line_tv1);
			mHodler.secondDivider = (TextView) convertView.findViewById(R.id.line_tv2);
			
			convertView.setTag(mHodler);
		} else {
			mHodler = (CommentViewHolder) convertView.getTag();
		}
		
		ReportInfoBean report = mList.get(position);

		// A null entry leaves the row's views as they were last bound.
		if (report != null) {
			// The last row shows the second divider and hides the first, and all other rows do the
			// reverse. Both are set each time so a reused row switches correctly: with 4 comments,
			// only position 3 gets the second divider.
			if (position == mList.size() - 1) {
				mHodler.firstDivider.setVisibility(View.GONE);
				mHodler.secondDivider.setVisibility(View.VISIBLE);
			} else {
				mHodler.secondDivider.setVisibility(View.GONE);
				mHodler.firstDivider.setVisibility(View.VISIBLE);
			}
			
			String corpName = report.getCorpName();
			// Empty fields are cleared, so a recycled row shows no text from an earlier report.
			if (!StringUtils.isEmpty(corpName)) {
				mHodler.companyNameText.setText(corpName);
			} else {
				mHodler.companyNameText.setText("");
			}
			
			String content = report.getContent();
			if (!StringUtils.isEmpty(content)) {
				mHodler.commentContentText.setText(content);
			} else {
				mHodler.commentContentText.setText("");
			}
			
			String data = report.getCreateTime();
			if (!StringUtils.isEmpty(data)) {
				mHodler.commentTimeText.setText(data);
			} else {
				mHodler.commentTimeText.setText("");
			}
		}

		return convertView;
	}


	class CommentViewHolder {
		TextView companyNameText = null;
		TextView commentTimeText = null;
		TextView commentContentText = null;
		TextView firstDivider = null;
		TextView secondDivider = null;
	}

}
