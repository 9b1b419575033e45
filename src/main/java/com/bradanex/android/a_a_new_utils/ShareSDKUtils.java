package com.bradanex.android.a_a_new_utils;

import android.content.Context;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

/** The share panel of the newer screens: a link with title, text and an optional image. */
public class ShareSDKUtils {

    public static void startShare(Context context, String title, String text, String url, String imageUrl,
            PlatformActionListener listener) {
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(title);
        // The same url goes to both the title link and the content link.
        oks.setTitleUrl(url);
        oks.setText(text);
        oks.setUrl(url);
        // A null or empty imageUrl leaves the image unset instead of passing an empty address.
        if (imageUrl != null && imageUrl.length() > 0) {
            oks.setImageUrl(imageUrl);
        }
        oks.setCallback(listener);
        oks.show(context);
    }
}
