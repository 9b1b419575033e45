/*
 * Builds one view intent for an address: if isInstalled finds Amap, the intent carries an Amap URI
 * with the encoded poi id and address and is bound to that package; otherwise it is a geo query,
 * and a toast replaces it when nothing resolves.
 */
package com.bradanex.android.a_a_new_utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * Shows an address in a map app: Amap when installed (with the place's id), else any app that
 * handles a geo: query.
 */
public class SkipSystemMapUtils {
    private static final String AMAP_PACKAGE = "com.autonavi.minimap";

    public static void skipMap(Context context, String address, String poiId) {
        Intent intent;
        if (isInstalled(context, AMAP_PACKAGE)) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://poiDetail?sourceApplication="
                    + context.getPackageName() + "&poiid=" + Uri.encode(poiId) + "&keywords=" + Uri.encode(address)));
            intent.setPackage(AMAP_PACKAGE);
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(address)));
        }
        // Needed because the context may not be an Activity, and starting an activity from another
        // context without this flag throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            Toast.makeText(context, "未找到地图应用", Toast.LENGTH_SHORT).show();
        }
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
