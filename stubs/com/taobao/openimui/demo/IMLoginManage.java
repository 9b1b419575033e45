// Stand-in for the OpenIM demo kit's com.taobao.openimui.demo.IMLoginManage (not served): the IM login
// kept in memory. initIM makes the user's YWIMKit; loginIM logs that user in (the app's users and
// passwords are checked by its own server, so the stand-in takes the id initIM was given); logout ends
// it. Callbacks get what 0 on success and -1 otherwise, on the main thread.
package com.taobao.openimui.demo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.login.YWLoginState;
import com.taobao.openimui.sample.LoginSampleHelper;
import com.taobao.openimui.sample.UserProfileSampleHelper;

public class IMLoginManage {

    private static IMLoginManage instance;

    private final Context context;
    private String loggedInUser;

    private IMLoginManage(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized IMLoginManage getInstance(Context context) {
        if (instance == null) {
            instance = new IMLoginManage(context);
            UserProfileSampleHelper.mContext = instance.context;
        }
        return instance;
    }

    /** Makes the IM kit of userId (kept while the same user goes on). */
    public synchronized void initIM(String userId) {
        YWIMKit kit = LoginSampleHelper.getInstance().getIMKit();
        if (kit == null || userId == null || !userId.equals(kit.getUserId())) {
            LoginSampleHelper.getInstance().setIMKit(new YWIMKit(context, userId, LoginSampleHelper.APP_KEY));
        }
    }

    public void loginIM(String userId, String password, boolean showTip, Handler.Callback callback) {
        boolean ok;
        synchronized (this) {
            YWIMKit kit = LoginSampleHelper.getInstance().getIMKit();
            ok = kit != null && userId != null && userId.equals(kit.getUserId());
            if (ok) {
                loggedInUser = userId;
            }
        }
        answer(callback, ok ? 0 : -1, userId);
    }

    /** Registers an IM account (any non-empty id: the app's own server keeps the users). */
    public void registerAccount(String userId, Handler.Callback callback) {
        answer(callback, userId != null && userId.length() > 0 ? 0 : -1, userId);
    }

    public synchronized boolean isOnline() {
        return loggedInUser != null;
    }

    public synchronized void logout() {
        loggedInUser = null;
        LoginSampleHelper.getInstance().setAutoLoginState(YWLoginState.idle);
    }

    private static void answer(final Handler.Callback callback, final int what, final Object obj) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                msg.what = what;
                msg.obj = obj;
                callback.handleMessage(msg);
            }
        });
    }
}
