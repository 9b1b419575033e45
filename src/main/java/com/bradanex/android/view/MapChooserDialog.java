/*
 * Fills a caller-supplied Dialog with a chooser layout. The layout has two option rows and a
 * cancel row, each wired to one of the three listeners in order. The dialog is then shown as
 * non-cancelable, and its window is sized to five sixths of the screen width with wrap-content
 * height.
 */
package com.bradanex.android.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bradanex.android.R;

public class MapChooserDialog {

    public static void showMapChooser(Activity activity, Dialog mapDialog, String marketPrice, String tipPrice, String payPrice, View.OnClickListener listener1, View.OnClickListener listener2, View.OnClickListener listener3) {
        showMapChooserInternal(activity, mapDialog, marketPrice, tipPrice, payPrice, listener1, listener2, listener3, false);
    }

    private static void showMapChooserInternal(final Context context, Dialog sharePopuDialog, String marketPrice, String tipPrice, String payPrice, View.OnClickListener listener1,
            View.OnClickListener listener2,  View.OnClickListener listener3, boolean bubble) {
        View mapView = LayoutInflater.from(context).inflate(R.layout.dialog_choose_map, null);
        LinearLayout layout_choose1 = (LinearLayout) mapView.findViewById(R.id.layout_choose1);
        LinearLayout layout_choose2 = (LinearLayout) mapView.findViewById(R.id.layout_choose2);
        LinearLayout layout_cancel = (LinearLayout) mapView.findViewById(R.id.cancel_layout);
        layout_choose1.setOnClickListener(listener1);
        layout_choose2.setOnClickListener(listener2);
        layout_cancel.setOnClickListener(listener3);
        // Back presses do not close the dialog, so closing it is left to the row listeners.
        sharePopuDialog.setCancelable(false);
        // The guard lets a dialog that is already showing be refilled without calling show again;
        // the content is set after show, so it replaces the dialog's own.
        if (!sharePopuDialog.isShowing()) sharePopuDialog.show();
        sharePopuDialog.getWindow().setContentView(mapView);
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Multiplies before dividing in integer math: a 1080 px wide screen gives 1080 * 5 / 6 =
        // 900 px.
        int width = dm.widthPixels * 5 / 6;
        sharePopuDialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
