/*
 * Shows the user's favourited supply and demand entries in a list whose views and refresh handler
 * are inherited from BaseFragment. The host passes data and keys in through setData, setUsrKey,
 * setCorpKey and setCallback, and it must be a SupplyDemandActivity and BaseVipActivity for the
 * casts. Deleting and contacting both run only after the host's checkVip calls the given callback.
 * Deleting sends a favour change and, on reply 2, removes the row, shows a toast and reports 3 to
 * the unread-count callback.
 */
package com.bradanex.android.activity.homebusiness.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.taobao.openimui.sample.LoginSampleHelper;
import com.bradanex.android.activity.homebusiness.BusinessBaseActivity;
import com.bradanex.android.activity.homebusiness.SupplyDemandActivity;
import com.bradanex.android.adapter.CollectSupplyAdapter;
import com.bradanex.android.base.BaseFragment;
import com.bradanex.android.base.BaseVipActivity;
import com.bradanex.android.bean.SupplyDemandBean;
import com.bradanex.android.common.logic.supplydemand.SupplyDemandApi;
import com.bradanex.android.common.util.ChatLauncher;
import com.bradanex.android.common.util.ToastUtil;

import java.util.ArrayList;

public class CollectSupplyFragment extends BaseFragment implements BusinessBaseActivity.SupplyDemandIfac{

	private CollectSupplyAdapter mAdapter;
	private String mUsrKey = "";
	private String mCorpKey = "";
	private BusinessBaseActivity.UpdateUnreadCount unreadCount;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// m_orderlist, l_swipe_ly and the empty-view fields used below are inherited and set up by
		// initView.
		myView = initView();

		return myView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		//listview adapter
		mAdapter =new CollectSupplyAdapter(getContext().getApplicationContext(),this);
		m_orderlist.setAdapter(mAdapter);
		m_orderlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The detail screen gets the favour flag, the key, the phone, the corp and user
				// keys, and the host intent's company_name extra.
				SupplyDemandBean obj = (SupplyDemandBean) mAdapter.getItem(position);
				((SupplyDemandActivity) getActivity()).intent2DetailWebView(obj.getIsfavor(),obj.getSupply_demand_key(), "供需详情",
						obj.getPhone(),12,mCorpKey,mUsrKey,getActivity().getIntent().getStringExtra("company_name"));
			}
		});

		l_swipe_ly.setOnRefreshListener(this);
		showFragmentEmptyView();
	}

	@Override
	public void onRefresh() {
		// Does not reload anything; it only posts REFRESH_COMPLETE to childHandler after 2000 ms.
		childHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 2000);
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * A null list or an adapter not yet created leaves the list unchanged.
	 */
	public void setData(ArrayList<SupplyDemandBean> mBuyList) {
		if(mBuyList!=null)
			if(mAdapter!=null){
				mAdapter.setItems(mBuyList);
			}
	}

	private void showFragmentEmptyView(){//收藏
		showEmptyView();
		empty_tv1.setText("主人，目前还没有收藏任何的供需信息哦！");
		empty_tv2.setText("去收藏");
		send_action.setVisibility(View.GONE);
	}

	public void setUsrKey(String mUsrKey){
		this.mUsrKey = mUsrKey;
	}

	public void setCorpKey(String corpKey){
		this.mCorpKey = corpKey;
	}

	public void setCallback(BusinessBaseActivity.UpdateUnreadCount unreadCount){
		this.unreadCount = unreadCount;
	}

	@Override
	public void deleteItem(final int position) {
		// Read before the callback, so a later list change cannot shift which item is meant.
		final SupplyDemandBean obj = (SupplyDemandBean) mAdapter.getItem(position);
		((BaseVipActivity)getActivity()).checkVip(mCorpKey, m_orderlist, new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				// A current favour flag of 1 sends 0, and any other value sends -1.
				int collect;
				if(obj.getIsfavor() == 1){
					collect = 0;
				}
				else collect = -1;
				String key = obj.getSupply_demand_key();
				// new Handler() binds to the calling thread's looper, so the reply handling runs
				// on that thread.
				SupplyDemandApi.favorSupplyDemand(getActivity(), key, mUsrKey, mCorpKey,collect , new Handler(){
					@Override
					public void handleMessage(Message msg) {
						switch (msg.what){
							case 2:
								// Removes the item's current row, found when the reply arrives.
								// unreadCount must be set through setCallback or this line throws.
								int index = mAdapter.getItemes().indexOf(obj);
								// indexOf gives -1 when the item is no longer in the adapter, so
								// nothing is removed.
								if (index >= 0) {
									mAdapter.removeIteme(index);
								}
								ToastUtil.showToast((Context) getActivity(), "取消成功！");
								unreadCount.updateUnreadCount(3);
								break;
							case 3:
								ToastUtil.showToast((Context) getActivity(), "取消失败！");
								break;
						}
					}
				});
				// The return value goes back to checkVip, which is not shown here.
				return false;
			}
		} , ((BaseVipActivity)getActivity()).getTextMask());
	}

	@Override
	public void collect(int i) {

	}

	@Override
	public void contact(final String phone) {
		((BaseVipActivity)getActivity()).checkVip(mCorpKey, m_orderlist, new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				ChatLauncher.getInstance().openChat(getActivity(), phone, LoginSampleHelper.APP_KEY);
				return false;
			}
		} , ((BaseVipActivity)getActivity()).getTextMask());
	}

}
