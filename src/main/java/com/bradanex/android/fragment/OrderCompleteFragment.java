/*
 * Lists completed orders in the list view that the inherited initView provides, and opens
 * OrderDetailActivity for a tapped order. setData makes a new list and adapter each time the view
 * is created, and casts the host to OrderManageActivity. refreshData swaps the list contents in
 * place. A pull-to-refresh posts message 17 to the inherited childHandler after 2 seconds.
 */
package com.bradanex.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.bradanex.android.R;
import com.bradanex.android.activity.OrderDetailActivity;
import com.bradanex.android.activity.OrderManageActivity;
import com.bradanex.android.adapter.OrderManageAdapter;
import com.bradanex.android.base.BaseFragment;
import com.bradanex.android.bean.OrderInfo;

import java.util.ArrayList;
import java.util.List;

public class OrderCompleteFragment extends BaseFragment {

	private OrderManageAdapter m_Adapter = null;
	private List<OrderInfo> mList = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		myView = initView();

		setData();

		return myView;
	}

	void setData() {
		mList = new ArrayList<OrderInfo>();
		m_Adapter = new OrderManageAdapter(getActivity(), mList,
				(OrderManageActivity) getActivity());
		m_orderlist.setAdapter(m_Adapter);
		m_orderlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// arg2 indexes mList, the adapter's backing list. Only status, type, user key and
				// order key are sent as extras; there is no corp key here.
				OrderInfo item = mList.get(arg2);
				if (item != null) {
					Intent intent = new Intent(getActivity(),
							OrderDetailActivity.class);
					intent.putExtra("order_status", item.getOrder_status());
					intent.putExtra("order_type", item.getType());
					intent.putExtra("usr_key", item.getUsr_key());
					intent.putExtra("order_key", item.getOrder_key());
					startActivity(intent);
				}
			}
		});
		// This fragment becomes the swipe listener, so onRefresh runs on a pull.
		l_swipe_ly.setOnRefreshListener(this);

		// The list was just created empty, so the empty layout is always shown when the view is
		// built.
		if (mList.size() == 0) {
			showEmptyLayout(R.mipmap.dingdanwu, "暂无订单记录");
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		childHandler.sendEmptyMessageDelayed(17, 2000);

	}

	/**
	 * Refills the same list instance the adapter reads, then redraws. The call is ignored if
	 * setData has not created mList yet.
	 */
	public void refreshData(List<OrderInfo> l) {
		if (mList != null) {
			mList.clear();
			mList.addAll(l);
			m_Adapter.notifyDataSetChanged();
		}

	}
}
