/*
 * A WebView that draws its own thin horizontal progress bar and turns special in-page links into
 * calls on an OnHrefAddrToJavaListener. initView runs from both constructors; it builds the bar,
 * sets JavaScript, zoom and cache options and installs the two inner clients. WVChromeClient
 * advances the bar and hides it at 100. WVClient routes link loads, cancels pages with SSL errors
 * and reports finished pages to onWebViewListener. Both listeners are read at the moment of each
 * event, so they should be set before a page loads.
 */
package com.bradanex.android.a_a_new_utils;

import android.app.Activity;
import android.content.Context;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.bradanex.android.R;
import com.bradanex.android.a_a_new_callback.OnHrefAddrToJavaListener;

public class ProgressWebview extends WebView {

    /**
     * Assigned only after initView returns, so initView must use its context parameter, not this
     * field.
     */
    private Context mContext;
    private Activity activity;
    private ProgressBar progressbar;
    private onWebViewListener mListener;
    /**
     * Null until set. shouldOverrideUrlLoading calls it without a check, and the resulting
     * NullPointerException is swallowed by its catch, so the link is consumed with no action.
     */
    private OnHrefAddrToJavaListener onHrefAddrToJavaListener = null;

    public void setOnHrefAddrToJavaListener(OnHrefAddrToJavaListener onHrefAddrToJavaListener) {
        this.onHrefAddrToJavaListener = onHrefAddrToJavaListener;
    }

    public ProgressWebview(Context context) {
        super(context);
        initView(context);
        mContext = context;
    }

    public ProgressWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        mContext = context;
    }

    private void initView(Context context) {
        progressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Height 8 is in pixels, not density-independent units.
        progressbar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 8));
        progressbar.setProgressDrawable(context.getResources().getDrawable(R.drawable.y_progrees_bar_bg));
        addView(progressbar);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setUseWideViewPort(true); // 将图片调整到适合webview的大小
        getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); // 支持内容重新布局
        getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        getSettings().setSupportZoom(true); // 支持缩放，默认为true。是下面那个的前提。
        getSettings().setBuiltInZoomControls(true); // 设置内置的缩放控件。若为false，则该WebView不可缩放
        getSettings().setDisplayZoomControls(false); // 隐藏原生的缩放控件
        getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);// 缓存
        getSettings().setAppCacheEnabled(true);// 支持
        Log.d("dev_cache+", "缓存路径：" + getSettings().getDatabasePath() + "\n" + getSettings().getCacheMode());
        setWebChromeClient(new WVChromeClient());
        setWebViewClient(new WVClient());
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    private class WVChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden, and any lower value shows it again first. A later load
            // after a finished one brings the bar back: 100 then 10 shows it at 10.
            if (newProgress == 100) {
                progressbar.setVisibility(GONE);
            } else {
                if (progressbar.getVisibility() == GONE) progressbar.setVisibility(VISIBLE);
                progressbar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    public void setOnWebViewListener(onWebViewListener mListener) {
        this.mListener = mListener;
    }

    private class WVClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d("dev_web", "捕获到原始URL:" + url);
            boolean intercept = false;
            if (url.contains("yqcclick")) {
                Log.d("dev_web", "捕获到需交互URL:" + url);
                try {
                    if (url.contains("qrClick")) {
                        // The argument is everything after the first '=' anywhere in the URL; a
                        // URL ending in qrClick?id=ABC passes ABC. With a '?' but no '=', indexOf
                        // gives -1, so the whole URL is passed.
                        if (url.contains("?"))
                            onHrefAddrToJavaListener.h5ClickQrCode(url.substring(url.indexOf("=") + 1, url.length()));
                    } else if (url.contains("payClick")) {
                        if (url.contains("?"))
                            onHrefAddrToJavaListener.h5ClickPay(url.substring(url.indexOf("=") + 1, url.length()));
                    } else if (url.contains("searchClick")) {
                        if (url.contains("?"))
                            onHrefAddrToJavaListener.h5ClickSearchKey(url.substring(url.indexOf("=") + 1, url.length()));
                    } else if (url.contains("telClick")) {
                        if (url.contains("?"))
                            onHrefAddrToJavaListener.h5ClickPhone(url.substring(url.indexOf("=") + 1, url.length()));
                    } else if (url.contains("mailClick")) {
                        if (url.contains("?"))
                            onHrefAddrToJavaListener.h5ClickEmail(url.substring(url.indexOf("=") + 1, url.length()));
                    } else if (url.contains("mapClick")) {
                        if (url.contains("?"))
                            onHrefAddrToJavaListener.h5ClickMapAddress(url.substring(url.indexOf("=") + 1, url.length()));
                    } else if (url.contains("corpClick")) {
                        if (url.contains("?"))
                            onHrefAddrToJavaListener.h5ClickCorpName(url.substring(url.indexOf("=") + 1, url.length()));
                    } else if (url.contains("addVip")) {
                        // Unlike the other branches, this one needs no '?' and passes no argument.
                        onHrefAddrToJavaListener.h5ClickBecomeVip();
                    }
                } catch (Exception e) {
                    // Any exception from parsing or from the listener lands here and is dropped;
                    // the URL is still marked as handled below.
                    ;
                }
                intercept = true;
            } else {
                view.loadUrl(url);
            }
            return intercept;
        }

        @Override// 证书错误时不加载
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            // cancel is applied for every SSL error type, so such a page never loads.
            handler.cancel();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (mListener != null) mListener.onPageFinish(view);
            super.onPageFinished(view, url);
        }
    }

    public interface onWebViewListener {
        void onProgressChange(WebView view, int newProgress);

        void onPageFinish(WebView view);
    }
}
