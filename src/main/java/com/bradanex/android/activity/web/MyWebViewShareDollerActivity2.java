/*
 * Shows the partner share-to-earn web page in a WebView and lets that page's script start a native
 * share. initView reads the user key, phone number and partner flag from the intent, sets up the
 * WebView, registers a MyJsObj as "android" and then loads the page. MyJsObj is given the callback
 * handler, and a message with what 0 and a URL as obj opens the share dialog. The page reloads on
 * each resume, and back walks the WebView history before the activity finishes.
 */
package com.bradanex.android.activity.web;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.MyJsObj;
import com.bradanex.android.common.ShareContentCustomizer;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.StringUtils;

/**
 * 分享赚钱页面
 */
public class MyWebViewShareDollerActivity2 extends BaseActivity {
	private RelativeLayout back_layout;
	
	private String usr_key;
	private String phoneNo = "";
	
	private TextView title_tv;
	
    
    protected WebView my_webview = null;
	private MyJsObj myJsObj = null;
	/**
	 * Only the exact value "become_partner" selects the sign-up page in initUrl; null or any other
	 * value selects the result page.
	 */
	private String become_partner = "";//成为合伙人/合伙人详情
	
	public static final int PARTNER_PROTOCOL = 1;
	public static final int PARTNER_INFO = 2;

	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        initView();
    }

    void initView(){
    	back_layout = (RelativeLayout)findViewById(R.id.back_layout);
		back_layout.setOnClickListener(this);
		
		title_tv = (TextView)findViewById(R.id.title_tv);
		
		// getStringExtra returns null for a missing extra, which replaces the empty default of
		// phoneNo and is concatenated as "null" into the URLs.
		if(getIntent() != null){
			become_partner = getIntent().getStringExtra("become_partner");
			usr_key = getIntent().getStringExtra("usr_key");
			phoneNo = getIntent().getStringExtra("phoneNo");
		}

    	title_tv.setText("分享就能赚钱");

    	my_webview = (WebView) findViewById(R.id.my_webview);
    	WebSettings webSettings = my_webview.getSettings();
    	webSettings.setSavePassword(false);
    	webSettings.setSaveFormData(false);
    	webSettings.setJavaScriptEnabled(true);
    	my_webview.setWebChromeClient(new WebChromeClient());
    	my_webview.setWebViewClient(new WebViewClient() {
    			@Override
    			public boolean shouldOverrideUrlLoading(WebView view, String url) { // 重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
    				return false;
    			}

    			public void onPageStarted(WebView view, String url, Bitmap favicon) {
    				super.onPageStarted(view, url, favicon);
    			}

    			public void onPageFinished(WebView view, String url) {
    				
    			}
    	});

    	// The object is registered before initUrl loads the page, so the page's script can reach
    	// it under the name "android".
    	myJsObj = new MyJsObj(this,callback);
    	my_webview.addJavascriptInterface(myJsObj, "android");
    	initUrl();
    }
    
    private void intent2DetailActivity(String url, Class<?> clz, String type){
		Intent intent = new Intent();
		intent.putExtra("url", url);
		intent.putExtra("type", type);
		intent.setClass(this, clz);
		startActivity(intent);
	}
    
    /**
     * Built without an explicit Looper, so it runs on the thread that created the activity. Only
     * what 0 is handled, and its obj must be a String URL; other messages are ignored.
     */
    Handler callback = new Handler(){
    	@Override
    	public void handleMessage(Message msg) {
    		super.handleMessage(msg);
    		switch(msg.what){
    		case 0:
    			String url=(String)msg.obj;
    			callShare(url);
    			break;
    		}
    	}
    };

	/**
	 * The URL from the page is the fourth argument, while the third is a login link carrying
	 * usr_key and phoneNo.
	 */
	public void callShare(String url) {
		show_share("示例应用，让您舞动指尖就能赚到毛爷爷",
				"心动不如行动。面对如此轻松的赚钱方式还犹豫什么，赶快去赚钱吧！",
				"http://h5.app.example/H5/Partner/login.html?usr_key="+usr_key+"&tel="+phoneNo, url, true, new ShareContentCustomizer(this, null, null, corp_key, null));
	}
	
	@Override
    protected void onResume() {
    	super.onResume();
    	// This also runs on the first resume, right after onCreate has begun loading the page.
    	my_webview.reload();
    }
	
	private void initUrl(){
		String url = "";
		if(!StringUtils.isEmpty(become_partner) && "become_partner".equals(become_partner)){
			title_tv.setText("成为合伙人");
			url = "http://h5.app.example/H5/Partner/login.html?method=android";
		}else {
			url = "http://h5.app.example/H5/Partner/Result.html?state=0&usr_key="+usr_key+"&tel="+phoneNo+"&method=android";
		}
		
		// 只记录路径，不记录用户key和手机号
		LogWrapper.e("result", "url:"+url.split("\\?")[0]);
		// split takes a regex, so the question mark is escaped to split on a literal "?".
		my_webview.loadUrl(url);
		
	}
    
    @Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back_layout:
			onBackPressed();
			break;
		}
        
	}

    @Override
    public void onBackPressed() {
        // Both the header back button and the system back key come here.
        if (my_webview.canGoBack())
            my_webview.goBack();
        else
            finish();
    }
    
}
