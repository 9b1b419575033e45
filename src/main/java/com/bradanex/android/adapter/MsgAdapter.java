/*
 * Lists MsgBean messages in the item_msg layout, showing title, formatted content, date and an
 * unread marker. Row views are recycled by keeping a MsgHolder in each view's tag, so the view
 * lookups run once per inflated row; mHodler is just the holder for the row being bound.
 */
package com.bradanex.android.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.bean.MsgBean;
import com.bradanex.android.common.util.StringUtils;

import java.util.List;

public class MsgAdapter extends BaseAdapter {

	private Context mCtx = null;
	private List<MsgBean> mList = null;
	private LayoutInflater inflater = null;
	private MsgHolder mHodler = null;
	

	public MsgAdapter(Context context, List<MsgBean> list) {
		this.mCtx = context;
		this.mList = list;
		inflater = LayoutInflater.from(mCtx);
	}

	@Override
	public int getCount() {
		// A null or empty list gives 0 rows, so the list never asks getView for a position in that
		// case.
		return mList == null || mList.size() == 0 ? 0 : mList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return mList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View view, ViewGroup viewGroup) {
		if (view == null) {
			view = inflater.inflate(R.layout.item_msg, null);
			mHodler = new MsgHolder();
			mHodler.commentTimeTv=(TextView) view.findViewById(R.id.comment_time_tv);
			mHodler.titleTv=(TextView) view.findViewById(R.id.title_tv);
			mHodler.commentContentTv=(TextView) view.findViewById(R.id.comment_content_tv);
			mHodler.tipTv=(TextView) view.findViewById(R.id.tip_tv);
			mHodler.lookLayout=(LinearLayout) view.findViewById(R.id.look_layout);
			mHodler.readStatus=(ImageView) view.findViewById(R.id.read_status);
			view.setTag(mHodler);
		} else {
			mHodler=(MsgHolder) view.getTag();
		}
		
		final MsgBean bean = mList.get(arg0);
		// A null bean leaves the row as it is, so a recycled view keeps its previous content.
		if(bean != null) {
			mHodler.titleTv.setText(bean.getTitle());
			// Status "0" shows the read_status marker; any other value hides it, which also resets
			// recycled views. getStatus must not return null here, since equals is called on it.
			if(bean.getStatus().equals("0")){
				mHodler.readStatus.setVisibility(View.VISIBLE);
			}else{
				mHodler.readStatus.setVisibility(View.GONE);
			}
			// StringUtils.formatContent turns the raw content into a SpannableStringBuilder, so
			// any styling it adds reaches the TextView.
			SpannableStringBuilder builder =StringUtils.formatContent(bean.getContent());
			mHodler.commentContentTv.setText(builder);
			mHodler.commentTimeTv.setText(bean.getDate());
			mHodler.lookLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
		}
		return view;
	}

	class MsgHolder{
		TextView titleTv;
		TextView commentTimeTv;
		TextView commentContentTv;
		TextView tipTv;
		LinearLayout lookLayout;
		ImageView readStatus;
	}

}
