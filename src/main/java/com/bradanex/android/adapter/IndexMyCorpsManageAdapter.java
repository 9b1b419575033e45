/*
 * Binds a list of CorpCardBean entries to rows that show a corporate name and a selection icon.
 * The constructor keeps the caller's list by reference, and getCount, getItem and getView all read
 * it directly, so the adapter reflects whatever that list holds when it is asked. getView reuses
 * rows through a CorpViewHolder stored in the row's tag. The mHolder field is reassigned on every
 * getView call, so it only ever refers to the row being bound at that moment.
 */
package com.bradanex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.bean.CorpCardBean;
import com.bradanex.android.common.util.StringUtils;

import java.util.List;

public class IndexMyCorpsManageAdapter extends BaseAdapter
{

	private List<CorpCardBean> mList;

	private LayoutInflater mInflater;

	/**
	 * Shared by all rows and only meaningful inside a single getView call; the per-row holder
	 * lives in each view's tag.
	 */
	private CorpViewHolder mHolder;

	private Context mContext;

	public IndexMyCorpsManageAdapter(Context context, List<CorpCardBean> list)
	{

		this.mList = list;
		mInflater = LayoutInflater.from(context);
		this.mContext = context;
	}

	@Override
	public int getCount()
	{
		return mList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return mList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	public class CorpViewHolder
	{
		protected ImageView selectImage;

		protected TextView  companyNameText;

		protected RelativeLayout selectLayout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (null == convertView)
		{
			// The row is inflated without a parent, so layout parameters on the item layout's root
			// are not taken from the list.
			convertView = mInflater.inflate(R.layout.index_person_corp_manage_item_layout, null);

			mHolder = new CorpViewHolder();

			mHolder.selectImage = (ImageView) convertView.findViewById(R.id.img_select);

			mHolder.companyNameText = (TextView) convertView.findViewById(R.id.text_company_name);

			mHolder.selectLayout = (RelativeLayout) convertView.findViewById(R.id.layout_select);

			convertView.setTag(mHolder);
		}
		else
		{
			mHolder = (CorpViewHolder) convertView.getTag();
		}

		CorpCardBean info = mList.get(position);

		if (null != info)
		{
			String name = info.getCorpName();

			// An empty or null name skips setText, so a recycled row keeps whatever name it showed
			// before.
			if (!StringUtils.isEmpty(name))
			{
				mHolder.companyNameText.setText(name);

			}
			// Comparing the literal "1" against the value keeps a null default state from
			// throwing; it falls through to weixuan like any other non-"1" value.
			if ("1".equals(info.getDefaultState()))
			{
				mHolder.selectImage.setImageResource(R.mipmap.xuanzhong);
			}
			else
			{
				mHolder.selectImage.setImageResource(R.mipmap.weixuan);
			}
		}

		return convertView;
	}

}
