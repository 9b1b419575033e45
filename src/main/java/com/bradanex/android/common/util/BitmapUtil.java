package com.bradanex.android.common.util;

import java.util.ArrayList;
import java.util.List;

/**
 * The images picked in the multi-image picker (ChooseImageActivity), handed to the screen that
 * opened it; that screen empties the list with clearBrr once it has taken them.
 */
public class BitmapUtil {

    public static List<String> drr = new ArrayList<String>();

    public static void clearBrr() {
        drr.clear();
    }
}
