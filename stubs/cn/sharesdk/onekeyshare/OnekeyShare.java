// Stand-in for ShareSDK's one-key share panel, cn.sharesdk.onekeyshare.OnekeyShare (not served): a
// dialog listing the share targets; picking one builds the ShareParams, lets the
// ShareContentCustomizeCallback change them and reports onComplete to the PlatformActionListener.
// Nothing leaves the device; the last share made is kept (getLastShare) so it can be seen.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * Unlike ShareSDK's panel, which lists the configured platforms and reports the platform's real
 * outcome, this one always offers the same four targets and never calls onError or onCancel. The
 * result map it passes is always empty.
 */
public class OnekeyShare {

    private static final String[] PLATFORMS = { "Wechat", "WechatMoments", "QQ", "ShortMessage" };
    private static Platform.ShareParams lastShare;

    private String title;
    private String titleUrl;
    private String text;
    private String imageUrl;
    private String imagePath;
    private String url;
    private PlatformActionListener callback;
    private ShareContentCustomizeCallback customizeCallback;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.customizeCallback = callback;
    }

    public void show(Context context) {
        new AlertDialog.Builder(context)
                .setTitle("分享到")
                .setItems(PLATFORMS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        share(new Platform(PLATFORMS[which]));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void share(Platform platform) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(title);
        params.setTitleUrl(titleUrl);
        params.setText(text);
        params.setImageUrl(imageUrl);
        params.setImagePath(imagePath);
        params.setUrl(url);
        if (customizeCallback != null) {
            customizeCallback.onShare(platform, params);
        }
        synchronized (OnekeyShare.class) {
            lastShare = params;
        }
        if (callback != null) {
            callback.onComplete(platform, Platform.SHARE, new HashMap<String, Object>());
        }
    }

    public static synchronized Platform.ShareParams getLastShare() {
        return lastShare;
    }
}
