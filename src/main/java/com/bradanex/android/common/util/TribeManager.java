package com.bradanex.android.common.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.login.YWLoginState;
import com.taobao.openimui.demo.IMLoginManage;
import com.taobao.openimui.imcore.TribeSampleHelper;
import com.taobao.openimui.sample.LoginSampleHelper;
import com.bradanex.android.activity.LoginActivity;
import com.bradanex.android.bean.OrgListInfo;
import com.bradanex.android.bean.PersonalInfo;
import com.bradanex.android.bean.UserProfile;
import com.bradanex.android.common.logic.orgmember.AgreeOrgMemberCallBackRequest;

import java.util.List;

public class TribeManager {

	private static TribeManager instance = null;
	
	/**
	 * Lazy singleton without synchronization, like ChatLauncher.
	 */
	public static TribeManager getInstance(){
		if(instance == null){
			instance = new TribeManager();
		}
		return instance;
	}
	
	private String tribeId = "";

	public String getTribeId() {
		return tribeId;
	}

	public void setTribeId(String tribeId) {
		this.tribeId = tribeId;
	}
	
	public void openTribeChat(final Context context, final long tribeId){
		if(IMLoginManage.getInstance(context).isOnline()){
			YWIMKit mIMKit = LoginSampleHelper.getInstance().getIMKit();
			if(mIMKit != null){
				startTribeChat(context, tribeId);
			}
		}else{
			loginAndOpenTribe(context, tribeId);
		}
	}

	/**
	 * Same login-then-retry flow as ChatLauncher, with the phone number used as both id and
	 * password.
	 */
	private void loginAndOpenTribe(final Context context, final long tribeId) {
		PersonalInfo mPersonalInfo = CommonUtils.getUserInfo(context);
		if (mPersonalInfo == null || StringUtils.isEmpty(mPersonalInfo.getPhone())) {
			context.startActivity(new Intent(context, LoginActivity.class));
			return;
		}

		//登录IM
		DialogUtil.showProgressDialog(context, "正在加载。。。");
		IMLoginManage.getInstance(context).initIM(mPersonalInfo.getPhone());
		IMLoginManage.getInstance(context).loginIM(mPersonalInfo.getPhone(), mPersonalInfo.getPhone(),false, new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					startTribeChat(context, tribeId);
					break;
				default:
					break;
				}
				DialogUtil.cancelProgressDialog();
				return false;
			}
		});
	}
	
	/**
	 * Assumes the IM kit is not null; loginAndOpenTribe reaches this without checking.
	 */
	private void startTribeChat(Context context, long tribeId){
		Intent intent = LoginSampleHelper.getInstance().getIMKit().getTribeChattingActivityIntent(tribeId);
		context.startActivity(intent);
	}
	
	/**
	 * 退群
	 */
	public void exitTribe(long tribeId){
		TribeSampleHelper.exitFromTribe_Sample(tribeId);
	}
	
	/**
	 * 解散群聊
	 */
	public void disbandTribe(long tribeId){
		TribeSampleHelper.disbandTribe(tribeId);
	}
	
	public void receiveTribeMsgSilently(long tribeId, Handler.Callback callback){
	    TribeSampleHelper.receiveNotAlertTribeMsg(tribeId, callback);
	}
	
	public void unblockTribeMsg(long tribeId, Handler.Callback callback){
	    TribeSampleHelper.unblockTribe(tribeId, callback);
	}
	
	/**
	 * The loop is posted to the current thread's Handler, so it runs after the current message;
	 * callback receives what 0 once all counts are updated.
	 */
	public void refreshUnreadCounts(final List<OrgListInfo> orgList, final Handler.Callback callback){
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				for(OrgListInfo info : orgList){
					String orgKey = info.getOrg_key();
					if(!StringUtils.isEmpty(orgKey)){
						// Each org key must parse as a long; a non-numeric key throws
						// NumberFormatException.
						YWConversation conversation = LoginSampleHelper.getInstance().getIMKit().
								getIMCore().getConversationService().getTribeConversation(Long.valueOf(orgKey));
						if(conversation != null){
							info.setUnread_count(conversation.getUnreadCount());
						}
					}
				}
				
				Message msg = new Message();
				msg.what = 0;
				callback.handleMessage(msg);
			}
		});
	}
	
	/**
	 * The tribe info request fires before the join, with a callback that ignores the result.
	 */
	public void joinTribeChat(final Context context, final String tribeId, String imtbc){
		if(!StringUtils.isEmpty(tribeId)){
			fetchTribeInfo(context, imtbc, new Handler.Callback() {
				@Override
				public boolean handleMessage(Message msg) {
					return false;
				}
			});
			// If auto-login has not succeeded, logs in with the stored IM credentials, marks the
			// login state as success, then joins the tribe.
			if(LoginSampleHelper.getInstance().getAutoLoginState() == YWLoginState.success){
				TribeSampleHelper.joinTribe(Long.parseLong(tribeId));
			}else{
				LogWrapper.e(getClass().getName(), "IM login~~~~~");
				final UserProfile mUserInfo = CommonUtils.getIMUserInfo(context);
				if(mUserInfo == null || StringUtils.isEmpty(mUserInfo.getUserId())){
					return;
				}
				IMLoginManage.getInstance(context).initIM(mUserInfo.getUserId());
				IMLoginManage.getInstance(context).loginIM(mUserInfo.getUserId(), mUserInfo.getPassword(), false, new Handler.Callback() {
					
					@Override
					public boolean handleMessage(Message msg) {
						switch (msg.what) {
						case 0://登陆成功
							LogWrapper.e(getClass().getName(), "IM login success~~~~~");
							LoginSampleHelper.getInstance().setAutoLoginState(YWLoginState.success);
							TribeSampleHelper.joinTribe(Long.parseLong(tribeId));
							break;
						default:
							break;
						}
						return false;
					}
				});
			}
		}
	}
	
	public void fetchTribeInfo(final Context context, String tribeId, final Handler.Callback callback) {

		AgreeOrgMemberCallBackRequest request = new AgreeOrgMemberCallBackRequest();
		request.request(context, new String[]{tribeId}, callback);
	
	}
}
