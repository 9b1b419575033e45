/*
 * Lists OrgListInfo entries in item_my_org_link_new rows. Each row shows the name, a role label
 * from the member type, the creation time, a tag shown when avail is "1", and an icon loaded with
 * Glide that falls back to a fixed image. A line view is shown only under the last row. Each row's
 * child views are looked up once and reused through ListHolder stored as the view's tag.
 */
package com.bradanex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bradanex.android.R;
import com.bradanex.android.bean.OrgListInfo;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.view.CircleImageView;

import java.util.List;

public class OrgLinkListAdapter extends BaseAdapter {

	private Context mCtx = null;
	private List<OrgListInfo> mList = null;
	private LayoutInflater inflater = null;
	private ListHolder mHodler = null;

	public OrgLinkListAdapter(Context mCtx, List<OrgListInfo> list) {
		super();
		this.mCtx = mCtx;
		this.mList = list;
		this.inflater = LayoutInflater.from(mCtx);
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return mList == null || mList.size() == 0 ? 0 : mList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return mList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_my_org_link_new, null);
			mHodler = new ListHolder();
			mHodler.headIv = (CircleImageView) convertView.findViewById(R.id.my_head_iv);
			mHodler.linkNameTv = (TextView) convertView.findViewById(R.id.my_link_name);
			mHodler.createDateTv = (TextView) convertView.findViewById(R.id.text_create_date);
			mHodler.linkTagTv = (TextView) convertView.findViewById(R.id.my_link_tag);
			mHodler.adminTv = (TextView) convertView.findViewById(R.id.text_admin);
			mHodler.lineTv = (TextView) convertView.findViewById(R.id.my_line_tv); 
			convertView.setTag(mHodler);
		} else {
			mHodler = (ListHolder) convertView.getTag();
		}
		
		// A null entry skips binding, and the recycled row keeps its previous content.
		final OrgListInfo bean = mList.get(position);
		if (bean != null) {
			// The single-item case is already covered by the last-position check, since its only
			// position is 0. With 5 items, only position 4 shows the line.
			if (mList.size() == 1 || position == mList.size() - 1) {
				mHodler.lineTv.setVisibility(View.VISIBLE);
			} else {
				mHodler.lineTv.setVisibility(View.GONE);
			}
			mHodler.linkNameTv.setText(bean.getName());
			// equals is called on the member type, so it must not be null. "2" shows the
			// administrator label, "3" the super-administrator label, and anything else the
			// group-member label.
			if (bean.getMember_type().equals("2")) {
				mHodler.adminTv.setText("管理员");
			} else if (bean.getMember_type().equals("3")) {
				mHodler.adminTv.setText("超级管理员");
			} else {
				mHodler.adminTv.setText("群成员");
			}
			String create_time = bean.getCreate_time();
			// With an empty time the date view is not written, so it keeps what the layout or a
			// recycled row put there.
			if (!StringUtils.isEmpty(create_time)) {
				mHodler.createDateTv.setText(create_time);
			}
			String linkTag = bean.getAvail();
			// The tag shows only for the exact string "1".
			if (!StringUtils.isEmpty(linkTag) && "1".equals(linkTag)) {
				mHodler.linkTagTv.setVisibility(View.VISIBLE);
			} else {
				mHodler.linkTagTv.setVisibility(View.GONE);
			}
			if (!StringUtils.isEmpty(bean.getIcon())) {
				// Placeholder and error use the same default image, so a loading or failed icon
				// looks the same as the no-icon case.
				Glide.with(mCtx).load(bean.getIcon()).placeholder(R.mipmap.qunmore).error(R.mipmap.qunmore).into(mHodler.headIv);
			} else {
				mHodler.headIv.setImageResource(R.mipmap.qunmore);
			}
		}
		
		return convertView;
	}

	class ListHolder {
		CircleImageView headIv;
		TextView linkNameTv, adminTv, lineTv, linkTagTv, createDateTv;
	}

}
