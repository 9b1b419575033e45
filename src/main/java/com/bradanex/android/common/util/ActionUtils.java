package com.bradanex.android.common.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.Toast;

import com.bradanex.android.bean.StringPair;

import java.util.ArrayList;
import java.util.List;

/** Hands an action to another app: dialler, mail, browser, map, and reads the phone's contacts. */
public class ActionUtils {

    private static void start(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            Toast.makeText(context, "未找到可用的应用", Toast.LENGTH_SHORT).show();
        }
    }

    /** Opens the dialler with the number. */
    public static void callPhone(Context context, String phone) {
        start(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    /** Opens a mail app with a new mail to the address. */
    public static void sendEmail(Context context, String email) {
        start(context, new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)));
    }

    /** Opens the web address in the browser ("http://" is added when it has no scheme). */
    public static void openPage(Context context, String url) {
        if (!url.contains("://")) {
            url = "http://" + url;
        }
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** Same as openPage; the user comes back here with back. */
    public static void openPageBack(Context context, String url) {
        openPage(context, url);
    }

    /** Shows the address in Baidu Map, or in any map app when it is not installed. */
    public static void navigateToAddress(Context context, String address) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("baidumap://map/geocoder?src=" + context.getPackageName() + "&address=" + Uri.encode(address)));
        intent.setPackage("com.baidu.BaiduMap");
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(address)));
        }
        start(context, intent);
    }

    /** Shows the address in Amap, or in any map app when it is not installed. */
    public static void navigateToAddressAlt(Context context, String address) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("androidamap://keywordNavi?sourceApplication=" + context.getPackageName()
                        + "&keyword=" + Uri.encode(address) + "&style=2"));
        intent.setPackage("com.autonavi.minimap");
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(address)));
        }
        start(context, intent);
    }

    /** The phone's contacts as (name, number) pairs, one per number. */
    public static List<StringPair> readPhoneContacts(Context context) {
        List<StringPair> contacts = new ArrayList<StringPair>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER }, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                String name = cursor.getString(0);
                String number = cursor.getString(1);
                contacts.add(new StringPair(name, number == null ? null : number.replace(" ", "")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return contacts;
    }

    public static List<StringPair> getContacts(Context context) {
        return readPhoneContacts(context);
    }
}
