package com.bradanex.android.common.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Images picked or drawn by the app before they are uploaded or saved: read scaled down, turned
 * upright by their EXIF angle, compressed to about 200 KB, and written as JPEG files into the
 * app's image folder. The callers use several names for the same reading, saving and deleting.
 */
public class BitmapUtil2 {

    private static final int MAX_SIDE = 1280;
    private static final int MAX_KB = 200;

    private static File imageDir() {
        return new File(Environment.getExternalStorageDirectory(), "bradanex/images");
    }

    /** The image file at path scaled down to at most MAX_SIDE pixels a side; null if unreadable. */
    public static Bitmap loadBitmap(String path) {
        if (StringUtils.isEmpty(path) || !new File(path).exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap decodeBitmap(String path) {
        return loadBitmap(path);
    }

    public static Bitmap getBitmap(String path) {
        return loadBitmap(path);
    }

    public static Bitmap readBitmap(String path) {
        return loadBitmap(path);
    }

    /** Re-encodes the bitmap as JPEG, lowering the quality until it is under MAX_KB. */
    public static Bitmap compressBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        return BitmapFactory.decodeStream(new ByteArrayInputStream(compressToJpeg(bitmap)));
    }

    /** The bitmap as JPEG bytes, lowering the quality until it is under MAX_KB. */
    private static byte[] compressToJpeg(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.toByteArray().length / 1024 > MAX_KB && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }

    /** The rotation in degrees that the photo's EXIF data asks for (0, 90, 180 or 270). */
    public static int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static int readDegree(String path) {
        return readPictureDegree(path);
    }

    /** The bitmap turned by degree; the same bitmap when degree is 0. */
    public static Bitmap rotateBitmap(int degree, Bitmap bitmap) {
        if (bitmap == null || degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Writes the bitmap as fileName.jpg into the image folder and returns its absolute path. */
    public static String saveBitmap(String fileName, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File dir = imageDir();
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(compressToJpeg(bitmap));
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return file.getAbsolutePath();
    }

    public static String saveBitmap(Bitmap bitmap, String fileName) {
        return saveBitmap(fileName, bitmap);
    }

    /** Saves the bitmap under the current time and returns the path. */
    public static String bitmapToPath(Bitmap bitmap) {
        return saveBitmap(String.valueOf(System.currentTimeMillis()), bitmap);
    }

    /** Deletes the file at path, if any. */
    public static void deleteFile(String path) {
        if (StringUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    public static void deleteImage(String path) {
        deleteFile(path);
    }

    public static void removeFile(String path) {
        deleteFile(path);
    }

    /** Deletes a compressed copy once it has been uploaded. */
    public static void clearUploadedImage(String path) {
        deleteFile(path);
    }

    /** Tells the media scanner about the file so that it shows in the gallery. */
    public static void refreshGallery(Context context, String path) {
        if (context == null || StringUtils.isEmpty(path)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(path)));
        context.sendBroadcast(intent);
    }

    public static void saveToGallery(Context context, String path) {
        refreshGallery(context, path);
    }

    public static void saveToAlbum(Context context, String path) {
        refreshGallery(context, path);
    }
}
