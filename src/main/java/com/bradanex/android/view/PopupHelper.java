package com.bradanex.android.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.bradanex.android.common.util.ScreenUtil;

/**
 * Popup windows of the screens: focusable (so back closes them), closed by a tap outside, with the
 * given background; the names say the size.
 */
public class PopupHelper {

    /**
     * Every popup gets these settings. The context argument is used only for the screen width.
     */
    private static PopupWindow create(View contentView, Drawable background, int width, int height) {
        // The final true already makes the window focusable, so back closes it. setFocusable
        // repeats this.
        PopupWindow popupWindow = new PopupWindow(contentView, width, height, true);
        popupWindow.setBackgroundDrawable(background);
        // An outside tap dismisses the popup. The background drawable is set with it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        return popupWindow;
    }

    /** Full screen. */
    public static PopupWindow createPopupWindow(Context context, View contentView, Drawable background) {
        return create(contentView, background, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** Full width, the given height. */
    public static PopupWindow createPopupWindow(Context context, View contentView, Drawable background, int height) {
        return create(contentView, background, ViewGroup.LayoutParams.MATCH_PARENT, height);
    }

    /** Full width, the given height. */
    public static PopupWindow createFullWidthPopup(Context context, View contentView, Drawable background, int height) {
        // Builds the same popup as the four-argument createPopupWindow.
        return create(contentView, background, ViewGroup.LayoutParams.MATCH_PARENT, height);
    }

    /** Full width, as high as its content. */
    public static PopupWindow createFullWidthWrapPopup(Context context, View contentView, Drawable background) {
        return create(contentView, background, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** The screen's width, as high as its content. */
    public static PopupWindow createScreenWidthPopup(Context context, View contentView, Drawable background) {
        // A fixed pixel width read once at creation. It does not follow later changes of screen
        // width.
        return create(contentView, background, ScreenUtil.getScreenWidth(context),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** As big as its content. */
    public static PopupWindow createWrapContentPopup(Context context, View contentView, Drawable background) {
        return create(contentView, background, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** The given size. */
    public static PopupWindow createSizedPopup(Context context, View contentView, Drawable background,
            int width, int height) {
        // Sizes are in pixels, or the LayoutParams constants MATCH_PARENT and WRAP_CONTENT.
        return create(contentView, background, width, height);
    }
}
