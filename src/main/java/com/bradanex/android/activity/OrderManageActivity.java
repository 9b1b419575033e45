/*
 * Lists the user's orders in three swipeable tabs: all, not completed and completed. Each onResume
 * fetches the full list, keeps a copy in allOrder, splits it by order_status into completeOrder
 * and notCompleteOrder, then pushes each list to its fragment. Tab clicks and page swipes both go
 * through changeTabSelected, which recolors the labels, moves the pager and slides the indicator.
 * Deletions arrive through callInfo and are sent to the server; on success the order is removed
 * from all three lists before every fragment is refreshed.
 */
package com.bradanex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.adapter.MainPageAdapter;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.OrderInfo;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.data.OrderListJson;
import com.bradanex.android.common.logic.OrderApi;
import com.bradanex.android.common.util.ToastUtil;
import com.bradanex.android.fragment.OrderAllFragment;
import com.bradanex.android.fragment.OrderCompleteFragment;
import com.bradanex.android.fragment.OrderNoPayFragment;
import com.bradanex.android.interf.ICallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单管理
 * 
 */
public class OrderManageActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener, ICallback {

	private RelativeLayout back_layout = null;
	private TextView title_tv = null;
	private TextView save_tv = null;
	private TextView order_all_tv = null;
	private TextView order_in_hand_tv = null;
	private TextView order_complete_tv = null;
	private ImageView head_indicator = null;
	/**
	 * Left x in pixels that the indicator was last animated to; each animation starts from here.
	 */
	public int currentIndicatorLeft = 0; // 游标当前位置
	private ViewPager m_viewpager;
	private MainPageAdapter pageAdapter = null;
	private List<Fragment> fragments = null;

	/**
	 * allOrder mirrors the last fetched list, and the other two lists are its split by status,
	 * rebuilt on each fetch.
	 */
	List<OrderInfo> allOrder = null;
	List<OrderInfo> completeOrder = null;
	List<OrderInfo> notCompleteOrder = null;

	private OrderAllFragment orderAllFragment;
	private OrderNoPayFragment orderNoPayFragment;
	private OrderCompleteFragment orderCompleteFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_manage);
		// The fragments must exist before initView adds them to the adapter, and initIndicator
		// needs head_indicator, which initView binds.
		initObj();
		initView();
		initIndicator();
	}

	private void initObj() {
		orderAllFragment = new OrderAllFragment();
		orderNoPayFragment = new OrderNoPayFragment();
		orderCompleteFragment = new OrderCompleteFragment();
	}

	void initView() {
		allOrder = new ArrayList<OrderInfo>();
		completeOrder = new ArrayList<OrderInfo>();
		notCompleteOrder = new ArrayList<OrderInfo>();
		back_layout = (RelativeLayout) findViewById(R.id.back_layout);
		back_layout.setOnClickListener(this);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setText("订单管理");
		save_tv = (TextView) findViewById(R.id.save_tv);
		save_tv.setText("发票");
		save_tv.setOnClickListener(this);
		order_all_tv = (TextView) findViewById(R.id.order_all_tv);
		order_all_tv.setOnClickListener(this);
		order_in_hand_tv = (TextView) findViewById(R.id.order_in_hand_tv);
		order_in_hand_tv.setOnClickListener(this);
		order_complete_tv = (TextView) findViewById(R.id.order_complete_tv);
		order_complete_tv.setOnClickListener(this);
		head_indicator = (ImageView) findViewById(R.id.head_indicator);
		m_viewpager = (ViewPager) findViewById(R.id.m_viewpager);

		fragments = new ArrayList<Fragment>();
		fragments.add(orderAllFragment);
		fragments.add(orderNoPayFragment);
		fragments.add(orderCompleteFragment);

		pageAdapter = new MainPageAdapter(getSupportFragmentManager(),
				fragments);
		m_viewpager.setAdapter(pageAdapter);
		m_viewpager.setOnPageChangeListener(this);
		// With three pages the limit is 2, so every tab's fragment stays alive while off screen.
		m_viewpager.setOffscreenPageLimit(fragments.size() - 1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			finish();
			break;
		case R.id.order_all_tv:
			changeTabSelected(0);
			break;
		case R.id.order_in_hand_tv:
			changeTabSelected(1);
			break;
		case R.id.order_complete_tv:
			changeTabSelected(2);
			break;
		case R.id.save_tv:
			startActivity(new Intent(OrderManageActivity.this,
					InvoiceManageActivity.class));
			break;

		default:
			break;
		}
	}

	/**
	 * 初始化指示器
	 */
	public void initIndicator() {
		ViewGroup.LayoutParams params = head_indicator.getLayoutParams();
		// For example, a 1080-pixel screen gives a 270-pixel indicator.
		params.width = getScreenWidth() / 4;
		head_indicator.setLayoutParams(params);
	}

	/**
	 * 获取屏幕的宽度
	 */
	private int getScreenWidth() {
		@SuppressWarnings("deprecation")
		int width = getWindowManager().getDefaultDisplay().getWidth();
		return width;
	}

	/**
	 * 当标签切换时，指示器跟着动画移动
	 */
	public void underLineAnimation(View tv) {
		// Slides horizontally from the stored position to the tab's left edge over 100 ms;
		// fill-after keeps the indicator drawn there, since the view's own layout position does
		// not change.
		TranslateAnimation animation = new TranslateAnimation(
				currentIndicatorLeft, tv.getLeft(), 0, 0);
		animation.setDuration(100);
		animation.setFillAfter(true);

		head_indicator.startAnimation(animation);
		// Stored so the next animation starts where this one ended.
		currentIndicatorLeft = tv.getLeft();
	}

	/**
	 * Indices 0, 1 and 2 match the fragment order all, not completed, completed; the selected
	 * label gets the dark color and the others grey, and any other index does nothing.
	 */
	void changeTabSelected(int tag) {
		switch (tag) {
		case 0:
			order_all_tv.setTextColor(0xff283E53);
			order_in_hand_tv.setTextColor(0xff9AA5AE);
			order_complete_tv.setTextColor(0xff9AA5AE);
			m_viewpager.setCurrentItem(0);
			underLineAnimation(order_all_tv);
			break;
		case 1:
			order_all_tv.setTextColor(0xff9AA5AE);
			order_in_hand_tv.setTextColor(0xff283E53);
			order_complete_tv.setTextColor(0xff9AA5AE);
			m_viewpager.setCurrentItem(1);
			underLineAnimation(order_in_hand_tv);
			break;
		case 2:
			order_all_tv.setTextColor(0xff9AA5AE);
			order_in_hand_tv.setTextColor(0xff9AA5AE);
			order_complete_tv.setTextColor(0xff283E53);
			m_viewpager.setCurrentItem(2);
			underLineAnimation(order_complete_tv);
			break;

		default:
			break;
		}
	}

	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	public void onPageSelected(int arg0) {
		// Keeps the labels in step with swipes; when a tab click changes the page this runs as
		// well, repeating the same colors and page and leaving the indicator at the same tab.
		changeTabSelected(arg0);

	}

	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refetches on every resume, so changes made on the detail or pay screens show up.
		getData();
	}

	private void getData() {
		showProgressDialog();
		// Failures only dismiss the dialog; the lists keep their previous contents.
		OrderApi.getOrderList(OrderManageActivity.this, Constants.USER_KEY, "",
                new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					OrderListJson orderListJson = (OrderListJson) msg.obj;

					if (orderListJson != null && orderListJson.orderInfos != null) {
						allOrder.clear();
						allOrder.addAll(orderListJson.orderInfos);
						setData(orderListJson.orderInfos);
					}
					break;
				default:
					break;
				}
				cancleProgressDialog();
				return false;
			}
		});
	}

	private void setData(List<OrderInfo> orderInfos) {
		// The all tab receives the server list itself, while refreshes after a deletion pass
		// allOrder.
		orderAllFragment.refreshData(orderInfos);

		completeOrder.clear();
		notCompleteOrder.clear();
		// The lists are cleared first so repeated fetches do not duplicate entries.
		chooseDataByStatus(orderInfos, completeOrder, notCompleteOrder);

		orderCompleteFragment.refreshData(completeOrder);
		orderNoPayFragment.refreshData(notCompleteOrder);
	}

	private void chooseDataByStatus(List<OrderInfo> orderInfos,
                                    List<OrderInfo> completeOrder,
                                    List<OrderInfo> notCompleteOrder) {
		// Only status 1 counts as complete; 0, 9 and any other code go to the not-completed tab,
		// so a cancelled order appears there.
		for (OrderInfo info : orderInfos) {
			if(1 == info.getOrder_status()){
				completeOrder.add(info);
			}else{
				notCompleteOrder.add(info);
			}
		}

	}

	@Override
	public void callInfo(int position, final String orderKey) {

		deleteData(orderKey);
	}

	/**
	 * 删除数据
     */
	private void deleteData(final String orderKey) {
		OrderApi.deleteOrder(OrderManageActivity.this, Constants.USER_KEY,
				orderKey, new Handler.Callback() {
					@Override
					public boolean handleMessage(Message msg) {
						switch (msg.what) {
						case 0:
							freshFragment(orderKey);
							break;
						case -1:
							ToastUtil.showToast(OrderManageActivity.this, "删除失败!");
							break;
						default:
							break;
						}
						return false;
					}
				});
	}

	/**
	 * 删除后刷新界面
     */
	private void freshFragment(String orderKey) {
		// Removes only the first order with a matching key from each list; the break is required
		// because continuing a for-each after removing from the list throws
		// ConcurrentModificationException.
		for (OrderInfo info : allOrder) {
			if (info.getOrder_key().equals(orderKey)) {
				allOrder.remove(info);
				break;
			}
		}

		for (OrderInfo info : completeOrder) {
			if (info.getOrder_key().equals(orderKey)) {
				completeOrder.remove(info);
				break;
			}
		}

		for (OrderInfo info : notCompleteOrder) {
			if (info.getOrder_key().equals(orderKey)) {
				notCompleteOrder.remove(info);
				break;
			}
		}

		// Every fragment is refreshed, even though the key can be in only two of the lists.
		orderAllFragment.refreshData(allOrder);
		orderCompleteFragment.refreshData(completeOrder);
		orderNoPayFragment.refreshData(notCompleteOrder);
	}

}
