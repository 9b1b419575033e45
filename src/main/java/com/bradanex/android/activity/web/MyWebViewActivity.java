/*
 * Shows a web page in a WebView with a toolbar whose share, edit and send-card buttons depend on
 * the intent extras "from", "publish_type", "card_type" and "type". initView reads the extras and
 * picks the visible buttons. It then sets up the WebView with JavaScript and a bridge object, and
 * builds the load address. Link taps to other hosts are handed to ActionUtils.openPage. The page
 * can send share data back through childHandler. onClick turns button taps into sharing, editing,
 * collecting, chatting or sending a card, and several paths prefix the shared static
 * Constants.host with a trailing slash.
 */
package com.bradanex.android.activity.web;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.openimui.sample.LoginSampleHelper;
import com.bradanex.android.R;
import com.bradanex.android.activity.menu.card.MySocialityCardActivity;
import com.bradanex.android.activity.menu.card.cardmanage.activitys.MyCardListActivity;
import com.bradanex.android.activity.menu.edit.MyCommonEditActivity;
import com.bradanex.android.app.MyApplicationTools;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.MyJsObj;
import com.bradanex.android.common.ShareContentCustomizer;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.logic.detail.CardService;
import com.bradanex.android.common.util.ActionUtils;
import com.bradanex.android.common.util.ChatLauncher;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.ShareConstants;
import com.bradanex.android.common.util.SharedPreferencesUtils;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;

public class MyWebViewActivity extends BaseActivity {

    private TextView title_tv;
    private RelativeLayout back_layout;
    private RelativeLayout layout_right;
    private ImageView share_iv;

    private String share_title;
    private String share_content;
    private String share_img_url;


    private String type = "";
    private String url = "";
    protected WebView my_webview = null;
    private MyJsObj myJsObj = null;

    /**
     * Card kind from "card_type"; -1 when absent. Values up to 0, and the value 4, are shown as
     * shareable cards; any other value is a local card that gets the edit button.
     */
    private int mCardType = -1;
    private String card_name = "";
    private String card_key;

    private String heardImage;//头像
    /**
     * String code from "publish_type". It selects the toolbar buttons, the load mode ("8" and
     * "15"), the share path and, in onClick, the edit type.
     */
    private String publish_type = "";//界面分类
    private String publish_key = "";//发布key
    private int idx = -1;
    private boolean is_self_click = false;
    private String localId;
    private int griditem_type;
    private LinearLayout communicate_layout;
    private String companyName;
    private ImageView collect_iv;
    private LinearLayout bottom_layout;
    private LinearLayout collect_layout;
    private LinearLayout share_layout;
    private String from;
    /**
     * 0 means not collected and 1 means collected; it is -1 when the extra is absent. The collect
     * callback flips it after a successful request.
     */
    int collect_status;
    private LinearLayout layout_send_card;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        initView();
    }

    void initView() {
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);
        title_tv = (TextView) findViewById(R.id.title_tv);

        // title, corp_key and uuid are fields of BaseActivity, set here from the extras.
        if (getIntent() != null) {
            title = getIntent().getStringExtra("title");
            url = getIntent().getStringExtra("url");
            type = getIntent().getStringExtra("type");

            mCardType = getIntent().getIntExtra("card_type", -1);
            card_name = getIntent().getStringExtra("card_name");
            localId = getIntent().getStringExtra("localId");
            title_tv.setText(title);

            corp_key = getIntent().getStringExtra("corp_key");
            uuid = getIntent().getStringExtra("uuid");
            companyName = getIntent().getStringExtra("companyName");
            publish_type = getIntent().getStringExtra("publish_type");
            publish_key = getIntent().getStringExtra("publish_key");
            idx = getIntent().getIntExtra("idx", -1);

            from = getIntent().getStringExtra("from");
            heardImage = getIntent().getStringExtra("heardImage");
            share_img_url = getIntent().getStringExtra("share_img_url");
            share_title = getIntent().getStringExtra("share_title");
            share_content = getIntent().getStringExtra("share_content");

            griditem_type = getIntent().getIntExtra("griditem_type", -1);
            card_key = getIntent().getStringExtra("card_key");

        }


        share_iv = (ImageView) findViewById(R.id.share_iv);
        share_iv.setImageResource(R.mipmap.fenxiang);
        share_iv.setOnClickListener(this);

        layout_right = (RelativeLayout) findViewById(R.id.layout_right);
        save_tv = (TextView) findViewById(R.id.save_tv);
        save_tv.setText("编辑");

        layout_send_card = (LinearLayout) findViewById(R.id.layout_send_card);
        layout_send_card.setOnClickListener(this);


        // Defaults to true, so the right-hand button stays visible unless the caller passes false.
        boolean isEdit = getIntent().getBooleanExtra("isEdit", true);
        if (!isEdit) {
            layout_right.setVisibility(View.INVISIBLE);
        } else {
            layout_right.setVisibility(View.VISIBLE);
        }

        // For example, card_type absent (-1) shows share and hides edit, while card_type 2 hides
        // share and makes the layout open the editor.
        if (mCardType <= 0 || mCardType == 4) {
            share_iv.setVisibility(View.VISIBLE);
            save_tv.setVisibility(View.GONE);

            // The send-card button appears only for publish_type "7" when the caller is not the
            // common editor. The "sb" check below can still hide it.
            if ((StringUtils.isEmpty(from) || !from.equals("commonEdit")) && !StringUtils.isEmpty(publish_type) && publish_type.equals("7")) {
                layout_send_card.setVisibility(View.VISIBLE);
            }

            if (!StringUtils.isEmpty(from) && from.equals("sb")) {
                layout_send_card.setVisibility(View.GONE);
            }
        } else {//本地名片
            share_iv.setVisibility(View.GONE);
            save_tv.setVisibility(View.VISIBLE);
            layout_right.setOnClickListener(this);
        }

        // Coming back from the common editor with publish_type "1" to "9" swaps share for edit.
        // This overrides the card-type choice above.
        if (!StringUtils.isEmpty(from) && from.equals("commonEdit")) {
            if (!StringUtils.isEmpty(publish_type)
                    && (publish_type.equals("1")
                    || publish_type.equals("3")
                    || publish_type.equals("6")
                    || publish_type.equals("9")
                    || publish_type.equals("4")
                    || publish_type.equals("5")
                    || publish_type.equals("8")
                    || publish_type.equals("2")
                    || publish_type.equals("7")
            )) {
                share_iv.setVisibility(View.GONE);
                save_tv.setVisibility(View.VISIBLE);
                layout_right.setVisibility(View.VISIBLE);
                layout_right.setOnClickListener(this);
            }
        }

        if (!StringUtils.isEmpty(from) && from.equals("level_desc")) {
            share_iv.setVisibility(View.GONE);
        }

        // Any non-empty "login_agree" extra hides the right-hand button, whatever was decided
        // before.
        if (!StringUtils.isEmpty(getIntent().getStringExtra("login_agree"))) {
            layout_right.setVisibility(View.GONE);
        }

        // Only "niuren" pages get the bottom bar, and its views are looked up only in this case.
        // collect_iv and the bottom layouts stay null for other types.
        if (!StringUtils.isEmpty(type) && type.equals("niuren")) {

            collect_status = getIntent().getIntExtra("collect_status", -1);

            bottom_layout = (LinearLayout) findViewById(R.id.bottom_layout);
            bottom_layout.setVisibility(View.VISIBLE);
            share_layout = (LinearLayout) findViewById(R.id.share_layout);
            share_layout.setOnClickListener(this);
            collect_layout = (LinearLayout) findViewById(R.id.collect_layout);
            collect_layout.setOnClickListener(this);
            communicate_layout = (LinearLayout) findViewById(R.id.communicate_layout);
            communicate_layout.setOnClickListener(this);

            collect_iv = (ImageView) findViewById(R.id.collect_iv);

            // A status other than 0 or 1 keeps the icon set in the layout.
            if (collect_status == 0) {
                collect_iv.setImageResource(R.mipmap.uncollect_detail_icon);
            } else if (collect_status == 1) {
                collect_iv.setImageResource(R.mipmap.collect_detail_icon);
            }

            save_tv.setVisibility(View.GONE);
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
                // Only http and https links are handled. For example, "tel:123" is returned as
                // handled without loading anything.
                if (url == null || url.startsWith("http:") || url.startsWith("https:")) {
                    // A link whose host differs from both the start page's host and Constants.host
                    // goes to ActionUtils.openPage instead of this WebView.
                    if (url != null && !isTrustedHost(url)) {
                        ActionUtils.openPage(MyWebViewActivity.this, url);
                        return true;
                    }
                    view.loadUrl(url);
                }
                // Returning true stops the WebView from loading the link itself, so the loadUrl
                // call above is the only load.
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

        // MyJsObj receives childHandler, which is how data sent by the page's script reaches this
        // activity. It is exposed to page scripts as "android".
        myJsObj = new MyJsObj(this, childHandler);//连接java、js的桥梁
        my_webview.addJavascriptInterface(myJsObj, "android");//把桥梁添加进webview中

        if (!StringUtils.isEmpty(publish_type) && ("8".equals(publish_type) || "15".equals(publish_type))) {
            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(true);
            if (!StringUtils.isEmpty(url) && !url.contains("http")) {
                url = "http://"+url;
            }
            my_webview.loadUrl(url);
        } else if (!StringUtils.isEmpty(url) && !url.endsWith("html")) {
            my_webview.loadUrl(url + "&method=android");//加载url
            LogWrapper.i(getClass().getName(), "Url == " + url + "&method=android");
        } else {
            my_webview.loadUrl(url + "?method=android");//加载url
            LogWrapper.i(getClass().getName(), "Url == " + url + "?method=android");
        }

        // Runs after every other visibility rule, so the title check can still hide share.
        setShareImagVisible();

    }

    private boolean isTrustedHost(String link) {
        String host = Uri.parse(link).getHost();
        if (host == null) {
            return false;
        }
        return (url != null && host.equalsIgnoreCase(Uri.parse(url).getHost()))
                || (!StringUtils.isEmpty(Constants.host) && host.equalsIgnoreCase(Uri.parse(Constants.host).getHost()));
    }

    /**
     * Does nothing for a negative card type. Before starting MySocialityCardActivity, it registers
     * this activity with the application under "MyWebViewActivity".
     */
    private void intent2Edit(int cardType, String localId) {
        if (cardType >= 0) {
            Intent intent = new Intent(this, MySocialityCardActivity.class);
            intent.putExtra("title", "测试");
            intent.putExtra("type", cardType);
            intent.putExtra("local_id", localId);
            MyApplicationTools.getApplication().addDestoryActivity(this, "MyWebViewActivity");
            startActivity(intent);
        }
    }


    /**
     * 从子线程中获取js传过来的数据
     */
    Handler childHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // msg.obj must be a String array of at least three items, in the order
                    // content, image URL, title.
                    final String[] objs = (String[]) msg.obj;
                    // These locals shadow the fields with the same names, so the fields keep the
                    // values from the intent.
                    final String share_content = objs[0];
                    final String share_img_url = objs[1];
                    final String share_title = objs[2];

                    // Each share from the page overwrites the stored "content", "img_url" and
                    // "title" preferences.
                    SharedPreferencesUtils.saveString(MyWebViewActivity.this, "content", share_content);
                    SharedPreferencesUtils.saveString(MyWebViewActivity.this, "img_url", share_img_url);
                    SharedPreferencesUtils.saveString(MyWebViewActivity.this, "title", share_title);
                    // Shares the current page address, using the page-supplied title, text and
                    // image.
                    show_share(share_title, share_content, url, share_img_url, true, new ShareContentCustomizer(MyWebViewActivity.this, share_content, null, corp_key, null, uuid));
                    break;


                default:
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after initView's load. Returning
        // from an editor started here therefore shows the page again with fresh data.
        my_webview.reload();
    }

    private String setCard4OtherShareContent() {
        String card_other_share_content = "";
        // Returns the fixed slogan only when card_name is empty. Otherwise it returns "".
        if (StringUtils.isEmpty(this.card_name)) {
            card_other_share_content = "商务名片——传播品牌形象，网络商业人脉.";
        }

        return card_other_share_content;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.layout_send_card:
                sendCard(corp_key, publish_key);
                break;
            case R.id.share_iv:

                // Company edit pages share the title, text and logo that the page script put into
                // myJsObj.
                if ("2".equals(publish_type) || "7".equals(publish_type) || "6".equals(publish_type) || "3".equals(publish_type)
                        || "9".equals(publish_type) || "4".equals(publish_type) || "5".equals(publish_type) || "1".equals(publish_type)) {//公司编辑页面
                    shareCompanyEditInfo(url);
                    return;

                } else if ("8".equals(publish_type)) {//资讯 web
                    if (!url.contains("http")){
                        url = "http://" + url;
                    }
                    shareWebEditInfo(url, share_content, share_img_url, share_title);
                    return;
                }

                String p_share_title = "";//预先放置一个分享标题
                String p_share_content = "";//预先放置一个分享内容
                String ur = "";//最终要分享的url
                String img_path = "";//最终要分享的图片
                boolean flag = false;//现在判断图片是否是在服务器上
                // These defaults cover every case below unless a branch replaces them.
                p_share_title = companyName + getResources().getString(R.string.company_share_title);
                p_share_content = getResources().getString(R.string.company_share_content);
                // Rank pages share the page address as both the link and the image.
                if (!StringUtils.isEmpty(type) && type.equals("rank")) {
                    ur = url;
                    img_path = url;
                } else if ((mCardType == 4 || url.contains("?uuid="))) {
                    ur = url;
                    if (mCardType == 4) {
                        p_share_title = "我是" + card_name + "，真诚的我期待跟您合作！";
                        p_share_content = "E名片很棒！您可以最短时间了解我的企业，了解我们的产品和服务，期待合作！";
                        img_path = heardImage;
                        if (!img_path.contains("http")) {//查看是否存在，不是我们的地址，这里直接要对http的地址做处理
                            // Changes the static Constants.host for the whole app. For example,
                            // host "h.com" and image "a/b.jpg" give Constants.host "h.com/" and
                            // image "h.com/a/b.jpg".
                            if (!StringUtils.isEmpty(Constants.host) && !Constants.host.endsWith("/")) {
                                Constants.host = Constants.host + "/";
                            }
                            img_path = Constants.host + img_path;
                        }
                        flag = true;
                    } else if (griditem_type == 12 ||
                            griditem_type == 13 ||
                            griditem_type == 8 ||
                            griditem_type == 14) {
                        p_share_title = companyName;
                        p_share_content = ShareConstants.getShareContent(griditem_type, companyName);
                        img_path = url;
                    } else {
                        img_path = url;
                    }
                } else if (url.contains("cardDetail.html") || url.contains("cardDetail.html") || url.contains("socialCard.html")) {
                    ur = url;
                    if (StringUtils.isEmpty(card_name)) {
                        card_name = "";
                    }
                    p_share_title = "我是" + card_name + "，真诚的我期待跟您合作！";
                    p_share_content = "E名片很棒！您可以最短时间了解我的企业，了解我们的产品和服务，期待合作！";
                    img_path = heardImage;
                    // The marker "default_img" is replaced by the default head image file name
                    // before the host prefix.
                    if ("default_img".equals(img_path)) {
                        img_path = "default_heard.jpg";
                    }
                    if (!img_path.contains("http")) {//查看是否存在，不是我们的地址，这里直接要对http的地址做处理
                        if (!StringUtils.isEmpty(Constants.host) && !Constants.host.endsWith("/")) {
                            Constants.host = Constants.host + "/";
                        }
                        img_path = Constants.host + img_path;
                    }
                    flag = true;
                } else {
                    // All other pages share getShareUrl(url) with uuid appended, and that same
                    // string is also passed as the image.
                    ur = getShareUrl(url) + uuid;
                    img_path = ur;
                }

                show_share(p_share_title, p_share_content, ur, img_path, flag, new ShareContentCustomizer(this, p_share_content, null, corp_key, null, uuid));
                break;
            case R.id.layout_right:
                // Maps publish_type to the editor's type code: 1→3, 3→7, 6→5, 9→9, 4→4, 5→2, 8→8,
                // 2→1, 7→6. Any other non-empty code sends -1.
                int type = -1;
                if (!StringUtils.isEmpty(publish_type)) {
                    if (publish_type.equals("1")) {
                        type = 3;
                    } else if (publish_type.equals("3")) {
                        type = 7;
                    } else if (publish_type.equals("6")) {
                        type = 5;
                    } else if (publish_type.equals("9")) {
                        type = 9;
                    } else if (publish_type.equals("4")) {
                        type = 4;
                    } else if (publish_type.equals("5")) {
                        type = 2;
                    } else if (publish_type.equals("8")) {
                        type = 8;
                    } else if (publish_type.equals("2")) {
                        type = 1;
                    } else if (publish_type.equals("7")) {
                        type = 6;
                    }

                    goToCommonEdit(type);
                } else {
                    // Without a publish_type, the local card editor opens instead, and only for a
                    // non-negative card type.
                    intent2Edit(mCardType, localId);
                }
                break;
            case R.id.collect_layout:
                collect(collect_status);
                break;
            case R.id.communicate_layout:
                ChatLauncher.getInstance().openChat(this, uuid, LoginSampleHelper.APP_KEY);
                break;
            case R.id.share_layout:
                // An image that is empty or lacks "http" is turned into a host URL, falling back
                // to the default head image. The field itself is overwritten, so later taps reuse
                // the result.
                if (StringUtils.isEmpty(share_img_url) || !share_img_url.contains("http")) {
                    if (!StringUtils.isEmpty(Constants.host) && !Constants.host.endsWith("/")) {
                        Constants.host = Constants.host + "/";
                    }
                    if (!StringUtils.isEmpty(share_img_url) && !"default_img".equals(share_img_url)) {
                        share_img_url = Constants.host + share_img_url;
                    } else {
                        share_img_url = Constants.host + "default_heard.jpg";
                    }
                }
                // The share_content extra is used as the person's name in the title. When it is
                // empty, Constants.USER_NAME is used instead.
                String sharer = share_content;
                if (StringUtils.isEmpty(share_content)) {
                    sharer = Constants.USER_NAME;
                }
                show_share("我是" + sharer + "，求职名片让您更快了解我！",
                        "E名片很棒！让您最短时间了解我，或许我就是您一直在寻找的那个人……",
                        url, share_img_url, true, new ShareContentCustomizer(this, null, null, corp_key, null));

                break;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 123:
                // On grant, it dials the number stored under "h5_phone", or "" if none was stored.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ActionUtils.callPhone((Context) this, SharedPreferencesUtils.getString(this, "h5_phone", ""));
                } else {
                    ToastUtil.show(this, "Permission Denied");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    void collect(final int status) {

        String msg = "";
        // The prompt depends on the status at tap time: 0 asks to collect and any other value asks
        // to uncollect.
        if (status == 0) {
            msg = "您确定要收藏该牛人吗？";
        } else {
            msg = "您确定要取消收藏该牛人吗？";
        }
        DialogUtil.showDialog(this, msg, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Handler.Callback callback = new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        switch (msg.what) {
                            case 0:
                                if (status == 0) {
                                    ToastUtil.show(MyWebViewActivity.this, "收藏成功！");
                                    collect_iv.setImageResource(R.mipmap.red_shoucang);
                                } else {
                                    ToastUtil.show(MyWebViewActivity.this, "取消收藏！");
                                    collect_iv.setImageResource(R.mipmap.cancel_collect_icon);
                                }
                                // Only a reply with what == 0 updates the icon and flips the
                                // status. Other replies leave both unchanged.
                                collect_status = (status == 0) ? 1 : 0;
                                break;
                        }
                        return false;
                    }
                };

                // Status 0 sends operation 1 (collect) and 1 sends 0 (remove). Any other status
                // sends -1.
                int operation = -1;
                if (status == 0) {
                    operation = 1;
                } else if (status == 1) {
                    operation = 0;
                }
                CardService.changeCardHolder(card_key, 3, corp_key, Constants.USER_KEY, operation, MyWebViewActivity.this, callback);
                // The dialog is closed as soon as the request is issued, without waiting for the
                // reply.
                DialogUtil.cancleDialog();
            }
        });

    }

    void loadJsValue() {
        // Runs the page's own Tool.SendImgText() function. Any result arrives through what the
        // page calls on the "android" bridge, not as a return value.
        my_webview.loadUrl("javascript:Tool.SendImgText()");
    }

    void goToCommonEdit(int type) {
        // Reuses this activity's own intent object, so every extra received here is forwarded
        // along with the overrides below.
        Intent intent = getIntent();
        intent.setClass(this, MyCommonEditActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("corp_key", corp_key);
        intent.putExtra("operate_type", 1);
        intent.putExtra("idx", idx);
        intent.putExtra("publish_type", publish_type);
        intent.putExtra("company_name", companyName);
        startActivity(intent);
    }

    private String getContent() {
        // For example, companyName "X" and title "T" give "X的T" plus the share_info_back_2 string.
        // A "rank" type gives "T——精选榜单，倾心奉献" instead.
        String con = companyName + "的" + title + getResources().getString(R.string.share_info_back_2);
        if (!StringUtils.isEmpty(type) && type.contains("rank")) {
            con = title + "——精选榜单，倾心奉献";
        }
        return con;
    }


    private void setShareImagVisible() {
        // Any title containing "积分详情" hides share.
        if (!StringUtils.isEmpty(title) && title.contains("积分详情")) {
            share_iv.setVisibility(View.GONE);
        }
    }

    private void shareCompanyEditInfo(String url) {
        // Reads whatever the page script last stored in the bridge object, so the result depends
        // on the page having sent its share data.
        String content = myJsObj.getShare_content();
        String logoPath = myJsObj.getShare_img_url();
        String title = myJsObj.getShare_title();
        show_share(title, content, url, logoPath, true, new ShareContentCustomizer(this, content, null, corp_key, null, uuid));

    }

    /**
     * 资讯
     *
     * @param url
     * @param share_content
     * @param share_img_url
     * @param share_title
     */
    private void shareWebEditInfo(String url, String share_content, String share_img_url, String share_title) {
        String content = share_content;
        String logoPath = share_img_url;
        // A relative logo gets the host prefix. For example, host "h.com" and logo "img/1.png"
        // give "h.com/img/1.png", and Constants.host becomes "h.com/".
        if (!StringUtils.isEmpty(logoPath) && !logoPath.contains(Constants.host) && !logoPath.startsWith("http://")) {
            if (!StringUtils.isEmpty(Constants.host) && !Constants.host.endsWith("/")) {
                Constants.host = Constants.host + "/";
            }
            logoPath = Constants.host + logoPath;
        }
        String title = share_title;
        show_share(title, content, url, logoPath, true, new ShareContentCustomizer(this, content, null, corp_key, null, uuid));

    }

    /**
     * 发送职位名片
     *
     * @param corpKey
     * @param publishKey
     */
    private void sendCard(String corpKey, String publishKey) {
        Intent intent = new Intent();
        intent.putExtra("corp_key", corpKey);
        intent.putExtra("publish_key", publishKey);
        // MyCardListActivity receives the company and publish keys with "from" set to "job_type".
        intent.putExtra("from", "job_type");
        BaseActivity.start(this, intent, MyCardListActivity.class);
    }


}
