package com.bradanex.android.jobs.pd2;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

/** The device's photo gallery (MediaStore images) for the tests: one folder with the photos the test put there. */
public class GalleryProvider extends ContentProvider {
    static final java.util.List<String> PHOTOS = new java.util.ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        MatrixCursor c = new MatrixCursor(projection);
        // A one-column projection gets one row per photo. Any other projection gets the single
        // folder row, whose four values assume a four-column projection.
        if (projection.length == 1) {
            for (String p : PHOTOS) {
                c.addRow(new Object[] {p});
            }
        } else if (!PHOTOS.isEmpty()) {
            // a folder: bucket id, its name, a photo of it, the photo count
            c.addRow(new Object[] {"1", "Camera", PHOTOS.get(0), PHOTOS.size()});
        }
        return c;
    }

    @Override
    public String getType(Uri uri) {
        return "image/png";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
