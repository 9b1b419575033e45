package com.bradanex.android.a_a_new_base;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

/** Base of the newer screens (a_a_new_activity): plain activities without a title bar. */
public class YBaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must run before any content is set, or it throws. Calling it before super.onCreate
        // keeps it ahead of a subclass's setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }
}
