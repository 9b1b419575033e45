/*
 * Adapts the shared list of AdCorpInfo entries to ListView rows, each a single TextView showing
 * the company name. A ViewHolder stored as the row's tag keeps the TextView of a recycled row, so
 * findViewById runs only when a row is first inflated.
 */
package com.bradanex.android.activity.menu.advertise;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.bean.ad.AdInfo;
import com.bradanex.android.common.util.StringUtils;

import java.util.List;

public class AdDetailAdapter extends BaseAdapter {
	private Context mCtx = null;
	private List<AdInfo.AdCorpInfo> objs = null;
	private LayoutInflater inflater = null;
	private ViewHolder mHodler = null;

	public AdDetailAdapter(Context context, List<AdInfo.AdCorpInfo> objs) {
		this.mCtx = context;
		this.objs = objs;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return objs != null && objs.size() != 0 ? objs.size() : 0;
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
			convertView = inflater.inflate(R.layout.item_1_text_4_ad, null);
			mHodler = new ViewHolder();
			mHodler.textContent = (TextView) convertView.findViewById(R.id.text_content);
			convertView.setTag(mHodler);
		} else {
			// For a recycled row, the holder saved at inflation gives back its TextView.
			mHodler = (ViewHolder) convertView.getTag();
		}
		AdInfo.AdCorpInfo item = objs.get(position);
		if (item != null) {
			String corpName = item.getCorpName();
			// Only a non-empty name is written to the row.
			if (!StringUtils.isEmpty(corpName))
				mHodler.textContent.setText(corpName);
		}
		return convertView;
	}

	class ViewHolder {
		TextView textContent;
	}
}
