/*
 * Drives a grid of chosen images plus one trailing add-picture cell. It reads the image paths from
 * the static list BitmapUtil.drr. Each cell's image view is filled in initViews, and the cell for
 * that position comes from the item_published_grid layout.
 */
package com.bradanex.android.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bradanex.android.R;
import com.bradanex.android.activity.homebusiness.ChooseImageActivity;
import com.bradanex.android.common.util.BitmapUtil;

public class GridAdapter extends CommonAdapter {

	public GridAdapter(Context context) {
		super(context);
	}

	@Override
	public int getCount() {
		// With 3 paths, the count is 4, and position 3 becomes the add cell.
		return  BitmapUtil.drr.size() + 1; // 多出一项用于添加图片
	}

	@Override
	protected String getLayoutName(int position) {
		return "item_published_grid";
	}

	@Override
	protected void initViews(int position, View convertView) {
		// A new holder is built on each call and is not stored in the view.
		ViewHolder holder = new ViewHolder();
		holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
		// The add cell is hidden once its index equals ChooseImageActivity.maxChooseNum, that is,
		// when drr already holds that many paths.
		if (position == BitmapUtil.drr.size()) {
			holder.image.setImageBitmap(BitmapFactory.decodeResource(
					mContext.getResources(), R.mipmap.icon_addpic_unfocused));
			if (position == ChooseImageActivity.maxChooseNum) {
				holder.image.setVisibility(View.GONE);
			}
		}else{
			String path = BitmapUtil.drr.get(position);
			Glide.with(mContext).load(path).into(holder.image);
		}
	}

	public class ViewHolder {
		public ImageView image;
	}

}
