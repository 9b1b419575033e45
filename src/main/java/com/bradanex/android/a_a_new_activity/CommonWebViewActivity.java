/*
 * Shows a web page inside the app under a title bar. onCreate binds views, adds a ProgressWebview
 * to the frame layout and reads the URL, title and share data from the launching intent; setData
 * then loads the page with an isApp=1 parameter added. The title-bar back button and the hardware
 * back key both step back through web history before closing, the close button closes at once, and
 * the right button shares either a company page built from corpKey or the received URL through
 * ShareSDKUtils. Taps inside the page arrive through the OnHrefAddrToJavaListener callbacks, which
 * open a company detail screen, the dialer, an email chooser or a map. onDestroy detaches and
 * destroys the web view before unbinding the views.
 */
package com.bradanex.android.a_a_new_activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.google.gson.Gson;
import com.bradanex.android.R;
import com.bradanex.android.a_a_new_base.YBaseActivity;
import com.bradanex.android.a_a_new_callback.OnHrefAddrToJavaListener;
import com.bradanex.android.a_a_new_utils.ContentKey;
import com.bradanex.android.a_a_new_utils.ProgressWebview;
import com.bradanex.android.a_a_new_utils.ServiceAPI;
import com.bradanex.android.a_a_new_utils.ShareSDKUtils;
import com.bradanex.android.a_a_new_utils.SkipSystemMapUtils;
import com.bradanex.android.a_a_new_utils.BradaNexDialogUtil;
import com.bradanex.android.activity.DetailCompanyActivity;

import java.util.HashMap;

public class CommonWebViewActivity extends YBaseActivity implements OnHrefAddrToJavaListener {
    Gson gson = new Gson();
    Dialog dialog = null;
    /**
     * Built in onCreate from the application context rather than from this activity, and set to
     * null by releaseWebViews.
     */
    ProgressWebview tencentWebView;

    /**
     * Filled by getFromInfo; a missing corpKey extra leaves it null, which TextUtils.isEmpty
     * treats like empty when the share link is picked.
     */
    private String corpKeyStr = "";
    private String urlStr = "";
    private String pageNameStr = "";
    /**
     * Each share field falls back to a fixed default when its extra is null or empty, so sharing
     * always has a title, a text and an image.
     */
    private String shareTitleStr = "";
    private String shareSubContentStr = "";
    private String shareImage = "";

    @Bind(R.id.back_btn)
    RelativeLayout backBtn;
    @Bind(R.id.center_tv)
    TextView centerTv;
    @Bind(R.id.right_btn)
    RelativeLayout rightBtn;
    @Bind(R.id.web_fragment)
    FrameLayout webLayout;
    @Bind(R.id.close_btn)
    RelativeLayout closeBtn;
    @Bind(R.id.right_icon_img)
    ImageView rightIconImg;
    @Bind(R.id.right_icon_tv)
    TextView rightIconTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.y_activity_common_web_view);
        ButterKnife.bind(this);
        // webLayout must already be bound before the web view is added to it, so ButterKnife.bind
        // has to run first.
        tencentWebView = new ProgressWebview(getBaseContext().getApplicationContext());
        webLayout.addView(tencentWebView);
        // getFromInfo also starts loading the page, so it must come after the web view is
        // attached.
        getFromInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void getFromInfo() {
        corpKeyStr = getIntent().getStringExtra("corpKey");
        urlStr = getIntent().getStringExtra(ContentKey.WEB_VIEW_URL);
        pageNameStr = getIntent().getStringExtra(ContentKey.WEB_VIEW_HEAD_NAME);
        //分享信息
        if (TextUtils.isEmpty(getIntent().getStringExtra(ContentKey.WEB_VIEW_SHARE_TITLE))) {
            shareTitleStr = "商信宝";
        } else {
            shareTitleStr = getIntent().getStringExtra(ContentKey.WEB_VIEW_SHARE_TITLE);
        }
        if (TextUtils.isEmpty(getIntent().getStringExtra(ContentKey.WEB_VIEW_SHARE_CONTENT))) {
            shareSubContentStr = "商信宝各维度信息一览无余，包括工商，股东，投资，处罚，失信，诉讼，商标，专利…";
        } else {
            shareSubContentStr = getIntent().getStringExtra(ContentKey.WEB_VIEW_SHARE_CONTENT);
        }
        if (TextUtils.isEmpty(getIntent().getStringExtra(ContentKey.WEB_VIEW_SHARE_IMAGE))) {
            shareImage = ServiceAPI.EQC_DETAULT_LOGO_URL;
        } else {
            shareImage = getIntent().getStringExtra(ContentKey.WEB_VIEW_SHARE_IMAGE);
        }
        //根据是否有？来添加isApp标识位
        if (urlStr.contains("?")) {
            // Only the presence of '?' is checked: news.html?id=5 becomes news.html?id=5&isApp=1,
            // and news.html becomes news.html?isApp=1.
            setData(pageNameStr, urlStr + "&isApp=1");
        } else {
            setData(pageNameStr, urlStr + "?isApp=1");
        }
    }

    /**
     * Registers this activity for page callbacks and sets up the title bar, all before loadUrl
     * starts the page.
     */
    private void setData(String pageName, String nameUrl) {
        tencentWebView.setOnHrefAddrToJavaListener(this);
        dialog = BradaNexDialogUtil.createLoadingDialog(this, "支付中...");
        centerTv.setText(pageName);
        rightIconImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.y_eq_send_head));
        rightIconImg.setVisibility(View.VISIBLE);
        // Matching uses contains, so a URL that merely includes one of these four addresses still
        // hides the icon, for example with isApp=1 appended.
        if (nameUrl.contains("http://www.corpinfo.example/app/view/orderDetail.html")
                || nameUrl.contains("http://www.corpinfo.example/app/view/enterFilingAgree.html")
                || nameUrl.contains("http://www.corpinfo.example/app/view/explain.html?type=2")
                || nameUrl.contains("http://www.corpinfo.example/app/view/explain.html?type=1")
                ) {
            rightIconImg.setVisibility(View.GONE);
        }
        tencentWebView.loadUrl(nameUrl);

    }


    @OnClick({R.id.back_btn, R.id.right_btn, R.id.close_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.right_btn://分享朋友
                String fenxiangurl = "";
                // A company key takes priority: with corpKey the shared link is the company page
                // built from it; without one it is urlStr as received, without the isApp
                // parameter.
                if (!TextUtils.isEmpty(corpKeyStr)) {
                    fenxiangurl = "http://www.corpinfo.example/app/view/offWebsite.html?corpKey=" + corpKeyStr;
                } else {
                    fenxiangurl = urlStr;
                }
                // Each of the three share outcomes shows one short toast and does nothing more.
                ShareSDKUtils.startShare(getBaseContext(), shareTitleStr, shareSubContentStr, fenxiangurl, shareImage, new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        Toast.makeText(getBaseContext(), "分享成功", Toast.LENGTH_SHORT).show();
                    }


                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        Toast.makeText(getBaseContext(), "分享失败", Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        Toast.makeText(getBaseContext(), "取消分享", Toast.LENGTH_SHORT).show();

                    }
                });
                break;
            case R.id.back_btn://返回
                // Same rule as the hardware back key: step back in web history while there is any,
                // otherwise close.
                if (tencentWebView.canGoBack()) {
                    tencentWebView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.close_btn:
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here, and a back press with no history closes the page.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        if (tencentWebView.canGoBack()) {
            tencentWebView.goBack();
        } else {
            finish();
        }
        // Returning true stops the default back handling, which would close the activity even when
        // web history remains.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web view is released before unbinding; releaseWebViews uses only tencentWebView, not
        // the bound views.
        releaseWebViews();

        ButterKnife.unbind(this);
    }

    /**
     * Detaches the web view from its parent and destroys it, the latter only on API level 18 and
     * above. An IllegalArgumentException from either step is swallowed, and the field is then set
     * to null, so a later call finds null and does nothing.
     */
    public synchronized void releaseWebViews() {
        if (tencentWebView != null) {
            try {
                if (tencentWebView.getParent() != null) {
                    ((ViewGroup) tencentWebView.getParent())
                            .removeView(tencentWebView);
                }
                if (Build.VERSION.SDK_INT >= 18) {
                    tencentWebView.destroy();
                }
            } catch (IllegalArgumentException e) {
            }
            tencentWebView = null;
        }
    }


    /**
     * 以下是H5回调监听结果
     */
    //点击公司的结果

    @Override
    public void h5ClickCorpName(String url) {
        // A null or empty value opens nothing; otherwise the value is passed on as the company
        // key, with an empty company name.
        if (url == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent dialogIntent = new Intent(this, DetailCompanyActivity.class);
        dialogIntent.putExtra("corp_name", "");
        dialogIntent.putExtra("corp_key", url);
        startActivity(dialogIntent);
    }

    @Override
    public void h5ClickSearchKey(String url) {
    }

    @Override
    public void h5ClickPay(String url) {
        // A null or empty value stops here; anything else goes to toPay0rder as its argument.
        if (url == null || TextUtils.isEmpty(url)) {
            return;
        }

        toPay0rder(url);
    }


    @Override
    public void h5ClickPhone(String phone) {
        Uri.parse("tel:" + phone);
        // The literal 无 is treated like an absent number. ACTION_DIAL only opens the dialer with
        // the number filled in, so starting it needs no call permission.
        if (phone != null && !TextUtils.isEmpty(phone) && !phone.equals("无")) {//打电话权限
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }


    @Override
    public void h5ClickEmail(String email) {
        if (email != null && !TextUtils.isEmpty(email)) {
            //需要跳转发送邮件应用
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("plain/text");

            String[] mailto = {email};//收件人

            // EXTRA_EMAIL expects an array of addresses, so the single address is wrapped in a
            // one-item array.
            intent.putExtra(Intent.EXTRA_EMAIL, mailto);
            startActivity(Intent.createChooser(intent, "请选择邮件发送软件"));
        }
    }

    @Override
    public void h5ClickMapAddress(String w_address) {
        // Only a non-empty address is handed to the map helper, together with a fixed identifier
        // string.
        if (!w_address.isEmpty()) {
            SkipSystemMapUtils.skipMap(getBaseContext(), w_address,
                    "B000AAFAC5");

        }

    }

    @Override
    public void h5ClickQrCode(String code) {

    }

    @Override
    public void h5ClickBecomeVip() {

    }

    public void toPay0rder(String goodId) {

    }

}
