/*
 * Lists authorized people with name, phone and a delete icon, reusing row views through a tagged
 * AuthorizedViewHolder. Tapping the icon hands the row's position and the bean's idx to the
 * ICallback, which decides what to remove; the adapter does not change its list itself.
 */
package com.bradanex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.bean.AuthorizationBean;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.interf.ICallback;

import java.util.List;

public class AuthorizedAdapter extends BaseAdapter {

	private AuthorizedViewHolder vHolder;
	private LayoutInflater mInflater = null;
	private List<AuthorizationBean> mList = null;
	private ICallback mICallback;
	
	
	public AuthorizedAdapter(Context context,List<AuthorizationBean> list,ICallback callback){
		this.mInflater = LayoutInflater.from(context);
		this.mList = list;
		this.mICallback = callback;
	}
	@Override
	public int getCount() {
		// The list is dereferenced directly, so the constructor needs a non-null list.
		return mList.size();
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
		if(convertView==null){
			vHolder = new AuthorizedViewHolder();
			convertView = mInflater.inflate(R.layout.authorizer_manage_item, null);
			vHolder.nameView = (TextView) convertView.findViewById(R.id.text_name);
			vHolder.phoneView = (TextView) convertView.findViewById(R.id.text_phone);
			vHolder.deleteIcon = (ImageView)convertView.findViewById(R.id.text_delete);
			convertView.setTag(vHolder);
		}else{
			vHolder = (AuthorizedViewHolder) convertView.getTag();
		}
		// Kept final so the click listener captures this bean and reports its idx even after the
		// holder is reused for another row.
		final AuthorizationBean authorization = mList.get(position);
		if(authorization!=null){
			String name = authorization.getAuthorizedName();
			// Empty names and phones are cleared, so a recycled view does not keep the text of its
			// earlier row.
			if(!StringUtils.isEmpty(name)){
				vHolder.nameView.setText(name);
			}else{
				vHolder.nameView.setText("");
			}
			String phone = authorization.getAuthorizedPhone();
			if(!StringUtils.isEmpty(phone)){
				vHolder.phoneView.setText(phone);
			}else{
				vHolder.phoneView.setText("");
			}
			// Each bind sets a new listener, replacing the one a recycled view held, and a null
			// callback makes clicks do nothing.
			vHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(mICallback!=null){
						mICallback.callInfo(position,authorization.getIdx());
					}
				}
			});
		}
		return convertView;
	}
	
	/**
	 * Static, so holders carry no reference to the adapter; the fields are filled once per
	 * inflated row.
	 */
	public static class AuthorizedViewHolder{
		protected TextView nameView;
		protected TextView phoneView;
		protected ImageView deleteIcon;
	}

}
