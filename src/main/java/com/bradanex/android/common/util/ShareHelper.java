package com.bradanex.android.common.util;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.bradanex.android.bean.ImageShareBean;
import com.bradanex.android.common.constants.Constants;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

/**
 * Opens ShareSDK's share panel for a link (share) or a picture (shareImage). A share that is not
 * "normal" carries the sharer's user key in its link, so the visit can be credited to them; the
 * customize callback adjusts the content per platform and logs the share.
 */
public class ShareHelper {
    private static ShareHelper instance;

    public static synchronized ShareHelper getInstance() {
        if (instance == null) {
            instance = new ShareHelper();
        }
        return instance;
    }

    public void share(Activity activity, ImageShareBean bean, boolean isNormal,
            ShareContentCustomizeCallback customizeCallback) {
        share(activity, bean, isNormal, customizeCallback, null);
    }

    /** As share; callback hears msg.what 0 when shared, -1 when it failed or was cancelled. */
    public void share(Activity activity, ImageShareBean bean, boolean isNormal,
            ShareContentCustomizeCallback customizeCallback, Handler.Callback callback) {
        String url = bean.getUrl();
        if (!isNormal && !StringUtils.isEmpty(url) && !StringUtils.isEmpty(Constants.USER_KEY)) {
            url = Uri.parse(url).buildUpon().appendQueryParameter("usr_key", Constants.USER_KEY).build().toString();
        }
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(bean.getTitle());
        oks.setTitleUrl(url);
        oks.setText(bean.getContent());
        oks.setUrl(url);
        if (!StringUtils.isEmpty(bean.getImageUrl())) {
            oks.setImageUrl(bean.getImageUrl());
        }
        if (!StringUtils.isEmpty(bean.getImagePath())) {
            oks.setImagePath(bean.getImagePath());
        }
        oks.setShareContentCustomizeCallback(customizeCallback);
        oks.setCallback(listener(callback));
        oks.show(activity);
    }

    /** Shares the picture at bean's image path (e.g. a saved QR code). */
    public void shareImage(Activity activity, ImageShareBean bean, boolean isNormal,
            ShareContentCustomizeCallback customizeCallback) {
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(bean.getTitle());
        oks.setText(bean.getContent());
        oks.setImagePath(bean.getImagePath());
        oks.setShareContentCustomizeCallback(customizeCallback);
        oks.setCallback(listener(null));
        oks.show(activity);
    }

    private static PlatformActionListener listener(final Handler.Callback callback) {
        return new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                report(callback, 0);
            }

            @Override
            public void onError(Platform platform, int action, Throwable t) {
                report(callback, -1);
            }

            @Override
            public void onCancel(Platform platform, int action) {
                report(callback, -1);
            }
        };
    }

    private static void report(Handler.Callback callback, int what) {
        if (callback != null) {
            Message msg = new Message();
            msg.what = what;
            callback.handleMessage(msg);
        }
    }
}
