/*
 * Builds a bottom sheet dialog in code: three stacked buttons on white, with the window pinned to
 * the bottom at full width and content height. Cancel dismisses by default, while the two photo
 * buttons do nothing until the caller passes listeners to the setters.
 */
package com.bradanex.android.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

/** Asks where a picture comes from: "拍照" (camera), "从相册选择" (gallery) or "取消". */
public class ChooseItemDialog extends Dialog {
    private final Button takePhoto;
    private final Button choosePhoto;
    private final Button cancel;

    public ChooseItemDialog(Context context) {
        super(context);
        // A window feature has to be requested before setContentView adds content, so this call
        // comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        takePhoto = new Button(context);
        takePhoto.setText("拍照");
        choosePhoto = new Button(context);
        choosePhoto.setText("从相册选择");
        cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(takePhoto);
        root.addView(choosePhoto);
        root.addView(cancel);
        setContentView(root);
        // setLayout runs after setContentView so the sheet spans the screen width instead of
        // keeping the dialog's default size.
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setOnClickoftakephoto(View.OnClickListener listener) {
        takePhoto.setOnClickListener(listener);
    }

    public void setOnClickofchoosephoto(View.OnClickListener listener) {
        choosePhoto.setOnClickListener(listener);
    }

    /**
     * This replaces the default dismiss listener, so the given listener must dismiss the dialog
     * itself if the dialog should close.
     */
    public void setOnClickofcancel(View.OnClickListener listener) {
        cancel.setOnClickListener(listener);
    }
}
