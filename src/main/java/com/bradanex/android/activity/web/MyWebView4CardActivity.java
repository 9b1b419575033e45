/*
 * Shows a card web page in a WebView and offers card actions through a popup menu. onCreate reads
 * the title, url, card types and localId from the launching Intent, sets up the WebView with a
 * JavaScript bridge, and builds the QR popup. The overflow menu popup is built on first tap. Every
 * header button and menu item goes back through the single onClick dispatcher, which dismisses the
 * menu and calls the share, QR, chat, collect or delete helper. Collect and delete run
 * asynchronous requests whose Handler.Callback reports the result in msg.what, with 0 for success
 * and -1 for failure.
 */
package com.bradanex.android.activity.web;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mining.app.zxing.encode.QRCodeEncoder;
import com.taobao.openimui.sample.LoginSampleHelper;
import com.bradanex.android.R;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.MyJsObj;
import com.bradanex.android.common.logic.card.CardCollector;
import com.bradanex.android.common.logic.card.fetch.OperateCardInboxRequest;
import com.bradanex.android.common.util.ActionUtils;
import com.bradanex.android.common.util.CardInfoSaver;
import com.bradanex.android.common.util.ChatLauncher;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.ScreenUtil;
import com.bradanex.android.common.util.SharedPreferencesUtils;
import com.bradanex.android.common.util.ShareUtil;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;
import com.bradanex.android.view.PopupHelper;

import java.util.HashMap;

/**
 * 名片网页
 */
public class MyWebView4CardActivity extends BaseActivity {

    /**
     * Card identifier taken from the "localId" extra; it builds the share URL for both sharing and
     * the QR code, while onClick re-reads the extra instead of using this field.
     */
    private String localId;

    private TextView title_tv;
    private RelativeLayout back_layout,layout_right;
    /**
     * Page address from the "url" extra, and also the origin that isCardPageUrl compares links
     * against, so it must be filled before any navigation is intercepted.
     */
    private String url = "";
    private WebView my_webview = null;
    /**
     * Bridge object exposed to page scripts under the name "android"; shareCard reads the share
     * image, title and content from it.
     */
    private MyJsObj myJsObj = null;
    private ImageView share_iv; //更多
    /**
     * Both card types default to -1 when the extra is missing, and -1 matches none of the compared
     * values, so the menu falls back to its default layout.
     */
    private int mCardType = -1; // 进入名片的来源
    private int mParentCardType = -1;


    /**
     * QR popup and its two views are created once by init_QrPop during onCreate; qrCode
     * dereferences them and depends on that order.
     */
    private PopupWindow myPopWindow = null;
    private ImageView qrcode_iv = null;
    private RelativeLayout layout_pop = null;

    /**
     * Overflow menu, built on first use in initPop and then reused, so its item visibility is
     * decided only once per activity.
     */
    private PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_4_card);

        // initView must run first because it fills url and the card types; initCardView then
        // builds the QR popup that qrCode relies on.
        initView();
        initCardView();
    }

    void initView(){
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);

        if(getIntent()!=null){
            title = getIntent().getStringExtra("title");
            url = getIntent().getStringExtra("url");
            mCardType = getIntent().getIntExtra("card_type", -1);
            mParentCardType = getIntent().getIntExtra("parent_card_type", -1);
            localId = getIntent().getStringExtra("localId");
        }
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText(title);
        layout_right = (RelativeLayout) findViewById(R.id.layout_right);
        layout_right.setOnClickListener(this);
        share_iv = (ImageView) findViewById(R.id.share_iv);
        share_iv.setImageResource(R.mipmap.more_v);

        my_webview = (WebView) findViewById(R.id.my_webview);
        WebSettings settings = my_webview.getSettings();
        // Passwords and form data are not stored, and LOAD_NO_CACHE makes a reload fetch the page
        // again instead of using a cached copy.
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        my_webview.setWebChromeClient(new WebChromeClient());
        // Every navigation is consumed by returning true: same-site links load here, other http or
        // https links go to ActionUtils.openPage, and any other scheme is ignored.
        my_webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url != null && isCardPageUrl(url)) {
                    view.loadUrl(url);
                } else if (url != null && (url.startsWith("http:") || url.startsWith("https:"))) {
                    ActionUtils.openPage(MyWebView4CardActivity.this, url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {}
        });

        myJsObj = new MyJsObj(this);
        my_webview.addJavascriptInterface(myJsObj, "android");
        // A URL ending in "html" is given the flag with "?", and any other URL gets "&". For
        // example "/card/a.html" becomes "/card/a.html?method=android".
        if (url.endsWith("html")) {
            my_webview.loadUrl(url + "?method=android");
            LogWrapper.i(getClass().getName(), "Url == " + url + "?method=android");

        } else {
            my_webview.loadUrl(url+"&method=android");
            LogWrapper.i(getClass().getName(), "Url == " + url+"&method=android");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_layout:
                this.finish();
                break;
            // The menu is dismissed first so it does not cover the share UI.
            case R.id.share_layout:
                setPopupWindow();
                shareCard();
                break;
            // Dismissing first closes any menu already on screen before initPop positions and
            // shows it again next to share_iv.
            case R.id.layout_right:
                // 弹出popuwindow
                setPopupWindow();
                initPop(share_iv);
                break;
            case R.id.text_delete:
                    // 删除这张名片
                    String localId1 = getIntent().getStringExtra("localId");
                    // Deletion proceeds only for parent card type 6, the only type whose menu
                    // shows the delete item, and only when a localId was passed.
                    if (mParentCardType == 6) {
                        if (!StringUtils.isEmpty(localId1)) {
                            deleteReceiverCard(localId1, mParentCardType);
                        }
                    }
                break;
            case R.id.text_collect:
                String localId = getIntent().getStringExtra("localId");
                if (!StringUtils.isEmpty(localId)) {
                    collectCard(localId);
                }
                break;
            // The chat target is the "phone" extra, opened with the app key from
            // LoginSampleHelper; without a phone the tap only closes the menu.
            case R.id.layout_chat:
                setPopupWindow();
                String phone = getIntent().getStringExtra("phone");
                if (!StringUtils.isEmpty(phone)) {
                    chatWithSomebody(phone);
                }
                break;
            case R.id.qcode_layout:
                setPopupWindow();
                qrCode(my_webview);
                break;
            default:
                break;
        }
    }

    // 6.0 动态权限申请结果回调
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 123:
                // Request code 123 places a call to the number stored under "h5_phone" once the
                // first permission is granted. An empty grant array, as delivered when the request
                // is interrupted, counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ActionUtils.callPhone(this, SharedPreferencesUtils.getString(this, "h5_phone", ""));
                } else {
                    ToastUtil.show(this, "Permission Denied");
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void initCardView() {

        init_QrPop();
    }

    /**
     * 名片收藏
     */
    private void collectCard(String localId) {
        CardCollector.changeCardUser(this, localId, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // In this callback, msg.what 0 means success, and msg.obj, when present, is a
                // HashMap of card data saved through CardInfoSaver. A value of -1 means failure,
                // with an optional String reason in msg.obj.
                switch (msg.what) {
                    case 0:
                        LogWrapper.e("collect", "success");
                        ToastUtil.show(MyWebView4CardActivity.this, "\u5df2\u6dfb\u52a0\u81f3\u540d\u7247\u6536\u85cf\u5939\uff01");
                        if (msg.obj != null) {
                            HashMap hashMap = (HashMap) msg.obj;
                            CardInfoSaver.saveCardInfo(MyWebView4CardActivity.this, hashMap);
                        }
                        break;
                    case -1:
                        LogWrapper.e("collect", "failed");
                        String reason = "";
                        if (msg.obj != null) {
                            reason = (String) msg.obj;
                        }
                        // An empty or missing reason falls back to a fixed failure toast.
                        if (!StringUtils.isEmpty(reason)) {
                            ToastUtil.show(MyWebView4CardActivity.this, reason);
                        } else {
                            ToastUtil.show(MyWebView4CardActivity.this, "\u6dfb\u52a0\u5931\u8d25\uff01");
                        }
                        break;
                    default:

                        break;
                }
                // Returning false lets the Handler go on to its own handleMessage.
                return false;
            }
        });
    }

    /**
     * 与人聊天
     */
    private void chatWithSomebody(String phone) {
        String appkey = LoginSampleHelper.APP_KEY;
        ChatLauncher.getInstance().openChat(this, phone, appkey);
    }

    /**
     * 删除收件箱名片
     */
    private void deleteReceiverCard(final String localId, final int cardType) {
        // Deletion waits for confirmation. The confirm button runs dataOperation with method 9 and
        // then closes the dialog.
        DialogUtil.showDialog(this, "\u60a8\u786e\u5b9a\u8981\u5220\u9664\u8be5\u540d\u7247\u5417\uff1f", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataOperation(9, localId, cardType);
                DialogUtil.cancleDialog();
            }
        });
    }

    /**
     * 直接的数据操作，如删除
     */
    private void dataOperation(int method, String localId, final int cardType) {
        // The progress dialog stays up until the callback runs, and it is cancelled after every
        // outcome, including unexpected msg.what values.
        showProgressDialog();
        OperateCardInboxRequest request = new OperateCardInboxRequest();
        // The request arguments are positional strings: localId, method code, card type. A delete
        // for type 6 sends {localId, "9", "6"}.
        request.request(this, new String[]{
                localId,
                String.valueOf(method),
                String.valueOf(cardType)
        }, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        // On success the activity finishes and a toast is shown; on failure it
                        // stays open.
                        finish();
                        ToastUtil.show(MyWebView4CardActivity.this, "\u5220\u9664\u6210\u529f!");
                        break;
                    case -1:
                        ToastUtil.show(MyWebView4CardActivity.this, "\u5220\u9664\u5931\u8d25!");
                        break;
                    default:
                        break;
                }
                cancleProgressDialog();
                return false;
            }
        });

    }


    private void initPop(ImageView share_iv) {
        // 获取屏幕的宽度
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        // Offsets are laid out for a 1080-pixel-wide screen and scaled by pxPer. On a 720-pixel
        // screen pxPer is about 0.667, so xoff is 156 for ordinary cards and 173 for card type 3,
        // and the menu sits 62 pixels below the icon.
        float pxPer = (float)screenWidth / 1080;
        int xoff;
        if (mCardType == 3) {
            xoff = (int)(260 * pxPer);
        } else {
            xoff = (int)(235 * pxPer);
        }

        // Items are looked up and configured only when the menu is first created; later calls just
        // reposition and show it.
        if (popupWindow == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.card_pop_layout, null);
            LinearLayout edit_layout = (LinearLayout) view.findViewById(R.id.edit_layout);
            LinearLayout share_layout = (LinearLayout) view.findViewById(R.id.share_layout);
            LinearLayout qcode_layout = (LinearLayout) view.findViewById(R.id.qcode_layout);
            LinearLayout send_history_layout = (LinearLayout) view.findViewById(R.id.send_history_layout);
            LinearLayout layout_chat = (LinearLayout) view.findViewById(R.id.layout_chat);// 聊天按钮
            LinearLayout text_delete = (LinearLayout) view.findViewById(R.id.text_delete);
            LinearLayout text_collect = (LinearLayout) view.findViewById(R.id.text_collect);

            TextView share_line = (TextView) view.findViewById(R.id.share_line);
            TextView layout_chat_line = (TextView) view.findViewById(R.id.layout_chat_line);

            // Every item uses this activity as its listener, so taps return through onClick by
            // view id.
            edit_layout.setOnClickListener(this);
            share_layout.setOnClickListener(this);
            qcode_layout.setOnClickListener(this);
            send_history_layout.setOnClickListener(this);
            layout_chat.setOnClickListener(this);
            text_delete.setOnClickListener(this);
            text_collect.setOnClickListener(this);


            //   各类型名片popwindow各项的显示与隐藏
            if (mParentCardType == 4) {
                edit_layout.setVisibility(View.GONE);// 编辑
                share_line.setVisibility(View.GONE);
                layout_chat.setVisibility(View.VISIBLE);// 聊天按钮

            } else if (mParentCardType == 6) {
                // Parent type 6 hides edit, share and QR, and shows chat plus the delete and
                // collect items.
                edit_layout.setVisibility(View.GONE);// 编辑
                share_line.setVisibility(View.GONE);
                share_layout.setVisibility(View.GONE);
                layout_chat_line.setVisibility(View.GONE);
                qcode_layout.setVisibility(View.GONE);
                layout_chat.setVisibility(View.VISIBLE);// 聊天按钮
                // add another pop item for Receive Card
                text_delete.setVisibility(View.VISIBLE);
                text_collect.setVisibility(View.VISIBLE);

            } else {
                // Any other parent type, including the -1 default, shows edit and hides chat.
                edit_layout.setVisibility(View.VISIBLE);// 编辑
                layout_chat.setVisibility(View.GONE);// 聊天按钮
            }
            // Card type 3 hides QR, shows send history, and uses the larger 260 offset.
            if (mCardType == 3) {
                qcode_layout.setVisibility(View.GONE);// 二维码
                send_history_layout.setVisibility(View.VISIBLE);// 内部发送历史
                xoff = (int)(260 * pxPer);
            }
            popupWindow = PopupHelper.createPopupWindow(this, view, getResources().getDrawable(
                    R.drawable.t_color));
            // 设置popWindow的监听器
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        }

        // 观察者控件在屏幕中的坐标
        int[] location = new int[2];
        // 观察者控件
        share_iv.getLocationOnScreen(location);
        // The menu is placed relative to the icon's on-screen position: shifted left by xoff and
        // down by the scaled 93.
        int xPos = location[0] - xoff;
        int yPos = location[1] + (int)(93 * pxPer);

        popupWindow.showAtLocation(share_iv,// 观察者控件
                Gravity.NO_GRAVITY,
                xPos,
                yPos);
    }

    // 仅允许在本页内打开与名片页同一站点的链接，其他网页交给浏览器
    private boolean isCardPageUrl(String link) {
        // A link counts as same-site when its host equals the page host, ignoring case, and its
        // scheme is https or the page's own scheme. A link with no host, such as tel:, returns
        // false.
        Uri target = Uri.parse(link);
        Uri origin = Uri.parse(url);
        String scheme = target.getScheme();
        return target.getHost() != null && target.getHost().equalsIgnoreCase(origin.getHost())
                && scheme != null && (scheme.equalsIgnoreCase("https") || scheme.equalsIgnoreCase(origin.getScheme()));
    }

    // popupWindow dismiss
    private void setPopupWindow() {
        // Does nothing when the menu has not been built yet.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * 名片分享
     */
    private void shareCard() {
        String imageUrl = "";
        String shareTitle = "";
        String shareContent = "";
        // When the bridge object is absent, the share goes out with an empty image, title and
        // content.
        if (myJsObj != null) {
            imageUrl = myJsObj.getShare_img_url();
            shareTitle = myJsObj.getShare_title();
            shareContent = myJsObj.getShare_content();
        }

        // ShareUtil derives the share URL from localId, the same way share_url does for the QR
        // code.
        String shareUrl = ShareUtil.getInstance(this).getShareUrl(localId);
        ShareUtil.getInstance(this).share(shareTitle, shareContent, imageUrl, shareUrl,localId);
    }

    /**
     * 显示名片二维码
     */
    private void qrCode(View show) {
        // The QR bitmap is rendered at full screen width into qrcode_iv before the popup is shown.
        int width = ScreenUtil.getScreenWidth(this);
        create2QR(share_url(localId), width, qrcode_iv);
        layout_pop.setVisibility(View.VISIBLE);
        show_QrPop(show);
    }

    public void create2QR(String string, int width, ImageView view) {
        try {
            // Encoder exceptions are printed and swallowed, and a null bitmap leaves the previous
            // image in place.
            Bitmap bitmap = QRCodeEncoder.createQRCode(string,
                    width);
            if (bitmap != null)
                view.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // 分享链接
    private String share_url(String mPeopleId) {
        return ShareUtil.getInstance(this).getShareUrl(mPeopleId);
    }

    // 显示二维码popwindow
    private void show_QrPop(View show) {
        // The popup is shown centred over the given view, and only when it is not already showing.
        if (myPopWindow != null) {
            if (!myPopWindow.isShowing()) {
                myPopWindow.showAtLocation(show, Gravity.CENTER, 0, 0);
            }
        }
    }

    public void init_QrPop() {
        // The null check makes repeated calls leave the existing popup and its views untouched.
        if (myPopWindow == null) {
            // 加载弹出框的布局
            View view = LayoutInflater.from(this).inflate(R.layout.pop_qrcode, null);
            qrcode_iv = (ImageView) view.findViewById(R.id.qrcode_iv);
            layout_pop = (RelativeLayout) view.findViewById(R.id.layout_pop);
            // 初始化
            /**
             * 第一个参数需要显示的内容<br>
             * 第二个参数宽度<br>
             * 第三个参数高度<br>
             */
            myPopWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);

            // A transparent background together with focusable and outside-touchable lets a back
            // press or a tap outside close the popup.
            myPopWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            // 使其聚集
            myPopWindow.setFocusable(true);
            // 设置允许在外点击消失
            myPopWindow.setOutsideTouchable(true);
            // 刷新状态
            myPopWindow.update();
            // 设置动画
            myPopWindow.setAnimationStyle(R.style.popwin_anim_style);
            myPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    myPopWindow.dismiss();
                }
            });
        }
    }


}
