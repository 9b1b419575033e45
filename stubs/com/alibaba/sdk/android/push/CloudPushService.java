// Stand-in for Alibaba cloud push's com.alibaba.sdk.android.push.CloudPushService (not served; no push
// channel here): register and the account bound to this device, kept in memory. Callbacks are answered
// at once.
package com.alibaba.sdk.android.push;

import android.content.Context;

public class CloudPushService {

    private boolean registered;
    private String account;

    /** Opens the (stand-in) push channel; answers onSuccess with a device id. */
    public void register(Context context, CommonCallback callback) {
        registered = true;
        if (callback != null) {
            callback.onSuccess("stub-device-id");
        }
    }

    public void bindAccount(String account, CommonCallback callback) {
        if (!registered) {
            if (callback != null) {
                callback.onFailed("NOT_REGISTERED", "push channel not registered");
            }
            return;
        }
        this.account = account;
        if (callback != null) {
            callback.onSuccess(account);
        }
    }

    public void unbindAccount(CommonCallback callback) {
        if (!registered) {
            if (callback != null) {
                callback.onFailed("NOT_REGISTERED", "push channel not registered");
            }
            return;
        }
        account = null;
        if (callback != null) {
            callback.onSuccess("");
        }
    }

    /** The account bound now, or null. */
    public String getAccount() {
        return account;
    }
}
