/*
 * Shows a list of Members in item_org_link_admin rows with avatar, company, name, title and phone.
 * When type is 1, each row gets a check box. Tapping the select area or the content area flips the
 * box and reports the member key and new state through RefreshData.handleSelect. The avail value
 * is taken from the member at position 0. For every row it then controls whether title and company
 * are shown. It is also passed as "orgtype" when the avatar opens the member detail web screen.
 * updateListView swaps in a new list and redraws.
 */
package com.bradanex.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bradanex.android.R;
import com.bradanex.android.activity.web.MyWebViewOrgMemberDetailActivity;
import com.bradanex.android.bean.Members;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.interf.RefreshData;
import com.bradanex.android.view.CircleImageView;

import java.util.List;

public class OrgLinkAdminListAdapter extends BaseAdapter {

	private Context mCtx = null;
	private List<Members> mList = null;
	private LayoutInflater inflater = null;
	private MemberHolder mHodler = null;
	/**
	 * Type 1 turns on selection mode; other values leave the select area as the layout defines it
	 * and attach no selection listeners.
	 */
	private int type;
	private RefreshData mIRefresh;
	/**
	 * Set only while position 0 is being bound. Other rows use whatever value the latest bind of
	 * row 0 stored, and it is null before that.
	 */
	private String avail;

	public OrgLinkAdminListAdapter(Context mCtx, List<Members> mList, int type,
			RefreshData iRefresh) {
		super();
		this.mCtx = mCtx;
		this.mList = mList;
		this.inflater = LayoutInflater.from(mCtx);
		this.type = type;
		this.mIRefresh = iRefresh;
	}

	/**
	 * Keeps the passed list itself as the backing data and redraws; avail is not reset here and is
	 * refreshed when row 0 is next bound.
	 */
	public void updateListView(List<Members> clist) {
		this.mList = clist;
		notifyDataSetChanged();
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
		// The ID is the row position, not a member key.
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_org_link_admin, null);
			mHodler = new MemberHolder();
			mHodler.avatarIv = (CircleImageView) convertView
					.findViewById(R.id.img_avatar);
			mHodler.companyTv = (TextView) convertView
					.findViewById(R.id.company_tv);
			mHodler.nameTv = (TextView) convertView
					.findViewById(R.id.name_tv);
			mHodler.positionTv = (TextView) convertView
					.findViewById(R.id.position_tv);
			mHodler.phoneTv = (TextView) convertView
					.findViewById(R.id.phone_tv);
			mHodler.layoutSelect = (LinearLayout) convertView
					.findViewById(R.id.layout_select);
			mHodler.selectCheckBox = (CheckBox) convertView
					.findViewById(R.id.ck_select);
			mHodler.contentLayout = (LinearLayout) convertView
					.findViewById(R.id.content_layout);
			mHodler.personInfoLayout = (LinearLayout) convertView
					.findViewById(R.id.person_info);
			convertView.setTag(mHodler);
		} else {
			mHodler = (MemberHolder) convertView.getTag();
		}
		// The entry is used without a null check, so the list must not contain null members.
		final Members member = mList.get(position);
		if (type == 1) {
			mHodler.layoutSelect.setVisibility(View.VISIBLE);
			// The box is set from member.isSelected on each bind, so a recycled row shows this
			// member's state. MemberClickListener changes only the box and reports the change; it
			// calls no setter on member.
			mHodler.selectCheckBox.setChecked(member.isSelected());
			mHodler.layoutSelect.setTag(position);
			// Two separate listener objects, both tied to the same member and check box, so a tap
			// on either area flips the same box.
			mHodler.layoutSelect.setOnClickListener(new MemberClickListener(
					member, mHodler.selectCheckBox));
			mHodler.contentLayout.setOnClickListener(new MemberClickListener(
					member, mHodler.selectCheckBox));
		}
		// With no icon URL the avatar is reset to the default picture.
		if (!StringUtils.isEmpty(member.getIcon())) {
			Glide.with(mCtx).load(member.getIcon()).into(mHodler.avatarIv);
		} else {
			Glide.with(mCtx).load((String) null).placeholder(R.mipmap.morentx).into(mHodler.avatarIv);
		}
		if (!StringUtils.isEmpty(member.getCorp_name())) {
			mHodler.companyTv.setText(member.getCorp_name());
			mHodler.companyTv.setVisibility(View.VISIBLE);
		} else {
			mHodler.companyTv.setVisibility(View.GONE);
		}
		if (!StringUtils.isEmpty(member.getMember_name())) {
			mHodler.nameTv.setText(member.getMember_name());
		} else {
			mHodler.nameTv.setText("");
		}
		String titleStr = member.getMember_title();
		if (!StringUtils.isEmpty(titleStr)) {
			String title = "";
			// Codes "1" to "6" map to fixed title labels; any other non-empty code shows an empty
			// title.
			if (titleStr.equals("1")) {
				title = "会长";
			} else if (titleStr.equals("2")) {
				title = "执行会长";
			} else if (titleStr.equals("3")) {
				title = "副会长";
			} else if (titleStr.equals("4")) {
				title = "常务理事";
			} else if (titleStr.equals("5")) {
				title = "单位理事";
			} else if (titleStr.equals("6")) {
				title = "单位会员";
			}
			mHodler.positionTv.setText(title);
		} else {
			mHodler.positionTv.setText("");
		}
		if (position == 0) {
			avail = member.getAvail();
		}
		// The person-info block is hidden only when both name and title are empty; either one
		// alone keeps it visible.
		if (StringUtils.isEmpty(member.getMember_name()) && StringUtils.isEmpty(member.getMember_title())) {
			mHodler.personInfoLayout.setVisibility(View.GONE);
		} else {
			mHodler.personInfoLayout.setVisibility(View.VISIBLE);
		}
		
		if (!StringUtils.isEmpty(member.getMember_phone())) {
			mHodler.phoneTv.setText(member.getMember_phone());
			mHodler.phoneTv.setVisibility(View.VISIBLE);
		} else {
			mHodler.phoneTv.setVisibility(View.GONE);
		}
		// When avail is "1", position and company are hidden for every row; otherwise company is
		// shown only when the member has a company name.
		if (!StringUtils.isEmpty(avail) && "1".equals(avail)) {
			mHodler.positionTv.setVisibility(View.GONE);
			mHodler.companyTv.setVisibility(View.GONE);
		} else {
			mHodler.positionTv.setVisibility(View.VISIBLE);
			// This sets company visibility again after the earlier company-name check and wins
			// over it. The two agree unless avail is "1", in which case the company stays hidden
			// even when a name exists.
			mHodler.companyTv.setVisibility(StringUtils.isEmpty(member.getCorp_name())
					? View.GONE : View.VISIBLE);
		}
		// The listener reads the avail field when tapped, not when bound, so "orgtype" carries the
		// value stored at click time.
		mHodler.avatarIv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mCtx,
						MyWebViewOrgMemberDetailActivity.class);
				intent.putExtra("member_key", member.getMember_key());
				intent.putExtra("member_phone", member.getMember_phone());
				intent.putExtra("dues_status", member.getDues_status());
				intent.putExtra("official_title", member.getOffice_title());
				intent.putExtra("orgtype", avail);
				mCtx.startActivity(intent);
			}

		});

		return convertView;
	}

	class MemberHolder {
		LinearLayout layoutSelect;
		CheckBox selectCheckBox;
		LinearLayout contentLayout;
		CircleImageView avatarIv;
		TextView companyTv, nameTv, positionTv;
		TextView phoneTv;
		LinearLayout personInfoLayout;
	}

	/**
	 * Flips the check box it was given and reports the new checked state with the member key. The
	 * third handleSelect argument is always an empty string.
	 */
	public class MemberClickListener implements View.OnClickListener {
		private Members member;
		private CheckBox checkBox;

		public MemberClickListener(Members member, CheckBox checkBox) {
			this.member = member;
			this.checkBox = checkBox;
		}

		@Override
		public void onClick(View v) {
			checkBox.setChecked(!checkBox.isChecked());
			mIRefresh.handleSelect(checkBox.isChecked(), member.getMember_key(), "");
		}

	}

}
