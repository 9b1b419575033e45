package com.bradanex.android.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/** The avatar picked by the user, as the Base64 JPEG text that the profile save sends. */
public class ImageUtil {

    /** prefix + Base64 of the bitmap as JPEG + suffix; null when there is no bitmap. */
    public static String bitmapToString(String prefix, Bitmap bitmap, String suffix) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        String encoded = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        return (prefix == null ? "" : prefix) + encoded + (suffix == null ? "" : suffix);
    }

    /** The image file at path scaled down to at most about 480 pixels a side; null if unreadable. */
    public static Bitmap decodeBitmap(String path) {
        if (StringUtils.isEmpty(path)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= 480 && options.outHeight / (sample * 2) >= 480) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
