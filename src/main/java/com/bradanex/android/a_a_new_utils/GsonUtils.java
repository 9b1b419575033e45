/*
 * Turns each literal null in JSON text into an empty quoted string.
 */
package com.bradanex.android.a_a_new_utils;

public class GsonUtils {
    //JSONNULL ->空字符串
    public static String wipeNullStr(String jsonStr) {
        // Matches "null" anywhere, so {"a":null} becomes {"a":""}.
        String jsonRet1 = jsonStr.replace("null", "\"\"");
        // Removes every space, including spaces inside string values.
        return jsonRet1.replace(" ", "");
    }
}
