/*
 * Opens an IM chat with a given user, logging in to IM first when needed. openChat starts the
 * chatting activity when IMLoginManage reports online. Otherwise loginAndOpenChat logs in with the
 * stored user's phone, and on message code 0 calls openChat again with the same arguments.
 * getUnreadCount reads the same IM kit.
 */
package com.bradanex.android.common.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.alibaba.mobileim.YWIMKit;
import com.taobao.openimui.demo.IMLoginManage;
import com.taobao.openimui.sample.LoginSampleHelper;
import com.bradanex.android.activity.LoginActivity;
import com.bradanex.android.bean.PersonalInfo;

public class ChatLauncher {

	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static ChatLauncher instance;
	
	public static ChatLauncher getInstance(){
		if(instance == null){
			instance = new ChatLauncher();
		}
		return instance;
	}
	
	public void openChat(final Context context, final String userid, final String appKey){
		LogWrapper.e(getClass().getName(), "userid:" + userid + ", appkey:" + appKey);
		// An empty userid only logs; no chat is opened and no login is tried.
		if (StringUtils.isEmpty(userid)) {
			LogWrapper.e(getClass().getName(), "server error： this phone is null");
		} else {// 登录成功且已经请求到用户的账号信息，发起聊天
			if (IMLoginManage.getInstance(context).isOnline()) {
				YWIMKit mIMKit = LoginSampleHelper.getInstance().getIMKit();
				// Online but with no IM kit, nothing is started and nothing is reported.
				if (mIMKit != null) {
					Intent intent = mIMKit.getChattingActivityIntent(userid,
							appKey);
					LogWrapper.e(getClass().getName(), "intent:" + intent);
					context.startActivity(intent);
				}
			} else {// 未登录
				loginAndOpenChat(context, userid, appKey);
			}
		}
	}
	
	private void loginAndOpenChat(final Context context, final String userid, final String appKey) {
		PersonalInfo mPersonalInfo = CommonUtils.getUserInfo(context);
		// With no stored user or phone, the login screen opens and the chat is not retried
		// afterwards.
		if (mPersonalInfo == null || StringUtils.isEmpty(mPersonalInfo.getPhone())) {
			context.startActivity(new Intent(context, LoginActivity.class));
			return;
		}

		//登录IM
		DialogUtil.showProgressDialog(context, "正在加载。。。");
		// initIM runs before loginIM, and the phone is passed as both of loginIM's first two
		// arguments.
		IMLoginManage.getInstance(context).initIM(mPersonalInfo.getPhone());
		IMLoginManage.getInstance(context).loginIM(mPersonalInfo.getPhone(), mPersonalInfo.getPhone(),false, new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				// Code 0 retries openChat; any other code only dismisses the progress dialog,
				// which is cancelled on both paths.
				case 0:
					openChat(context, userid, appKey);
					break;
				default:
					break;
				}
				DialogUtil.cancelProgressDialog();
				return false;
			}
		});
	}
	
	public int getUnreadCount(){
		YWIMKit mIMKit = LoginSampleHelper.getInstance().getIMKit();
		if(mIMKit != null){
			return mIMKit.getUnreadCount();
		}
		// Returns 0 when the IM kit is unavailable.
		return 0;
	}
}
