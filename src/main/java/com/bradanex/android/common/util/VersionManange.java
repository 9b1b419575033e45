/*
 * Checks the installed version against the server and either starts an update or reports that the
 * app is current. Both check methods send the same request through VersionCheckLogic and handle
 * the reply the same way; checkVersion also shows a progress dialog first and dismisses it when
 * any reply arrives. A reply with what 0 carries the server's VersionInfo, and one with what -1
 * carries error text shown only when the context is a SettingActivity.
 */
package com.bradanex.android.common.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.bradanex.android.activity.menu.SettingActivity;
import com.bradanex.android.bean.VersionInfo;
import com.bradanex.android.common.logic.VersionCheckLogic;

public class VersionManange {

	private static VersionManange instance;

	/**
	 * Created on the first call; the instance keeps no fields, so each check depends only on its
	 * arguments.
	 */
	public static VersionManange getInstance() {
		if (instance == null) {
			instance = new VersionManange();
		}
		return instance;
	}

	public interface VersionCallback {
		/**
		 * 取消更新
		 */
		public void isCanceled();
	}

	public void checkVersion(final Context context,
			final VersionCallback callback) {
		DialogUtil.showProgressDialog(context, "");

		// 从服务器请求最新版本号
		VersionCheckLogic versionCheck = new VersionCheckLogic();
		versionCheck.request(context, new String[] { "1" },
				new Handler.Callback() {

					@Override
					public boolean handleMessage(Message msg) {
						switch (msg.what) {
						case 0:
							VersionInfo info = (VersionInfo) msg.obj;
							if (info != null)
								handleVersionInfo(context, info, callback);
							break;
						case -1:
							if (msg.obj != null
									&& context instanceof SettingActivity) {
								String obj = (String) msg.obj;
								if (!StringUtils.isEmpty(obj))
									ToastUtil.show(context, obj);
							}
							break;
						}
						DialogUtil.cancelProgressDialog();
						// Returning false lets the Handler go on to run its own handleMessage as
						// well.
						return false;
					}
				});
	}
	
	public void checkVersionSilently(final Context context,
			final VersionCallback callback) {
		// 从服务器请求最新版本号
		VersionCheckLogic versionCheck = new VersionCheckLogic();
		versionCheck.request(context, new String[] { "1" },
				new Handler.Callback() {

					@Override
					public boolean handleMessage(Message msg) {
						switch (msg.what) {
						case 0:
							VersionInfo info = (VersionInfo) msg.obj;
							if (info != null)
								handleVersionInfo(context, info, callback);
							break;
						case -1:
							if (msg.obj != null
									&& context instanceof SettingActivity) {
								String obj = (String) msg.obj;
								if (!StringUtils.isEmpty(obj))
									ToastUtil.show(context, obj);
							}
							break;
						}
						return false;
					}
				});
	}

	/**
	 * 处理升级信息
	 * 
	 * @param info
	 */
	private void handleVersionInfo(Context context, VersionInfo info,
			VersionCallback callback) {

		// 判断是否需要更新版本
		String currentVersion = AppVersionUtil.getVersionName(context);
		Log.d("info.getVersionCode()", info.getVersionNo());
		// An update is offered when the current version name does not end with the server's
		// version number; for example, "1.0.5" against "1.0.6" starts the update, while equal
		// strings reach the else branch.
		if (!currentVersion.endsWith(info.getVersionNo())) {
			// 版本不同，提示更新
			new UpdateManager(context).startUpdate(info, callback);
		} else {
			if (context instanceof SettingActivity)
				ToastUtil.show(context, "您当前为最新版本！");
		}
	}

}
