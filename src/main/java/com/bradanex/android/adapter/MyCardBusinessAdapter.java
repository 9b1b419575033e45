/*
 * Binds business card records into a single row layout showing name, profession, company and
 * avatar, with controls for share, history, set-default and delete. Rows are recycled: when no
 * convertView is given, getView inflates a row, wires the history, default and delete listeners
 * and stores the holder as the row's tag. On reuse it fetches the holder back from the tag. Each
 * bind then records the position in that holder and writes the record through the shared mHodler
 * field. Every action is handed to the ShareInfo callback, which does the actual work on the list.
 */
package com.bradanex.android.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bradanex.android.R;
import com.bradanex.android.bean.MyCardBean;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.view.CircleImageView;

import java.io.File;
import java.util.List;

public class MyCardBusinessAdapter extends BaseAdapter{
	private List<MyCardBean> mList;
	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * Holder of the row being bound; getView points it at a new or recycled holder before any
	 * helper runs, and the helpers write only through it.
	 */
	private BusinessCardViewHolder mHodler = null;
	private ShareInfo shareInfo;
	/**
	 * No constructor here changes it, so the share button is always wired.
	 */
	private boolean mNeedShare = true;
	
	
	public MyCardBusinessAdapter(Context context,List<MyCardBean> list,ShareInfo shareInfo){
		this.mContext = context;
		this.mList = list;
		inflater = LayoutInflater.from(context);
		this.shareInfo = shareInfo;
	}
	
	@Override
	public int getCount() {
		return mList == null ? 0:mList.size();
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
		// A fresh holder is created on every call but is discarded when a recycled row supplies
		// its own through its tag.
		mHodler = new BusinessCardViewHolder();
		if(null == convertView){
			convertView = inflater.inflate(R.layout.item_mycard_list_1_business, null);
			// The history, default and delete listeners read the position stored in the row's
			// holder, which is updated on every bind.
			initView2Type_1(convertView,position);
		}else{
			mHodler = (BusinessCardViewHolder) convertView.getTag();
		}
		final MyCardBean bean = mList.get(position);
		// For example, a row first built for position 0 and later reused for position 7 makes its
		// listeners report 7.
		mHodler.position = position;
		
		// A null record skips binding, so a recycled row keeps the content it showed before.
		if(null != bean){
			initViewData2Type_1(bean);
		}
		return convertView;
	}
	
	/**
	 * Callback for the row actions; share receives the whole record, while the other three receive
	 * only the row position, which the caller must map back to its own list.
	 */
	public interface ShareInfo{
		void share(MyCardBean bean);
		void setDefault(int position);
		void sendHistory(int position);
		void deleteItem(int position);
	}
	
	private void initView2Type_1(View view,final int position){
		mHodler.a = (TextView) view.findViewById(R.id.text_name);
		mHodler.b = (TextView) view.findViewById(R.id.text_position);
		mHodler.c = (TextView) view.findViewById(R.id.text_company_name);
		mHodler.h = (CircleImageView) view.findViewById(R.id.img_heard);
		mHodler.d = (TextView) view.findViewById(R.id.shareBtn);
		mHodler.i = (RelativeLayout) view.findViewById(R.id.layout_top);
		mHodler.e = (TextView) view.findViewById(R.id.text_history);
		mHodler.f = (TextView) view.findViewById(R.id.text_default);
		mHodler.g = (ImageView) view.findViewById(R.id.img_delete);
		// Captured in a local because mHodler is overwritten by later getView calls, while these
		// listeners must keep this row's holder.
		final BusinessCardViewHolder holder = mHodler;
		
		mHodler.e.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareInfo.sendHistory(holder.position);
			}
		});
		mHodler.f.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareInfo.setDefault(holder.position);
			}
		});
		mHodler.g.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareInfo.deleteItem(holder.position);
			}
		});
		view.setTag(mHodler);
	}
	
	private void initViewData2Type_1(final MyCardBean bean){
		//1为默认名片
		if ("1".equals(bean.getIsDefault())) {
			mHodler.f.setEnabled(false);
			mHodler.f.setText("默认名片");
			mHodler.f.setTextColor(mContext.getResources().getColor(R.color.red));
		}else {
			mHodler.f.setEnabled(true);
			mHodler.f.setText("设置默认");
			mHodler.f.setTextColor(mContext.getResources().getColor(R.color.j_gray));
		}
		
		
		mHodler.a.setText(bean.getCn_name());
		mHodler.b.setText(bean.getProfession());
		mHodler.c.setText(bean.getCompany());
		setHeard(bean, mHodler);
		if (mNeedShare) {
			// This listener is replaced on every bind so that it captures the current record,
			// unlike the position-based listeners, which are set once per row.
			mHodler.d.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					shareInfo.share(bean);
				}
			});
		}
	}
	
	/**
	 * position is the only state the once-wired listeners read, so it must be set on every bind.
	 */
	class BusinessCardViewHolder{
		TextView a = null;
		TextView b ;
		TextView c = null;
		TextView d = null;
		
		TextView e = null;
		TextView f = null;
		ImageView g ;
		
		CircleImageView h;
		RelativeLayout i;
		int position;
	}
	//设置头像图片的路径
	private void setHeard(MyCardBean bean,BusinessCardViewHolder holder){
		String imageUrl = bean.getImageUrl();
		if (StringUtils.isEmpty(imageUrl)) {
			holder.h.setImageResource(R.mipmap.morentx);
			return;
		}
		
		// Same path handling as the other adapter: a remote URL, the default marker, a local
		// file, or a path joined to a host.
		if (imageUrl.startsWith("http") || (imageUrl.contains("http")&&imageUrl.contains(".jpg"))) {
			Glide.with(mContext).load(imageUrl).into(holder.h);
		} else {
			if ("default_img".equals(imageUrl)) {
				holder.h.setImageResource(R.mipmap.morentx);
			} else {
				File file = new File(imageUrl);
				Uri uri = Uri.fromFile(file);
				try {
					if (file.exists()) {
						Glide.with(mContext).load(file).into(holder.h);
					} else {
						// The record's host counts only when it is non-empty and starts with http;
						// otherwise Constants.host is used, and a slash is inserted between host
						// and path when missing.
						String host = bean.getHost();
						if (StringUtils.isEmpty(host)) {
							host = Constants.host;
						} else {
							if (!host.startsWith("http")) {
								host = Constants.host;
							}
						}
						
						if (!StringUtils.isEmpty(host)) {
							if (!host.endsWith("/")) {
								host = host+"/";
							}
							imageUrl = host+imageUrl;
							Glide.with(mContext).load(imageUrl).into(holder.h);
						}
					}
				} catch (OutOfMemoryError e) {
					System.gc();
				}	
			}	
		}
	}
}
