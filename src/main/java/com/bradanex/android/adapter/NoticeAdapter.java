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
 * Notice rows filled from ContactInfo fields whose names differ from their meaning here.
 */
public class NoticeAdapter extends BaseAdapter {
	private Context mCtx = null;
	private List<ContactInfo> mList = null;
	private LayoutInflater inflater = null;
	private NoticeViewHolder mHodler = null;

	public NoticeAdapter(Context mCtx, List<ContactInfo> mList) {
		this.mCtx = mCtx;
		this.mList = mList;
		this.inflater = LayoutInflater.from(mCtx);
	}

	@Override
	public int getCount() {
		return mList == null || mList.size() == 0 ? 0 : mList.size();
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
		if (null == convertView) {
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
		// Mapping: website goes to model, address to date, extra to people, code to upload, remark
		// to content, phone to source and name to title.
		ContactInfo contact = mList.get(position);
		if (contact != null) {
			// Each field is written only when non-empty; an empty value clears the text a
			// recycled view last showed.
			if (!StringUtils.isEmpty(contact.getWebsite())) {
				mHodler.model.setText(contact.getWebsite());
			} else {
				mHodler.model.setText("");
			}
			
			if (!StringUtils.isEmpty(contact.getAddress())) {
				mHodler.date.setText(contact.getAddress());
			} else {
				mHodler.date.setText("");
			}
			
			if (!StringUtils.isEmpty(contact.getExtra())) {
				mHodler.people.setText(contact.getExtra());
			} else {
				mHodler.people.setText("");
			}
			
			if (!StringUtils.isEmpty(contact.getCode())) {
				mHodler.upload.setText(contact.getCode());
			} else {
				mHodler.upload.setText("");
			}
			
			if (!StringUtils.isEmpty(contact.getRemark())) {
				mHodler.content.setText(contact.getRemark());
			} else {
				mHodler.content.setText("");
			}
			
			if (!StringUtils.isEmpty(contact.getPhone())) {
				mHodler.source.setText(contact.getPhone());
			} else {
				mHodler.source.setText("");
			}
			
			if (!StringUtils.isEmpty(contact.getName())) {
				mHodler.title.setText(contact.getName());
			} else {
				mHodler.title.setText("");
			}
		}

		return convertView;
	}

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
