/*
 * Introductory screen for the authorized-editor purchase. Each time it is created it stores false
 * under the "authorized_first_in" preference. Its buy link hands the same launching intent, with
 * all its extras, on to AuthorizedDetailActivity and then closes this screen.
 */
package com.bradanex.android.activity.authorized;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.common.util.SharedPreferencesUtils;

/**
 * 授权编辑人介绍
 */

public class AuthorizedDescriptActivity extends BaseActivity {

    private TextView text_buy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authorized_descript);
        initView();
        // This runs on every creation, including each recreation of the activity.
        SharedPreferencesUtils.saveBoolean(this,"authorized_first_in",false);
    }

    private void initView(){
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("添加授权编辑人说明");
        text_buy = (TextView) findViewById(R.id.text_buy);
        initClick();
    }

    private void initClick(){
        back_layout.setOnClickListener(this);
        text_buy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.text_buy://购买
                // The original intent is reused, so corp_key and corp_name reach the detail
                // screen, which reads both.
                Intent intent = getIntent();
                intent.setClass(this,AuthorizedDetailActivity.class);
                startActivity(intent);
                // Finishing here means Back from the detail screen skips this introduction.
                finish();
                break;
            case R.id.back_layout:
                finish();
                break;
        }
    }

}
