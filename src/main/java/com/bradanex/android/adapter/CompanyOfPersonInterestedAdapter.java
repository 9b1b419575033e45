/*
 * Shows a list of company cards, either as a plain name row or as a recruitment row with job
 * details, and lets the user tick each card on or off. getView recycles row views through an
 * ItemHolder kept in the view tag, then binds one CorpCardBean from the caller's list. Selection
 * is stored in the bean itself, so toggling it and calling notifyDataSetChanged redraws the tick
 * icon. Rows marked hidden also show a change-batch section whose refresh button reports back
 * through the ICallback. The detail button calls intentByType, which sends the user to login or to
 * a web page for the job.
 */
package com.bradanex.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.activity.LoginActivity;
import com.bradanex.android.activity.web.MyWebViewActivity;
import com.bradanex.android.bean.JobSearchResultInfoBean;
import com.bradanex.android.bean.CorpCardBean;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.interf.ICallback;

import java.util.List;

public class CompanyOfPersonInterestedAdapter extends BaseAdapter {

	/**
	 * The caller's list is stored as given, so selection flags toggled here are written into the
	 * caller's beans. getCount needs it to be non-null.
	 */
	private List<CorpCardBean> mList;
	private LayoutInflater mInflater;
	private Context mContext;
	/**
	 * One holder field is shared by all getView calls and is re-pointed at the current row on each
	 * call. For that reason, click listeners use the final corpCard local and not this field.
	 */
	private ItemHolder mHolder;
	/**
	 * Receives callInfo(0, "") when a refresh area is tapped. The adapter does not reload data
	 * itself.
	 */
	private ICallback mICallback;

	public CompanyOfPersonInterestedAdapter(Context context, List<CorpCardBean> list, ICallback calllback) {
		this.mList = list;
		this.mInflater = LayoutInflater.from(context);
		this.mContext = context;
		this.mICallback = calllback;
	}

	@Override
	public int getCount() {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated and its views are looked up once, then cached in the tag. Recycled
		// rows fetch the holder from the tag instead.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.company_person_interested_item, null);
			mHolder = new ItemHolder();
			mHolder.imgSelect = (ImageView) convertView.findViewById(R.id.img_select);
			mHolder.companyName = (TextView) convertView.findViewById(R.id.text_company_name);
			mHolder.layoutSelect = (RelativeLayout) convertView.findViewById(R.id.layout_select);
			mHolder.childText = (TextView) convertView.findViewById(R.id.text_child);
			mHolder.salary = (TextView) convertView.findViewById(R.id.text_salary);
			mHolder.bgText80 = (TextView) convertView.findViewById(R.id.text_bg_80);
			mHolder.bgText50 = (TextView) convertView.findViewById(R.id.text_bg_50);
			mHolder.lineText80 = (TextView) convertView.findViewById(R.id.text_line_80);
			mHolder.lineText50 = (TextView) convertView.findViewById(R.id.text_line_50);
			mHolder.layoutContentMiddle = (LinearLayout) convertView.findViewById(R.id.layout_content_middle);
			mHolder.detail = (TextView) convertView.findViewById(R.id.text_detail);
			mHolder.location = (TextView) convertView.findViewById(R.id.text_location);
			mHolder.year = (TextView) convertView.findViewById(R.id.text_year);
			mHolder.publishDate = (TextView) convertView.findViewById(R.id.text_publish_date);
			mHolder.layoutChange = (RelativeLayout) convertView.findViewById(R.id.layout_change);
			mHolder.layoutSpace = (RelativeLayout) convertView.findViewById(R.id.layout_space);
			mHolder.layoutRefresh = (LinearLayout) convertView.findViewById(R.id.layout_refresh);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ItemHolder) convertView.getTag();
		}

		final CorpCardBean corpCard = mList.get(position);

		if (corpCard != null) {

			String cardType = corpCard.getCardType();
			String corpName = corpCard.getCorpName();

			// String.valueOf(1) is "1", so cardType "1" or "2" takes the name-only branch. Any
			// other value, null included, takes the recruitment branch, which calls getJobInfo()
			// repeatedly and needs it to be non-null.
			if (String.valueOf(1).equals(cardType) || String.valueOf(2).equals(cardType)) {// 只显示名称
				mHolder.bgText80.setVisibility(View.GONE);
				mHolder.lineText80.setVisibility(View.GONE);
				mHolder.layoutContentMiddle.setVisibility(View.GONE);
				mHolder.detail.setVisibility(View.GONE);

				mHolder.childText.setVisibility(View.GONE);
				mHolder.salary.setVisibility(View.GONE);

				// An empty name is set to an empty string, so the previous row's text does not stay.
				mHolder.companyName.setText(StringUtils.isEmpty(corpName) ? "" : corpName);
			} else {// 招聘
				// A recycled row may have had these views hidden by the name-only branch, so they
				// are made visible again here.
				mHolder.childText.setVisibility(View.VISIBLE);
				mHolder.salary.setVisibility(View.VISIBLE);
				mHolder.bgText80.setVisibility(View.VISIBLE);
				mHolder.lineText80.setVisibility(View.VISIBLE);
				mHolder.layoutContentMiddle.setVisibility(View.VISIBLE);
				mHolder.detail.setVisibility(View.VISIBLE);

				// Empty fields are set to an empty string, so a recycled row does not keep the
				// values of the card drawn there before.
				String corpNameText = corpCard.getJobInfo().getCorp_name();
				mHolder.childText.setText(StringUtils.isEmpty(corpNameText) ? "" : corpNameText);

				String salary = corpCard.getJobInfo().getSalary();
				mHolder.salary.setText(StringUtils.isEmpty(salary) ? "" : salary);

				String job = corpCard.getJobInfo().getJob();
				if (!StringUtils.isEmpty(job)) {
					mHolder.companyName.setText(job);
				} else {
					mHolder.companyName.setText("");
				}

				String location = corpCard.getJobInfo().getLocation();
				mHolder.location.setText(StringUtils.isEmpty(location) ? "" : location);

				String life = corpCard.getJobInfo().getLife();
				mHolder.year.setText(StringUtils.isEmpty(life) ? "" : life);

				String modifyTime = corpCard.getJobInfo().getModify_time();
				mHolder.publishDate.setText(StringUtils.isEmpty(modifyTime) ? "" : modifyTime);

				// The listener is replaced on every bind, so a recycled row opens the job of the
				// card it now shows.
				mHolder.detail.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						intentByType(corpCard.getJobInfo());
					}
				});
			}

			// A tap flips the bean's selected flag. notifyDataSetChanged then rebinds the visible
			// rows, so the icon chosen below matches the flag. Because the state lives in the
			// bean, it survives view recycling.
			mHolder.layoutSelect.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					boolean isSelect = corpCard.isSelected();
					isSelect = !isSelect;
					corpCard.setSelected(isSelect);

					notifyDataSetChanged();
				}
			});

			if (corpCard.isSelected()) {
				mHolder.imgSelect.setImageResource(R.mipmap.xuanzhong);
			} else {
				mHolder.imgSelect.setImageResource(R.mipmap.weixuan);
			}

			// For hidden cards the spacer is hidden only at the top of the list. For example,
			// position 0 gives GONE and position 3 gives VISIBLE.
			if (corpCard.isHidden()) {//是否是随机推荐
				if (position == 0) {
					mHolder.layoutSpace.setVisibility(View.GONE);
				} else {
					mHolder.layoutSpace.setVisibility(View.VISIBLE);
				}
				mHolder.layoutChange.setVisibility(View.VISIBLE);

				// These listeners do nothing, but setting them makes both views clickable, so taps
				// on them are consumed there.
				mHolder.layoutChange.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

					}
				});
				mHolder.layoutSpace.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

					}
				});

				mHolder.layoutRefresh.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						mICallback.callInfo(0, "");
					}
				});
			} else {
				// Both views are reset here because a recycled row may still show them from a
				// hidden card.
				mHolder.layoutChange.setVisibility(View.GONE);
				mHolder.layoutSpace.setVisibility(View.GONE);
			}

			if (corpCard.isAddedBySelf()) {//是否是自己添加（注：自己添加的都在随机推荐的下面，所以在这里重置View的状态）
				mHolder.layoutChange.setVisibility(View.GONE);
				mHolder.layoutSpace.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

	public class ItemHolder {
		protected ImageView imgSelect;// Item是否被选择
		protected TextView companyName;// 名称
		protected TextView childText;// 招聘：父层布局标题

		protected TextView salary;// salary
		protected TextView bgText80;
		protected TextView bgText50;
		protected TextView lineText80;
		protected TextView lineText50;
		protected TextView detail;// 查看详情
		protected TextView location;// 地点
		protected TextView year;// 年限
		protected TextView publishDate;// 发布时间

		protected RelativeLayout layoutSelect;// 选择Item
		protected RelativeLayout layoutChange;// 换一批
		protected RelativeLayout layoutSpace;// 空白
		protected LinearLayout layoutContentMiddle;// Content中间部分
		protected LinearLayout layoutRefresh;// 刷新
	}

	// 招聘信息跳转
	public void intentByType(JobSearchResultInfoBean jobInfo) {
		// A user who is not logged in is sent to LoginActivity, and no job data is passed along.
		if (!isLogin()) {
			Intent intent = new Intent(mContext, LoginActivity.class);
			mContext.startActivity(intent);
		} else {
			// The page address is built by appending publishKey as a query value. The same key,
			// plus idx, corp name and corp key, also travel as separate extras for
			// MyWebViewActivity.
			String idx = jobInfo.getIdx();
			Intent intent = new Intent();
			intent.setClass(mContext, MyWebViewActivity.class);
			intent.putExtra("idx", idx);
			String publishKey = jobInfo.getPublish_key();
			intent.putExtra("url", "http://m3.recruit.example/H5/APP_H5_V2.0/recruitmentDetail.html?publish_key=" + publishKey);
			intent.putExtra("title", "招聘信息");
			intent.putExtra("publish_type", "7");
			intent.putExtra("from", "");
			intent.putExtra("companyName", jobInfo.getCorp_name());
			intent.putExtra("type", 6);
			intent.putExtra("publish_key", publishKey);
			intent.putExtra("corp_key", jobInfo.getCorp_key());
			mContext.startActivity(intent);
		}
	}

	/**
	 * Delegates to CommonUtils.isLogin with the adapter's context.
	 */
	public boolean isLogin() {
		return CommonUtils.isLogin(mContext);
	}
}
