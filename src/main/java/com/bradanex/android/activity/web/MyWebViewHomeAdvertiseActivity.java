/*
 * Shows the page named by the launching intent's "url" extra in a WebView with JavaScript on, and
 * exposes a MyJsObj bridge to the page under the name "android". onCreate sets the layout and
 * calls initView. initView wires the back button, reads the extras and sets up the WebView, then
 * passes the url to initUrl, which tags it with method=android before loading it. Tapping
 * back_layout finishes the activity.
 */
package com.bradanex.android.activity.web;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.MyJsObj;
import com.bradanex.android.common.util.LogWrapper;

public class MyWebViewHomeAdvertiseActivity extends BaseActivity {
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
	
	private TextView title_tv;
	private ImageView share_iv;
	private String localId;
	
	private String companyName;
	private String card_key;
	private String type = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview_no_title);
		initView();
	}

	void initView(){
		back_layout = (RelativeLayout)findViewById(R.id.back_layout);
		back_layout.setOnClickListener(this);
		// The url extra must be present: initUrl calls contains on it, so a missing extra throws
		// there.
		if (getIntent()!=null) {
			url = getIntent().getStringExtra("url");
			corp_key = getIntent().getStringExtra("corp_key");
		}
		my_webview = (WebView) findViewById(R.id.my_webview);
		WebSettings webSettings = my_webview.getSettings();
		webSettings.setSavePassword(false);
		webSettings.setSaveFormData(false);
		webSettings.setJavaScriptEnabled(true);
		my_webview.setWebChromeClient(new WebChromeClient());
		// Returning true from shouldOverrideUrlLoading keeps all link handling inside this view.
		// http and https links are loaded again here by loadUrl, and links with any other scheme
		// are dropped without navigating.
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
		// Page scripts reach myJsObj through the global name "android". It is added before initUrl
		// so the first page load already sees it.
		my_webview.addJavascriptInterface(myJsObj, "android");
		
		initUrl(url);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	
	private void initUrl(String url){
		LogWrapper.e(getClass().getName(), "ad url:"+url);
		// Adds the method=android query parameter with the matching separator. For example
		// "a.html" becomes "a.html?method=android", "a.html?" becomes "a.html?method=android", and
		// "a.html?x=1" becomes "a.html?x=1&method=android".
		if (url.contains("?")) {
			if (url.endsWith("?")) {
				url += "method=android";
			}else {
				url += "&method=android";
			}
		}else {
			url += "?method=android";
		}
		my_webview.loadUrl(url);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			finish();
			break;
		}
	}
}
