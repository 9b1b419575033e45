/*
 * Abstract base for the app's screens: each instance adds itself to the application-wide activity
 * list in onCreate and leaves it in onDestroy, and the clear and home methods walk that list to
 * finish screens in bulk. initLayout inflates a shared title bar, list, pull-to-refresh and
 * empty-view layout into protected fields, which the empty-view helpers then use, so it must run
 * before them. The share methods build an ImageShareBean, append the user's phone number to the
 * link and hand the bean to ShareHelper. The network helpers forward results to a caller's
 * Handler.Callback. Permission requests report their outcome through onRequestPermissionsResult to
 * a stored IPermissionCallback.
 */
package com.bradanex.android.base;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.bradanex.android.R;
import com.bradanex.android.activity.IndexActivity;
import com.bradanex.android.activity.LoginActivity;
import com.bradanex.android.activity.OrderCompleteActivity;
import com.bradanex.android.activity.OrderPayActivity;
import com.bradanex.android.activity.menu.MyWalletActivity;
import com.bradanex.android.activity.menu.SettingActivity;
import com.bradanex.android.activity.web.HomeBusinessWebViewActivity;
import com.bradanex.android.app.MyApplicationTools;
import com.bradanex.android.bean.OrderInfo;
import com.bradanex.android.bean.PersonalInfo;
import com.bradanex.android.bean.ImageShareBean;
import com.bradanex.android.common.ShareContentCustomizer;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.logic.PersonalInfoApi;
import com.bradanex.android.common.logic.CompanyApi;
import com.bradanex.android.common.logic.OperationLogger;
import com.bradanex.android.common.logic.company.PublishDelLogic;
import com.bradanex.android.common.logic.validate.RemoteRequests;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.XUtilsManager;
import com.bradanex.android.common.util.NetworkUtil;
import com.bradanex.android.common.util.ShareHelper;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;
import com.bradanex.android.interf.IPermissionCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 在 Activity onCreate() 方法后必须要执行 super.onCreate()
 * 
 */
public abstract class BaseActivity extends FragmentActivity implements
		SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

	/** 公司主键 */
	public static final String CORP_KEY = "corp_key";
	public static final String COMM_KEY = "comm_key";
	protected static final int REFRESH_COMPLETE = 0x0011;

	protected RelativeLayout back_layout = null;/* 返回按钮 */

	protected ListView m_listview = null;/* 列表 */

	protected SwipeRefreshLayout l_swipe_ly = null;/** 下拉刷新控件 */

	protected LinearLayout click_more_layout = null;/** 加载更多布局 */

	protected String title = "";/* 标题 */

	public static final String IDX = "idx";

	public static final String UUID = "uuid";
	public String corp_key = "";/* 公司主键 */
	public String company_name = "";
	public String uuid = "";
	public String idx = "";
	/**
	 * Static, so one flag is shared by every screen in the process rather than held per instance.
	 */
	public static boolean isLogout = false;

	protected LinearLayout empty_layout;/* 空视图布局 */

	protected ImageView empty_iv;/* 空视图图标 */

    protected ImageView enterprise_empty_iv; /* 特殊显示视图 */

	protected TextView empty_tv;/* 空视图文字 */

	protected ImageView back_iv;/* 返回按钮 */

	protected ImageView share_iv;/* 分享按钮 */
	protected ImageView delete_iv;/* 删除按钮 */
	protected TextView title_tv;/* 标题 */
	protected TextView save_tv;/* 保存按钮 */
	protected RelativeLayout save_layout;/* 保存布局 */
	protected TextView text_name;/* 标题 */
	protected TextView m_line;/* 分割线 */
	protected PersonalInfo personalInfo = null;
	public OrderInfo orderInfo = null;

	protected View footView; // 加载更多布局

	protected View headView;// 共通列表头布局

	protected TextView head_title_tv;// 标题

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registration comes after super.onCreate. The two null checks let a screen start even
		// when the application object or its list is not available.
		super.onCreate(savedInstanceState);
		if(MyApplicationTools.getApplication()!=null
				&&MyApplicationTools.getApplication().getActiviyList()!=null)
			MyApplicationTools.getApplication().getActiviyList().add(this);

	}

	@Override
	protected void onDestroy() {
		// Unregisters so the shared list holds only live screens. The clear methods may already
		// have removed this entry by index.
		if(MyApplicationTools.getApplication()!=null
				&&MyApplicationTools.getApplication().getActiviyList()!=null)
			MyApplicationTools.getApplication().getActiviyList().remove(this);
		super.onDestroy();
	}

	public boolean isLogin() {
		return CommonUtils.isLogin(this);
	}

	/**
	 * 初始化布局
	 */
	protected View initLayout() {
		View view = null;
		// Inflated without a parent, and the caller decides where the returned view goes. Every
		// view field below stays null until this runs, and showEmptyLayout uses empty_layout
		// without a null check.
		view = getLayoutInflater().inflate(R.layout.activity_attend, null);
		empty_layout = (LinearLayout) view.findViewById(R.id.empty_layout);
		empty_iv = (ImageView) view.findViewById(R.id.empty_iv);
        enterprise_empty_iv = (ImageView) view.findViewById(R.id.enterprise_empty_iv);
		empty_tv = (TextView) view.findViewById(R.id.empty_tv);

		back_iv = (ImageView) view.findViewById(R.id.back_iv);
		share_iv = (ImageView) view.findViewById(R.id.share_iv);
		delete_iv = (ImageView) view.findViewById(R.id.delete_iv);

		back_layout = (RelativeLayout) view.findViewById(R.id.back_layout);
		// Clicks on the back area and on the save text go to this activity's onClick. Subclasses
		// supply that method, since the class is abstract and implements View.OnClickListener.
		back_layout.setOnClickListener(this);

		title_tv = (TextView) view.findViewById(R.id.title_tv);
		save_tv = (TextView) view.findViewById(R.id.save_tv);
		save_tv.setOnClickListener(this);

		text_name = (TextView) view.findViewById(R.id.text_top_name);
		m_line = (TextView) view.findViewById(R.id.m_line);

		m_listview = (ListView) view.findViewById(R.id.m_listview);

		l_swipe_ly = (SwipeRefreshLayout) view.findViewById(R.id.l_swipe_ly);
		l_swipe_ly.setColorSchemeResources(R.color.refresh_blue_color,
				R.color.refresh_green_color, R.color.refresh_orange_color,
				R.color.refresh_red_color);
		// Pulling down calls onRefresh, which forwards to loadMore.
		l_swipe_ly.setOnRefreshListener(this);

		// The footer and header are inflated but not attached here; a subclass adds them to
		// m_listview if it needs them. The header title starts hidden.
		footView = getLayoutInflater().inflate(R.layout.common_foot, null);

		click_more_layout = (LinearLayout) footView
				.findViewById(R.id.click_more_layout);

		headView = getLayoutInflater().inflate(R.layout.common_listhead, null);
		head_title_tv = (TextView) headView.findViewById(R.id.head_title_tv);
		head_title_tv.setVisibility(View.GONE);

		return view;
	}

	protected void initImageHome() {
		// The lookup runs once, in the current content view. Later calls reuse the cached view and
		// only attach the listener again.
		if (imgHome == null)
			imgHome = (ImageView) findViewById(R.id.img_home);
		imgHome.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				backToHome();
			}
		});
	}

	private ImageView imgHome = null;

	public void backToHome() {
		// Activities here are finished and leave the shared list when they are destroyed. The other
		// clear methods also remove them right away.
		for (int i = 0; i < MyApplicationTools.getApplication().getActiviyList()
				.size(); i++) {
			if (!(MyApplicationTools.getApplication().getActiviyList().get(i) instanceof IndexActivity))
				MyApplicationTools.getApplication().getActiviyList().get(i)
						.finish();
		}
	}

	/**
	 * 下拉刷新时加载更多
	 */
	@Override
	public void onRefresh() {
		// Pull-to-refresh and load-more share one path. Subclasses override loadMore, which does
		// nothing here.
		loadMore();
	}

	/**
	 * 加载更多操作
	 */
	public void loadMore() {

	}

	/**
	 * 如果列表没有数据显示空视图，并且设置空视图图标、文字
	 * 
	 * @param iv_id
	 *            图标
	 * @param message_id
	 *            文字
	 */
	protected void showEmptyLayout(int iv_id, String message_id) {
		// Shows the view and sets its icon and text. It also registers the view as the list's
		// empty view, so from then on ListView shows or hides it by the adapter's contents.
		empty_layout.setVisibility(View.VISIBLE);
		empty_iv.setImageResource(iv_id);
		empty_tv.setText(message_id);
		if (m_listview != null)
			m_listview.setEmptyView(empty_layout);
	}

	/**
	 * 没有数据时空视图布局不显示
	 */
	protected void goneEmptyLayout() {
		if (empty_layout != null)
			empty_layout.setVisibility(View.GONE);

	}

	public String getShareUrl(String url) {
		// Appends a uuid parameter with no value; the instance field uuid is not used here.
		return url + "?uuid=";
	}

	/***
	 * 插入分享行为
	 * 
	 * @param corp_key
	 * @param sort_key
	 */
	protected void insertLog(String corp_key, String sort_key) {
		// Records a "share" behaviour with the current time, the sort key and the company key. The
		// remaining arguments are fixed at 0L, 1 and null.
		OperationLogger.logBehavior(sort_key, "share", 0L, 1,
				System.currentTimeMillis(), null, corp_key, null, this);
	}

	/**
	 * @param title
	 *            标题
	 * @param content
	 *            内容
	 * @param url
	 *            分享链接
	 * @param imgUrl
	 *            图片链接
	 * @param isNormal
	 *            是否普通分享(不需添加参数)
	 * @param customizeCallback
	 *            分享回调
	 */
	public void show_share(final String title, final String content,
			final String url, final String imgUrl, final boolean isNormal,
			ShareContentCustomizeCallback customizeCallback) {

		ImageShareBean imgData = new ImageShareBean();

		if (!TextUtils.isEmpty(title))
			imgData.setTitle(title);

		if (!TextUtils.isEmpty(content))
			imgData.setContent(content);

		// The phone-tagged URL serves as the share link and, when an image is given, as the
		// image's click-through link. An empty title, content or URL leaves the bean's default for
		// that field in place.
		String newUrl = addTelNoToShareUrl(url);

		if (!TextUtils.isEmpty(newUrl))
			imgData.setUrl(newUrl);

		if (!TextUtils.isEmpty(imgUrl)) {
			imgData.setImageUrl(imgUrl);
			imgData.setImageLinkUrl(newUrl);
		}
		ShareHelper.getInstance().share(this, imgData, isNormal, customizeCallback);
	}

	/**
	 * @param title
	 *            标题
	 * @param content
	 *            内容
	 * @param url
	 *            分享链接
	 * @param imgUrl
	 *            图片链接
	 * @param isNormal
	 *            是否普通分享(不需添加参数)
	 * @param customizeCallback
	 *            分享回调
	 */
	public void show_share(final String title, final String content,
			final String url, final String imgUrl, final boolean isNormal,
			ShareContentCustomizeCallback customizeCallback,
			Handler.Callback callback) {

		// Same assembly as the overload above; the extra Handler.Callback is passed on to
		// ShareHelper.
		ImageShareBean imgData = new ImageShareBean();

		if (!TextUtils.isEmpty(title))
			imgData.setTitle(title);

		if (!TextUtils.isEmpty(content))
			imgData.setContent(content);

		String newUrl = addTelNoToShareUrl(url);
		if (!TextUtils.isEmpty(newUrl))
			imgData.setUrl(newUrl);

		if (!TextUtils.isEmpty(imgUrl)) {
			imgData.setImageUrl(imgUrl);
			imgData.setImageLinkUrl(newUrl);
		}
		ShareHelper.getInstance().share(this, imgData, isNormal, customizeCallback,
				callback);
	}

	protected void corpShareIface(String corpKey, String uuid, String uri,
			final Handler.Callback callback) {

		try {

			// One Message is created up front and reused by whichever network callback fires: what
			// is 0 on success and -1 on failure. The response body is ignored.
			final Message message = new Message();

			JSONObject object = new JSONObject();
			// Empty keys are sent as empty strings. The user-key case writes back to the global
			// Constants.USER_KEY.
			if (StringUtils.isEmpty(Constants.USER_KEY)) {
				Constants.USER_KEY = "";
			}

			if (StringUtils.isEmpty(corpKey)) {
				corpKey = "";
			}

			if (StringUtils.isEmpty(uuid))
				uuid = "";
			object.put("usr_key", Constants.USER_KEY);
			object.put("corp_key", corpKey);
			object.put("uuid", uuid);
			// org.json removes a key whose value is null, so a null uri leaves "uri" out of the
			// body.
			object.put("uri", uri);

			XUtilsManager.getInstance().requestUrlPost(this,
					"http://m3.app-host.example/corp/corp_share", object.toString(),
					new XUtilsManager.CallBack() {

						@Override
						public void callBack(String json) {
							message.what = 0;
							callback.handleMessage(message);
						}

						@Override
						public void failed() {
							message.what = -1;
							callback.handleMessage(message);

						}
					});

		} catch (Exception e) {
			// Any exception while building the JSON or starting the request is only printed, and
			// callback is then never invoked.
			e.printStackTrace();
		}

	}

	/**
	 * 显示正在加载数据
	 */
	public void showProgressDialog() {
		DialogUtil.showProgressDialog(this, "正在加载。。。");
	}

	/**
	 * 取消加载
	 */
	public void cancleProgressDialog() {
		DialogUtil.cancelProgressDialog();
	}

	public void intentToDestination(Intent intent) {
		// When the user is not logged in, the target intent is not started. It travels inside a
		// Bundle under "intent", which is stored as the extra "bundle" on the LoginActivity
		// launch.
		if (!isLogin()) {
			Intent intent2LoginActivity = new Intent(BaseActivity.this,
					LoginActivity.class);
			Bundle bundle = new Bundle();
			bundle.putParcelable("intent", intent);
			intent2LoginActivity.putExtra("bundle", bundle);
			BaseActivity.this.startActivity(intent2LoginActivity);
		} else {
			BaseActivity.this.startActivity(intent);
		}
	}

	protected void checkNetWork() {
		// Only shows a toast; callers carry on regardless of the result.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			ToastUtil.showToast(this, "请检查网络！");
		}
	}

	/**
	 * 没有内容的空提示
	 * 
	 */
	protected void showListEmptyBg(List<?> list) {
		// A null list hides the empty view, the same as a non-empty one. Only a list of size zero
		// shows it.
		if (list != null && list.size() == 0) {
			showEmptyLayout(R.mipmap.dingdanwu, "暂无信息");
		} else {

			goneEmptyLayout();
		}
	}

	/**
	 * 没有内容的空提示
	 * 
	 */
	protected void showListEmptyBg(List<?> list, String info) {
		if (list != null && list.size() == 0) {
			showEmptyLayout(R.mipmap.dingdanwu, info);
		} else {

			goneEmptyLayout();
		}
	}

	protected void showObjectEmptyBg(Object obj) {
		// Here null is the empty case; any non-null object hides the empty view.
		if (obj == null) {
			showEmptyLayout(R.mipmap.dingdanwu, "暂无信息");
		} else {

			goneEmptyLayout();
		}
	}

	/**
	 * Android6.0之后需要动态申请权限
	 */
	@TargetApi(23)
	protected void checkPermission() {
		// Collects only the permissions not yet granted and asks for all of them in one request
		// with code 1, the same code that checkContactPermission uses.
		List<String> requestList = new ArrayList<>();
		if (ContextCompat.checkSelfPermission(BaseActivity.this,
				Manifest.permission.CALL_PHONE)
				!= PackageManager.PERMISSION_GRANTED) {
			requestList.add(Manifest.permission.CALL_PHONE);
		}
		if (ContextCompat.checkSelfPermission(BaseActivity.this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED) {
			requestList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}
		if (ContextCompat.checkSelfPermission(BaseActivity.this,
				"android.permission.MOUNT_UNMOUNT_FILESYSTEMS")
				!= PackageManager.PERMISSION_GRANTED) {
			requestList.add(Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS);
		}
		if (ContextCompat.checkSelfPermission(BaseActivity.this,
				Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			requestList.add(Manifest.permission.CAMERA);
		}
		if (ContextCompat.checkSelfPermission(BaseActivity.this,
				Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			requestList.add(Manifest.permission.ACCESS_FINE_LOCATION);
		}
		String[] requestArray = new String[requestList.size()];
		for (int i = 0; i < requestList.size(); i++) {
			requestArray[i] = requestList.get(i);
		}
		ActivityCompat.requestPermissions(BaseActivity.this, requestArray, 1);
	}

	private IPermissionCallback mIPermissionCallback;

	public void checkContactPermission(IPermissionCallback callback) {
		// The stored callback outlives this call. onRequestPermissionsResult reports to it,
		// including for later requests.
		this.mIPermissionCallback = callback;
		List<String> requestList = new ArrayList<>();
		if (ContextCompat.checkSelfPermission(BaseActivity.this,
				Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
			requestList.add(Manifest.permission.READ_CONTACTS);
		}

		String[] requestArray = new String[requestList.size()];
		for (int i = 0; i < requestList.size(); i++) {
			requestArray[i] = requestList.get(i);
		}
		// When the permission is already granted, success runs at once on this thread and no
		// system dialog appears.
		if (requestArray.length <= 0) {
			if (callback != null) {
				callback.success();
			}
			return;
		}
		ActivityCompat.requestPermissions(BaseActivity.this, requestArray, 1);
	}

	public String integrate(String text) {

		// Null or empty text becomes the placeholder 暂无数据; any other text is returned unchanged.
		if (StringUtils.isEmpty(text)) {

			return "暂无数据";
		}

		return text;
	}

	/**
	 * 将分享的url加上手机号
	 * 
	 * @param url
	 * @return
	 */
	private String addTelNoToShareUrl(String url) {

		// Example: "a/b?x=1" becomes "a/b?x=1&tel=" followed by the stored phone, and "a/b"
		// becomes "a/b?tel=" followed by it. With no stored user info or phone, the parameter is
		// added with an empty value. An empty URL is returned as it is.
		String newUrl = url;
		if (!StringUtils.isEmpty(url)) {

			String telNo = "";
			PersonalInfo personalInfo = CommonUtils.getUserInfo(this);
			if (personalInfo != null) {
				telNo = personalInfo.getPhone();
				if (StringUtils.isEmpty(telNo)) {
					telNo = "";
				}
			}

			newUrl = url;
			if (newUrl.contains("?")) {
				newUrl = newUrl + "&tel=" + telNo;
			} else {
				newUrl = newUrl + "?tel=" + telNo;
			}

		}

		return newUrl;
	}

	/**
	 * 权限申请回调
	 * 
	 * @param requestCode
	 * @param permissions
	 * @param grantResults
	 */
	@Override
	@TargetApi(23)
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions,
				grantResults);
		// Only the first result is checked and the request code is ignored. So the outcome of any
		// request, including checkPermission's, reaches the callback most recently stored by
		// checkContactPermission. 0 equals PackageManager.PERMISSION_GRANTED.
		if (grantResults != null && grantResults.length != 0
				&& grantResults[0] == 0) {
			if (mIPermissionCallback != null)
				mIPermissionCallback.success();
		} else {
			LogWrapper.e(this.getClass().getName(), "Permission Denied");
			if (mIPermissionCallback != null) {
				mIPermissionCallback.fail();
				return;
			}
		}
	}

	/**
	 * 打开系统的应用权限对话框
	 * 
	 * @param permissions
	 */
	private void showNoReconfirmSMSDialog(String[] permissions) {
		// Starts a system permission screen by its action string, naming this package. The same
		// array fills both the requested and the primary permission extras.
		Intent intent = new Intent("android.intent.action.APP_PERMISSION_DIALOG");
		intent.addCategory("android.intent.category.DEFAULT");
		intent.putExtra("requested-package", this.getPackageName());
		intent.putExtra("requested-permission", permissions);
		intent.putExtra("primary-permission", permissions);
		startActivity(intent);
		return;
	}

	/**
	 * 清除除IndexActivity外的其他Activity
	 */
	protected void gotoMainWithClear() {
		// Finishes every listed screen except IndexActivity and removes it by index right away,
		// since finish does not run onDestroy at once. Decrementing i makes the loop check the
		// element that shifted into slot i.
		for (int i = 0; i < MyApplicationTools.getApplication().getActiviyList()
				.size(); i++) {
			Activity activity = MyApplicationTools.getApplication().getActiviyList().get(i);
			if (!(activity instanceof IndexActivity)) {
				activity.finish();
				MyApplicationTools.getApplication().getActiviyList().remove(i);
				i--;
			}
		}
	}

	/**
	 * 清除除SettingActivity外的其他Activity
	 */
	protected void clearActivity() {
		// Same removal loop, but SettingActivity instances are the ones spared.
		for (int i = 0; i < MyApplicationTools.getApplication().getActiviyList()
				.size(); i++) {
			Activity activity = MyApplicationTools.getApplication()
					.getActiviyList().get(i);
			if (!(activity instanceof SettingActivity)) {
				activity.finish();
				MyApplicationTools.getApplication().getActiviyList().remove(i);
				i--;
			}
		}
	}

	/**
	 * 刷新我的企业主页
	 */
	protected void gotoMyCompanyDetailWithClear() {
		// Spares IndexActivity, and an OrderPayActivity only if it is the last entry when the loop
		// reaches it. Example: [Index, A, B, OrderPay] removes A and then B at slot 1. OrderPay
		// then sits at slot 1 of a list of size 2, which passes the last-entry test, leaving
		// [Index, OrderPay].
		for (int i = 0; i < MyApplicationTools.getApplication().getActiviyList()
				.size(); i++) {
			Activity activity = MyApplicationTools.getApplication()
					.getActiviyList().get(i);
			if (!(activity instanceof IndexActivity)
					&& !((i == MyApplicationTools.getApplication().getActiviyList().size() - 1) && (activity instanceof OrderPayActivity))) {
				activity.finish();
				MyApplicationTools.getApplication().getActiviyList().remove(i);
				i--;
			}
		}
	}

	/**
	 * Same rule as above, except the last entry that may be kept is an OrderCompleteActivity.
	 */
	protected void gotoMyCompanyDetailWithClear2() {
		for (int i = 0; i < MyApplicationTools.getApplication().getActiviyList()
				.size(); i++) {
			Activity activity = MyApplicationTools.getApplication()
					.getActiviyList().get(i);
			if (!(activity instanceof IndexActivity)
					&& !((i == MyApplicationTools.getApplication().getActiviyList().size() - 1) && (activity instanceof OrderCompleteActivity))) {
				activity.finish();
				MyApplicationTools.getApplication().getActiviyList().remove(i);
				i--;
			}
		}
	}

	/**
	 * Same clearing rule as gotoMyCompanyDetailWithClear2.
	 */
	protected void gotoMyCompanyWithClear() {
		for (int i = 0; i < MyApplicationTools.getApplication().getActiviyList().size(); i++) {
			Activity activity = MyApplicationTools.getApplication().getActiviyList().get(i);
			if (!(activity instanceof IndexActivity) && !((i == MyApplicationTools.getApplication().getActiviyList().size() - 1) && (activity instanceof OrderCompleteActivity))) {
				activity.finish();
				MyApplicationTools.getApplication().getActiviyList().remove(i);
				i--;
			}
		}
	}

	protected void gotoMyWalletWithClear() {
		for (int i = 0; i < MyApplicationTools.getApplication().getActiviyList().size(); i++) {
			Activity activity = MyApplicationTools.getApplication().getActiviyList().get(i);
			if (!(activity instanceof IndexActivity) && !((i == MyApplicationTools.getApplication().getActiviyList().size() - 1) && (activity instanceof OrderCompleteActivity))) {
				activity.finish();
				MyApplicationTools.getApplication().getActiviyList().remove(i);
				i--;
			}
		}
		// Opened after the clearing loop, so the wallet screen lands above whatever screens were
		// kept.
		Intent intent = new Intent(this,MyWalletActivity.class);
		startActivity(intent);
	}

	public void editCommonDelete(String key, String user_key, String type,Handler.Callback callback) {
		// The arguments go to PublishDelLogic in the order key, type, user_key, which differs from
		// this method's parameter order.
		new PublishDelLogic().request(this,new String[]{key,type,user_key},callback);
	}

	/**
	 * 获取个人信息
	 */
	public void loadPersonalInfo(final Handler.Callback callback) {
		// With no user key set, this does nothing and never calls back. Nothing in this method
		// cancels the progress dialog it shows.
		if (!StringUtils.isEmpty(Constants.USER_KEY)) {
			DialogUtil.showProgressDialog(this, "加载中...");

			PersonalInfoApi.getPersonalInfo(BaseActivity.this,
					Constants.USER_KEY, new Handler.Callback() {

						@Override
						public boolean handleMessage(Message msg) {
							// This wrapper and the ones below forward the message unchanged and
							// return false.
							callback.handleMessage(msg);
							return false;
						}
					});

		}
	}

	/**
	 * 获取发布数量
	 */
	public void getPublishingCount(final Handler.Callback callback) {
		Intent intent = getIntent();
		// Overwrites the corp_key field with the launch intent's extra, which is null if absent,
		// and queries with that value.
		corp_key = intent.getStringExtra(CORP_KEY);

		CompanyApi.getPublishCount(BaseActivity.this, corp_key,
				new Handler.Callback() {

					@Override
					public boolean handleMessage(Message msg) {
						callback.handleMessage(msg);
						return false;
					}
				});
	}

	/**
	 * 招商伙伴列表
	 */
	public void selectPatner(final Handler.Callback callback) {
		RemoteRequests.fetchPartners(BaseActivity.this,
				new Handler.Callback() {

					@Override
					public boolean handleMessage(Message msg) {
						callback.handleMessage(msg);
						return false;
					}
				});

	}

	/**
	 * 检查认领合法性
	 * 
	 */
	protected void checkClaimLegal(String corp_key,final Handler.Callback callback) {
		CompanyApi.getClaimStatus(this, corp_key, new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				callback.handleMessage(msg);
				return false;
			}
		});
	}

	protected void bindAliAccount(String bindingAlias) {
		// Binding is tried only if the push channel set up successfully; the outcome is only
		// logged.
		if (MyApplicationTools.getApplication().initCloudChannelResult()) {
			PushServiceFactory.getCloudPushService().bindAccount(bindingAlias,new CommonCallback() {
						@Override
						public void onSuccess(String s) {
							LogWrapper.v("MyApplicationTools","pushService bindAccount success ---s = " + s);
						}

						@Override
						public void onFailed(String s, String s1) {
							LogWrapper.v("MyApplicationTools","pushService bindAccount onFailed ---s = " + s+ "----------> s1 = "+s1);
						}
					});
		}
	}
	protected void unbindAliAccount() {
		if (MyApplicationTools.getApplication().initCloudChannelResult()) {
			PushServiceFactory.getCloudPushService().unbindAccount(new CommonCallback() {
				@Override
				public void onSuccess(String s) {
					LogWrapper.v("MyApplicationTools","pushService unbindAccount success ---s = " + s);
				}

				@Override
				public void onFailed(String s, String s1) {
					// When unbinding fails, a fixed alias is bound in its place.
					bindAliAccount("00000000");
					LogWrapper.v("MyApplicationTools","pushService bindAccount onFailed ---s = " + s+ "----------> s1 = "+s1);
				}
			});
		}
	}

	public void setPricePoint(final EditText ed_price) {
		ed_price.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Keeps at most two digits after the point. "12.345" has its point at index 2 and
				// a length of 6, and 6-1-2=3>2, so it is cut to "12.34". setText runs this
				// listener again with the shorter text, which passes.
				if (s.toString().contains(".")) {
					if (s.length() - 1 - s.toString().indexOf(".") > 2) {
						s = s.toString().subSequence(0,
								s.toString().indexOf(".") + 3);
						ed_price.setText(s);
						ed_price.setSelection(s.length());
					}
				}
				// A lone "." becomes "0." with the cursor after the point.
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					ed_price.setText(s);
					ed_price.setSelection(2);
				}

				// A leading zero may only be followed by the point: "05" is reset to "0", while
				// "0.5" is left as it is.
				if (s.toString().startsWith("0")
						&& s.toString().trim().length() > 1) {
					if (!s.toString().substring(1, 2).equals(".")) {
						ed_price.setText(s.subSequence(0, 1));
						ed_price.setSelection(1);
						return;
					}
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	/**
	 * 打开新的页面
	 * 
	 * @param context
	 * @param intentInfo
	 * @param destActivity
	 */
	public static void start(Context context, Intent intentInfo,
			Class<?> destActivity) {
		Intent intent = new Intent();
		intent.setClass(context, destActivity);
		// FLAG_ACTIVITY_CLEAR_TOP：如果activity已实例存在堆栈中，它之上所有activity都会被清除，此activity被重新激活。
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);

		// putExtras copies only the extras of intentInfo; its action, data and component are not
		// used.
		if (intentInfo != null)
			intent.putExtras(intentInfo);
		context.startActivity(intent);
	}

	/**
	 * 供求分享
	 * 
	 * @param title
	 * @param content
	 * @param url
	 * @param logo
	 */
	public void supplyDemandShare(final String title, String content,
			final String url, final String logo) {
		// Makes the global Constants.host end with "/", which changes it for every later user.
		if (!StringUtils.isEmpty(Constants.host)
				&& !Constants.host.endsWith("/"))
			Constants.host = Constants.host + "/";

		String newImgUrl = "";
		// Example with host "h/": logo "img/a.png" becomes "h/img/a.png". A logo that contains
		// "http" anywhere is used as it is, and no logo gives "h/logo.jpg".
		if (!StringUtils.isEmpty(logo)) {
			if (logo.contains("http")) {
				newImgUrl = logo;
			} else {
				newImgUrl = Constants.host + logo;
			}
		} else {
			newImgUrl = Constants.host + "logo.jpg";

		}

		String newContent = "";
		if (!StringUtils.isEmpty(content)) {

			newContent = content;

		} else {
			// Empty content falls back to the global user name.
			newContent = Constants.USER_NAME;

		}
		// Shared with isNormal set to true; the customizer receives the corp_key field.
		show_share(title, newContent, url, newImgUrl, true,
				new ShareContentCustomizer(this, null, null,corp_key, null));

	}

	public void callShare(){
		// Fixed title, text and links, with isNormal false; the uuid field goes to the customizer.
		show_share(
				"易企查——随时更新的企业微官网",
				"查询工商注册、对外投资、企业年报、法院判决等，便于您多视角透视、了解企业并有效决策。",
				"http://m3.app-host.example/", "http://m3.app-host.example/", false,
				new ShareContentCustomizer(this,
						"查询工商注册、对外投资、企业年报、法院判决等，便于您多视角透视、了解企业并有效决策。", null, corp_key,
						null, uuid));
	}
	public void intent2DetailWebView(int collect_status, String supplyDemandKey,
									 String title, String announceKey, int type, String corpKey,
									 String usrKey, String company_name) {
		// The base ends with "?", so the key is the first query parameter. The same base is also
		// passed on as enterType.
		String enterType = "http://m3.app-host.example/H5/YQC_H5/supplyAndDemand.html?";
		String url = enterType+"supply_demand_key="
				+ supplyDemandKey;
		Intent intent = new Intent();
		intent.putExtra("title", title);
		intent.putExtra("eKey", announceKey);
		intent.putExtra("url", url);
		intent.putExtra("type", type);
		intent.putExtra("corp_key", corpKey);
		intent.putExtra("company_name", company_name);
		intent.putExtra("usr_key",usrKey);
		intent.putExtra("collect_status", collect_status);
		intent.putExtra("supply_demand_key", supplyDemandKey);
		intent.putExtra("enterType",enterType);
		intent.setClass(BaseActivity.this, HomeBusinessWebViewActivity.class);
		// Started with request code 1, so the result comes back to this activity's
		// onActivityResult.
		startActivityForResult(intent, 1);
	}

	/**
	 * 是否显示未读消息数
	 *
	 * @param tvUnread
	 */
	public void setShowUnreadSub(TextView... tvUnread) {
		// Only ever shows badges. Text that parses to a positive number makes the view visible,
		// while zero or a negative number leaves visibility as it was. Non-numeric text makes
		// Integer.parseInt throw NumberFormatException.
		for (TextView textView : tvUnread) {
			if (!StringUtils.isEmpty(textView.getText().toString())) {
				int number = Integer.parseInt(textView.getText().toString());
				if (number > 0) {
					textView.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * 每四位插入一个空格的输入格式化
	 */
	public class SpacedTextWatcher implements TextWatcher {
		int beforeLength = 0;
		int afterLength = 0;
		/**
		 * Set by onTextChanged and read by afterTextChanged. It also stops the setText inside
		 * afterTextChanged from formatting the text a second time.
		 */
		boolean formatting = false;
		private char[] chars;
		int cursorPos = 0;
		/**
		 * Holds the text captured in onTextChanged; afterTextChanged rebuilds it with spaces.
		 */
		private StringBuffer digitBuffer = new StringBuffer();
		int spaceCount = 0;

		private EditText editText;

		public SpacedTextWatcher(EditText editText) {
			this.editText = editText;
		}

		@Override
		public void afterTextChanged(Editable s) {

			// Strips all spaces, then puts one before each group of four: "12345678" gets a space
			// at index 4 and becomes "1234 5678". The checks at 9, 14 and 19 match the shifted
			// indexes, so at most four spaces go in and digits after the sixteenth stay in one
			// run.
			if (formatting) {
				cursorPos = editText.getSelectionEnd();
				for (int i = 0; i < digitBuffer.length(); ) {
					if (digitBuffer.charAt(i) == ' ') {
						digitBuffer.deleteCharAt(i);
					} else {
						i++;
					}
				}
				int newSpaceCount = 0;
				for (int i = 0; i < digitBuffer.length(); i++) {
					if (i == 4 || i == 9 || i == 14 || i == 19) {
						digitBuffer.insert(i, ' ');
						newSpaceCount++;
					}
				}
				// When reformatting adds spaces, the cursor moves right by that many. Typing a
				// fifth digit after "1234" adds one space, so the cursor moves from 5 to 6.
				// Removed spaces do not move it back, and the clamp below keeps it inside the
				// text.
				if (newSpaceCount > spaceCount) {
					cursorPos += (newSpaceCount - spaceCount);
				}
				chars = new char[digitBuffer.length()];
				digitBuffer.getChars(0, digitBuffer.length(), chars, 0);
				String str = digitBuffer.toString();
				if (cursorPos > str.length()) {
					cursorPos = str.length();
				} else if (cursorPos < 0) {
					cursorPos = 0;
				}
				// setText fires this watcher again. In that nested pass, onTextChanged flips
				// formatting from true to false or sets it false outright, so the nested
				// afterTextChanged does nothing.
				editText.setText(str);
				Editable etext = editText.getText();
				Selection.setSelection(etext, cursorPos);
				// Also reset after the nested pass, ready for the next user edit.
				formatting = false;
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {
			// Clears the buffer and counts the spaces present before the edit, the baseline that
			// afterTextChanged compares against.
			beforeLength = s.length();
			if (digitBuffer.length() > 0) {
				digitBuffer.delete(0, digitBuffer.length());
			}
			spaceCount = 0;
			for (int i = 0; i < s.length(); i++) {
				if (s.charAt(i) == ' ') {
					spaceCount++;
				}
			}
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {
			afterLength = s.length();
			digitBuffer.append(s.toString());
			// Formatting starts only when the length changed and the new text is longer than three
			// characters. The toggle switches a second length-changing call during formatting back
			// off.
			if (afterLength != beforeLength && afterLength > 3) {
				if (!formatting) {
					formatting = true;
				} else {
					formatting = false;
				}
			} else {
				formatting = false;
			}
		}
	}
}
