package com.bradanex.android.common.util;

import android.content.Context;

/** Resource ids looked up by name. */
public class ResourceUtils {

    /** The id of the layout named name in this app, or 0. */
    public static int getLayoutId(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }
}
