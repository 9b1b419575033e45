package com.bradanex.android.common.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/** Opens this app's page in an app market so the user can rate it. */
public class AppMarketUtil {

    /** Package names of the app markets known here, in order of preference. */
    public static ArrayList<String> getMarketList(Context context) {
        ArrayList<String> markets = new ArrayList<String>();
        markets.add("com.tencent.android.qqdownloader");
        markets.add("com.qihoo.appstore");
        markets.add("com.baidu.appsearch");
        markets.add("com.xiaomi.market");
        markets.add("com.huawei.appmarket");
        markets.add("com.wandoujia.phoenix2");
        return markets;
    }

    /** The markets of the given list that are installed, in the list's order. */
    public static ArrayList<String> getInstalledMarkets(Context context, ArrayList<String> markets) {
        ArrayList<String> installed = new ArrayList<String>();
        if (context == null || markets == null) {
            return installed;
        }
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        for (String market : markets) {
            for (PackageInfo info : packages) {
                if (market.equals(info.packageName)) {
                    installed.add(market);
                    break;
                }
            }
        }
        return installed;
    }

    /** Opens the market page of appPkg, in marketPkg when given. */
    public static void launchMarket(Context context, String appPkg, String marketPkg) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPkg));
            if (!StringUtils.isEmpty(marketPkg)) {
                intent.setPackage(marketPkg);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
