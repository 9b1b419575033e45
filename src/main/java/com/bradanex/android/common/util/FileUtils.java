package com.bradanex.android.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Files the app keeps on the SD card: the cached avatar (shown before the profile reply arrives)
 * in the app's cache folder, and the JSON lists (cities, job types) saved by their screens.
 */
public class FileUtils {

    private static final String CACHE_DIR = "bradanex";
    private static final String HEAD_FILE = "head.png";

    private static File cacheDir() {
        return new File(Environment.getExternalStorageDirectory(), CACHE_DIR);
    }

    /** Deletes the app's cache folder with everything in it (used on logout). */
    public static void deleteSdCardDir() {
        deleteFile(cacheDir());
    }

    private static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        file.delete();
    }

    /** The cached avatar, or null when none was saved. */
    public static Bitmap getBitmap() {
        File head = new File(cacheDir(), HEAD_FILE);
        if (!head.exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(head.getAbsolutePath());
    }

    /** Caches the avatar for getBitmap. */
    public static void saveHeard(Drawable drawable) {
        if (!(drawable instanceof BitmapDrawable)) {
            return;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        if (bitmap == null) {
            return;
        }
        File dir = cacheDir();
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(dir, HEAD_FILE));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** The text of the file at path, or "" when it is missing or unreadable. */
    public static String getJsonStr(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

    /** Writes json (text or a JSON object) to the file at path, creating its folder. */
    public static void saveJsonToLocal(Object json, String path) {
        if (json == null) {
            return;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        Writer writer = null;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
            writer.write(json.toString());
            writer.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
