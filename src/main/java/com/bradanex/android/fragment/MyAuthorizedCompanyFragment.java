/*
 * Shows companies fetched by ClaimApi.getOtherClaimByUsrKey for Constants.USER_KEY, and opens
 * CompanyEditActivity for entries whose claim status is 1. It runs inside MyEnterpriseActivity
 * alongside MyEnterpriseFragment, and each fragment marks its own load as finished on the host. On
 * the first load, the shared progress dialog is closed only by whichever of the two finishes
 * second. A swipe calls loadData(true), which skips the dialog entirely. The list objs is the one
 * given to the adapter and is refilled in place.
 */
package com.bradanex.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bradanex.android.R;
import com.bradanex.android.activity.CompanyEditActivity;
import com.bradanex.android.activity.JobManageActivity;
import com.bradanex.android.activity.menu.MyEnterpriseActivity;
import com.bradanex.android.adapter.MyAuthorizedCompanyAdapter;
import com.bradanex.android.base.BaseFragment;
import com.bradanex.android.bean.CompanyInfo;
import com.bradanex.android.bean.JobPosting;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.data.MyEnterpriseJson;
import com.bradanex.android.common.logic.ClaimApi;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MyAuthorizedCompanyFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
       JobManageActivity.RefreshCallback{

	protected ListView mlist;
	private View myView=null;
	private MyAuthorizedCompanyAdapter mAdapter=null;
	private List<CompanyInfo> objs=new ArrayList<>();

	public MyAuthorizedCompanyFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		myView = initView();
		mlist= (ListView) myView.findViewById(R.id.m_orderlist);
		initData();
		loadData(false);

		return myView;
	}

	@Override
	public void onClick(View v) {
	}


	private void initData(){
		if(mAdapter==null){
			mAdapter=new MyAuthorizedCompanyAdapter(getActivity(),objs);
		}
		mlist.setAdapter(mAdapter);
		mlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CompanyInfo info=objs.get(position);
				if(info!=null) {

					// Any status other than 1 only informs the user: 2 or 3 shows the unpaid-order
					// toast, 4 shows the failed-review toast, and every other status leaves msg
					// empty, so nothing is shown.
					if (!info.getClaimStatus().equals("1")) {
						String msg = "";
						// getClaimStatus() is called on every click, so a null status throws.
						if(info.getClaimStatus().equals("3") || info.getClaimStatus().equals("2")) {
							msg = "该开通会员订单未支付！请到订单管理完成支付";
						}else if (info.getClaimStatus().equals("4")) {
							msg = "审核未通过";
						}
						if(!StringUtils.isEmpty(msg)) {
							ToastUtil.showToast(getActivity(), msg);
						}
					} else {
						// The company name goes under both company_name and corp_name; the rest of
						// the extras copy the claim key, company key, legal person, registered
						// capital, establish date, uuid and address.
						Intent intent=new Intent(getActivity(),CompanyEditActivity.class);
						intent.putExtra("company_name",info.getCorpName());
						intent.putExtra("corp_name",info.getCorpName());
						intent.putExtra("claim_key",info.getClaimKey());
						intent.putExtra("corp_key",info.getCorpKey());
						LogWrapper.e("corp_name",info.getCorpName());
						LogWrapper.e("corp_key",info.getCorpKey());
						intent.putExtra("corp_OperName",info.getLegalPerson());
						intent.putExtra("corp_RegistCapi",info.getRegisteredCapital());
						intent.putExtra("corp_StartDate",info.getEstablishDate());
						intent.putExtra("uuid",info.getUuid());
						intent.putExtra("corp_Address",info.getAddress());
						startActivity(intent);

					}
				}
			}
		});
		l_swipe_ly.setOnRefreshListener(this);

		if(objs.size()==0){
			showEmptyLayout(R.mipmap.dingdanwu,"暂无信息！");
		}
	}

	/**
	 * isRefresh is false for the first load from onCreateView and true for swipes; only the first
	 * load shows the progress dialog and may close it.
	 */
	public void loadData(final boolean isRefresh) {
		if(!isRefresh){
			DialogUtil.showProgressDialog(getActivity(),"");
		}
		ClaimApi.getOtherClaimByUsrKey(getActivity(), Constants.USER_KEY,
				new Handler.Callback() {

					@Override
					public boolean handleMessage(Message msg) {
						switch (msg.what){
							case 0:
								MyEnterpriseJson enterpriseJson=(MyEnterpriseJson)msg.obj;
								// An empty result shows the empty layout and leaves objs
								// untouched.
								if(enterpriseJson.list.size()==0){
									showEmptyLayout(R.mipmap.dingdanwu,"暂无信息！");
								}else{
									freshEnterpriseView(enterpriseJson.list);
								}
								break;
						}
						// These steps run for every reply, success or not, so the spinner stop is
						// requested and the host's flag is set even when msg.what is not 0. The
						// null check skips the host steps when the fragment is detached by the
						// time the reply arrives.
						childHandler.sendEmptyMessage(REFRESH_COMPLETE);
						if(getActivity()!=null){
							((MyEnterpriseActivity)getActivity()).setmAuthorizedCompanyIsLoaded(true);
							if(!isRefresh ) {
								if (((MyEnterpriseActivity) getActivity()).ismEnterpriseIsLoaded()) {
									DialogUtil.cancelProgressDialog();
								}
							}
						}
						return false;
				}
		});
	}

	private void freshEnterpriseView(ArrayList<CompanyInfo> companyInfos) {
		if(companyInfos!=null && companyInfos.size()>0) {
			objs.clear();
			objs.addAll(companyInfos);
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onRefresh() {
		loadData(true);
	}

	@Override
	public void refreshData(List<JobPosting> jobList) {

	}
}
