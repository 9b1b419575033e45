/*
 * Shows a static about screen with a fixed title and the app's version name read at runtime. The
 * back area is the only interactive view, and it closes the screen.
 */
package com.bradanex.android.activity.menu;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.common.util.VersionInfo;

public class AboutActivity extends BaseActivity {

    private RelativeLayout back_layout = null;
    private TextView title_tv = null;
    private TextView version_code_tv = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initview();
    }

    private void initview() {
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        // The activity itself is the click listener, so clicks are routed to onClick below.
        back_layout.setOnClickListener(this);
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("关于我们");
        version_code_tv = (TextView) findViewById(R.id.version_code_tv);
        // The label is a fixed prefix plus "V" plus the version name from VersionInfo. For version
        // name 2.1, it reads "星辰 V2.1".
        version_code_tv.setText("星辰 V"+ VersionInfo.getVersionName(this));
    }



    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            // Only the back area is handled. Clicks from other views fall through and do nothing.
            case R.id.back_layout:
                finish();
                break;
        }

    }
}
