package com.bradanex.android.common.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.bradanex.android.bean.StringPair;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands an action over to the phone: dial, mail, a web page, a map app, and reads the address book.
 */
public class ActionUtils {

	/** Opens the dialer with the number filled in (the user presses call). */
	public static void callPhone(Context context, String phone) {
		if (TextUtils.isEmpty(phone)) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		start(context, intent);
	}

	/** Opens the mail app with the address filled in. */
	public static void sendEmail(Context context, String email) {
		if (TextUtils.isEmpty(email)) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		start(context, intent);
	}

	/** Opens a web address in the browser; an address without a scheme gets "http://". */
	public static void openPage(Context context, String url) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		if (!url.contains("://")) {
			url = "http://" + url;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		start(context, intent);
	}

	/** Opens a web address in the browser, leaving no entry behind, so back returns here. */
	public static void openPageBack(Context context, String url) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		if (!url.contains("://")) {
			url = "http://" + url;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
		start(context, intent);
	}

	/** Navigates to an address in the Baidu map app. */
	public static void navigateToAddress(Context context, String address) {
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("baidumap://map/geocoder?src=bradanex&address=" + Uri.encode(address)));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		start(context, intent);
	}

	/** Navigates to an address in any map app (a geo: query). */
	public static void navigateToAddressAlt(Context context, String address) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(address)));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		start(context, intent);
	}

	/** The phone's contacts as (name, number) pairs. */
	public static List<StringPair> getContacts(Context context) {
		List<StringPair> list = new ArrayList<StringPair>();
		ContentResolver resolver = context.getContentResolver();
		Cursor cursor = null;
		try {
			cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
							ContactsContract.CommonDataKinds.Phone.NUMBER }, null, null, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					String number = cursor.getString(1);
					if (number != null) {
						number = number.replace(" ", "").replace("-", "");
					}
					list.add(new StringPair(cursor.getString(0), number));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	/** Same as getContacts. */
	public static List<StringPair> readPhoneContacts(Context context) {
		return getContacts(context);
	}

	private static void start(Context context, Intent intent) {
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
