package com.bradanex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.adapter.MainPageAdapter;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.RecordBean;
import com.bradanex.android.common.ShareContentCustomizer;
import com.bradanex.android.common.data.CopyRightJson;
import com.bradanex.android.common.logic.CopyrightApi;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.ShareConstants;
import com.bradanex.android.common.util.ToastUtil;
import com.bradanex.android.fragment.SoftCopyRightFragment;
import com.bradanex.android.fragment.WorksCopyRightFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 版权信息
 * 
 */
public class CopyRightActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

	private ViewPager m_viewpager;
	private RelativeLayout back_layout;
	private ImageView share_iv;
	private TextView title_tv, soft_copyright_tv, works_copyright_tv;

	/**
	 * X offset the underline was last moved to; each animation starts from here.
	 */
	public int currentIndicatorLeft = 0;
	private ImageView head_indicator;
	private MainPageAdapter pageAdapter = null;
	private List<Fragment> fragments = null;
	/**
	 * Each stays null until a successful reply carrying that list arrives.
	 */
	public List<RecordBean> softLists = null;
	public List<RecordBean> ognLists = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_copyright);
		initView();
		loadData();
	}

	void initView() {
		back_layout = (RelativeLayout) findViewById(R.id.back_layout);
		back_layout.setOnClickListener(this);

		title_tv = (TextView) findViewById(R.id.title_tv);
		if (getIntent() != null) {
			title = getIntent().getStringExtra("title");
			title_tv.setText(title);
			// This uuid only serves until the load callback replaces it with the one from the
			// response.
			uuid = getIntent().getStringExtra("uuid");
		}
		soft_copyright_tv = (TextView) findViewById(R.id.soft_copyright_tv);
		soft_copyright_tv.setOnClickListener(this);
		works_copyright_tv = (TextView) findViewById(R.id.works_copyright_tv);
		works_copyright_tv.setOnClickListener(this);

		share_iv = (ImageView) findViewById(R.id.share_iv);
		share_iv.setImageResource(R.mipmap.fenxiang);
		share_iv.setOnClickListener(this);

		head_indicator = (ImageView) findViewById(R.id.head_indicator);
		initIndicator();

		m_viewpager = (ViewPager) findViewById(R.id.m_viewpager);
		fragments = new ArrayList<Fragment>();
		// Fragment order fixes the page indices: 0 is software and 1 is works, matching the
		// positions in changeTabSelected.
		fragments.add(new SoftCopyRightFragment());
		fragments.add(new WorksCopyRightFragment());
		pageAdapter = new MainPageAdapter(getSupportFragmentManager(), fragments);
		m_viewpager.setAdapter(pageAdapter);
		m_viewpager.setOnPageChangeListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			this.finish();
			break;
		case R.id.soft_copyright_tv:
			changeTabSelected(0);
			break;
		case R.id.works_copyright_tv:
			changeTabSelected(1);
			break;
		case R.id.share_iv:
		    String text = ShareConstants.getShareContent(10, title);
		    String url1 = getShareUrl("http://m3.share.example/H5/APP_H5/copyright.html");
		    url1 += uuid;
			show_share(title, text, url1, getShareUrl("http://m3.share.example/H5/APP_H5/copyright.html") + uuid, false, new ShareContentCustomizer(this ,text, null, corp_key, null, uuid));
			break;
		default:
			break;
		}

	}

	public void initIndicator() {

		ViewGroup.LayoutParams layoutParams = head_indicator.getLayoutParams(); // 取指示器当前的布局参数
		// E.g. a 1080-pixel-wide screen gives a 360-pixel underline.
		layoutParams.width = getScreenWidth() / 3;// 宽度设为屏幕宽度的三分之一
		head_indicator.setLayoutParams(layoutParams);
	}

	// 获取屏幕宽度
	private int getScreenWidth() {
		Display display = getWindowManager().getDefaultDisplay();
		return display.getWidth();
	}

	/**
	 * 下边线位移
	 */
	public void underLineAnimation(View view) {

		// Animates from the last recorded left edge to the target label's left edge, e.g. from 0
		// to 540 when moving to a label that starts at 540.
		TranslateAnimation mTranslateAnimation = new TranslateAnimation(currentIndicatorLeft, view.getLeft(), 0, 0);
		mTranslateAnimation.setDuration(100);
		// Keeps the indicator drawn at the end position, since the view's own layout position is
		// never changed.
		mTranslateAnimation.setFillAfter(true);
		head_indicator.startAnimation(mTranslateAnimation);
		// Recorded so the next move starts where this one ended.
		currentIndicatorLeft = view.getLeft();
	}

	void changeTabSelected(int position) {
		switch (position) {
		case 0:
			soft_copyright_tv.setTextColor(0xFF283E53);
			works_copyright_tv.setTextColor(0xFF9AA5AE);
			underLineAnimation(soft_copyright_tv);
			// When a swipe already selected this page, setting the same current item does not fire
			// onPageSelected again, so the two paths do not loop.
			m_viewpager.setCurrentItem(position);
			break;
		case 1:
			soft_copyright_tv.setTextColor(0xFF9AA5AE);
			works_copyright_tv.setTextColor(0xFF283E53);
			underLineAnimation(works_copyright_tv);
			m_viewpager.setCurrentItem(position);
			break;
		}

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// Keeps the labels and the underline in step when the page changes by swiping.
		changeTabSelected(position);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	public void loadData() {
		corp_key = this.getIntent().getStringExtra("corp_key");
		DialogUtil.showProgressDialog(this, "加载中...");
		CopyrightApi.getCopyright(this, corp_key, callback);
	}

	Handler.Callback callback = new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				CopyRightJson json = (CopyRightJson) msg.obj;
				// Only code 200 stores data; any other code shows the server's message as a toast.
				if (json.code.equals("200")) {
					if (json.originalCopys != null) {
						// The field is set before its broadcast, so anything reacting to the
						// broadcast can read the new list.
						ognLists = json.originalCopys;
						sendBBCast();
					}
					if (json.softCopys != null) {
						softLists = json.softCopys;
						sendBCast();
					}
					// The response's uuid replaces the intent's for later share links.
					uuid = json.uuid;
				} else {
					ToastUtil.showToast(CopyRightActivity.this, json.message);
				}
				break;
			}

			// Closes the dialog for every message code, not only 0.
			DialogUtil.cancelProgressDialog();
			return false;
		}
	};

	void sendBCast() {
		Intent intent = new Intent();
		// Separate actions for the two lists let each one's listeners refresh on their own.
		intent.setAction("com.bradanex.activity.soft.refresh");
		sendBroadcast(intent);
	}

	void sendBBCast() {
		Intent intent = new Intent();
		intent.setAction("com.bradanex.activity.ogn.refresh");
		sendBroadcast(intent);
	}
}
