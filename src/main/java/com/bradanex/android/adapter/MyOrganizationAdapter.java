/*
 * Lists OrganizationBean memberships in item_my_organization rows, showing one of three name
 * fields chosen by the type passed to the constructor, plus member level, delegate and a default
 * tag. getView inflates a row only when no recycled view is offered and keeps the child views in
 * an OrganizationViewHolder tag. Tapping a row's quit view passes that row's bean to the
 * QutiCallback the caller supplied, which carries out whatever quitting means.
 */
package com.bradanex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.activity.organization.MyOrganizationListActivity;
import com.bradanex.android.bean.OrganizationBean;

import java.util.List;

public class MyOrganizationAdapter extends BaseAdapter {
	private Context mCtx = null;
	private List<OrganizationBean> mList = null;
	private LayoutInflater inflater = null;
	/**
	 * Holder of the row being bound; reassigned on each getView call.
	 */
	private OrganizationViewHolder mHodler = null;
	/**
	 * Receives the bean of the row whose quit view was tapped; it must be non-null before any quit
	 * tap happens.
	 */
	private MyOrganizationListActivity.QutiCallback mCallback;
	/**
	 * Selects the name field: 1 reads getSh_name, 2 getXh_name and 3 getSt_name. Any other value
	 * writes no name, so the row keeps its recycled or layout text.
	 */
	private int mType;

	public MyOrganizationAdapter(Context mCtx, List<OrganizationBean> mList, int mType, MyOrganizationListActivity.QutiCallback callback) {
		this.mCtx = mCtx;
		this.mList = mList;
		this.mType=mType;
		this.mCallback=callback;
		this.inflater = LayoutInflater.from(mCtx);
	}

	@Override
	public int getCount() {
		return mList == null || mList.size() == 0 ? 0 : mList.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.item_my_organization, null);
			mHodler = new OrganizationViewHolder();
			mHodler.organizationName = (TextView) convertView
					.findViewById(R.id.organization_tv);
			mHodler.quitButton = (TextView) convertView
					.findViewById(R.id.quit);
			
			mHodler.memberLevel = (TextView) convertView
					.findViewById(R.id.menber_level);
			mHodler.delegate = (TextView) convertView
					.findViewById(R.id.company_delegate);
			mHodler.organizationTag = (TextView) convertView
					.findViewById(R.id.organization_tag);

			convertView.setTag(mHodler);
		} else {
			mHodler = (OrganizationViewHolder) convertView.getTag();
		}
		// Final so the quit listener captures this row's bean.
		final OrganizationBean bean = mList.get(position);
		if (bean != null) {
			if(mType==1){
				mHodler.organizationName.setText(bean.getSh_name());
			}else if(mType==2){
				mHodler.organizationName.setText(bean.getXh_name());
			}else if(mType==3){
				mHodler.organizationName.setText(bean.getSt_name());
			}
			
			mHodler.memberLevel.setText(bean.getMenber_level());
			mHodler.delegate.setText(bean.getDelegate());
			// The default tag is shown only on rows whose set_default is 1; recycled rows hide it
			// otherwise.
			if(bean.getSet_default()==1){
				mHodler.organizationTag.setVisibility(View.VISIBLE);
			}else{
				mHodler.organizationTag.setVisibility(View.GONE);
			}
			// Set anew on each bind, so a recycled view reports the bean it currently shows rather
			// than the one it showed before.
			mHodler.quitButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mCallback.qutiOrganize(bean);
				}
			});
			
		}

		return convertView;
	}

	class OrganizationViewHolder {
		TextView organizationName;
		TextView quitButton;
		TextView memberLevel;
		TextView delegate;
		TextView organizationTag;
	}
}
