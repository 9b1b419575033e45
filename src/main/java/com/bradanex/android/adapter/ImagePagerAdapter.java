/*
 * Feeds a banner ViewPager with one image page per AdInfo. Images are loaded with Glide, and
 * tapping a page with a link logs the click through AdLogsLogic and opens the link in
 * MyWebViewHomeAdvertiseActivity. In infinite-loop mode getCount reports Integer.MAX_VALUE, and
 * getPosition maps each page index back into the list by modulo so swiping wraps around. size is
 * refreshed on every getCount call and read by getPosition.
 */
package com.bradanex.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bradanex.android.R;
import com.bradanex.android.activity.web.MyWebViewHomeAdvertiseActivity;
import com.bradanex.android.adapter.recycle_viewpage.RecyclingPagerAdapter;
import com.bradanex.android.bean.index.AdInfo;
import com.bradanex.android.common.logic.request.AdLogsLogic;
import com.bradanex.android.common.util.StringUtils;

import java.util.List;

/**
 * 
 * @category ViewPager之轮播图片的ViewPager适配器
 *
 *首页推荐图片轮播·
 */

public class ImagePagerAdapter extends RecyclingPagerAdapter{
	private Context context;
	
	private List<AdInfo> imageIdList;
	private int size;
	private boolean isInfiniteLoop;
	
	private LayoutInflater mInflater;
	
	public ImagePagerAdapter(Context context, List<AdInfo> imageIdList) {
		this.context = context;
		this.imageIdList = imageIdList;
		// The list is dereferenced immediately, so it must not be null; loop mode starts off.
		size = imageIdList.size();
		isInfiniteLoop = false;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Infinite loop
		size = imageIdList.size();
		// An empty list gives 0 even in loop mode. getPosition divides by size, so size must be
		// positive whenever that runs.
		if (size <= 0) {
			return 0;
		}
		return isInfiniteLoop ? Integer.MAX_VALUE : imageIdList.size();
	}

	/**
	 * get really position
	 * 
	 * @param position
	 * @return
	 */
	private int getPosition(int position) {
		// In loop mode, with 3 ads page 7 maps to 7 % 3 = 1; otherwise the page index is used
		// directly.
		return isInfiniteLoop ? position % size : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup container) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();	
			convertView = mInflater.inflate(R.layout.item_image, null);
			holder.image = (ImageView) convertView.findViewById(R.id.img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A null bean gets no click listener and leaves url empty, so no image load is started for
		// it.
		AdInfo bean = imageIdList.get(getPosition(position));
		String url = "";
		if (bean != null) {
			url = bean.getUrl();

			// Copied into a final local so the click listener can capture it.
			final String link = bean.getLink();
			holder.image.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (!StringUtils.isEmpty(link)) {
								// Logs the click with a null ad id, the link as the ad code and
								// condition 3, then opens the link.
								adLogs(null, link, 3);

								Intent in = new Intent(context,MyWebViewHomeAdvertiseActivity.class);
								in.putExtra("url", link);
								context.startActivity(in);

							}
						}
					});
		}

		// Only urls starting with "http", which includes https, are loaded; banal_bg is shown
		// while loading and on error.
		if (!StringUtils.isEmpty(url) && url.startsWith("http")) {

			Glide.with(context)
					.load(url)
					.centerCrop().placeholder(R.mipmap.banal_bg).error(R.mipmap.banal_bg)
					.into(holder.image);

		}

		return convertView;
	}
	

	private static class ViewHolder {
		ImageView image;
	}
	/**
	 * Packs the id, code and condition as strings in that order. The callback returns false and
	 * ignores the reply, so the caller never waits on the log result.
	 */
	public void adLogs(String ad_id, String ad_code, int ad_condition) {
		String data[] = { ad_id, ad_code, String.valueOf(ad_condition) };
		new AdLogsLogic().request(context, data, new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				return false;
			}
		});
	}
	
	/**
	 * @return the isInfiniteLoop
	 */
	public boolean isInfiniteLoop() {
		return isInfiniteLoop;
	}

	/**
	 * @param isInfiniteLoop the isInfiniteLoop to set
	 */
	public ImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
		this.isInfiniteLoop = isInfiniteLoop;
		return this;
	}

}
