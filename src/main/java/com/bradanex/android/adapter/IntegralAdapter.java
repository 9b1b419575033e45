/*
 * Binds CorpBrief records to points-history rows, each showing a title built from the record's
 * type code, its creation time, and a signed point amount. getCount returns 0 when the list is
 * null or empty, while getItem and getView index the list directly. Rows reuse an
 * IntegralViewHolder kept in the view's tag, and mHodler is reassigned on each getView call.
 */
package com.bradanex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.bean.CorpBrief;

import java.util.List;

public class IntegralAdapter extends BaseAdapter
{
	private Context mCtx = null;

	private List<CorpBrief> objs = null;

	private LayoutInflater inflater = null;

	private IntegralViewHolder mHodler = null;

	public IntegralAdapter(Context pCtx, List<CorpBrief> pObjs)
	{
		this.mCtx = pCtx;
		this.objs = pObjs;
		inflater = LayoutInflater.from(pCtx);
	}

	@Override
	public int getCount()
	{
		if (objs != null && objs.size() != 0)
		{
			return objs.size();
		}

		return 0;
	}

	@Override
	public Object getItem(int position)
	{
		return objs.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.item_integral, null);

			mHodler = new IntegralViewHolder();

			mHodler.titleText = (TextView) convertView.findViewById(R.id.tv_1);

			mHodler.descText = (TextView) convertView.findViewById(R.id.tv_2);

			mHodler.countText = (TextView) convertView.findViewById(R.id.tv_count);

			convertView.setTag(mHodler);
		}
		else
		{
			mHodler = (IntegralViewHolder) convertView.getTag();
		}

		CorpBrief info = objs.get(position);

		// Type codes "1" to "4" each add one fixed label in front of the common suffix; a code
		// equals at most one of them, so at most one label is added, and any other code yields
		// only the suffix.
		StringBuffer tip = new StringBuffer();
		if (info.getType().equals("1"))
		{
			tip.append("注册");

		}
		if (info.getType().equals("2"))
		{
			tip.append("登录");

		}
		if (info.getType().equals("3"))
		{
			tip.append("分享");
		}
		if (info.getType().equals("4"))
		{
			tip.append("订购");
		}
		tip.append("易企查,积分");

		mHodler.titleText.setText(tip.toString());

		mHodler.descText.setText(info.getCreateTime());

		// The number is parsed only to choose the sign; the text shown is the original string. For
		// example "5" becomes "+5", while "0" and "-3" are shown unchanged. A value that
		// parseDouble cannot read makes it throw NumberFormatException.
		double count = Double.parseDouble(info.getNumber());
		if (count > 0)
		{
			mHodler.countText.setText("+" + info.getNumber());
		}
		else
			mHodler.countText.setText(info.getNumber());

		return convertView;
	}

	class IntegralViewHolder
	{
		TextView titleText;

		TextView descText;

		TextView countText;
	}
}
