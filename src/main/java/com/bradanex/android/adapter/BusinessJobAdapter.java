/*
 * Binds each JobPosting in the base adapter's mItems list to a job card row and sends the row's
 * delete, share, collect and contact taps to a FreshCollectCount callback. initViews looks up the
 * row's views into a new holder kept in mHodler, shows or hides the delete button according to
 * from, and then calls setValue. setValue reads the posting at that position and fills the views.
 * It relies on mHodler having just been filled for the same row, so the lookups must come first.
 * The click listeners capture the posting and position of that bind rather than the holder.
 */
package com.bradanex.android.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bradanex.android.R;
import com.bradanex.android.activity.homebusiness.BusinessBaseActivity;
import com.bradanex.android.bean.JobPosting;
import com.bradanex.android.common.util.ShareUtil;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.view.CircleImageView;

import java.util.ArrayList;

public class BusinessJobAdapter extends CommonAdapter {

	/**
	 * Views of one row; initViews builds a fresh one each time it runs.
	 */
	class BusinessJobHolder {
		CircleImageView avatar;
		TextView unreadCount, address, name, workLife, education, objective;
		LinearLayout deleteLayout, shareLayout, collectLayout, communicateLayout;
		ImageView collectIcon;
		FrameLayout circleWhiteLayout;
	}

	/**
	 * Holds the views of the row being bound right now; each initViews call replaces it and
	 * setValue reads it.
	 */
	private BusinessJobHolder mHodler = null;
	/**
	 * Receives every tap action; it stays null when the constructor is given null.
	 */
	private BusinessBaseActivity.FreshCollectCount callback;
	/**
	 * A value of 0 hides the delete button; the default -1 and any other value show it.
	 */
	private int from = -1;

	/**
	 * Leaves from at -1, so rows built by this constructor show the delete button.
	 */
	public BusinessJobAdapter(Context context, BusinessBaseActivity.FreshCollectCount callback) {
		super(context);
		if (null != callback) {
			this.callback = callback;
		}
	}

	public BusinessJobAdapter(Context context, BusinessBaseActivity.FreshCollectCount callback,
			int from) {
		super(context);
		if (null != callback) {
			this.callback = callback;
		}
		this.from = from;
	}

	@Override
	protected String getLayoutName(int position) {
		return "business_job_item_layout";
	}

	@Override
	protected void initViews(final int position, View view) {
		mHodler = new BusinessJobHolder();
		mHodler.avatar = (CircleImageView) view.findViewById(R.id.head_iv);
		mHodler.unreadCount = (TextView) view.findViewById(R.id.unread_count_right);
		mHodler.address = (TextView) view.findViewById(R.id.address_tv);
		mHodler.name = (TextView) view.findViewById(R.id.name_tv);
		mHodler.workLife = (TextView) view.findViewById(R.id.work_life);
		mHodler.education = (TextView) view.findViewById(R.id.education);
		mHodler.objective = (TextView) view.findViewById(R.id.objective);
		mHodler.deleteLayout = (LinearLayout) view
				.findViewById(R.id.delete_layout);
		mHodler.shareLayout = (LinearLayout) view
				.findViewById(R.id.share_layout);
		mHodler.collectLayout = (LinearLayout) view
				.findViewById(R.id.collect_layout);
		mHodler.communicateLayout = (LinearLayout) view
				.findViewById(R.id.communicate_layout);
		mHodler.collectIcon = (ImageView) view.findViewById(R.id.collect_iv);
		mHodler.circleWhiteLayout = (FrameLayout) view.findViewById(R.id.circle_white_layout);
		// Both branches set the visibility, so the result depends only on from and not on the
		// view's earlier state.
		if (from == 0) {
			mHodler.deleteLayout.setVisibility(View.GONE);
		} else {
			mHodler.deleteLayout.setVisibility(View.VISIBLE);
		}

		// Must run after the lookups above because setValue writes through mHodler.
		setValue(position);
	}

	void setValue(final int position) {
		// A null entry skips all binding, leaving the views as the layout gave them.
		final JobPosting posting = (JobPosting) mItems.get(position);
		if (null != posting) {
			if (!StringUtils.isEmpty(posting.getContactPhone())) {
				if (posting.getContactPhone().contains("http")) {
					Glide.with(mContext)
							.load(posting.getContactPhone())
							.override(120, 120).into(mHodler.avatar);
				} else {
					Glide.with(mContext)
							.load(posting.getCompanyUrl()
									+ posting.getContactPhone())
							.override(120, 120).into(mHodler.avatar);
				}
			}
			// An apply status of 0 shows both the unread badge and its white circle; any other
			// value hides both.
			if (0 == posting.getApplyStatus()) {
				mHodler.unreadCount.setVisibility(View.VISIBLE);
				mHodler.circleWhiteLayout.setVisibility(View.VISIBLE);
			} else {
				mHodler.unreadCount.setVisibility(View.GONE);
				mHodler.circleWhiteLayout.setVisibility(View.GONE);
			}
			// An apply count of exactly 1 selects the collected icon; any other value, such as 0
			// or 2, selects the not-collected icon.
			if (1 == posting.getApplyCount()) {
				mHodler.collectIcon.setImageResource(R.mipmap.red_shoucang);
			} else {
				mHodler.collectIcon
						.setImageResource(R.mipmap.cancel_collect_icon);
			}
			// An empty address or work place leaves the old text in place, whereas the three
			// fields below are cleared to "".
			if (!StringUtils.isEmpty(posting.getAddress())) {
				mHodler.address.setText(posting.getAddress());
			}
			if (!StringUtils.isEmpty(posting.getWorkPlace())) {
				mHodler.name.setText(posting.getWorkPlace());
			}
			if (!StringUtils.isEmpty(posting.getEducationName())) {
				mHodler.education.setText(posting.getEducationName());
			} else {
				mHodler.education.setText("");
			}
			if (!StringUtils.isEmpty(posting.getLife())) {
				mHodler.workLife.setText(posting.getLife());
			} else {
				mHodler.workLife.setText("");
			}
			if (!StringUtils.isEmpty(posting.getWorkTime())) {
				mHodler.objective.setText(posting.getWorkTime());
			} else {
				mHodler.objective.setText("");
			}

			mHodler.deleteLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Passes the whole list and the row index so the receiver can remove the entry
					// itself.
					callback.deleteItem(mItems, position);
				}
			});
			mHodler.shareLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The card image path comes from the welfare field, the title is the work
					// place plus a fixed suffix, and the share text is built from six posting
					// fields.
					String iconUrl = ShareUtil.getInstance(mContext)
							.getCardImagePath(posting.getWelfare());
					String shareTitle = posting.getWorkPlace() + "的求职名片";
					String shareText = ShareUtil.getInstance(mContext)
							.buildJobShareText(posting.getSortWeight(),
									posting.getWorkPlace(), posting.getLife(),
									posting.getWorkTime(),
									posting.getContact(), posting.getTitle());
					// The literal 3 is passed unchanged, together with the contact phone and corp
					// key.
					callback.share(shareTitle, shareText, iconUrl,
							3, posting.getContactPhone(),
							posting.getCorpKey());
				}
			});
			mHodler.collectLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// mItems is cast to a raw ArrayList here, so it must actually be an ArrayList
					// or the tap throws ClassCastException.
					callback.collect(posting.getWelfare(),
							(ArrayList) mItems, position);
				}
			});
			mHodler.communicateLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only the company intro string is handed to the callback.
					callback.contact(posting.getCompanyIntro());
				}
			});
		}
	}

}
