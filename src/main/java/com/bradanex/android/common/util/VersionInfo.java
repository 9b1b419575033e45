/*
 * Returns the app's version name from PackageManager, or an empty string when the name is null or
 * empty or the lookup throws.
 */
package com.bradanex.android.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;

/**
 * get versionname
 */
public class VersionInfo {
	public static String getVersionName(Context context){
		String versionName = "";
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;
			int versionCode = pi.versionCode;
			if (versionName == null || versionName.length() <= 0) {
				versionName = "";
			}
		} catch (Exception e) {
			Log.e("VersionInfo", "Exception", e);
		}
		return versionName;
	}
}
