package com.bradanex.android.common.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Loads a picture (URL or file path) into an ImageView at a given size, with a placeholder. */
public class ImageManager2 {
    private final Context context;

    private ImageManager2(Context context) {
        this.context = context;
    }

    public static ImageManager2 from(Context context) {
        return new ImageManager2(context);
    }

    public void displayImage(ImageView imageView, String url, int defaultResId, int width, int height) {
        Glide.with(context).load(url).placeholder(defaultResId).error(defaultResId)
                .override(width, height).centerCrop().into(imageView);
    }
}
