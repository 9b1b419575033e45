/*
 * Builds the settings screen: it wires the rows and toggles in initView, shows the login state and
 * the account type ("1" enterprise, "2" personal) from the cached user info, and starts a version
 * check as soon as the screen opens. Tapping the account-type row sends the opposite status to the
 * server, reloads personal info, and closes the screen on success. Logging out tears down the IM
 * session, deletes cached user data, and resets shared fields in Constants. When a started
 * activity returns with RESULT_CODE, the login label and account type are refreshed.
 */
package com.bradanex.android.activity.menu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.mobileim.login.YWLoginState;
import com.taobao.openimui.demo.IMLoginManage;
import com.taobao.openimui.sample.LoginSampleHelper;
import com.bradanex.android.R;
import com.bradanex.android.activity.LoginActivity;
import com.bradanex.android.activity.MsgTipSettingActivity;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.HistoryInfo;
import com.bradanex.android.bean.PersonalInfo;
import com.bradanex.android.bean.VersionInfo;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.logic.PersonalInfoApi;
import com.bradanex.android.common.logic.VersionCheckLogic;
import com.bradanex.android.common.util.AppMarketUtil;
import com.bradanex.android.common.util.AppVersionUtil;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.FileUtils;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.SharedPreferencesUtils;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;
import com.bradanex.android.common.util.UpdateManager;
import com.bradanex.android.common.util.VersionManange;
import com.bradanex.android.db.CacheDatabase;

import java.util.ArrayList;

/**
 * 设置页
 */
public class SettingActivity extends BaseActivity {

	/**
	 * Doubles as the login/logout label; it is set in initView, after logout, and when a child
	 * activity returns RESULT_CODE.
	 */
	private TextView text_state;
	private FrameLayout msg_layout = null;
	private FrameLayout voice_layout = null;
	private FrameLayout shock_layout = null;
	private FrameLayout comment_layout = null;
	private FrameLayout feedback_layout = null;
	/**
	 * Master switch: its state decides whether the voice and vibration toggles are usable and
	 * visible.
	 */
	private ToggleButton msg_btn = null;
	private ToggleButton voice_btn = null;
	private ToggleButton shock_btn = null;
	private LinearLayout login_out_layout = null;
	
	private RelativeLayout back_layout = null;
	private RelativeLayout update_layout = null;
	private RelativeLayout about_layout = null;
	private RelativeLayout switch_layout = null;
	
	private TextView title_tv = null;
	private TextView text_version; // 当前版本号信息
	private TextView text_current_operer;

	/**
	 * Separator views shown and hidden together with the voice and vibration rows in
	 * setChildToggleBt.
	 */
	private TextView line1, line2;

	/**
	 * Request code passed when LoginActivity is started from showLogoutDialog.
	 */
	public static final int REQUEST_CODE = 1;
	/**
	 * onActivityResult compares the returned result code against this value, not the request code.
	 */
	public static final int RESULT_CODE = 2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		// initView must run first, because initOperer and the version callback write into views
		// that it looks up.
		initView();
		initOperer();
		getVersionInfo(this);
	}

	/**
	 * 初始化view
	 */
	void initView() {
		back_layout = (RelativeLayout) findViewById(R.id.back_layout);
		back_layout.setOnClickListener(this);
		
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setText("设置中心");

		text_state = (TextView) findViewById(R.id.text_state);
		// Login state is read only once here; afterwards the label is kept in step by
		// loginButtonHandle and onActivityResult.
		if (isLogin()) {
			text_state.setText("退出登录");
		} else {
			text_state.setText("立即登录");
		}

		line1 = (TextView) findViewById(R.id.line1);
		line2 = (TextView) findViewById(R.id.line2);

		msg_layout = (FrameLayout) findViewById(R.id.msg_layout);
		msg_layout.setOnClickListener(this);
		voice_layout = (FrameLayout) findViewById(R.id.voice_layout);
		shock_layout = (FrameLayout) findViewById(R.id.shock_layout);
		comment_layout = (FrameLayout) findViewById(R.id.comment_layout);
		comment_layout.setOnClickListener(this);
		feedback_layout = (FrameLayout) findViewById(R.id.feedback_layout);
		feedback_layout.setOnClickListener(this);
		update_layout = (RelativeLayout) findViewById(R.id.update_layout);
		update_layout.setOnClickListener(this);

		text_version = (TextView) findViewById(R.id.text_version);
		// 新消息提醒开关
		msg_btn = (ToggleButton) findViewById(R.id.msg_btn);
		// The listener only fires on a change, so until the first toggle the child rows keep
		// whatever visibility the layout gives them.
		msg_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				setChildToggleBt(isChecked);
			}
		});
		// 声音开关
		voice_btn = (ToggleButton) findViewById(R.id.voice_btn);
		voice_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			}
		});
		// 震动开关
		shock_btn = (ToggleButton) findViewById(R.id.shock_btn);
		shock_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			}
		});
		login_out_layout = (LinearLayout) findViewById(R.id.login_out_layout);
		login_out_layout.setOnClickListener(this);
		about_layout = (RelativeLayout) findViewById(R.id.about_layout);
		about_layout.setOnClickListener(this);

		text_current_operer = (TextView) findViewById(R.id.text_current_operer);
		switch_layout = (RelativeLayout) findViewById(R.id.switch_layout);
		switch_layout.setOnClickListener(this);
	}

	/**
	 * Enables and shows the voice and vibration rows with their separators when the master switch
	 * is on, and disables and hides them when it is off.
	 */
	private void setChildToggleBt(boolean isChecked) {
		if (isChecked) {
			voice_btn.setEnabled(true);
			shock_btn.setEnabled(true);

			voice_layout.setVisibility(View.VISIBLE);
			shock_layout.setVisibility(View.VISIBLE);
			line1.setVisibility(View.VISIBLE);
			line2.setVisibility(View.VISIBLE);
		} else {
			voice_btn.setEnabled(false);
			shock_btn.setEnabled(false);
			// Turning the master off also unchecks both children, so turning it back on shows them
			// off rather than in their earlier state.
			voice_btn.setChecked(false);
			shock_btn.setChecked(false);

			voice_layout.setVisibility(View.GONE);
			shock_layout.setVisibility(View.GONE);
			line1.setVisibility(View.GONE);
			line2.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// Routes each clickable row by view id; an id without a case does nothing.
		switch (v.getId()) {
		case R.id.back_layout:
			finish();
			break;
		case R.id.msg_layout:
			Intent intent = new Intent(this, MsgTipSettingActivity.class);
			startActivity(intent);
			break;
		case R.id.comment_layout:
			// 调用AppMarketUtil的静态方法
			ArrayList<String> stringList = AppMarketUtil.getMarketList(this);
			ArrayList<String> installedAppMarketList = AppMarketUtil.getInstalledMarkets(this, stringList);
			// With no installed market found, the first entry of the full market list is used;
			// otherwise the first installed market is used.
			if (installedAppMarketList == null || installedAppMarketList.size() == 0) {
				// 如果用户没有安装任何应用市场则跳转至列表中的第一个应用市场
				AppMarketUtil.launchMarket(this, this.getPackageName(), stringList.get(0));
			} else {
				// 如果用户有安装应用市场则默认跳转至用户安装的第一个应用市场
				AppMarketUtil.launchMarket(this, this.getPackageName(), installedAppMarketList.get(0));
			}
			break;
		case R.id.feedback_layout:
			Intent feedIntent = new Intent(this, QuestionRefrectActivity.class);
			startActivity(feedIntent);
			break;
		case R.id.update_layout:
			// Starts a manual version check with no callback, separate from the automatic check in
			// getVersionInfo.
			VersionManange.getInstance().checkVersion(this, null);
			break;
		case R.id.about_layout:
			startActivity(new Intent(this, AboutActivity.class));
			break;
		case R.id.switch_layout:// 用户类型切换
			modifyUserInfo();
			break;
		case R.id.login_out_layout:// 退出按钮
			showLogoutDialog();
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化用户类型
	 */
	private void initOperer() {
		// Leaves the account-type label untouched when there is no cached user or no status; a
		// status other than "1" or "2" also changes nothing.
		PersonalInfo personalInfo = CommonUtils.getUserInfo(this);
		if (personalInfo == null) {
			return;
		}
		String status = personalInfo.getStatus();
		if (StringUtils.isEmpty(status)) {
			return;
		}
		if ("1".equals(status)) {// 企业用户
			text_current_operer.setText("企业用户");
		} else if ("2".equals(status)) {// 个人用户
			text_current_operer.setText("个人用户");
		}
	}

	/**
	 * 账号切换
	 */
	private void switchOperer() {
		finish();
	}

	/**
	 * 切换账号
	 */
	private void modifyUserInfo() {
		// Flips the cached status ("1" becomes "2" and the reverse) and sends it to the server;
		// with no user or an empty status it returns before any request is made.
		PersonalInfo personalInfo = CommonUtils.getUserInfo(this);
		if (personalInfo == null) {
			return;
		}
		String status = personalInfo.getStatus();
		if (StringUtils.isEmpty(status)) {
			return;
		}
		if ("1".equals(status)) {// 企业用户
			status = "2";
		} else if ("2".equals(status)) {// 个人用户
			// Any other non-empty status is sent unchanged.
			status = "1";
		}
		if (personalInfo != null) {
			showProgressDialog();
			final String finalStatus = status;
			PersonalInfoApi.updatePersonalStatus(this, personalInfo.getUsr_key(), finalStatus, new Handler.Callback() {
				@Override
				public boolean handleMessage(Message msg) {
					// Code 111 starts the personal-info reload; code 222 shows a network warning.
					switch (msg.what) {
					case 111:
						refreshPersonalInfo();
						break;
					case 222:
						ToastUtil.show(SettingActivity.this, "请检查网络！");
						break;
					}
					// The progress dialog is dismissed for every message code, including codes not
					// handled above.
					cancleProgressDialog();
					return false;
				}
			});
		}
	}

	protected void refreshPersonalInfo() {
		// On code 0 the reloaded info is in place and the screen closes through switchOperer; on
		// -1 only the dialog is dismissed.
		loadPersonalInfo(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case -1:
					DialogUtil.cancelProgressDialog();
					break;
				case 0:
					DialogUtil.cancelProgressDialog();
					switchOperer();
					break;
				}
				return false;
			}
		});
	}

	/**
	 * 显示注销登录对话框
	 */
	private void showLogoutDialog() {
		// When logged in, asks for confirmation and logs out only when the dialog's button is
		// pressed; otherwise opens login and waits for its result.
		if (isLogin()) {
			DialogUtil.showDialog(this, "您确定要退出吗？", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					loginButtonHandle();
					DialogUtil.cancleDialog();
				}
			});
		} else {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivityForResult(intent, REQUEST_CODE);
		}
	}

	/**
	 * 登录、注销操作
	 */
	private void loginButtonHandle() {
		// 阿里云 退出登录
		IMLoginManage.getInstance(this).logout();
		// Sets the IM auto-login state to idle after logout.
		LoginSampleHelper.getInstance().setAutoLoginState(YWLoginState.idle);

		// Then removes the cached user JSON history, the partner JSON, and the SD-card cache
		// directory.
		CacheDatabase.getInstance(this).deleteHistoryByType(HistoryInfo.TYPE_JSON_USER);
		
		CommonUtils.cleanPartnerJson(SettingActivity.this);
		// 清除本地缓存
		FileUtils.deleteSdCardDir();
		// 退出登录，清空userkey
		Constants.USER_KEY = "";
		// Resets these shared fields to -1 so that other screens reading Constants no longer see
		// the old account's values.
		Constants.SCORE_LEVEL = -1;
		Constants.IS_CLAIMER = -1;
		Constants.PARTNER_STATUS = -1;
		text_current_operer.setText("");
		text_state.setText("立即登录");
		unbindAliAccount();
		// Records the logout in the inherited isLogout field after all cleanup steps have run.
		isLogout = true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogWrapper.v("result", "onActivityResult");
		// Acts on any child activity that returns RESULT_CODE (2), whatever the request code: the
		// account type is reloaded and the label is switched to logout.
		switch (resultCode) {
		case SettingActivity.RESULT_CODE:
			initOperer();
			text_state.setText("退出登录");
			break;

		default:
			break;
		}
	}

	/**
	 * Sends a single "1" argument to VersionCheckLogic; code 0 with a VersionInfo goes on to
	 * updateVersion, and code -1 shows the installed version as the latest.
	 */
	public void getVersionInfo(final Context context) {
		DialogUtil.showProgressDialog(context, "");
		VersionCheckLogic versionCheckLogic = new VersionCheckLogic();
		versionCheckLogic.request(context, new String[] { "1" }, new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					VersionInfo versionInfo = (VersionInfo) msg.obj;
					if (versionInfo != null) {
						updateVersion(context, versionInfo);
					}
					break;
				case -1:
					String versionName = AppVersionUtil.getVersionName(context);
					text_version.setText("已是最新版本：" + versionName);
					break;
				}
				// The dialog is closed for every code, and also when code 0 arrives with a null
				// VersionInfo.
				DialogUtil.cancelProgressDialog();
				return false;
			}
		});
	}

	/**
	 * 获取当前版本信息，更新UI
	 * 
	 * @param context
	 *            上下文
	 */
	private void updateVersion(Context context, VersionInfo vunInfo) {
		String versionName = AppVersionUtil.getVersionName(context);// 获取当前版本号
		// Compares by suffix: installed "1.2.0" against server "1.3.0" does not match, so the
		// update path runs; installed "1.3.0" against "1.3.0" matches and the else branch runs.
		if (!versionName.endsWith(vunInfo.getVersionNo())) {// 升级
			// Saves the "isUpdate" flag so it persists in shared preferences after this screen
			// closes.
			SharedPreferencesUtils.saveBoolean(context, "isUpdate", true);
			text_version.setText("有新版本：v" + vunInfo.getVersionNo());
			text_version.setTextColor(getResources().getColor(R.color.red));
			// Only when the server marks the version this way does the update start right away;
			// the cancel callback does nothing.
			if (vunInfo.getVersionUpdate()) {
				UpdateManager updateManager = new UpdateManager(this);
				updateManager.startUpdate(vunInfo, new VersionManange.VersionCallback() {

					@Override
					public void isCanceled() {

					}
				});
			}
		} else {
			text_version.setText("已是最新版本：v" + versionName);
		}
	}

}
