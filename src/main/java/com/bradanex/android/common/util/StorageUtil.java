package com.bradanex.android.common.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

/**
 * The SD card state and the file path behind a picked image's Uri. The callers use several names
 * for the same two answers.
 */
public class StorageUtil {

    /** True when the external storage is mounted for reading and writing. */
    public static boolean hasSdcard() {
        // Only MEDIA_MOUNTED counts; a read-only card (MEDIA_MOUNTED_READ_ONLY) gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The five methods below are other names for hasSdcard and answer the same.
     */
    public static boolean hasSdCard() {
        return hasSdcard();
    }

    public static boolean hasExternalStorage() {
        return hasSdcard();
    }

    public static boolean isSdCardAvailable() {
        return hasSdcard();
    }

    public static boolean isSdCardMounted() {
        return hasSdcard();
    }

    public static boolean isSdcardExist() {
        return hasSdcard();
    }

    /**
     * The file path of a "file:" Uri, or of a "content:" Uri from the media store (its DATA
     * column); null when it has none.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        // A null Uri gives null rather than failing.
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A Uri with no scheme is taken as a bare file path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = null;
            try {
                // Asks only for the DATA column. A provider without it gives no row or index -1,
                // and so null.
                cursor = context.getContentResolver().query(uri,
                        new String[] { MediaStore.Images.Media.DATA }, null, null, null);
                // moveToFirst is false for an empty result, which ends in null.
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (index >= 0) {
                        return cursor.getString(index);
                    }
                }
            } catch (Exception e) {
                // A failing query is logged and gives null, so callers must handle null rather
                // than an exception.
                e.printStackTrace();
            } finally {
                // Runs after the return inside the try as well, so the cursor is closed on every
                // path.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }

    /**
     * The four methods below are other names for getPathFromUri.
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        return getPathFromUri(context, uri);
    }

    public static String getPath(Context context, Uri uri) {
        return getPathFromUri(context, uri);
    }

    public static String getFilePathFromUri(Context context, Uri uri) {
        return getPathFromUri(context, uri);
    }

    public static String getImagePath(Context context, Uri uri) {
        return getPathFromUri(context, uri);
    }
}
