/*
 * Shows one business tab inside a supply/demand screen, where the parent activity feeds it through
 * setters and the adapter callbacks. The fragment works in one of two modes: a list of
 * supply/demand entries shown by SystemRecommendAdapter, or a company picker shown by
 * AddInterCompanyAdapter with a bottom send bar. Companies picked in a search screen are added to
 * the shared list and to corpKeyList. A supply/demand key chosen in another screen is stored, and
 * both are then pushed together. Delete, favorite and chat actions first pass the host activity's
 * VIP check, and their server replies come back through ActionResultHandler.
 */
package com.bradanex.android.activity.homebusiness.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.openimui.sample.LoginSampleHelper;
import com.bradanex.android.R;
import com.bradanex.android.activity.DetailCompanyActivity;
import com.bradanex.android.activity.homebusiness.BusinessBaseActivity;
import com.bradanex.android.activity.homebusiness.SupplyDemandActivity;
import com.bradanex.android.activity.homebusiness.SupplyDemandListActivity;
import com.bradanex.android.activity.menu.card.Search4CompanyActivity;
import com.bradanex.android.adapter.AddInterCompanyAdapter;
import com.bradanex.android.adapter.SystemRecommendAdapter;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.base.BaseFragment;
import com.bradanex.android.base.BaseVipActivity;
import com.bradanex.android.bean.ItemInfo;
import com.bradanex.android.bean.SupplyDemandBean;
import com.bradanex.android.common.logic.supplydemand.SupplyDemandApi;
import com.bradanex.android.common.util.ChatLauncher;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;

import java.util.ArrayList;

/**
 * Implements both adapters' callbacks, so each adapter calls back here for row actions; onClick
 * and onRefresh are also overridden from the base fragment.
 */
public class SystemRecommendFragment extends BaseFragment implements BusinessBaseActivity.SupplyDemandIfac, AddInterCompanyAdapter.AddInterCompanyCallback {
	public static final int DELETE_SUCCESS = 0;
	public static final int DELETE_FAILED = 1;
	public static final int COLLECT_SUCCESS = 2;
	public static final int COLLECT_FAILED = 3;

	public static final int REQUEST_CODE = 1;//企业返回码
	public static final int SUPPLY_LIST_REQUEST_CODE = 2;//供需返回码
	/**
	 * Set by the host before requests run; they stay empty strings if the setters are never
	 * called.
	 */
	private String mUsrKey = "";
	private String mCorpKey = "";
	private SystemRecommendAdapter mAdapter;
	private AddInterCompanyAdapter mAddCompanyadapter;
	/**
	 * Companies added from the search result; it is also the backing list handed to the company
	 * adapter.
	 */
	public ArrayList<ItemInfo> list;
	private View headView;
	private LinearLayout headLayout;
	private RelativeLayout empty_layout;
	private TextView recommend_empty_tv2;
	private LinearLayout click_more_layout;
	private LinearLayout bottom_layout;//底部layout
	private LinearLayout check_layout;//全选layout
	private ImageView choose_iv;//是否选择图片
	private ImageView choose_supply;//选择供需
	private TextView choose_tv;//是否选择文字
	private TextView check_send;//发送
	private int tabIndex;//第一个是主动推送，第二个是系统推荐
	private ArrayList<String> corpKeyList;//corpkey列表
	/**
	 * Stays empty until SupplyDemandListActivity returns a non-empty key; sendHandler refuses to
	 * push while it is empty.
	 */
	private String supply_demand_key = "";
	private BusinessBaseActivity.UpdateUnreadCount unreadCount;//更新

	public void setUsrKey(String usrKey) {
		mUsrKey = usrKey;
	}

	public void setCorpKey(String corpKey) {
		mCorpKey = corpKey;
	}

	public void setCallback(BusinessBaseActivity.UpdateUnreadCount callback) {
		this.unreadCount = callback;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		myView = inflater.inflate(
				R.layout.fragment_system_recommend_list, container, false);
		return myView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Both lists are created here and not in the constructor, so any method that uses them
		// before onActivityCreated runs would find them null.
		list = new ArrayList<>();
		corpKeyList = new ArrayList<>();
		m_orderlist = (ListView) myView.findViewById(R.id.m_orderlist);
		empty_layout = (RelativeLayout) myView.findViewById(R.id.empty_more_layout);
		bottom_layout = (LinearLayout) myView.findViewById(R.id.bottom_layout);
		// Both adapters are built up front, but only mAdapter is bound here; setAddCompanyData
		// swaps the company adapter in later.
		mAdapter = new SystemRecommendAdapter(getContext().getApplicationContext(), this);
		mAddCompanyadapter = new AddInterCompanyAdapter(getContext().getApplicationContext(), this);
		m_orderlist.setAdapter(mAdapter);
		m_orderlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A visible bottom bar means the company adapter is bound.
				if (bottom_layout.getVisibility() == View.VISIBLE) {
					// That mode also adds a header row at position 0, so the list position is
					// shifted down by one to index the adapter. For example, tapping position 3
					// opens adapter item 2.
					onClickCompany(position - 1);
				} else {
					// Guards against the empty state, where no bean exists at the clicked
					// position.
					if (mAdapter.getCount() > 0) {
						SupplyDemandBean bean = (SupplyDemandBean) mAdapter.getItem(position);
						((SupplyDemandActivity) getActivity()).
								intent2DetailWebView(bean.getIsfavor(), bean.getSupply_demand_key(), "供需详情", bean.getPhone(), 11, mCorpKey, mUsrKey,
										getActivity().getIntent().getStringExtra("company_name"));
					}
				}
			}
		});
		l_swipe_ly = (SwipeRefreshLayout) myView.findViewById(R.id.l_swipe_ly);
		l_swipe_ly.setColorSchemeResources(R.color.refresh_blue_color, R.color.refresh_green_color, R.color.refresh_orange_color, R.color.refresh_red_color);
		l_swipe_ly.setOnRefreshListener(this);
		// tabIndex is still 0 here unless setTabIndex ran before this callback, so the system
		// empty view is chosen in that case.
		showFragmentEmptyView();
	}

	public void setTabIndex(int index) {
		tabIndex = index;
	}

	@Override
	public void onRefresh() {
		// No data is reloaded; the base fragment's handler just gets REFRESH_COMPLETE after two
		// seconds.
		childHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 2000);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
			// The empty-state link, the empty-state text and the list header all open the company
			// search with the same request code.
			case R.id.click_more_layout:
			case R.id.recommend_empty_tv2:
			case R.id.click_more_head_layout:
				intent.setClass(getActivity(), Search4CompanyActivity.class);
				startActivityForResult(intent, REQUEST_CODE);
				break;
			// Toggles between selecting every company and selecting none.
			case R.id.check_layout:
				setMultipleChoice();
				break;
			case R.id.choose_supply://选择供需
				intent.putExtra("usr_key", mUsrKey);
				intent.putExtra("corp_key", mCorpKey);
				intent.setClass(getActivity(), SupplyDemandListActivity.class);
				startActivityForResult(intent, SUPPLY_LIST_REQUEST_CODE);
				break;
			// Validates the selection and then pushes the chosen supply/demand entry to the
			// selected companies.
			case R.id.check_send:
				sendHandler();
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or result-less returns carry no extras, so they are ignored; resultCode itself
		// is never checked.
		if (data == null) return;
		Log.v("result", "requestCode = " + requestCode);
		switch (requestCode) {
			case REQUEST_CODE:
				String text = data.getStringExtra("corp_name");
				String corp_key = data.getStringExtra("corp_key");
				if (!StringUtils.isEmpty(text)) {
					// Search results come back with span highlight tags, and these are stripped
					// before the name is shown.
					text = text.replaceAll("<span>", "").replaceAll("</span>", "");
				}
				ItemInfo itemBean = new ItemInfo();
				itemBean.setCorp_key(corp_key);
				itemBean.setCorp_name(text);
				// A company just added from search starts out checked, so its key is added to the
				// selection at the same time to keep the checked flags and corpKeyList in step.
				itemBean.setChecked(true);
				corpKeyList.add(itemBean.getCorp_key());
				list.add(itemBean);
				// Only tab 2 rebinds the list to show the new company. On other tabs the item is
				// stored but not displayed.
				if (tabIndex == 2) {
					setAddCompanyData(list);

				}
				break;
			case SUPPLY_LIST_REQUEST_CODE:
				String keyString = data.getStringExtra("supply_demand_key");
				// An empty key leaves any earlier choice in place.
				if (!StringUtils.isEmpty(keyString)) {
					supply_demand_key = keyString;
				}
				break;
		}
	}

	public void setData(ArrayList<SupplyDemandBean> list) {
		// On tab 2, once companies are listed, incoming supply/demand data is not shown; only the
		// parent's recommend badge is hidden. Otherwise a null list, or a call before the adapter
		// exists, is ignored.
		if (tabIndex == 2 && mAddCompanyadapter.getCount() > 0) {
			unreadCount.hideRecommendCount();
		} else if (list == null || mAdapter == null) {
			return;
		} else {
			mAdapter.setItems(list);
		}
	}

	private void showFragmentEmptyView() {
		// Tab 1 uses the base fragment's generic empty view with one message. Every other tab uses
		// this layout's empty_more_layout.
		if (tabIndex == 1) {
			showEmptyView();
			empty_tv1.setText("主人，您还没有上门生意哦！");
			empty_tv2.setVisibility(View.GONE);
			send_action.setVisibility(View.GONE);
		} else {
			showSystemEmptyeView();
		}
	}

	public void setAddCompanyData(ArrayList<ItemInfo> list) {
		mAddCompanyadapter.setItems(list);
		// Replaces mAdapter on the ListView, so later row clicks go through onClickCompany.
		m_orderlist.setAdapter(mAddCompanyadapter);
		if (mAddCompanyadapter.getCount() > 0) {
			empty_layout.setVisibility(View.GONE);
			bottom_layout.setVisibility(View.VISIBLE);
			// The bar's views are looked up and wired only once the company list has rows.
			check_layout = (LinearLayout) myView.findViewById(R.id.check_layout);//全选layout
			check_layout.setOnClickListener(this);
			choose_iv = (ImageView) myView.findViewById(R.id.choose_iv);//选择
			choose_tv = (TextView) myView.findViewById(R.id.choose_tv);//选择
			check_send = (TextView) myView.findViewById(R.id.check_send);//发送
			check_send.setOnClickListener(this);
			choose_supply = (ImageView) myView.findViewById(R.id.choose_supply);//选择供需
			choose_supply.setVisibility(View.VISIBLE);
			choose_supply.setOnClickListener(this);
			headView = LayoutInflater.from(getActivity()).inflate(
					R.layout.fragment_system_recommend_item_head, null); //得到头部
			headLayout = (LinearLayout) headView.findViewById(R.id.click_more_head_layout);//得到布局
			// A new header view is inflated on each call, but it is added only if none exists yet.
			// The listener set afterwards goes to the new, unattached copy.
			if (m_orderlist.getHeaderViewsCount() == 0) {
				m_orderlist.addHeaderView(headView);
			}
			headLayout.setOnClickListener(this);
		}
	}

	private void showSystemEmptyeView() {
		empty_layout.setVisibility(View.VISIBLE);
		recommend_empty_tv2 = (TextView) myView
				.findViewById(R.id.recommend_empty_tv2);
		click_more_layout = (LinearLayout) myView
				.findViewById(R.id.click_more_layout);
		click_more_layout.setOnClickListener(this);
		recommend_empty_tv2.setOnClickListener(this);
		// The ListView itself then shows or hides empty_layout according to the bound adapter's
		// count.
		m_orderlist.setEmptyView(empty_layout);
	}

	@Override
	public void deleteItem(final int position) {
		((BaseVipActivity) getActivity()).checkVip(mCorpKey, bottom_layout, new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				DialogUtil.showDialog(getActivity(), "您确定要删除该信息吗？", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The bean is read when the confirm button is pressed, so the position
						// must still point at the same row.
						SupplyDemandBean bean = (SupplyDemandBean) mAdapter.getItem(position);
						// Tab 2 rows are deleted by their supply/demand key; other tabs delete a
						// push record by its push key. Both replies come back through
						// ActionResultHandler with the same position.
						if (tabIndex == 2) {
							String supply_demand_key = bean.getSupply_demand_key();
							SupplyDemandApi.deleteSupplyDemand(getActivity(), mUsrKey, mCorpKey, supply_demand_key, new ActionResultHandler(position));
						} else {
							String push_key = bean.getPush_key();
							SupplyDemandApi.deletePush(getActivity(), push_key, new ActionResultHandler(position));
						}
					}
				});
				return false;
			}
		}, ((BaseVipActivity) getActivity()).getTextMask());
	}

	@Override
	public void collect(final int position) {
		((BaseVipActivity) getActivity()).checkVip(mCorpKey, bottom_layout, new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				// The favor type is worked out from the current flag. A flag of 0 sends 1, any
				// value other than 0 or 1 sends -1, and a flag of 1 sends nothing.
				int favor_type = 1;
				SupplyDemandBean bean = (SupplyDemandBean) mAdapter.getItem(position);
				if (bean.getIsfavor() == 1) {
					ToastUtil.showToast((Context) getActivity(), "可以在收藏列表中取消收藏！");
				} else {
					if (bean.getIsfavor() != 0) {
						favor_type = -1;
					}
					String supply_demand_key = bean.getSupply_demand_key();
					SupplyDemandApi.favorSupplyDemand(
							getActivity(), supply_demand_key, mUsrKey, mCorpKey, favor_type, new ActionResultHandler(favor_type, position));
				}
				return false;
			}
		}, ((BaseVipActivity) getActivity()).getTextMask());
	}

	@Override
	public void contact(final String contactKey) {
		((BaseVipActivity) getActivity()).checkVip(mCorpKey, bottom_layout, new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				// Opens a chat with the given contact through the IM SDK, using the sample
				// helper's app key.
				ChatLauncher.getInstance().openChat(getActivity(), contactKey, LoginSampleHelper.APP_KEY);
				return false;
			}
		}, ((BaseVipActivity) getActivity()).getTextMask());
	}

	@Override
	public void setCheck(int position) {
		ItemInfo itemInfo = (ItemInfo) mAddCompanyadapter.getItem(position);
		// Flips the row's checked flag and keeps corpKeyList in step by adding or removing its
		// key.
		if (itemInfo.isChecked()) {
			itemInfo.setChecked(false);
			corpKeyList.remove(itemInfo.corp_key);
		} else {
			itemInfo.setChecked(true);
			corpKeyList.add(itemInfo.corp_key);
		}
		// The label and icon follow the counts. With 3 rows and 2 keys selected they show
		// select-all; at 3 of 3 they show select-none. Duplicate keys in corpKeyList would count
		// more than once here.
		if (corpKeyList.size() < mAddCompanyadapter.getCount()) {
			choose_tv.setText("全选");
			choose_iv.setImageResource(R.mipmap.circlenoco);
		} else {
			choose_tv.setText("全不选");
			choose_iv.setImageResource(R.mipmap.circleco);
		}
		mAddCompanyadapter.notifyDataSetChanged();
	}

	@Override
	public void onClickCompany(int position) {
		//跳转到相应的主页
		String corp_key = ((ItemInfo) mAddCompanyadapter.getItem(position)).getCorp_key();
		Intent intent = new Intent();
		intent.putExtra("corp_key", corp_key);
		BaseActivity.start(getActivity(), intent, DetailCompanyActivity.class);
	}

	private void setMultipleChoice() {
		// If anything is unselected, every row is checked and corpKeyList is rebuilt from the
		// adapter's items. Otherwise every row is unchecked and the list is emptied.
		if (corpKeyList.size() < mAddCompanyadapter.getCount()) {
			choose_tv.setText("全不选");
			choose_iv.setImageResource(R.mipmap.circleco);
			corpKeyList.clear();
			for (ItemInfo itemInfo : mAddCompanyadapter.getItemes()
					) {
				itemInfo.setChecked(true);
				corpKeyList.add(itemInfo.corp_key);
			}
		} else {
			choose_tv.setText("全选");
			choose_iv.setImageResource(R.mipmap.circlenoco);
			for (ItemInfo itemInfo : mAddCompanyadapter.getItemes()
					) {
				itemInfo.setChecked(false);
			}
			corpKeyList.clear();

		}
		mAddCompanyadapter.notifyDataSetChanged();
	}

	private void sendHandler() {
		// Companies are checked first, then the supply/demand key, so only one message shows when
		// both are missing.
		if (corpKeyList.size() == 0) {
			ToastUtil.showToast((Context) getActivity(), "请选择要发送的企业！");
		} else if (StringUtils.isEmpty(supply_demand_key)) {
			ToastUtil.showToast((Context) getActivity(), "请选择要发送的供需！");
		} else {
			DialogUtil.showProgressDialog(getActivity(), "正在发送……");
			// The handler expects 0 for success and -1 for failure. Any other value only closes
			// the progress dialog.
			SupplyDemandApi.pushSupplyDemand(getActivity(), supply_demand_key, mUsrKey, mCorpKey, corpKeyList, new Handler() {
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
						case -1:
							ToastUtil.showToast((Context) getActivity(), "发送失败，请稍后重试！");
							break;
						case 0:
							ToastUtil.showToast((Context) getActivity(), "发送成功！");
							// On success the shown companies, the chosen key and the selection are
							// all reset, so the next send starts fresh.
							list.clear();
							supply_demand_key = "";
							corpKeyList.clear();
							choose_tv.setText("全选");
							choose_iv.setImageResource(R.mipmap.circlenoco);
							mAddCompanyadapter.notifyDataSetChanged();
							break;
					}
					// Runs for every reply code, so the progress dialog opened before the request
					// is always closed.
					DialogUtil.cancelProgressDialog();
				}
			});

		}
	}

	// 操作收藏，删除动作的结果回馈Handler
	class ActionResultHandler extends Handler {
		/**
		 * -1 means not set. The single-argument constructor used for deletes leaves favorState at
		 * -1.
		 */
		private int position = -1;
		private int favorState = -1;

		public ActionResultHandler(int position) {
			this.position = position;
		}

		public ActionResultHandler(int favor, int position) {
			this.position = position;
			this.favorState = favor;
		}

		@Override
		public void handleMessage(Message msg) {
			// The bean is read from mAdapter at the stored position before the switch, so it
			// assumes that row still exists when the reply arrives.
			SupplyDemandBean bean = (SupplyDemandBean) mAdapter.getItem(position);
			switch (msg.what) {
				case DELETE_SUCCESS:   //删除成功
					ToastUtil.showToast((Context) getActivity(), "删除成功！");
					// An unread row (isRead 0) that gets deleted makes the parent lower its unread
					// count for this tab.
					if (bean.getIsRead() == 0) {
						unreadCount.updateUnreadCount(tabIndex);
					}
					// Both branches remove the row. They differ only in which empty view is shown
					// once the list becomes empty.
					if (tabIndex == 1) {
						mAdapter.removeIteme(position);
						if (mAdapter.getCount() == 0) {
							showEmptyView();
							empty_tv1.setText("主人，您还没有上门生意哦！");
							empty_tv2.setVisibility(View.GONE);
							send_action.setVisibility(View.GONE);
						}
					} else {
						mAdapter.removeIteme(position);
						if (mAdapter.getCount() == 0) {
							showSystemEmptyeView();

						}
					}


					break;
				case DELETE_FAILED:   //删除失败
					ToastUtil.showToast((Context) getActivity(), "删除失败！");
					break;
				case COLLECT_SUCCESS:   //收藏成功
					// Writes the sent favor type back into the bean. A send of 1 makes the row
					// show as favorited, and the parent then refreshes its favorites.
					bean.setIsfavor(favorState);
					mAdapter.notifyDataSetChanged();
					ToastUtil.showToast((Context) getActivity(), "收藏成功！");
					unreadCount.refreshCollect();
					break;
				case COLLECT_FAILED:   //收藏失败
					ToastUtil.showToast((Context) getActivity(), "收藏失败！");
					break;
			}
			// Closes any dialog left open by the action, whatever the reply code was.
			DialogUtil.cancleDialog();
		}
	}

}
