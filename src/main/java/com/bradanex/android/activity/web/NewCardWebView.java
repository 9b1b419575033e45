/*
 * Shows a card preview page in a WebView and gives it a menu for working on that card. The page
 * URL, title, card key, card type and preview flag come from the launching intent, and the page
 * gets a MyJsObj bridge named "android". The top-right button either closes the screen in preview
 * mode or opens a popup menu to edit, share, show a QR code or open the send history. Each menu
 * action first dismisses the popup. Sharing and the QR code both use ShareUtil.getShareUrl for the
 * card key, and sharing also takes its title, text and image from the bridge object.
 */
package com.bradanex.android.activity.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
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

import com.mining.app.zxing.encoding.QRCodeEncoder;
import com.bradanex.android.R;
import com.bradanex.android.activity.menu.card.cardmanage.activitys.Card4BusinessEditActivity;
import com.bradanex.android.activity.menu.card.cardmanage.activitys.Card4JobEditActivity;
import com.bradanex.android.activity.sort_list.CardHistoryActivity;
import com.bradanex.android.app.MyApplicationTools;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.MyJsObj;
import com.bradanex.android.common.util.ActionUtils;
import com.bradanex.android.common.util.ScreenUtil;
import com.bradanex.android.common.util.ShareUtil;
import com.bradanex.android.view.PopupHelper;

/**
 * 名片预览网页
 * 
 */
public class NewCardWebView extends BaseActivity {
	private WebView my_webview = null;
	private RelativeLayout back_layout; // 返回键
	private TextView title_tv; // 标题
	private String card_key; // 名片key值
	private String url = ""; // 网址
	private MyJsObj myJsObj = null;
	private int card_type = -1; // 名片类型
	private boolean isReload = false; // 是否重载页面
	private boolean isShowPreview = false; // 是否显示“预览”界面
	private RelativeLayout layout_right;
	private ImageView share_iv;
	private PopupWindow popupWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview_4_card);
		// getConfig must run before initView, which reads title, url and isShowPreview. init_QrPop
		// builds the QR popup once so that qrCode can later fill qrcode_iv and show it.
		getConfig();
		initView();
		init_QrPop();
	}

	private void getConfig() {
		if (getIntent() != null) {
			title = getIntent().getStringExtra("title");
			url = getIntent().getStringExtra("url");
			card_key = getIntent().getStringExtra("card_key");
			// Defaults to -1 when absent; intent2Edit treats any value other than 3 as a business
			// card.
			card_type = getIntent().getIntExtra("card_type", -1);
			isShowPreview = getIntent().getBooleanExtra("isShowPreview", false);
		}
	}

	void initView() {
		back_layout = (RelativeLayout) findViewById(R.id.back_layout);
		back_layout.setOnClickListener(this);

		title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setText(title);

		layout_right = (RelativeLayout) findViewById(R.id.layout_right);
		layout_right.setOnClickListener(this);
		share_iv = (ImageView) findViewById(R.id.share_iv);
		share_iv.setImageResource(R.mipmap.more_v);

		// In preview mode the right area shows "完成" and hides the more icon, and a tap on
		// layout_right then finishes the screen instead of opening the menu.
		if (isShowPreview) {
			save_tv = (TextView) findViewById(R.id.save_tv);
			save_tv.setText("完成");
			share_iv.setVisibility(View.GONE);
		}

		my_webview = (WebView) findViewById(R.id.my_webview);
		WebSettings webset = my_webview.getSettings();
		webset.setSavePassword(false);
		webset.setSaveFormData(false);
		webset.setJavaScriptEnabled(true);
		my_webview.setWebChromeClient(new WebChromeClient());

		my_webview.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Links with other schemes are consumed by returning true without loading. An
				// http(s) link whose host differs from the initial page's host goes to
				// ActionUtils.openPage; one on the same host loads in this WebView. For example,
				// starting on a.com, a link to b.com is handed off, while a link to a.com/x stays
				// here.
				if (url == null || url.startsWith("http:") || url.startsWith("https:")) {
					if (url != null && !Uri.parse(NewCardWebView.this.url).getHost().equalsIgnoreCase(Uri.parse(url).getHost())) {
						ActionUtils.openPage(NewCardWebView.this, url);
						return true;
					}
					view.loadUrl(url);
				}
				return true;
			}

			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			public void onPageFinished(WebView view, String urlno) {
			}
		});

		myJsObj = new MyJsObj(this);
		my_webview.addJavascriptInterface(myJsObj, "android");
		// The separator depends on the suffix: ".../card.html" gets "?method=android", while any
		// other URL, such as "...?id=5", is assumed to carry a query already and gets
		// "&method=android".
		if (!url.endsWith("html")) {
			my_webview.loadUrl(url + "&method=android");
		} else {
			my_webview.loadUrl(url + "?method=android");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// isReload is set only by the edit action, so coming back from the editor reloads the page
		// to show the changes. Clearing it stops reloads on later resumes.
		if (isReload) {
			my_webview.reload();
			isReload = false;
		}
	}

	private void intent2Edit(int type, String card_key) {
		Intent intent = new Intent();
		intent.putExtra("card_type", type);// 名片类型
		intent.putExtra("is_edit", true);
		intent.putExtra("card_key", card_key);
		// Registers this screen with the application under the key "NewCardWebView" before the
		// editor starts.
		MyApplicationTools.getApplication().addDestoryActivity(this,
				"NewCardWebView");
		// Type 3 opens the job card editor; every other value, including the default -1, opens the
		// business card editor.
		if (type == 3) {
			BaseActivity.start(this, intent, Card4JobEditActivity.class);
		} else {
			BaseActivity.start(this, intent, Card4BusinessEditActivity.class);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			finish();
			break;
		case R.id.edit_layout:
			// Set before the editor starts so that the next onResume reloads the edited card.
			isReload = true;
			setPopupWindow();
			intent2Edit(card_type, card_key);
			break;
		case R.id.share_layout:
			setPopupWindow();
			shareCard();
			break;
		case R.id.layout_right:
			if (isShowPreview) {
				finish();
			} else {
				initPop(share_iv);
			}
			break;

		case R.id.qcode_layout:
			setPopupWindow();
			qrCode(my_webview);
			break;
		case R.id.send_history_layout:
			setPopupWindow();
			intentCardHistory();
			break;
		default:
			break;
		}
	}

	/**
	 * 分享弹出框
	 */
	private void initPop(ImageView ivRight) {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Offsets are scaled from a 1080-pixel-wide layout. On a 720-pixel screen wscale is about
		// 0.667, so x is 156 and the popup appears 156 px left of the icon and 62 px below its
		// top.
		float wscale = dm.widthPixels / 1080.0f;
		int x = (int) (wscale * 235f);
		// The menu view and its listeners are built on the first tap and reused on later taps.
		if (popupWindow == null) {
			View v_pop = LayoutInflater.from(this).inflate(
					R.layout.card_pop_layout, null);
			LinearLayout edit_layout = (LinearLayout) v_pop
					.findViewById(R.id.edit_layout);
			LinearLayout share_layout = (LinearLayout) v_pop
					.findViewById(R.id.share_layout);
			LinearLayout qcode_layout = (LinearLayout) v_pop
					.findViewById(R.id.qcode_layout);
			LinearLayout send_history_layout = (LinearLayout) v_pop
					.findViewById(R.id.send_history_layout);
			send_history_layout.setVisibility(View.VISIBLE);
			edit_layout.setOnClickListener(this);
			share_layout.setOnClickListener(this);
			qcode_layout.setOnClickListener(this);
			send_history_layout.setOnClickListener(this);
			popupWindow = PopupHelper.createWrapContentPopup(this, v_pop,
					getResources().getDrawable(R.drawable.t_color));
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
				}
			});
		}
		int[] location = new int[2];
		ivRight.getLocationOnScreen(location);
		// Gravity 0 applies no gravity, so the offsets are absolute screen coordinates taken from
		// getLocationOnScreen.
		popupWindow.showAtLocation(ivRight, 0, location[0] - x, location[1]
				+ (int) (93f * wscale));
	}

	/**
	 * 关闭弹出框
	 */
	private void setPopupWindow() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	/**
	 * 发送记录
	 */
	private void intentCardHistory() {
		Intent intent = new Intent(this, CardHistoryActivity.class);
		intent.putExtra("card_type", card_type);
		intent.putExtra("card_key", card_key);
		startActivity(intent);
	}

	/**
	 * 分享名片
	 */
	private void shareCard() {
		String img_url = ""; // 分享图片的链接
		String share_title = ""; // 分享的标题
		String content = ""; // 分享的内容
		String url = "";
		// Without the bridge object, empty strings are shared; otherwise the values are whatever
		// the page last gave the bridge.
		if (myJsObj != null) {
			img_url = myJsObj.getShare_img_url();
			share_title = myJsObj.getShare_title();
			content = myJsObj.getShare_content();
		}
		url = share_url(card_key);
		ShareUtil.getInstance(this).share(share_title, content, img_url, url,
				card_key);
	}

	/**
	 * 生成二维码
	 */
	private void qrCode(View v) {
		String url = "";
		// The QR bitmap is encoded at the full screen width in pixels.
		int sw = ScreenUtil.getScreenWidth(this);
		url = share_url(card_key);
		create2QR(url, sw, qrcode_iv);
		layout_pop.setVisibility(View.VISIBLE);
		show_QrPop(v);
	}

	/**
	 * 生成二维码
	 * @param str
	 * @param wid
	 * @param imageView
	 */
	public void create2QR(String str, int wid, ImageView imageView) {
		try {
			Bitmap qrCodeBitmap = QRCodeEncoder.encode(str, wid);// 绘制二维码
			// A null bitmap leaves the earlier image in place. An exception is only printed, and
			// qrCode still shows the popup afterwards.
			if (qrCodeBitmap != null) {
				imageView.setImageBitmap(qrCodeBitmap);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private String share_url(String card_key){
		return ShareUtil.getInstance(this).getShareUrl(card_key);
	}
	
	/**
	 * 显示二维码浮层
	 */
	private void show_QrPop(View v) {
		// Showing only when it is not already visible keeps repeated taps from showing it twice.
		if (myPopWindow != null && !myPopWindow.isShowing()) {
			myPopWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
		}
	}
	
	/**
	 * The QR popup, its image and its layout are created in init_QrPop and then reused by qrCode
	 * and show_QrPop.
	 */
	private PopupWindow myPopWindow = null;
	private ImageView qrcode_iv = null;
	private RelativeLayout layout_pop = null;
	public void init_QrPop() {
		// Runs from onCreate, so the popup exists before any menu tap can reach qrCode.
		if (myPopWindow == null) {
			View pop_layout = LayoutInflater.from(this).inflate(
					R.layout.pop_qrcode, null);
			qrcode_iv = (ImageView) pop_layout.findViewById(R.id.qrcode_iv);
			layout_pop = (RelativeLayout) pop_layout.findViewById(R.id.layout_pop);
			myPopWindow = new PopupWindow(pop_layout, LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			myPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			// Focusable and outside-touchable with a transparent background lets a tap outside the
			// popup, or Back, close it.
			myPopWindow.setFocusable(true);
			myPopWindow.setOutsideTouchable(true);
			myPopWindow.update();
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
