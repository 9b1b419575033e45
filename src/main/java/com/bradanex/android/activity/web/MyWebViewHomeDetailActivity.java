/*
 * Shows a detail page from the "url" extra in a WebView above a bottom bar with collect,
 * job-request and chat actions; each action sends a logged-out user to LoginActivity instead. The
 * integer "type" extra decides which bar items show (getTitle) and what collecting does
 * (collectByType). Page JavaScript can reach the same collect path through the Callback registered
 * on the MyJsObj bridge. Several actions reuse the launching intent, so every extra it carries
 * passes on to the next screen. collectCard reports its result through a handler that closes the
 * progress dialog.
 */
package com.bradanex.android.activity.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.openimui.sample.LoginSampleHelper;
import com.bradanex.android.R;
import com.bradanex.android.activity.LoginActivity;
import com.bradanex.android.activity.LoginCompanySelectActivity;
import com.bradanex.android.activity.menu.card.cardmanage.activitys.MyCardListActivity;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.MyJsObj;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.logic.detail.CardService;
import com.bradanex.android.common.util.ChatLauncher;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;

public class MyWebViewHomeDetailActivity extends BaseActivity {
	/**
	 * webview
	 */
	protected WebView my_webview = null;

	/**
	 * 要加载的URL地址
	 **/
	private String url = "";
	
	private MyJsObj myJsObj = null;
	
	private RelativeLayout back_layout;
	
	private RelativeLayout layout_right;
	private RelativeLayout layout_bottom;
	
	private LinearLayout layout_chat;
	private LinearLayout layout_job_request;
	private LinearLayout layout_collect;
	
	private TextView title_tv;
	private ImageView share_iv;
	private String localId;
	
	private String card_key;
	private String type = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview_home_detail);
		initView();
	}

	void initView(){
		back_layout = (RelativeLayout)findViewById(R.id.back_layout);
		back_layout.setOnClickListener(this);
		title_tv = (TextView)findViewById(R.id.title_tv);
		layout_bottom = (RelativeLayout)findViewById(R.id.layout_bottom);
		// The bar starts visible; getTitle hides it again for types 4 and 5.
		layout_bottom.setVisibility(View.VISIBLE);
		
		layout_collect = (LinearLayout)findViewById(R.id.layout_collect);
		layout_job_request = (LinearLayout)findViewById(R.id.layout_job_request);
		layout_chat = (LinearLayout)findViewById(R.id.layout_chat);
		
		layout_collect.setOnClickListener(this);
		layout_job_request.setOnClickListener(this);
		layout_chat.setOnClickListener(this);
		
		if (getIntent()!=null) {
			url = getIntent().getStringExtra("url");
			corp_key = getIntent().getStringExtra("corp_key");
		}
		// A missing type gives -1, and any value of zero or less skips getTitle, so the bar items
		// keep their layout defaults.
		int type = getIntent().getIntExtra("type", -1);
		if (type>0) {
			String title="";
			title = getTitle(type);
			if (!StringUtils.isEmpty(title)) {
				title_tv.setText(title);
			}
			
		}
		
		my_webview = (WebView) findViewById(R.id.my_webview);
		WebSettings webSettings = my_webview.getSettings();
		webSettings.setSavePassword(false);
		webSettings.setSaveFormData(false);
		webSettings.setJavaScriptEnabled(true);
		my_webview.setWebChromeClient(new WebChromeClient());
		my_webview.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 只在当前WebView中打开http/https链接，其它协议不处理
                if (url == null || url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                }
                return true;
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });
		myJsObj = new MyJsObj(this, new Handler());
		my_webview.addJavascriptInterface(myJsObj, "android");
		// Lets page JavaScript start the same collect flow as the collect button, through the
		// bridge's callback.
		myJsObj.setCallback(new Callback() {
			// isLogin is read once, when the callback is created during initView. collect()
			// therefore uses the login state from that moment, not from the time of the call.
			boolean isLogin = isLogin();
			Intent intent = getIntent();
			@Override
			public void collect() {
				if (!isLogin) {
					intent.setClass(MyWebViewHomeDetailActivity.this, LoginActivity.class);
					startActivity(intent);
					return ;
				}
				
				int type = getIntent().getIntExtra("type", -1);
				collectByType(type);
				
			}
		});
		
		initUrl(url);
	}
	
	/**
	 * Mostly adjusts the bottom bar. Type 2 swaps the collect item for the job-request item, types
	 * 4 and 5 hide the whole bar, and types 1 and 3 leave it as it is. Every case, including
	 * default, returns an empty title.
	 */
	private String getTitle(int type){
		String title = "";
		switch (type) {
		case 1:
			title = "";
			break;
		case 2:
			layout_collect.setVisibility(View.GONE);
			layout_job_request.setVisibility(View.VISIBLE);
			title = "";
			break;
		case 3:
			title = "";
			break;
		case 4:
			layout_bottom.setVisibility(View.GONE);
			title = "";
			break;
		case 5:
			layout_bottom.setVisibility(View.GONE);
			title = "";
			break;

		default:
			break;
		}
		
		return title;
	}
	
	
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * 初始化地址
	 */
	private void initUrl(String url){
		LogWrapper.e(getClass().getName(), "ad url:"+url);
		// The separator depends only on a trailing "html": "d.html" becomes
		// "d.html?method=android", and "d.html?id=7" becomes "d.html?id=7&method=android". A
		// missing url extra throws at endsWith.
		if (url.endsWith("html")) {
			url += "?method=android";
		}else {
			url += "&method=android";
		}
		my_webview.loadUrl(url);
	}
	
	@Override
	public void onClick(View v) {
		
		// The login state is read again on each click. intent is the launching intent, so
		// LoginActivity and the other screens receive all of its extras.
		boolean isLogin = isLogin();
		Intent intent = getIntent();
		switch (v.getId()) {
		case R.id.back_layout:
			finish();
			break;
			
		case R.id.layout_job_request:
			if (!isLogin) {
				intent.setClass(MyWebViewHomeDetailActivity.this, LoginActivity.class);
				startActivity(intent);
			}else {
				sendCard();
			}
			break;
		case R.id.layout_collect:
			if (!isLogin) {
				intent.setClass(MyWebViewHomeDetailActivity.this, LoginActivity.class);
				startActivity(intent);
				return ;
			}
			int type = getIntent().getIntExtra("type", -1);
			collectByType(type);
			break;
		case R.id.layout_chat:
			if (!isLogin) {
				intent.setClass(MyWebViewHomeDetailActivity.this, LoginActivity.class);
				startActivity(intent);
				return ;
			}
			chatToObj();
			break;

		default:
			break;
		}
	}
	/**
	 * Type 2 does nothing here. Type 4 collects the card named by the "card_key" extra, with
	 * "card_type" defaulting to 1. Every other value, including -1 for a missing extra, opens the
	 * company selection screen; for example, type 3 goes to LoginCompanySelectActivity with
	 * detail=true.
	 */
	private void collectByType(int type){
		switch (type) {
		case 2:
			break;
		case 4:
			collectCard(getIntent().getStringExtra("card_key"), getIntent().getIntExtra("card_type", 1));
			break;

		default:
			intent2CorpList();
			break;
		}
	}

	/**
	 * Adds from="job_type" and detail=true to the launching intent and opens the card list with
	 * it, so the list also receives the page's url, type and other extras.
	 */
	private void sendCard() {
		Intent intent = getIntent();
		intent.putExtra("from", "job_type");
		intent.putExtra("detail", true);
		intent.setClass(MyWebViewHomeDetailActivity.this, MyCardListActivity.class);
		startActivity(intent);
	}
	
	/**
	 * Opens a chat with the member given by the "phone" extra using LoginSampleHelper.APP_KEY, or
	 * shows a toast when that extra is empty.
	 */
	private void chatToObj() {
		String phone = getIntent().getStringExtra("phone");
		if (!StringUtils.isEmpty(phone)) {
			ChatLauncher.getInstance().openChat(this, phone, LoginSampleHelper.APP_KEY);
		}else {
			ToastUtil.showToast((Context) this, "未找到该成员！");
		}
	}
	
	private void intent2CorpList(){
		Intent intent = getIntent();
		intent.putExtra("detail", true);
		intent.setClass(MyWebViewHomeDetailActivity.this, LoginCompanySelectActivity.class);
		intentToDestination(intent);
	}
	
	private void collectCard(String card_key,int type){
		// The progress dialog is shown before the request and closed in the handler after any
		// result code.
		showProgressDialog();
		CardService.changeCardHolder(card_key, type, "", Constants.USER_KEY,1, this, new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				// Code 0 means the card was saved and shows a confirmation dialog whose button
				// only closes it; code -1 shows a toast.
				switch (msg.what) {
				case 0:
					DialogUtil.showDialog2(MyWebViewHomeDetailActivity.this, "该商务名片已收藏，请到\"名片\"的名片夹中查看，并体验更多服务。",new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							DialogUtil.cancleDialog();
						}
					}, null, false);
					break;
				case -1:
					ToastUtil.showToast((Context) MyWebViewHomeDetailActivity.this, "");
					break;
				}
				cancleProgressDialog();
				return false;
			}
		});
	}
	
	/**
	 * Implemented inline in initView and passed to myJsObj.setCallback. Its collect() runs the
	 * same login check and collectByType as the collect button.
	 */
	public interface Callback {
		void collect();
	}
	
}
