/*
 * Shows pending Members entries in item_org_link_new_friend rows with avatar, company, name and
 * time, plus an accept button. Tapping accept hands the member and its row position to the
 * MyCallback given at construction, if there is one. The adapter itself does not change the list.
 * Child views are looked up once per inflated row and reused through a NewFriendHolder stored as
 * the view's tag.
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
import com.bradanex.android.bean.Members;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.view.CircleImageView;

import java.util.List;

public class OrgLinkNewFriendAdapter extends BaseAdapter {

	private Context mCtx = null;
	private List<Members> mList = null;
	private LayoutInflater inflater = null;
	private NewFriendHolder mHodler = null;
	/**
	 * May be null, in which case accept taps do nothing.
	 */
	private MyCallback callback;

	public OrgLinkNewFriendAdapter(Context mCtx, List<Members> mList,
			MyCallback callback) {
		super();
		this.mCtx = mCtx;
		this.mList = mList;
		this.inflater = LayoutInflater.from(mCtx);
		this.callback = callback;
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
	public View getView(final int position, View convertView, ViewGroup arg2) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_org_link_new_friend,
					null);
			mHodler = new NewFriendHolder();
			mHodler.avatarIv = (CircleImageView) convertView
					.findViewById(R.id.img_avatar);
			mHodler.companyTv = (TextView) convertView
					.findViewById(R.id.company_tv);
			mHodler.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
			mHodler.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
			mHodler.acceptBtn = (TextView) convertView.findViewById(R.id.accept_btn);
			convertView.setTag(mHodler);
		} else {
			mHodler = (NewFriendHolder) convertView.getTag();
		}

		// A null entry skips binding, leaving the recycled row's content and its earlier accept
		// listener in place.
		final Members member = mList.get(position);
		if (member != null) {
			// Fields left empty are cleared, so a recycled row does not keep the previous request's
			// text or avatar.
			if (!StringUtils.isEmpty(member.getIcon())) {
				Glide.with(mCtx).load(member.getIcon()).into(mHodler.avatarIv);
			} else {
				Glide.with(mCtx).load((String) null).placeholder(R.mipmap.morentx).into(mHodler.avatarIv);
			}
			if (!StringUtils.isEmpty(member.getCorp_name())) {
				mHodler.companyTv.setText(member.getCorp_name());
			} else {
				mHodler.companyTv.setText("");
			}
			if (!StringUtils.isEmpty(member.getMember_name())) {
				mHodler.nameTv.setText(member.getMember_name());
			} else {
				mHodler.nameTv.setText("");
			}
			if (!StringUtils.isEmpty(member.getCreate_time())) {
				mHodler.timeTv.setText(member.getCreate_time());
			} else {
				mHodler.timeTv.setText("");
			}
			// A new listener on each bind captures this row's member and the position it was bound
			// at, so a recycled view does not report the previous entry.
			mHodler.acceptBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (callback != null) {
						callback.joinOrg(member, position);
					}
				}
			});
		}

		return convertView;
	}

	class NewFriendHolder {
		CircleImageView avatarIv;
		TextView companyTv, nameTv, timeTv;
		TextView acceptBtn;
	}

	/**
	 * Callback for the accept button; the adapter only forwards the tap.
	 */
	public interface MyCallback {
		
		/**
		 * Gets the tapped member object and the row position it was bound at.
		 */
		void joinOrg(Members member, int position);
		
	}

}
