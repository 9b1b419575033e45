/*
 * Binds ContactInfo records into item_notice rows, using the case type as the title and showing
 * page layout, publish date, client, upload date, content and court. getView inflates a row only
 * when no recycled view is offered, caches its twelve child views in a NoticeViewHolder kept as
 * the view's tag, and rewrites the seven value views from the record at that position. The label
 * views and the spacer are looked up but never written, so they keep the text and visibility the
 * layout gives them.
 */
package com.bradanex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.bean.ContactInfo;
import com.bradanex.android.common.util.StringUtils;

import java.util.List;

/**
 * Court announcement rows filled from ContactInfo.
 */
public class NoticeAdapter extends BaseAdapter {
	private Context mCtx = null;
	private List<ContactInfo> mList = null;
	private LayoutInflater inflater = null;
	/**
	 * Holder of the row being bound; getView reassigns it on each call, so it only refers to the
	 * current row.
	 */
	private NoticeViewHolder mHodler = null;

	public NoticeAdapter(Context mCtx, List<ContactInfo> mList) {
		this.mCtx = mCtx;
		this.mList = mList;
		this.inflater = LayoutInflater.from(mCtx);
	}

	@Override
	public int getCount() {
		// A null or empty list gives 0 rows; any other list gives its size.
		return mList == null || mList.size() == 0 ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is its position, so ids follow list order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			// Inflated without a parent; the child lookups run once per new row, and recycled rows
			// read the holder back from their tag.
			convertView = inflater.inflate(R.layout.item_notice, null);
			mHodler = new NoticeViewHolder();
			mHodler.spaceText = (TextView) convertView.findViewById(R.id.text_space);
			mHodler.title = (TextView) convertView.findViewById(R.id.notice_title_tv);
			mHodler.modelLabel = (TextView) convertView.findViewById(R.id.model_tv);
			mHodler.model = (TextView) convertView.findViewById(R.id.model_value);
			mHodler.dateLabel = (TextView) convertView.findViewById(R.id.date_tv);
			mHodler.date = (TextView) convertView.findViewById(R.id.date_value);
			mHodler.peopleLabel = (TextView) convertView.findViewById(R.id.pepole_tv);
			mHodler.people = (TextView) convertView.findViewById(R.id.pepole_value);
			mHodler.uploadLabel = (TextView) convertView.findViewById(R.id.upload_tv);
			mHodler.upload = (TextView) convertView.findViewById(R.id.upload_value);
			mHodler.content = (TextView) convertView.findViewById(R.id.content_tv);
			mHodler.source = (TextView) convertView.findViewById(R.id.source_tv);
			
			convertView.setTag(mHodler);
		} else {
			mHodler = (NoticeViewHolder) convertView.getTag();
		}
		// A null entry skips all binding and the view is returned as it was.
		ContactInfo notice = mList.get(position);
		if (notice != null) {
			// Each field is written only when non-empty; an empty value clears the text a
			// recycled view last showed.
			if (!StringUtils.isEmpty(notice.getPageLayout())) {
				mHodler.model.setText(notice.getPageLayout());
			} else {
				mHodler.model.setText("");
			}
			
			if (!StringUtils.isEmpty(notice.getPublishDate())) {
				mHodler.date.setText(notice.getPublishDate());
			} else {
				mHodler.date.setText("");
			}
			
			if (!StringUtils.isEmpty(notice.getClient())) {
				mHodler.people.setText(notice.getClient());
			} else {
				mHodler.people.setText("");
			}
			
			if (!StringUtils.isEmpty(notice.getUploadDate())) {
				mHodler.upload.setText(notice.getUploadDate());
			} else {
				mHodler.upload.setText("");
			}
			
			if (!StringUtils.isEmpty(notice.getContent())) {
				mHodler.content.setText(notice.getContent());
			} else {
				mHodler.content.setText("");
			}
			
			// The court name fills the source view.
			if (!StringUtils.isEmpty(notice.getCourt())) {
				mHodler.source.setText(notice.getCourt());
			} else {
				mHodler.source.setText("");
			}
			
			// The title comes from the case type, written last like the other fields.
			if (!StringUtils.isEmpty(notice.getCaType())) {
				mHodler.title.setText(notice.getCaType());
			} else {
				mHodler.title.setText("");
			}
		}

		return convertView;
	}

	/**
	 * Child views of one item_notice row: label views and their paired value views, plus title,
	 * content, source and a spacer.
	 */
	class NoticeViewHolder {
		TextView spaceText;
		TextView title;
		TextView modelLabel;
		TextView model;
		TextView dateLabel;
		TextView date;
		TextView peopleLabel;
		TextView people;
		TextView uploadLabel;
		TextView upload;
		TextView content;
		TextView source;
	}
}
