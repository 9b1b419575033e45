/*
 * Displays each NotifyInfo's name as one text row, reusing row views through a holder stored in
 * the row's tag. The list is held by reference, so the owner's changes appear after
 * notifyDataSetChanged.
 */
package com.bradanex.android.activity.menu.advertise;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.bean.NotifyInfo;
import com.bradanex.android.common.util.StringUtils;

import java.util.List;

public class NotifyListAdapter extends BaseAdapter {

	private Context mCtx = null;
	private List<NotifyInfo> objs = null;
	private LayoutInflater inflater = null;
	/**
	 * Holds the holder of the row being bound. It is reassigned on each getView call.
	 */
	private NotifyViewHolder mHodler = null;

	public NotifyListAdapter(Context ctx,List<NotifyInfo> objs) {
		this.mCtx = ctx;
		this.objs = objs;
		inflater = LayoutInflater.from(ctx);
	}

	@Override
	public int getCount() {
		// A null list yields zero rows instead of failing.
		if (objs != null && objs.size() != 0)
			return objs.size();
		return 0;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// New rows look up their text view once and store it in the tag. Recycled rows fetch it
		// back.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_1_text_side, null);
			mHodler = new NotifyViewHolder();
			mHodler.content = (TextView) convertView.findViewById(R.id.text_content);
			convertView.setTag(mHodler);
		} else {
			mHodler = (NotifyViewHolder) convertView.getTag();
		}
		NotifyInfo mInfo = objs.get(position);
		if (mInfo != null) {
			
			String content = mInfo.getName();
			// An empty or null name leaves the text view's current text in place.
			if(!StringUtils.isEmpty(content)) {
				mHodler.content.setText(content);
			}
		}
		return convertView;
	}

	class NotifyViewHolder {
		TextView content;
	}

}
