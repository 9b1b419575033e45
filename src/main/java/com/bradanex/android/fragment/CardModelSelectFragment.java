/*
 * Shows a list of card templates with at most one checked at a time and lets the host page in
 * more. setData replaces the list and preselects the first entry, and tapping a row toggles it.
 * The footer asks the RequestMore listener for the next batch; responseMoreData appends it, or on
 * an empty batch reports that everything is loaded. Both data methods use the adapter created in
 * onActivityCreated, so they must be called after it.
 */
package com.bradanex.android.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.adapter.CardSelectModelAdapter;
import com.bradanex.android.base.BaseFragment;
import com.bradanex.android.bean.CardModeBean;
import com.bradanex.android.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 名片模板选择列表
 */
public class CardModelSelectFragment extends BaseFragment {
	
	private CardSelectModelAdapter mAdapter = null;
	private List<CardModeBean> mList = new ArrayList<CardModeBean>();
	private CardModeBean selectModel;
	/**
	 * Passed to requestMore so the host knows which tab asked; it stays -1 unless the host sets
	 * it.
	 */
	public int tabIndex = -1;
	private RequestMore mRequest;
	
	public void setRequestListener(RequestMore mRequest) {
		this.mRequest = mRequest;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		myView = inflater.inflate(R.layout.fragment_card_model_select_list, null);
		return myView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		mAdapter = new CardSelectModelAdapter(getActivity(), mList);
		
		m_orderlist = (ListView) myView.findViewById(R.id.m_orderlist);
		m_orderlist.setAdapter(mAdapter);
		
		empty_layout = (LinearLayout) myView.findViewById(R.id.empty_layout);
		empty_iv = (ImageView) myView.findViewById(R.id.empty_iv);
		empty_tv = (TextView) myView.findViewById(R.id.empty_tv);
		
		// 条目点击事件，切换选中的模板
		m_orderlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// Example: with item 0 checked, tapping item 0 unchecks everything but leaves
				// selectModel pointing at item 0; tapping item 2 instead moves the check to item
				// 2.
				if (mAdapter != null && position < mList.size()) {
					// Tapping the footer gives a position equal to mList.size(), so it is skipped
					// here.
					selectModel = mList.get(position);
					
					boolean checked = selectModel.isChecked();
					// 去掉之前选中的
					for (CardModeBean bean : mList) {
						bean.setChecked(false);
					}
					
					// 设置选中状态
					if (!checked) {
						selectModel.setChecked(true);
					}
					
					mAdapter.notifyDataSetChanged(false);
				}
			}
		});
		
		footView = getActivity().getLayoutInflater().inflate(R.layout.common_foot, null);
		click_more_layout = (LinearLayout) footView.findViewById(R.id.click_more_layout);
		click_more_layout.setOnClickListener(this);
		
		m_orderlist.addFooterView(footView);
		
		showEmptyLayout(R.mipmap.dingdanwu, "暂无数据！");
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.click_more_layout:
			// 点击获取更多数据
			if (mRequest != null) {
				mRequest.requestMore(tabIndex);
			}
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onRefresh() {
		
		// 延时等待数据获得
		childHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 2000);
	}
	
	public void setData(List<CardModeBean> mList1) {
		// A null or empty batch keeps the current list and only shows the empty layout.
		if (mList1 == null || mList1.size() == 0) {
			showEmptyLayout(R.mipmap.dingdanwu, "暂无数据！");
			return;
		}
		
		mList.clear();
		
		// 第一条为默认选中的模板
		selectModel = mList1.get(0);
		// Marks the caller's own bean, which is the same object added to mList below.
		mList1.get(0).setChecked(true);
		mList.addAll(mList1);
		mAdapter.notifyDataSetChanged(true);
	}
	
	/**
	 * Returns the live list backing the adapter, so changes appear on the next adapter refresh.
	 */
	public List<CardModeBean> getList() {
		return mList;
	}
	
	public CardModeBean getSelectModel() {
		return selectModel;
	}
	
	public interface RequestMore {
		
		public void requestMore(int status);
	}
	
	public void responseMoreData(List<CardModeBean> mCardList) {
		
		if (mCardList == null || mCardList.size() == 0) {
			m_orderlist.removeFooterView(click_more_layout);
			ToastUtil.show(getActivity(), "已全部加载！");
		} else {
			// A non-empty batch is appended after the existing items, so the current check is
			// kept.
			mList.addAll(mCardList);
		}
		
		mAdapter.notifyDataSetChanged();
	}
}
