/*
 * Rewrites unquoted JSON null values as empty strings with one regex.
 */
package com.bradanex.android.a_a_new_utils;

public class GsonUtils {
    //JSONNULL ->空字符串
    public static String wipeNullStr(String jsonStr) {
        // Example: {"a": null} becomes {"a":""}, dropping the whitespace before null.
        return jsonStr.replaceAll("(?<=[:,\\[])\\s*null(?=\\s*[,}\\]])", "\"\"");
    }
}
