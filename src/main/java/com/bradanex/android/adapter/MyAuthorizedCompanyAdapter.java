/*
 * Lists the companies the user has claimed, as CompanyInfo rows in item_my_authorized_company,
 * showing the claim status icon, company name, creation, edit and authorization details. Views are
 * recycled through an AuthorizedCompanyHolder kept in each view's tag, so lookups happen only when
 * a row is inflated. The claim status also switches the VIP text view between enabled and
 * disabled.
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
import com.bradanex.android.bean.CompanyInfo;

import java.util.List;

public class MyAuthorizedCompanyAdapter extends BaseAdapter {

	private Context mCtx = null;
	private List<CompanyInfo> mList = null;
	private LayoutInflater inflater = null;
	private AuthorizedCompanyHolder mHodler = null;

	public MyAuthorizedCompanyAdapter(Context context, List<CompanyInfo> list) {
		this.mCtx = context;
		this.mList = list;
		inflater = LayoutInflater.from(mCtx);
	}

	@Override
	public int getCount() {
		// A null or empty list reports 0 rows.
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
			view = inflater.inflate(R.layout.item_my_authorized_company, null);
			// Every lookup is done here once per inflated view; reused views take the holder from
			// their tag instead.
			mHodler = new AuthorizedCompanyHolder();
			mHodler.statusIv = (ImageView) view.findViewById(R.id.status_iv);
			mHodler.statusLayout = (LinearLayout) view
					.findViewById(R.id.status_layout);
			mHodler.statusTv = (TextView) view.findViewById(R.id.status_tv);

			mHodler.corpNameTv = (TextView) view
					.findViewById(R.id.corp_name_tv);
			mHodler.timeTv = (TextView) view.findViewById(R.id.time_tv);
			mHodler.farenTv = (TextView) view.findViewById(R.id.faren_tv);
			mHodler.registerMoneyTv = (TextView) view
					.findViewById(R.id.register_money_tv);
			mHodler.registerTimeTv = (TextView) view
					.findViewById(R.id.register_time_tv);
			mHodler.updateTimeTv = (TextView) view.findViewById(R.id.text_update_time);
			mHodler.updatePersonTv = (TextView) view.findViewById(R.id.text_update_person);
			mHodler.vipTv = (TextView) view.findViewById(R.id.text_vip);
			mHodler.authorizedTimeTv = (TextView) view.findViewById(R.id.text_authorized_time);
			mHodler.authorizedPersonTv = (TextView) view.findViewById(R.id.text_authorized_person);
			
			view.setTag(mHodler);
		} else {
			mHodler = (AuthorizedCompanyHolder) view.getTag();
		}
		CompanyInfo companyInfo = mList.get(arg0);
		// A null entry returns the view unchanged.
		if (companyInfo != null) {
			
			// Status "1" is the only one that enables vipTv; "2", "3" and "4" disable it, each
			// with its own icon. Any other value changes neither the icon nor vipTv, so a recycled
			// view keeps the previous row's state. getClaimStatus must be non-null, since equals
			// is called on it.
			if (companyInfo.getClaimStatus().equals("1")) { //审批通过
				mHodler.statusIv.setImageResource(R.mipmap.pass);
				mHodler.vipTv.setEnabled(true);
			}else if(companyInfo.getClaimStatus().equals("3")){ //已支付
				mHodler.statusIv.setImageResource(R.mipmap.paid);
				mHodler.vipTv.setEnabled(false);
			}else if(companyInfo.getClaimStatus().equals("2")){ //审核中
				mHodler.statusIv.setImageResource(R.mipmap.handing);
				mHodler.vipTv.setEnabled(false);
			}else if(companyInfo.getClaimStatus().equals("4")){ //审批失败
				mHodler.statusIv.setImageResource(R.mipmap.reject);
				mHodler.vipTv.setEnabled(false);
			}
			// These text fields are set for every non-null entry, so recycled views never show the
			// previous company's text here; a null value from a getter leaves the field empty.
			mHodler.corpNameTv.setText(companyInfo.getCorpName());
			mHodler.timeTv.setText(companyInfo.getCreateTime());
			mHodler.updateTimeTv.setText(companyInfo.getEditTime());
			mHodler.updatePersonTv.setText(companyInfo.getEditUserName());
			mHodler.authorizedTimeTv.setText(companyInfo.getAuthorizedTime());
			mHodler.authorizedPersonTv.setText(companyInfo.getAuthorizerName());
		}
		return view;
	}

	class AuthorizedCompanyHolder {
		ImageView statusIv;
		LinearLayout statusLayout;
		TextView statusTv;

		TextView corpNameTv;
		TextView timeTv;
		TextView farenTv;
		TextView registerMoneyTv;
		TextView registerTimeTv;
		TextView updateTimeTv;
		TextView updatePersonTv;
		TextView vipTv;
		TextView authorizedTimeTv;
		TextView authorizedPersonTv;
	}

}
