/*
 * Binds the user's own supply and demand posts: type picks the supply or demand icon, text shows
 * heading, deploy time and recommendation count, and an unread marker shows while isRead is 0. The
 * matching and send areas of each row first run markRead, then call the fragment's callback with
 * the post's key. Either callback may be null; a click then only marks the row read.
 */
package com.bradanex.android.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.activity.homebusiness.BusinessBaseActivity;
import com.bradanex.android.activity.homebusiness.fragment.SupplyDemandFragment;
import com.bradanex.android.bean.SupplyDemandBean;
import com.bradanex.android.common.util.StringUtils;

/**
 * 类描述：我发布的供需列表。Each row offers the matching companies and sending the post to chosen
 * companies; using either on an unread row marks it read and lowers the tab's unread count.
 */
public class SupplyDemandAdapter extends CommonAdapter<SupplyDemandBean> {

	private SupplyDemandFragment.SupplyDemandCallback mCallback;
	private BusinessBaseActivity.UpdateUnreadCount mUnreadCount;

	public SupplyDemandAdapter(Context context, SupplyDemandFragment.SupplyDemandCallback callback,
			BusinessBaseActivity.UpdateUnreadCount unreadCount) {
		super(context);
		mCallback = callback;
		mUnreadCount = unreadCount;
	}

	@Override
	protected String getLayoutName(int position) {
		return "supply_demand_item_layout";
	}

	@Override
	protected void initViews(int position, View view) {
		final SupplyDemandBean model = (SupplyDemandBean) getItem(position);
		TextView titleText = (TextView) view.findViewById(R.id.title);
		TextView timeText = (TextView) view.findViewById(R.id.deploy_time);
		TextView countText = (TextView) view.findViewById(R.id.recommend_count);
		ImageView iconImage = (ImageView) view.findViewById(R.id.image_icon);
		View unreadView = view.findViewById(R.id.unread_iv);
		// Types other than 1 and 2 set no icon, which leaves whatever the layout or the reused row
		// already shows.
		if (model.getType() == 1) {
			iconImage.setImageResource(R.mipmap.supply_icon);
		} else if (model.getType() == 2) {
			iconImage.setImageResource(R.mipmap.demand_icon);
		}
		if (!StringUtils.isEmpty(model.getHeading())) {
			titleText.setText(model.getHeading());
		}
		if (!StringUtils.isEmpty(model.getDeploy_time())) {
			timeText.setText(model.getDeploy_time());
		}
		// The count is always written, so a post with no recommendations shows "0".
		countText.setText(String.valueOf(model.getCount()));
		unreadView.setVisibility(model.getIsRead() == 0 ? View.VISIBLE : View.GONE);

		// Listeners are set anew on every bind, so a reused row acts on the bean now at this
		// position, captured as the final model.
		view.findViewById(R.id.matching_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				markRead(model);
				if (mCallback != null) {
					mCallback.matchingCompanies(model.getSupply_demand_key());
				}
			}
		});
		view.findViewById(R.id.send_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				markRead(model);
				if (mCallback != null) {
					mCallback.sendInterestedCompanies(model.getSupply_demand_key());
				}
			}
		});
	}

	/**
	 * Acts only on unread beans, so a second click neither refreshes the list nor calls the
	 * counter again. It passes 0 to updateUnreadCount.
	 */
	private void markRead(SupplyDemandBean model) {
		if (model.getIsRead() == 0) {
			model.setIsRead(1);
			// Redraws so the unread marker leaves the row at once.
			notifyDataSetChanged();
			if (mUnreadCount != null) {
				mUnreadCount.updateUnreadCount(0);
			}
		}
	}
}
