/*
 * Shows an advertisement detail page in a WebView without a title bar. The only control is a back
 * button that closes it. The page address is built in initUrl from a fixed base plus
 * "method=android" and the current Constants.USER_KEY. A MyJsObj bridge is exposed to page scripts
 * as "android", and every http or https link tap loads in the same WebView.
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
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.util.LogWrapper;

public class MyWebViewAdvertiseActivity extends BaseActivity {

    private TextView title_tv;
    private RelativeLayout back_layout;
    private RelativeLayout layout_right;
    private ImageView share_iv;

    private String type = "";
    private String url = "";
    protected WebView my_webview = null;
    private MyJsObj myJsObj = null;

    private String card_key;

    private String companyName;
    private String localId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_no_title);

        initView();
    }

    void initView() {
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);

        if (getIntent() != null) {

            // corp_key is a BaseActivity field. The address actually loaded comes from initUrl.
            url = getIntent().getStringExtra("url");
            corp_key = getIntent().getStringExtra("corp_key");

        }


        my_webview = (WebView) findViewById(R.id.my_webview);//找到webview
        WebSettings webSettings = my_webview.getSettings();
        //关闭密码保存提醒功能
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        webSettings.setJavaScriptEnabled(true);
        my_webview.setWebChromeClient(new WebChromeClient());
        my_webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // There is no host check here, so any http or https link opens in place. Other
                // schemes are reported as handled and nothing is loaded.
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

        // The bridge gets a plain Handler with no handleMessage override, so messages it posts are
        // not acted on by this activity.
        myJsObj = new MyJsObj(this, new Handler());//连接java、js的桥梁
        my_webview.addJavascriptInterface(myJsObj, "android");//把桥梁添加进webview中

        initUrl();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initUrl() {
        String host = "http://m3.app-host.example/H5/YQC_H5_V2.0/";
        // The user key is appended directly. For example, USER_KEY "k1" gives a query of
        // "method=android&usr_key=k1".
        String newUrl = host + "advertiseDetail.html?method=android&usr_key=" + Constants.USER_KEY;
        // Logs the page address without its query string, at error level.
        LogWrapper.e(getClass().getName(), "ad url:" + host + "advertiseDetail.html");
        my_webview.loadUrl(newUrl);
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
