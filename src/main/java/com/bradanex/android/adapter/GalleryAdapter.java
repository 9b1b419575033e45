/*
 * Feeds a RecyclerView with card avatars and names. onCreateViewHolder inflates an item and caches
 * its image and text views. onBindViewHolder fills them from a CardBean and, if one is set, wires
 * the item click to the listener. setHeard chooses between loading a full address, loading a path
 * under Constants.host, or showing the default picture.
 */
package com.bradanex.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bradanex.android.R;
import com.bradanex.android.bean.CardBean;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.util.StringUtils;

import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {

	private LayoutInflater mInflater;
	private List<CardBean> mDatas;
	/**
	 * Optional. If it is set after items are bound, those items get no click listener until they
	 * are bound again.
	 */
	private OnItemClickLitener mOnItemClickLitener;
	private Context mContext;

	public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
		this.mOnItemClickLitener = mOnItemClickLitener;
	}

	public GalleryAdapter(Context context, List<CardBean> datat) {
		mInflater = LayoutInflater.from(context);
		mDatas = datat;
		mContext = context;
	}

	@Override
	public int getItemCount() {
		// mDatas must be non-null. Unlike the list adapters, there is no null check.
		return mDatas.size();
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		public ViewHolder(View arg0) {
			super(arg0);
		}

		ImageView mImg;
		TextView mTxt;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		// The item is inflated with the parent but not attached, so the parent's layout params
		// apply to it.
		View view = mInflater.inflate(R.layout.index_gallery_item, parent, false);

		ViewHolder viewHolder = new ViewHolder(view);

		viewHolder.mImg = (ImageView) view.findViewById(R.id.id_index_gallery_item_image);
		viewHolder.mTxt = (TextView) view.findViewById(R.id.id_index_gallery_item_text);

		return viewHolder;
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {

		CardBean card = mDatas.get(position);
		if (card != null) {

			setHeard(card.getAvatar(), holder.mImg);

			String cardName = card.getCardName();
			// An empty name skips setText, so a recycled holder keeps its previous text.
			if (!StringUtils.isEmpty(cardName))
				holder.mTxt.setText(cardName);
		}

		if (mOnItemClickLitener != null) {
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The position is the one captured at bind time, not one looked up when the
					// click happens.
					mOnItemClickLitener.onItemClick(holder.itemView, position);
				}
			});
		}
	}

	public interface OnItemClickLitener {
		void onItemClick(View view, int pos);
	}

	// 给头像赋值
	private void setHeard(String userlogo, ImageView userheard) {
		// 加载头像
		if (!StringUtils.isEmpty(userlogo)) {
			// A value containing both "http" and ".jpg" is loaded as given. Any other non-empty
			// value except "default_img" is treated as a relative path: with host "h", "h/" plus
			// the value is loaded.
			if (userlogo.contains("http") && userlogo.contains(".jpg")) {
				Glide.with(mContext).load(userlogo).into(userheard);
			} else if (!"default_img".equals(userlogo)) {
				try {
					String host = Constants.host;
					if (!StringUtils.isEmpty(host)) {
						if (!host.endsWith("/")) {
							host = host + "/";
						}
						Glide.with(mContext).load(host + userlogo).into(userheard);
					}
				} catch (OutOfMemoryError e) {
					// An OutOfMemoryError thrown while starting the load is caught, and a garbage
					// collection is requested. No image is set in that case.
					System.gc();
				}
			} else {
				userheard.setImageResource(R.mipmap.morentx);
			}
		} else {
			userheard.setImageResource(R.mipmap.morentx);
		}
	}

}
