package com.bradanex.android.a_a_new_utils;

import android.content.Context;

import com.bradanex.android.common.util.NetworkUtil;

/** Network state for the newer screens. */
public class NetWorkUtils {

    /**
     * This returns whatever NetworkUtil.isNetworkAvailable reports, with no check of its own.
     */
    public static boolean isConnected(Context context) {
        return NetworkUtil.isNetworkAvailable(context);
    }
}
