// Stand-in for Alibaba cloud push's com.alibaba.sdk.android.push.noonesdk.PushServiceFactory (not
// served): init once from the application, then getCloudPushService() gives the one push service.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;

public class PushServiceFactory {

    private static final CloudPushService SERVICE = new CloudPushService();

    /**
     * Does nothing here, unlike Alibaba's, which sets up the push SDK.
     */
    public static void init(Context applicationContext) {
    }

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }
}
