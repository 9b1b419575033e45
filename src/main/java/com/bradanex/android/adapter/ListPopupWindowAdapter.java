package com.bradanex.android.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bradanex.android.R;
import com.bradanex.android.bean.ItemBean;

import java.io.File;

/**
 * 展示类别名及类别中图片张数的适配器
 *
 */
public class ListPopupWindowAdapter extends CommonAdapter
{

	public ListPopupWindowAdapter(Context context)
	{
		super(context);
		this.context = context;
	}

	@Override
    public int getCount()
    {
		// One extra row is reported because row 0 is the synthetic "all images" entry, so list
		// item i is shown at row i + 1. An empty list yields no rows.
		return mItems == null || mItems.size() == 0 ? 0 : mItems.size() + 1;
    }

	@Override
	protected String getLayoutName(int position) {
		return "list_dir_item";
	}

	public int getSelectPosition() {
		return mSelectPosition;
	}

	public void setSelectPosition(int mSelectPosition) {
		this.mSelectPosition = mSelectPosition;
	}

	private int mSelectPosition = 0;
	private Context context;
	
	/**
	 * 更新ListView中的图片
	 */
	@Override
	protected void initViews(int position, View convertView) {
		TextView name = (TextView) convertView.findViewById(R.id.id_dir_item_name);
		TextView size = (TextView) convertView.findViewById(R.id.id_dir_item_count);
		ImageView image = (ImageView) convertView.findViewById(R.id.id_dir_item_image);
		ImageView choose = (ImageView) convertView.findViewById(R.id.id_dir_choose);
		// Row 0 takes its cover from the first real item's description path, so it needs at least
		// one item in the list.
		if(position == 0){
			name.setText("所有图片");
			ItemBean bean = (ItemBean) getItem(0);
			File path = new File(bean.getDescription());
			Glide.with(context).load(path).into(image);
			size.setVisibility(View.GONE);
		}else{
			ItemBean bean = (ItemBean) getItem(position - 1);
			name.setText(bean.getUrl());
			size.setText(bean.getCount() + "张");
			File path = new File(bean.getDescription());
			Glide.with(context).load(path).into(image);
		}
		// The marker is only ever made visible here; CommonAdapter inflates every row afresh, so
		// it starts hidden as the layout sets it.
		if(position == mSelectPosition){
			choose.setVisibility(View.VISIBLE);
		}
	}

}
