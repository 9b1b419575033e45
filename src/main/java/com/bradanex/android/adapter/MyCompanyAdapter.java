/*
 * Binds CompanyInfo records to item_my_company rows, turning each record's claim status code into
 * a status icon and its member type code into a membership label. getView inflates a row only when
 * no recycled view is offered, caches the child views in a CompanyViewHolder kept as the view's
 * tag, and rebinds the fields from the record at that position. The authorized-person text and the
 * membership text each get a click listener that opens another screen with the company name and
 * key, but only while the record's claim status is "1".
 */
package com.bradanex.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.activity.authorized.AuthorizerManageListActivity;
import com.bradanex.android.activity.menu.VipUpgradeActivity;
import com.bradanex.android.bean.CompanyInfo;

import java.util.List;

public class MyCompanyAdapter extends BaseAdapter {
	private Context mCtx = null;
	private List<CompanyInfo> mList = null;
	private LayoutInflater inflater = null;
	/**
	 * Holder of the row bound most recently; getView reassigns it on every call, so it only refers
	 * to the row currently being bound.
	 */
	private CompanyViewHolder mHodler = null;

	public MyCompanyAdapter(Context mCtx, List<CompanyInfo> mList) {
		this.mCtx = mCtx;
		this.mList = mList;
		this.inflater = LayoutInflater.from(mCtx);
	}

	@Override
	public int getCount() {
		// A null list and an empty list both give 0 rows; otherwise the count is the list size.
		return mList == null || mList.size() == 0 ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so ids follow list order rather than the records
		// themselves.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated without a parent and its child views are looked up once; a
		// recycled row gets the same holder back from its tag instead.
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.item_my_company, null);
			mHodler = new CompanyViewHolder();
			mHodler.statusIcon = (ImageView) convertView
					.findViewById(R.id.status_iv);
			mHodler.statusLayout = (LinearLayout) convertView
					.findViewById(R.id.status_layout);
			mHodler.statusText = (TextView) convertView
					.findViewById(R.id.status_tv);
			mHodler.corpName = (TextView) convertView
					.findViewById(R.id.corp_name_tv);
			mHodler.time = (TextView) convertView.findViewById(R.id.time_tv);
			mHodler.legalPerson = (TextView) convertView
					.findViewById(R.id.faren_tv);
			mHodler.registerMoney = (TextView) convertView
					.findViewById(R.id.register_money_tv);
			mHodler.registerTime = (TextView) convertView
					.findViewById(R.id.register_time_tv);
			mHodler.updateTime = (TextView) convertView
					.findViewById(R.id.text_update_time);
			mHodler.updatePerson = (TextView) convertView
					.findViewById(R.id.text_update_person);
			mHodler.vip = (TextView) convertView.findViewById(R.id.text_vip);
			mHodler.addAuthorizedPerson = (TextView) convertView
					.findViewById(R.id.text_add_authorized_person);
			convertView.setTag(mHodler);
		} else {
			mHodler = (CompanyViewHolder) convertView.getTag();
		}
		// Final so the click listeners below capture this row's record rather than whatever the
		// shared holder points to later.
		final CompanyInfo info = mList.get(position);
		if (info != null) {
			// Claim status "1" shows the pass icon and enables the membership text; "3", "2" and
			// "4" each show their own icon and disable it. Any other code changes neither, so a
			// recycled row keeps the icon and enabled state it had before.
			if (info.getClaimStatus().equals("1")){
				mHodler.statusIcon.setImageResource(R.mipmap.pass);
				mHodler.vip.setEnabled(true);
			}
			else if (info.getClaimStatus().equals("3")){
				mHodler.statusIcon.setImageResource(R.mipmap.paid);
				mHodler.vip.setEnabled(false);
			}
			else if (info.getClaimStatus().equals("2")){
				mHodler.statusIcon.setImageResource(R.mipmap.handing);
				mHodler.vip.setEnabled(false);
			}
			else if (info.getClaimStatus().equals("4")){
				mHodler.statusIcon.setImageResource(R.mipmap.reject);
				mHodler.vip.setEnabled(false);
			}
			// A member type other than "1", "2" or "3" leaves the previous row's membership text in
			// place.
			if (info.getMemberType().equals("1")){
				mHodler.vip.setText("普通会员");
			}
			else if (info.getMemberType().equals("2")){
				mHodler.vip.setText("VIP会员");
			}
			else if (info.getMemberType().equals("3")){
				mHodler.vip.setText("土豪会员");
			}
			mHodler.corpName.setText(info.getCorpName());
			mHodler.time.setText(info.getCreateTime());
			mHodler.legalPerson.setText("法人：" + info.getLegalPerson());
			mHodler.registerMoney.setText("注册资金："
					+ info.getRegisteredCapital());
			mHodler.registerTime.setText("注册时间：" + info.getEstablishDate());
			mHodler.addAuthorizedPerson.setText(info.getAuthorizedNames());
			mHodler.updateTime.setText(info.getEditTime());
			mHodler.updatePerson.setText(info.getEditUser());
			// A new listener is set on each bind, replacing the one left by the row this view
			// showed before. It checks the claim status at click time and, only for "1", opens
			// AuthorizerManageListActivity with corp_name and corp_key extras.
			mHodler.addAuthorizedPerson
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (info.getClaimStatus().equals("1")) {
								Intent intent = new Intent(mCtx,
										AuthorizerManageListActivity.class);
								intent.putExtra("corp_name",
										info.getCorpName());
								intent.putExtra("corp_key", info.getCorpKey());
								mCtx.startActivity(intent);
							} 
						}
					});

			// Opens VipUpgradeActivity only for claim status "1" with a member type other than
			// "3". For example, status "1" with type "2" starts it with corp_name, corp_key and
			// member_type "2", while type "3" returns without doing anything.
			mHodler.vip.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (info.getClaimStatus().equals("1")) {
						if ("3".equals(info.getMemberType()))
							return;
						Intent intent = new Intent(mCtx,
								VipUpgradeActivity.class);
						intent.putExtra("corp_name", info.getCorpName());
						intent.putExtra("corp_key", info.getCorpKey());
						intent.putExtra("member_type", info.getMemberType());
						mCtx.startActivity(intent);
					}
				}
			});
		}

		return convertView;
	}

	/**
	 * Child views of one inflated row, filled once in getView and reused each time the row is
	 * recycled.
	 */
	class CompanyViewHolder {
		ImageView statusIcon;
		LinearLayout statusLayout;
		TextView statusText;
		TextView corpName;
		TextView time;
		TextView legalPerson;
		TextView registerMoney;
		TextView registerTime;
		TextView updateTime;
		TextView updatePerson;
		TextView vip;
		TextView addAuthorizedPerson;
	}

}
