/*
 * Shows a share-to-earn web page in a WebView, plus a second tab with a QR code for the user's
 * partner login link that has the user's avatar drawn in as its logo. onCreate builds the views,
 * loads the result page with the usr_key and phoneNo taken from the intent, and then starts the
 * avatar download. The download's result arrives on mHandler, which encodes shareUrl at screen
 * width and keeps the bitmap in mBitmap for saving. Page scripts reach the activity through
 * MyJsObj, which posts messages to callback, and a message with what 0 leads to callShare.
 */
package com.bradanex.android.activity.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mining.app.zxing.encoding.QRCodeEncoder;
import com.bradanex.android.R;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.MyJsObj;
import com.bradanex.android.bean.PersonalInfo;
import com.bradanex.android.common.ShareContentCustomizer;
import com.bradanex.android.common.util.BitmapUtil2;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.ScreenUtil;
import com.bradanex.android.common.util.ToastUtil;

/**
 * 分享赚钱页面
 */
public class MyWebViewShareDollerActivity extends BaseActivity {
	private RelativeLayout back_layout;
	
	private String usr_key;
	private String phoneNo = "";
	
	private TextView title_tv;
    
    protected WebView my_webview = null;
	private MyJsObj myJsObj = null;
	
	private RadioGroup radioGroup;
	private RadioButton rb0, rb1;
	private LinearLayout layout_qr;
	private ImageView img_qr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_4_doller);
        // initView must run first, because it reads usr_key and phoneNo from the intent and
        // create2QR_WithHead builds its link from them.
        initView();
        create2QR_WithHead();
    }

    void initView(){
    	back_layout = (RelativeLayout)findViewById(R.id.back_layout);
		back_layout.setOnClickListener(this);
		
		// The field is declared lower down, next to setImage.
		text_save_qr = (TextView)findViewById(R.id.text_save_qr);
		text_save_qr.setOnClickListener(this);
		
		if(getIntent() != null){
			usr_key = getIntent().getStringExtra("usr_key");
			phoneNo = getIntent().getStringExtra("phoneNo");
		}
		
		radioGroup = (RadioGroup) findViewById(R.id.rg);
		rb0 = (RadioButton) findViewById(R.id.rb0);
		rb1 = (RadioButton) findViewById(R.id.rb1);
		
		rb0.setText(getString(R.string.share_income));
		rb1.setText(getString(R.string.my_qr));
		
		layout_qr = (LinearLayout) findViewById(R.id.layout_qr);
		layout_qr.setOnClickListener(this);
		// The QR panel starts hidden, so only the web page shows until the second radio button is
		// checked.
		layout_qr.setVisibility(View.GONE);
		
		img_qr = (ImageView) findViewById(R.id.img_qr);
		
		// The first button hides the QR panel and the second shows it. Any other id leaves the
		// panel as it is.
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == rb0.getId()) {
					layout_qr.setVisibility(View.GONE);
				}
				else if (checkedId == rb1.getId()) {
					layout_qr.setVisibility(View.VISIBLE);
				}
			}
			
		});

    	my_webview = (WebView) findViewById(R.id.my_webview);
    	WebSettings webSettings = my_webview.getSettings();
    	webSettings.setSavePassword(false);
    	webSettings.setSaveFormData(false);
    	webSettings.setJavaScriptEnabled(true);
    	my_webview.setWebChromeClient(new WebChromeClient());
    	my_webview.setWebViewClient(new WebViewClient() {
    			@Override
    			public boolean shouldOverrideUrlLoading(WebView view, String url) { // 本站链接在当前的webview里跳转，其他链接交给浏览器
    				// The host must match the app's H5 host exactly, so any other host, subdomains
    				// included, opens in an external app. Returning true stops the WebView from
    				// loading that URL itself, even when startActivity throws because no app
    				// handles the URI.
    				Uri uri = Uri.parse(url);
    				if (!"h5.app.example".equals(uri.getHost())) {
    					try {
    						startActivity(new Intent(Intent.ACTION_VIEW, uri));
    					} catch (Exception e) {
    					}
    					return true;
    				}
    				return false;
    			}

    			public void onPageStarted(WebView view, String url, Bitmap favicon) {
    				super.onPageStarted(view, url, favicon);
    			}

    			public void onPageFinished(WebView view, String url) {
    				
    			}
    	});

    	// The callback Handler is passed in so that calls from the page come back to this
    	// activity's main thread. The object is exposed to page scripts under the name android.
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
     * Only what == 0 is acted on. Its obj must be a String, which becomes the fourth argument of
     * show_share.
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
	 * The shared link is the same partner login URL that create2QR_WithHead encodes. corp_key is
	 * not declared in this class.
	 */
	public void callShare(String url) {
		show_share("示例应用，让您舞动指尖就能赚到毛爷爷",
				"心动不如行动。面对如此轻松的赚钱方式还犹豫什么，赶快去赚钱吧！",
				"http://h5.app.example/H5/Partner/login.html?usr_key="+usr_key+"&tel="+phoneNo, url, true, new ShareContentCustomizer(this, null, null, corp_key, null));
	}
	
	@Override
    protected void onResume() {
    	super.onResume();
    	// This also runs right after onCreate, so the first load happens twice. Later it refreshes
    	// the page whenever the user comes back to the screen.
    	my_webview.reload();
    }
	
	private void initUrl(){
		String url = "";
		url = "http://h5.app.example/H5/Partner/Result.html?state=0&usr_key="+usr_key+"&tel="+phoneNo+"&method=android";
		
		// 只记录路径，不记录用户key和手机号
		LogWrapper.e("result", "url:"+url.split("\\?")[0]);
		// For example, a URL of the form page.html?state=0&usr_key=k is logged as page.html only.
		my_webview.loadUrl(url);
		
	}
    
    @Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back_layout:
			onBackPressed();
			break;
			
		case R.id.text_save_qr:
			// This saves whatever bitmap setImage last stored, which is the current QR code.
			BitmapUtil2.saveToAlbum(this, BitmapUtil2.bitmapToPath(mBitmap));
			ToastUtil.show((Context) this, "保存成功，请到相册中查看！");
			break;
		}
        
	}

    @Override
    public void onBackPressed() {
        // Back steps through the web page's history first and closes the activity only when there
        // is no earlier page.
        if (my_webview.canGoBack())
            my_webview.goBack();
        else
            finish();
    }
    
    private Bitmap mBitmap;
    
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mBitmap != null){
			// mBitmap is the same bitmap shown in img_qr, so it is recycled only here, after the
			// activity is destroyed.
			mBitmap.recycle();
			mBitmap = null;
		}
	}
    
    /**
     * shareUrl and wid are set in create2QR_WithHead before the download starts, and mHandler
     * reads them when the avatar arrives.
     */
    private String shareUrl = "";// 二维码内容
	private int wid = 0;
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			Bitmap logo = (Bitmap) msg.obj;

			// The QR code is drawn at the full screen width, with the downloaded avatar in obj
			// used as the logo.
			Bitmap qrCodeBitmap = QRCodeEncoder.encode(shareUrl, wid, logo);// 绘制二维码
			setImage(qrCodeBitmap, img_qr);
		}
	};

    public void create2QR_WithHead(){
		String url = "http://h5.app.example/H5/Partner/login.html?usr_key="+usr_key+"&tel="+phoneNo;
		
		wid = ScreenUtil.getScreenWidth(this);
		shareUrl = url;

		PersonalInfo mPersonInfo = CommonUtils.getUserInfo(this);
		// If there is no stored user info, an empty avatar URL is passed to the download.
		String headUrl = "";
		if (mPersonInfo != null)
			headUrl = mPersonInfo.getAvatar();

		CommonUtils.glideDownBitmap(this, headUrl, mHandler);
	}
    
    private TextView text_save_qr;
    public void setImage(Bitmap bitmap, ImageView imgView){
  		// A null bitmap or view is ignored, and mBitmap keeps its earlier value.
  		if(null != imgView && null != bitmap){
  			imgView.setImageBitmap(bitmap);
  			
  			mBitmap = bitmap;
  		}
  	}
}
