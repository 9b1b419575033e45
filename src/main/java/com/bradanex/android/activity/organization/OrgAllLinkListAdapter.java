/*
 * Binds group entries to rows showing name, avatar, role, creation time, an availability tag and,
 * for list-top entries, the company name. It renders whatever list it currently references: the
 * one passed to the constructor, or a later one passed to updateListView.
 */
package com.bradanex.android.activity.organization;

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

/**
 * 群列表适配器
 */
public class OrgAllLinkListAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * The caller's list is kept by reference, so changes the owner makes show after
	 * notifyDataSetChanged.
	 */
	private List<OrgListInfo> mDatas;
	private LayoutInflater inflater = null;
	private OrgAllLinkHolder mHodler = null;
	
	public OrgAllLinkListAdapter(Context ctx,List<OrgListInfo> dataset){
		this.mContext=ctx;
		this.mDatas=dataset;
		inflater = LayoutInflater.from(mContext);
	}
	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Replaces the referenced list rather than its contents, then redraws.
	 */
	public void updateListView(List<OrgListInfo> list) {
        this.mDatas = list;
        notifyDataSetChanged();
    }

	@Override
	public View getView(int position, View v, ViewGroup arg2) {
		// A recycled row reuses the holder stored in its tag, skipping layout inflation and view
		// lookups.
		if (v == null) {
			v = inflater.inflate(R.layout.item_my_org_link_new, null);
			mHodler = new OrgAllLinkHolder();
			mHodler.headImage = (CircleImageView) v.findViewById(R.id.my_head_iv);
			mHodler.linkName = (TextView) v.findViewById(R.id.my_link_name);
			mHodler.createDate  = (TextView) v.findViewById(R.id.text_create_date);
			mHodler.tagText = (TextView) v.findViewById(R.id.my_link_tag);
			mHodler.adminText = (TextView) v.findViewById(R.id.text_admin);
			mHodler.companyName = (TextView) v.findViewById(R.id.company_name);
			v.setTag(mHodler);
		} else {
			mHodler = (OrgAllLinkHolder) v.getTag();
		}
		OrgListInfo info = mDatas.get(position);
		if(info!=null){
			mHodler.linkName.setText(info.getName());
			// With no icon URL the default group image is set, so a recycled row does not keep an
			// old avatar.
			if(!StringUtils.isEmpty(info.getIcon())){
				Glide.with(mContext)
				.load(info.getIcon())
				.into(mHodler.headImage);
			}else{
				mHodler.headImage.setImageResource(R.mipmap.qunmore);
			}
			// Member type "2" shows the admin label, "3" the super admin label, and any other
			// value the plain member label.
			if(info.getMember_type().equals("2")){
				mHodler.adminText.setText("管理员");
			}else if(info.getMember_type().equals("3")){
				mHodler.adminText.setText("超级管理员");
			}
			else {
				mHodler.adminText.setText("群成员");
			}
			String create_time = info.getCreate_time();
			if (!StringUtils.isEmpty(create_time)) {
				mHodler.createDate.setText(create_time);
			}
			String avail = info.getAvail();
			// The tag is shown only when avail is exactly "1".
			if(!StringUtils.isEmpty(avail) && "1".equals(avail)){
				mHodler.tagText.setVisibility(View.VISIBLE);
			}else{
				mHodler.tagText.setVisibility(View.GONE);
			}
			// Only entries flagged as list top show the company line; for them the name is set
			// when non-empty.
			if(info.isListTop()){
				mHodler.companyName.setVisibility(View.VISIBLE);
				String corp_name = info.getCorp_name();
				if (!StringUtils.isEmpty(corp_name)) {
					mHodler.companyName.setText(corp_name);
				}
			}else{
				mHodler.companyName.setVisibility(View.GONE);
			}
		}
		return v;
	}


	class OrgAllLinkHolder {
		CircleImageView headImage;
		TextView linkName;
		TextView createDate;
		TextView tagText;
		TextView adminText;
		TextView companyName;
	}

}
