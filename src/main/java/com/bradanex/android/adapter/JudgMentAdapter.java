/*
 * Binds JudgMentBean records to rows showing a title, a type and a publish date taken from the
 * bean's cj_ fields. getCount returns 0 for a null or empty list, while getItem and getView index
 * the list directly. Rows reuse a JudgMentViewHolder kept in the view's tag, and mHodler is
 * reassigned on each getView call.
 */
package com.bradanex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.bean.JudgMentBean;
import com.bradanex.android.common.util.StringUtils;

import java.util.List;

public class JudgMentAdapter extends BaseAdapter
{
	private Context mCtx = null;

	private List<JudgMentBean> objs = null;

	private LayoutInflater inflater = null;

	private JudgMentViewHolder mHodler = null;

	public JudgMentAdapter(Context pCtx, List<JudgMentBean> pObjs)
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

			// The row is inflated without a parent, and its views are looked up only once per
			// inflation.
			convertView = inflater.inflate(R.layout.item_judgment, null);

			mHodler = new JudgMentViewHolder();

			mHodler.becauseText = (TextView) convertView.findViewById(R.id.because_tv);

			mHodler.typeText = (TextView) convertView.findViewById(R.id.leixing_tv);

			mHodler.dateText = (TextView) convertView.findViewById(R.id.rili_tv);

			mHodler.typeIcon = (ImageView) convertView.findViewById(R.id.leixing_iv);

			mHodler.dateIcon = (ImageView) convertView.findViewById(R.id.rili_iv);

			mHodler.typeLayout = (LinearLayout) convertView.findViewById(R.id.leixing_layout);

			mHodler.dateLayout = (LinearLayout) convertView.findViewById(R.id.rili_layout);

			// The tag carries the holder, so a reused row can skip the findViewById lookups.
			convertView.setTag(mHodler);

		}
		else
		{
			mHodler = (JudgMentViewHolder) convertView.getTag();

		}

		// The position is expected to be within the list; getCount limits positions to 0 through
		// size minus one.
		JudgMentBean info = objs.get(position);

		// A null record skips binding, so a recycled row keeps all the texts it had before.
		if (info != null)
		{
			// All three values are read before any view is touched.
			String because = info.getCj_title();

			String type = info.getCj_type();

			String date = info.getCj_publish_date();

			// Empty fields are cleared, so a recycled row shows no older text for that field.
			if (!StringUtils.isEmpty(because))
			{
				mHodler.becauseText.setText(because);
			}
			else
			{
				mHodler.becauseText.setText("");
			}

			if (!StringUtils.isEmpty(type))
			{
				mHodler.typeText.setText(type);
			}
			else
			{
				mHodler.typeText.setText("");
			}

			if (!StringUtils.isEmpty(date))
			{
				mHodler.dateText.setText(date);
			}
			else
			{
				mHodler.dateText.setText("");
			}
		}
		return convertView;
	}

	/**
	 * The holder keeps references to every view in a judgment row; the text views are updated on
	 * each bind.
	 */
	class JudgMentViewHolder
	{
		// 因何裁决布局
		TextView becauseText;

		// 裁决类型布局
		TextView typeText;

		// 裁决日期布局
		TextView dateText;

		// 文字区域包裹
		LinearLayout typeLayout;

		// 日期包裹
		LinearLayout dateLayout;

		// 裁决类型icon
		ImageView typeIcon;

		// 裁决日期icon
		ImageView dateIcon;
	}

}
