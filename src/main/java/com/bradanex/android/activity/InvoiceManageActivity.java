/*
 * Shows the user's invoices on three pages (all, pending and completed), switched by a ViewPager
 * or by the tab labels above it. Every resume fetches the list from the server, and notifyData
 * splits it by status into the three lists kept here and hands each one to its fragment. A
 * fragment asks for a delete through callInfo; once the server confirms, freshFragment drops the
 * invoice from the kept lists and pushes them again without a new fetch. Tab clicks and page
 * swipes both go through changeTabSelected, which recolours the labels and slides the indicator.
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
import com.bradanex.android.bean.InvoiceInfo;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.logic.invoice.DelInvoice;
import com.bradanex.android.common.logic.invoice.ListInvoice;
import com.bradanex.android.common.util.ToastUtil;
import com.bradanex.android.fragment.InvoiceAllFragment;
import com.bradanex.android.fragment.InvoiceCompleteFragment;
import com.bradanex.android.fragment.InvoiceNoCompleteFragment;
import com.bradanex.android.interf.ICallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 发票管理页面
 * 
 */
public class InvoiceManageActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener, ICallback {

	private RelativeLayout back_layout = null;// 返回键
	private TextView title_tv = null;// 标题

	private ImageView share_iv;
	private RelativeLayout layout_right;

	// 全部按钮
	private TextView order_all_tv = null;
	// 待处理按钮
	private TextView order_in_hand_tv = null;
	// 已处理按钮
	private TextView order_complete_tv = null;

	// 标签指示
	private ImageView head_indicator = null;
	/**
	 * Left edge the indicator was last moved to; each animation starts from here and then updates
	 * it.
	 */
	public int currentIndicatorLeft = 0;
	private ViewPager m_viewpager = null;
	private MainPageAdapter pageAdapter = null;
	private List<Fragment> fragments = null;
	
	private InvoiceAllFragment invoiceAllFragment;
	private InvoiceNoCompleteFragment invoiceNoCompleteFragment;
	private InvoiceCompleteFragment invoiceCompleteFragment;
	
	/**
	 * Kept so that a delete can update every page without refetching; notifyData refills all
	 * three.
	 */
	private List<InvoiceInfo> allList;
	private List<InvoiceInfo> alreadyList;
	private List<InvoiceInfo> unTreatedList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_manage);
		initObj();
		initView();
		initIndicator();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		getData();
	}
	
	private void initObj() {
		invoiceAllFragment = new InvoiceAllFragment();
		invoiceNoCompleteFragment = new InvoiceNoCompleteFragment();
		invoiceCompleteFragment = new InvoiceCompleteFragment();
	}

	/**
	 * 初始化UI
	 */
	void initView() {
		allList = new ArrayList<InvoiceInfo>();
		alreadyList = new ArrayList<InvoiceInfo>();
		unTreatedList = new ArrayList<InvoiceInfo>();
		layout_right = (RelativeLayout) findViewById(R.id.layout_right);

		back_layout = (RelativeLayout) findViewById(R.id.back_layout);
		back_layout.setOnClickListener(this);
		share_iv = (ImageView) findViewById(R.id.share_iv);
		share_iv.setImageResource(R.mipmap.jiahaobais);
		layout_right.setOnClickListener(this);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setText("发票管理");

		order_all_tv = (TextView) findViewById(R.id.order_all_tv);
		order_all_tv.setOnClickListener(this);
		order_in_hand_tv = (TextView) findViewById(R.id.order_in_hand_tv);
		order_in_hand_tv.setOnClickListener(this);
		order_complete_tv = (TextView) findViewById(R.id.order_complete_tv);
		order_complete_tv.setOnClickListener(this);
		
		head_indicator = (ImageView) findViewById(R.id.head_indicator);
		m_viewpager = (ViewPager) findViewById(R.id.m_viewpager);
		fragments = new ArrayList<Fragment>();
		fragments.add(invoiceAllFragment);
		fragments.add(invoiceNoCompleteFragment);
		fragments.add(invoiceCompleteFragment);
		pageAdapter = new MainPageAdapter(getSupportFragmentManager(), fragments);
		m_viewpager.setAdapter(pageAdapter);
		m_viewpager.setOnPageChangeListener(this);
		// A limit of two keeps all three fragments attached whichever page is shown, so
		// refreshData reaches each of them.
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
		case R.id.layout_right:// 点击申请发票
			// This page does not refresh by itself after the apply page; the list is refetched in
			// onResume when the user comes back.
			Intent intent = new Intent(InvoiceManageActivity.this,
					InvoiceApplyActivity.class);
			startActivity(intent);
			break;
		}

	}


	/**
	 * 初始化 滚动指示条
	 */
	public void initIndicator() {
		// A quarter of the screen width, for example 270 pixels on a display 1080 pixels wide.
		int back_width = getScreenWidth() / 4;
		ViewGroup.LayoutParams params = head_indicator.getLayoutParams();
		params.width = back_width;
		head_indicator.setLayoutParams(params);
	}
	
	private int getScreenWidth() {
		return getWindowManager().getDefaultDisplay().getWidth();
	}
	

	/**
	 * 指示条移动
	 */
	public void underLineAnimation(View view) {
		// Moves from the previous left edge to the tapped label's left edge; fillAfter keeps the
		// indicator drawn there, because the animation does not change the view's layout position.
		TranslateAnimation ta = new TranslateAnimation(currentIndicatorLeft,
				view.getLeft(), 0f, 0f);
		ta.setDuration(100);
		ta.setFillAfter(true);
		head_indicator.startAnimation(ta);
		currentIndicatorLeft = view.getLeft();
	}

	/**
	 * 标签改变监听
	 */
	void changeTabSelected(int index) {
		// The active label gets the dark colour and the other two the grey one; an index outside 0
		// to 2 changes nothing.
		switch (index) {
		case 0: {
			order_all_tv.setTextColor(0xff283e53);
			order_in_hand_tv.setTextColor(0xff9aa5ae);
			order_complete_tv.setTextColor(0xff9aa5ae);
			m_viewpager.setCurrentItem(0);
			underLineAnimation(order_all_tv);
			break;
		}
		case 1: {
			order_all_tv.setTextColor(0xff9aa5ae);
			order_in_hand_tv.setTextColor(0xff283e53);
			order_complete_tv.setTextColor(0xff9aa5ae);
			m_viewpager.setCurrentItem(1);
			underLineAnimation(order_in_hand_tv);
			break;
		}
		case 2: {
			order_all_tv.setTextColor(0xff9aa5ae);
			order_in_hand_tv.setTextColor(0xff9aa5ae);
			order_complete_tv.setTextColor(0xff283e53);
			m_viewpager.setCurrentItem(2);
			underLineAnimation(order_complete_tv);
			break;
		}
		}
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Swipes reuse the tab logic so that the labels and the indicator follow the page.
		changeTabSelected(position);
	}

	@Override
	public void onPageScrollStateChanged(int position) {

	}
	
	/** 获取列表页的数据 */
	private void getData() {
		// The dialog is closed whatever the reply; only code 0 refreshes the pages, so a failed
		// load keeps the old lists.
		showProgressDialog();
		String key = Constants.USER_KEY;
		new ListInvoice().request(this, new String[] { key }, new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					List<InvoiceInfo> listData = (List<InvoiceInfo>) msg.obj;
					notifyData(listData);
					break;
				}
				cancleProgressDialog();
				return false;
			}
		});
	}
	
	private void notifyData(List<InvoiceInfo> listData) {
		allList.clear();
		alreadyList.clear();
		unTreatedList.clear();
		allList.addAll(listData);
		for (int i = 0; i < listData.size(); i++) {
			// Status "1" goes to the completed page; any other value counts as pending.
			if (listData.get(i).getInvoiceStatus().equals("1")) {
				alreadyList.add(listData.get(i));
			} else {
				unTreatedList.add(listData.get(i));
			}
		}
		// The all page gets the response list itself rather than allList.
		invoiceAllFragment.refreshData(listData);
		invoiceCompleteFragment.refreshData(alreadyList);
		invoiceNoCompleteFragment.refreshData(unTreatedList);
	}
	
	@Override
	public void callInfo(int action, String stringParam) {
		// The action code is not read; every callback is treated as a delete of the invoice key it
		// passes.
		deleteData(stringParam);
	}
	
	/** 删除数据 */
	private void deleteData(final String key) {
		new DelInvoice().execute(this, new String[] { Constants.USER_KEY, key }, null, new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					// The lists are trimmed locally only after the server reports success.
					freshFragment(key);
					break;
				case -1:
					ToastUtil.show(InvoiceManageActivity.this, "删除失败！");
					break;
				}
				return false;
			}
		});
	}
	
	private void freshFragment(final String key) {
		// Each loop stops right after its removal, so only the first invoice with the key is
		// dropped and iteration does not go on over the changed list.
		for (InvoiceInfo item : allList) {
			if (item.getInvoiceKey().equals(key)) {
				allList.remove(item);
				break;
			}
		}
		
		for (InvoiceInfo item : alreadyList) {
			if (item.getInvoiceKey().equals(key)) {
				alreadyList.remove(item);
				break;
			}
		}
		
		for (InvoiceInfo item : unTreatedList) {
			if (item.getInvoiceKey().equals(key)) {
				unTreatedList.remove(item);
				break;
			}
		}
		
		invoiceAllFragment.refreshData(allList);
		invoiceCompleteFragment.refreshData(alreadyList);
		invoiceNoCompleteFragment.refreshData(unTreatedList);
	}
	
}
