/*
 * Shows a web page whose address and related keys arrive as intent extras, and wraps it with a
 * popup menu for sharing, a QR code, collecting (favoriting) and chat. onCreate runs initView
 * first so that the extras are in fields such as url, then initConfig loads that url in the
 * WebView with a JavaScript bridge, then init_QrPop builds the QR popup once. For mType 10, 11 and
 * 12 the content is treated as a supply-demand entry: onResume fetches its detail into
 * supplyDetailBean, which sharing and editing then use. The collect actions run only after
 * checkVip calls back. They update collect_status and IS_COLLECT_ACTION, and onBackPressed returns
 * the latter to the caller through setResult.
 */
package com.bradanex.android.activity.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mining.app.zxing.encoding.QRCodeEncoder;
import com.taobao.openimui.sample.LoginSampleHelper;
import com.bradanex.android.R;
import com.bradanex.android.activity.homebusiness.PublishedSupplyActivity;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.base.BaseVipActivity;
import com.bradanex.android.bean.MyJsObj;
import com.bradanex.android.bean.PersonalInfo;
import com.bradanex.android.bean.SupplyDemandBean;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.data.MatchSupplyDemandJson;
import com.bradanex.android.common.logic.detail.CardService;
import com.bradanex.android.common.logic.vip.OrderParamBuilder;
import com.bradanex.android.common.logic.supplydemand.SupplyDemandApi;
import com.bradanex.android.common.util.ActionUtils;
import com.bradanex.android.common.util.ChatLauncher;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.ScreenUtil;
import com.bradanex.android.common.util.ShareUtil;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;
import com.bradanex.android.view.PopupHelper;

public class HomeBusinessWebViewActivity extends BaseVipActivity {
    public static final int REQUEST_CODE = 0X01;
    /**
     * Passed to setResult in onBackPressed with the is_collect_action extra.
     */
    public static final int RESULT_CODE = 0X02;

    private WebView my_webview = null;
    private MyJsObj myJsObj = null;
    /**
     * enterType decides the collect path in onClick: only an exact match with the fixed
     * supply-demand page address routes to supplyCollect.
     */
    private String enterType = "", mUsrKey = "", url = "", card_key, eKey;
    private String share_content, full_name, share_img_url, supply_demand_key;

    /**
     * collect_status is 0 for not collected and 1 for collected, or -1 when the extra is absent.
     * card_type 1 or 3 chooses the collect dialog title.
     */
    private int collect_status, card_type;

    /**
     * mType 10 shows the save button instead of the menu icon, and 10, 11 and 12 all take the
     * supply-demand paths for sharing and data loading.
     */
    private int mType;

    private ImageView collect_iv;
    private SupplyDemandBean supplyDetailBean = null;
    /**
     * Set just before opening the editor so that the next onResume reloads the page once to show
     * the edits.
     */
    private boolean isReload = false;
    /**
     * Stays -1 until a collect request succeeds, then holds the resulting status (0 or 1) for
     * onBackPressed to report.
     */
    private int IS_COLLECT_ACTION = -1;
    /**
     * QR code popup, built once in init_QrPop; popupWindow further down is the separate action
     * menu.
     */
    private PopupWindow myPopWindow = null;
    private ImageView qrcode_iv = null;
    private RelativeLayout layout_pop = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // initView must come before initConfig because initConfig loads the url field that
        // initView reads from the intent.
        initView();
        initConfig();
        init_QrPop();
    }

    /**
     * web配置加载
     */
    private void initConfig() {
        my_webview = (WebView) findViewById(R.id.my_webview);
        WebSettings webSettings = my_webview.getSettings();
        // Saving passwords and form data is turned off, while JavaScript is on because the page
        // talks back through myJsObj.
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        webSettings.setJavaScriptEnabled(true);
        my_webview.setWebChromeClient(new WebChromeClient());
        my_webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url == null || url.startsWith("http:") || url.startsWith("https:")) {
                    if (url != null && !Uri.parse(HomeBusinessWebViewActivity.this.url).getHost().equalsIgnoreCase(Uri.parse(url).getHost())) {
                        ActionUtils.openPage(HomeBusinessWebViewActivity.this, url);
                        return true;
                    }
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
        myJsObj = new MyJsObj(this);
        // The page reaches myJsObj under the name "android", and shareCard later reads the share
        // title, content and image that the page set on it.
        my_webview.addJavascriptInterface(myJsObj, "android");
        // An address ending in "html" has no query yet, so the marker starts one with '?'. Any
        // other address is assumed to carry a query already and gets '&'. For example,
        // "x/page.html" becomes "x/page.html?method=android", and "x/detail?id=5" becomes
        // "x/detail?id=5&method=android".
        if (!url.endsWith("html")) {
            my_webview.loadUrl(url+"&method=android");
        } else {
            my_webview.loadUrl(url+"?method=android");
        }
    }

    /**
     * Binds the title bar views and copies every intent extra into fields. corp_key, company_name
     * and title are inherited fields; the company name and key are also stored through
     * setVip_corp_name/key for callSubmit.
     */
    private void initView() {
        text_mask = (TextView) findViewById(R.id.text_mask);
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);
        share_iv = (ImageView) findViewById(R.id.share_iv);
        share_iv.setImageResource(R.mipmap.more_v);
        share_iv.setOnClickListener(this);
        if (getIntent() != null) {
            enterType = getIntent().getStringExtra("enterType");
            mUsrKey = getIntent().getStringExtra("usr_key");
            corp_key = getIntent().getStringExtra("corp_key");
            company_name = getIntent().getStringExtra("company_name");
            mType = getIntent().getIntExtra("type", -1);
            title = getIntent().getStringExtra("title");
            url = getIntent().getStringExtra("url");
            card_type = getIntent().getIntExtra("card_type", -1);
            share_content = getIntent().getStringExtra("share_content");
            card_key = getIntent().getStringExtra("card_key");
            eKey = getIntent().getStringExtra("eKey");
            collect_status = getIntent().getIntExtra("collect_status", -1);
            share_img_url = getIntent().getStringExtra("share_img_url");
            full_name = getIntent().getStringExtra("full_name");
            supply_demand_key = getIntent().getStringExtra("supply_demand_key");
            setVip_corp_name(company_name);
            setVip_corp_key(corp_key);

        }

        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText(title);
        save_tv = (TextView) findViewById(R.id.save_tv);
        save_tv.setOnClickListener(this);
        save_tv.setText("");
        // Type 10 is the editable supply-demand view and gets the save button; every other type
        // gets the menu icon, which opens initPop.
        if (mType != 10) {
            save_tv.setVisibility(View.GONE);
            share_iv.setVisibility(View.VISIBLE);
        } else {
            save_tv.setVisibility(View.VISIBLE);
            share_iv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                onBackPressed();
                break;
            // Each menu action dismisses the menu first. Supply-demand types share the page
            // itself, and other types share a card link built from card_key.
            case R.id.share_layout:
                setPopupWindow();
                if (mType == 10 || mType == 11 || mType == 12) {
                    supplyDemandShare();
                    return;
                }
                String share_url = share_url(card_key);
                shareCard(full_name, share_url, card_type, share_img_url);
                break;
            case R.id.collect_layout:
                setPopupWindow();
                // Type 10 always uses card collect, and so does an empty enterType. Only the exact
                // supply-demand page address in enterType goes to supplyCollect.
                if (mType == 10 || StringUtils.isEmpty(enterType)
                        || !enterType.equals("http://m3.portal.example/H5/app_h5/supplyAndDemand.html?")) {
                    collect();
                } else {
                    //供需收藏特殊处理
                    supplyCollect();
                }

                break;
            case R.id.communicate_layout:
                setPopupWindow();
                // With a "chat" extra, finishing returns to the chat that opened this page. With
                // "tribeChat", the chat opens directly without the VIP check. Otherwise chat2obj
                // opens it after the check.
                if (!StringUtils.isEmpty(getIntent().getStringExtra("chat"))) {
                    finish();
                } else if (!StringUtils.isEmpty(getIntent().getStringExtra("tribeChat"))) {
                    ChatLauncher.getInstance().openChat(this,eKey, LoginSampleHelper.APP_KEY);
                }else{
                    chat2obj();
                }
                break;
            case R.id.qcode_layout:
                //生成二维码
                setPopupWindow();
                qrCode(my_webview);
                break;
            case R.id.share_iv:
                initPop(share_iv);
                break;
            case R.id.save_tv:
                // The flag is set before the editor starts, so it is already true when onResume
                // runs on return.
                isReload = true;
                editSupplyDetail(supply_demand_key);
                break;
            default:
                break;
        }
    }



    //会员判定通过后打开聊天
    private void chat2obj() {
        // checkVip receives the title view and text_mask along with the callback, which is where
        // the chat is opened.
        checkVip(corp_key, title_tv, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                ChatLauncher.getInstance().openChat(HomeBusinessWebViewActivity.this,eKey, LoginSampleHelper.APP_KEY);
                return false;
            }
        }, text_mask);
    }

    /**
     * 分享方法
     *
     * @param cardtitle
     * @param url
     */
    private void shareCard(String cardtitle, String url, int card_type, String share_img_url) {
        String share_title = "";
        if (StringUtils.isEmpty(share_img_url) && myJsObj != null) {
            share_img_url = myJsObj.getShare_img_url();
        }
        String share_content;
        if (myJsObj != null) {
            share_title = myJsObj.getShare_title();
            share_content = myJsObj.getShare_content();
        } else {
            share_content = cardtitle;
        }
        ShareUtil.getInstance(HomeBusinessWebViewActivity.this).shareWeb(share_title, share_content, share_img_url, url, card_key);
    }

    /**
     * 供需的分享
     */
    private void supplyDemandShare() {
        String supply_title = getSupplyTitle();
        String supply_content = getSupplyContent();
        String img_url = getSupplyImgUrl();
        supplyDemandShare(supply_title, supply_content, url, img_url);
    }

    /**
     * 获取供需的标题
     * @return
     */
    private String getSupplyTitle() {
        String supply_title = "";
        if (supplyDetailBean != null) {
            String supply_or_demand = "";
            if (supplyDetailBean.getType() != 1) {
                supply_or_demand = "";
            }
            supply_title = supply_or_demand + supplyDetailBean.getHeading();
        }
        return supply_title;
    }

    /**
     * 获取供需的内容
     *
     * @return
     */
    private String getSupplyContent() {
        String supply_content = "";
        if (supplyDetailBean != null) {
            String supply_or_demand = "";
            if (supplyDetailBean.getType() != 1) {
                supply_or_demand = "";
            }
            // The corp name and deploy time from the loaded detail are joined into the share text.
            supply_content = supplyDetailBean.getCorp_name() + "" + supplyDetailBean.getDeploy_time() + "" + supply_or_demand
                    + "，赶紧打开星帆联系他。";
        }
        return supply_content;
    }

    /**
     * 获取供需的图片
     *
     * @return
     */
    private String getSupplyImgUrl() {
        String supply_img_url = "";
        if (supplyDetailBean != null) {
            supply_img_url = supplyDetailBean.getPic_urls();
            if (!StringUtils.isEmpty(supply_img_url)) {
                String[] urls = supply_img_url.split(",");
                if (urls.length > 0) {
                    supply_img_url = urls[0];
                }
            }
        }
        return supply_img_url;
    }

    /**
     * 编辑供需详情
     *
     * @param supply_demand_key
     */
    private void editSupplyDetail(String supply_demand_key) {
        Intent intent = new Intent();
        intent.putExtra("commonedit", 1);
        intent.putExtra("status", 1);
        intent.putExtra("corp_key", corp_key);
        intent.putExtra("usr_key", mUsrKey);
        intent.putExtra("supply_demand_key", supply_demand_key);
        intent.putExtra("supplyDetailBean", supplyDetailBean);
        BaseActivity.start(this, intent, PublishedSupplyActivity.class);
    }

    /**
     * 获取收藏
     * @return
     */
    private String getCollectTitle() {
        String collect_title = "";
        if (card_type == 1) {
            collect_title = collect_status == 0 ? "您确定要收藏该联系人吗？" : "您确定要取消收藏该联系人吗？";
        } else if (card_type == 3) {
            collect_title = collect_status == 0 ? "您确定要收藏该牛人吗？" : "您确定要取消收藏该牛人吗？";
        }
        return collect_title;
    }

    /**
     * 收藏
     */
    private void collect() {
        checkVip(corp_key, title_tv, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                DialogUtil.showDialog(HomeBusinessWebViewActivity.this,
                        getCollectTitle(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int action = -1;
                                if (collect_status == 0) {
                                    action = 1;
                                } else if (collect_status == 1) {
                                    action = 0;
                                }
                                // Only reply code 0 counts as success: it flips collect_status,
                                // swaps the menu icon and records the new status for the result.
                                // collect_iv exists here because the menu, which is the only way
                                // to reach this action, creates it.
                                CardService.changeCardHolder(card_key, card_type, corp_key, Constants.USER_KEY, action, HomeBusinessWebViewActivity.this, new Handler.Callback() {
                                    @Override
                                    public boolean handleMessage(Message msg) {
                                        switch (msg.what) {
                                            case 0:
                                                if (collect_status == 0) {
                                                    collect_status = 1;
                                                    ToastUtil.show(HomeBusinessWebViewActivity.this, "");
                                                    collect_iv.setImageResource(R.mipmap.scxz_icon);
                                                } else {
                                                    collect_status = 0;
                                                    ToastUtil.show(HomeBusinessWebViewActivity.this, "");
                                                    collect_iv.setImageResource(R.mipmap.sc_icon);
                                                }
                                                setCollectAction(collect_status);
                                                break;
                                        }
                                        return false;
                                    }
                                });
                                // The dialog is closed right after the request is sent, without
                                // waiting for the reply.
                                DialogUtil.cancleDialog();
                            }
                        });
                return false;
            }
        }, text_mask);


    }

    /**
     * 供需收藏
     */
    private void supplyCollect() {
        checkVip(corp_key, title_tv, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                String supply_collect_title = "";
                int is_collect = -1;
                if (collect_status == 1) {
                    supply_collect_title = "";
                    is_collect = 0;
                } else if (collect_status == 0) {
                    supply_collect_title = "";
                    is_collect = 1;
                }
                final int finalIs_collect = is_collect;
                DialogUtil.showDialog(HomeBusinessWebViewActivity.this, supply_collect_title, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SupplyDemandApi.favorSupplyDemand(HomeBusinessWebViewActivity.this, supply_demand_key, mUsrKey, corp_key, finalIs_collect, new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                switch (msg.what) {
                                    // On success the status takes the requested value rather than
                                    // being flipped, so it matches what was sent to the server.
                                    case 2://收藏取消收藏成功
                                        collect_status = finalIs_collect;
                                        if (collect_status == 0) {
                                            collect_iv.setImageResource(R.mipmap.sc_icon);
                                        } else if (collect_status == 1) {
                                            collect_iv.setImageResource(R.mipmap.scxz_icon);
                                        }
                                        setCollectAction(collect_status);
                                        ToastUtil.show(getApplication(), "");
                                        break;
                                    case 3://操作异常
                                        ToastUtil.show(getApplication(), "操作异常，请稍后再试！");
                                        break;
                                }
                                // Unlike collect, the confirmation dialog closes only when the
                                // reply arrives, whatever its code.
                                DialogUtil.cancleDialog();
                            }
                        });
                    }
                });
                return false;
            }
        }, text_mask);


    }

    private void setCollectAction(int action) {
        this.IS_COLLECT_ACTION = action;
    }

    private int isCollectAction() {
        return this.IS_COLLECT_ACTION;
    }

    /**
     * Always sets a result before finishing. is_collect_action is -1 when nothing changed, or the
     * final collect status, so the caller can refresh its list.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("is_collect_action", isCollectAction());
        setResult(RESULT_CODE, intent);
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Supply-demand detail is fetched again on each resume, so changes made in the editor
        // reach sharing and editing.
        if (mType == 10 || mType == 11 || mType == 12) {
            loadData();
        }
        // Reloads only once after returning from the editor, then clears the flag.
        if (isReload) {
            my_webview.reload();
            isReload = false;
        }
    }

    /**
     * 加载供需详情
     */
    private void loadData() {
        SupplyDemandApi.loadSupplyDemandDetail(this, mUsrKey, corp_key, supply_demand_key, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        MatchSupplyDemandJson matchSupplyDemandJson = (MatchSupplyDemandJson) msg.obj;
                        supplyDetailBean = matchSupplyDemandJson.supplyDetailBean;
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private PopupWindow popupWindow;

    /**
     * 初始化popwindow
     */
    private void initPop(ImageView anchor) {

        int intrinsicWidth = getResources().getDisplayMetrics().widthPixels;
        float scale = intrinsicWidth/1080f;//屏幕宽度与1080的比例
        int x_offset = (int) (235*scale);//popwindow在xy轴上偏移量
        int y_offset = (int) (93*scale);

        // The menu view is inflated once and reused. Its collect icon is set from collect_status
        // only at creation; later changes are made to collect_iv directly.
        if (popupWindow == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.home_business_pop_layout, null);
            LinearLayout share_layout = (LinearLayout) view.findViewById(R.id.share_layout);
            LinearLayout qcode_layout = (LinearLayout) view.findViewById(R.id.qcode_layout);
            LinearLayout collect_layout = (LinearLayout) view.findViewById(R.id.collect_layout);
            LinearLayout communicate_layout = (LinearLayout) view.findViewById(R.id.communicate_layout);
            share_layout.setOnClickListener(this);
            qcode_layout.setOnClickListener(this);
            collect_layout.setOnClickListener(this);
            communicate_layout.setOnClickListener(this);

            //收藏图片
            collect_iv = (ImageView) view.findViewById(R.id.collect_iv);
            if (collect_status == 0) {
                collect_iv.setImageResource(R.mipmap.sc_icon);
            } else if (collect_status == 1) {
                collect_iv.setImageResource(R.mipmap.scxz_icon);
            }
            popupWindow = PopupHelper.createWrapContentPopup(HomeBusinessWebViewActivity.this, view, getResources().getDrawable(R.drawable.t_color));
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        }

        int[] locations = new int[2];
        anchor.getLocationOnScreen(locations);
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, locations[0] - x_offset, locations[1] + y_offset);
    }

    //关闭pop
    private void setPopupWindow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    //生成二维码
    private void qrCode(View popview) {
        int dimension = ScreenUtil.getScreenWidth(this);
        create2QR(share_url(card_key), dimension, qrcode_iv);
        layout_pop.setVisibility(View.VISIBLE);
        show_QrPop(popview);
    }

    //显示二维码
    private void show_QrPop(View view) {
        // Shows the popup only when it is not already showing, so repeated taps do not show it
        // twice.
        if (myPopWindow != null && !myPopWindow.isShowing()) {
            myPopWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        }
    }

    //二维码分享链接
    private String share_url(String key) {
        return ShareUtil.getInstance(this).getShareUrl(key);
    }

    //生成二维码
    public void create2QR(String uri, int dimension, ImageView imageView) {
        try {
            Bitmap bitmap = QRCodeEncoder.createQRCode(uri, dimension);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //（二维码）点击背景关闭
    public void init_QrPop() {
        if (myPopWindow == null) {
            View popview = LayoutInflater.from(this).inflate(R.layout.pop_qrcode, null);
            qrcode_iv = (ImageView) popview.findViewById(R.id.qrcode_iv);
            layout_pop = (RelativeLayout) popview.findViewById(R.id.layout_pop);

            myPopWindow = new PopupWindow(popview,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // A background drawable together with focusable and outside-touchable lets a tap
            // outside the popup dismiss it, as the method's name describes.
            myPopWindow.setBackgroundDrawable(new ColorDrawable(0x0000000));
            myPopWindow.setFocusable(true);
            myPopWindow.setOutsideTouchable(true);
            myPopWindow.update();
            myPopWindow.setAnimationStyle(R.style.popwin_anim_style);// 设置动画

            // 弹出层窗口消失的事件
            myPopWindow
                    .setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            myPopWindow.dismiss();
                        }
                    });
        }
    }

    @Override
    public void callCorpSearch() {

    }

    @Override
    public void callSubmit(String linkMan, String specific) {
        OrderParamBuilder orderParamBuilder = new OrderParamBuilder();//发送订单实体
        String corpKey = getVip_corp_key();
        String corpName = getVip_corp_name();
        if (StringUtils.isEmpty(corpName)) {
            return;
        }
        PersonalInfo info = CommonUtils.getUserInfo(this);
        String phone = "";
        if (info != null) {
            phone = info.getPhone();
        }
        createOrder(orderParamBuilder, orderParamBuilder.build(corpKey, corpName, linkMan, phone, specific));
    }

    @Override
    public void callDescription(int param) {
        super.callDescription(param);
    }

}
