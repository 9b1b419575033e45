/*
 * Presents, in a layout built in code, a single message and a button; tapping the button hands the
 * user over to CreateGesturePasswordActivity and closes this screen.
 */
package com.bradanex.android.lockpattern;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Shown when no gesture pattern is saved yet: explains it and leads to creating one. */
public class GuideGesturePasswordActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        // 24dp of padding, converted to pixels with the screen density.
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView text = new TextView(this);
        text.setText("为保护钱包安全，请先设置手势密码");
        text.setTextSize(16);
        text.setGravity(Gravity.CENTER);
        root.addView(text);
        Button create = new Button(this);
        create.setText("设置手势密码");
        create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GuideGesturePasswordActivity.this, CreateGesturePasswordActivity.class));
                // Finishing takes this screen off the back stack, so leaving the create screen
                // does not come back here.
                finish();
            }
        });
        root.addView(create);
        setContentView(root);
    }
}
