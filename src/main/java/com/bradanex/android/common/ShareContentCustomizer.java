/*
 * Adjusts shared content per platform inside the ShareSDK one-key share flow and logs every share.
 * onShare edits the outgoing parameters by platform name and records a behavior event through
 * recordShare when a corp key is present. It then always calls postShareLog, which posts the user
 * key, corp key, uuid and share link to the server and reports the result to a Handler.Callback as
 * message 0 or -1.
 */
package com.bradanex.android.common;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.logic.OperationLogger;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.XUtilsManager;

import org.json.JSONObject;

public class ShareContentCustomizer implements ShareContentCustomizeCallback {

    private String corpKey;
    private String title;
    private String text;
    private String imageUrl;
    private Context context;
    private String uuid;

    /**
     * Leaves corpKey, imageUrl and uuid unset; onShare checks each one with StringUtils.isEmpty
     * before using it.
     */
    public ShareContentCustomizer(Context context, String title, String text) {
        this.context = context;
        this.title = title;
        this.text = text;
    }

    public ShareContentCustomizer(Context context, String title, String text, String corpKey, String imageUrl) {
        this.context = context;
        this.title = title;
        this.text = text;
        this.imageUrl = imageUrl;
        this.corpKey = corpKey;
    }

    public ShareContentCustomizer(Context context, String title, String text, String corpKey, String imageUrl, String uuid) {
        this.context = context;
        this.title = title;
        this.text = text;
        this.corpKey = corpKey;
        this.imageUrl = imageUrl;
        this.uuid = uuid;
    }


    @Override
    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
        // Only the Moments branch overrides the title and image, and only with non-empty values;
        // otherwise it keeps whatever the share call supplied.
        if ("WechatMoments".equals(platform.getName())) {
            if (!StringUtils.isEmpty(title)) {
                paramsToShare.setTitle(title);
            }

            if (!StringUtils.isEmpty(imageUrl)) {
                paramsToShare.setImageUrl(imageUrl);
            }

            if (!StringUtils.isEmpty(corpKey)) {
                recordShare("wechat_circle", corpKey);
            }

        } else if ("QQ".equals(platform.getName())) {
            if (!StringUtils.isEmpty(corpKey)) {
                recordShare("qq_zone", corpKey);
            }
        } else if ("Wechat".equals(platform.getName())) {
            if (!StringUtils.isEmpty(corpKey)) {
                recordShare("wechat_friend", corpKey);
            }
        } else if ("ShortMessage".equals(platform.getName())) {
            // Text messages carry no title or image, so the title, text and link are folded into
            // the body with blank lines between them: title "A", text "B" and link "U" become
            // "A\n\nB\n\nU".
            paramsToShare.setText(paramsToShare.getTitle() + "\n\n" + paramsToShare.getText() + "\n\n" + paramsToShare.getTitleUrl());
            paramsToShare.setTitle("");
            paramsToShare.setImageData(null);
            paramsToShare.setImagePath(null);
            paramsToShare.setImageUrl("");
        }

        // Runs for every platform, including those matched by no branch above; the callback given
        // here ignores both outcomes.
        postShareLog(corpKey, uuid, paramsToShare.getTitleUrl(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:

                        break;

                    case -1:

                        break;
                }
                return false;
            }
        });
    }


    /**
     * Logs the corp key as the item, with action "share", the platform tag as the operation type,
     * and the current time in milliseconds.
     */
    protected void recordShare(String operType, String item) {
        OperationLogger.logBehavior(item, "share", 0L, 1, System.currentTimeMillis(), null, operType, null, context);
    }

    /**
     * Empty inputs are normalized to "" before they go into the JSON; for the user key, this
     * writes back into the shared Constants.USER_KEY. One Message is created up front, and its
     * what is set to 0 on success or -1 on failure before the callback sees it. Exceptions thrown
     * while building or sending the request are printed and never reach the callback.
     */
    protected void postShareLog(String corpKey, String uuid, String uri, final Handler.Callback callback) {
        try {
            final Message msg = new Message();
            JSONObject jsonObject = new JSONObject();
            if (StringUtils.isEmpty(Constants.USER_KEY)) {
                Constants.USER_KEY = "";
            }

            if (StringUtils.isEmpty(corpKey)) {
                corpKey = "";
            }

            if (StringUtils.isEmpty(uuid)) {
                uuid = "";
            }

            jsonObject.put("usr_key", Constants.USER_KEY);
            jsonObject.put("corp_key", corpKey);
            jsonObject.put("uuid", uuid);
            jsonObject.put("uri", uri);

            XUtilsManager.getInstance().requestUrlPost(this.context, "https://api.service.example/corp/corp_share", jsonObject.toString(), new XUtilsManager.CallBack() {
                @Override
                public void callBack(String result) {
                    msg.what = 0;
                    callback.handleMessage(msg);
                }

                @Override
                public void failed() {
                    msg.what = -1;
                    callback.handleMessage(msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
