package com.bradanex.android.app;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.interf.IImageCallback;
import com.bradanex.android.location.LocationHelper;
import com.lzy.okgo.OkGo;

import org.xutils.x;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The application: keeps the stack of open activities (BaseActivity adds itself), the activities
 * registered by name to be closed later (addDestoryActivity/destoryActivity), and the app-wide
 * state read by the screens (version name sent as the "eqcversion" header, the card upload flag,
 * the image-picker callback). Initialises xUtils, the HTTP layer.
 */
public class MyApplicationTools extends Application {

    /**
     * Set in onCreate; getApplication() returns null before that.
     */
    private static MyApplicationTools instance;

    /** Version name of the installed app, sent with every request by XUtilsManager. */
    public static String mCurrentVersionName = "";

    /** True while a card screen is sending a stored card to the server. */
    public static boolean isUploading = false;

    /** The screen that receives the images picked by the multi-image picker. */
    public static IImageCallback iImageCallback;

    /**
     * getActiviyList hands out this same list, so callers change the stack in place.
     */
    private List<Activity> activiyList = new ArrayList<Activity>();

    /** Activities registered by name, closed together by destoryActivity. */
    private Map<String, Activity> destoryMap = new HashMap<String, Activity>();

    /**
     * Written only by the push register callback: false until onSuccess, and false again after
     * onFailed.
     */
    private boolean cloudChannelResult = false;

    /** The location service the map and report screens start and stop. */
    public LocationHelper locationService;

    public static MyApplicationTools getApplication() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that everything run below can already reach getApplication().
        instance = this;
        x.Ext.init(this);
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            // If the lookup throws, mCurrentVersionName keeps its initial value and startup goes
            // on.
            mCurrentVersionName = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        initOutsideServices();
    }

    /**
     * Starts the outside services the screens use: OkGo (the company-site screens' HTTP client),
     * the push channel (initCloudChannelResult tells whether it came up) and the location service.
     */
    private void initOutsideServices() {
        OkGo.init(this);
        locationService = new LocationHelper(getApplicationContext());
        PushServiceFactory.init(getApplicationContext());
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.register(getApplicationContext(), new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                cloudChannelResult = true;
                LogWrapper.v("MyApplicationTools", "push channel registered: " + response);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                cloudChannelResult = false;
                LogWrapper.v("MyApplicationTools", "push channel failed: " + errorCode + " " + errorMessage);
            }
        });
    }

    /**
     * Reads the last callback result, so it stays false while registration is still pending.
     */
    public boolean initCloudChannelResult() {
        return cloudChannelResult;
    }

    public List<Activity> getActiviyList() {
        return activiyList;
    }

    public void setActiviyList(List<Activity> activiyList) {
        this.activiyList = activiyList;
    }

    /** Finishes every activity on the stack. */
    public void exit() {
        if (activiyList != null) {
            // Loops over a copy, so the list can change while activities are finishing without
            // breaking the loop.
            for (Activity activity : new ArrayList<Activity>(activiyList)) {
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }
            // Cleared even for activities that were already finishing and so were skipped above.
            activiyList.clear();
        }
    }

    /** Registers an activity under a name so that a later screen can close it. */
    public void addDestoryActivity(Activity activity, String activityName) {
        // A second activity under the same name replaces the first, which can then no longer be
        // closed through this map.
        destoryMap.put(activityName, activity);
    }

    /**
     * Finishes the activity registered under activityName and forgets it; an empty name finishes
     * every registered activity.
     */
    public void destoryActivity(String activityName) {
        // A null name counts as empty and finishes every registered activity.
        if (activityName == null || activityName.length() == 0) {
            for (Activity activity : destoryMap.values()) {
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }
            destoryMap.clear();
            return;
        }
        destorySpecifyActivity(activityName);
    }

    /** Finishes only the activity registered under activityName. */
    public void destorySpecifyActivity(String activityName) {
        // remove() drops the entry even when the activity is already finishing. An unknown name
        // does nothing.
        Activity activity = destoryMap.remove(activityName);
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
