/*
 * Reads versionName from the package manager for this app's own package.
 */
package com.bradanex.android.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;

/** The installed app's version name. */
public class AppVersionUtil {

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a missing package, gives an empty string rather than null.
            return "";
        }
    }
}
