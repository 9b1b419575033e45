/*
 * Shows the agreement screen for a company claim. The agreement link opens the agreement page in
 * the in-app web view, and back or cancel close the screen. Next forwards to ApplyJoinActivity on
 * the same Intent that started this screen, so every extra the caller passed goes along with a
 * type of 102.
 */
package com.bradanex.android.activity.menu.claim;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.activity.menu.partner.ApplyJoinActivity;
import com.bradanex.android.activity.web.MyWebViewActivity;
import com.bradanex.android.base.BaseActivity;

/**
 * 认领进行查询认领协议书
 */
public class ClaimAcceptActivity extends BaseActivity {

    private TextView text_cancel;
    private TextView text_next;

    private TextView xie_yi_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enterprise_claim_protocol);
        // initView must run after setContentView, because each lookup it makes reads views from
        // the inflated layout.
        initView();
    }

    private void initView() {
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);

        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("开通会员");

        text_cancel = (TextView) findViewById(R.id.text_cancel);
        text_next = (TextView) findViewById(R.id.text_next);
        text_cancel.setOnClickListener(this);
        text_next.setOnClickListener(this);

        xie_yi_tv = (TextView) findViewById(R.id.xie_yi_tv);
        xie_yi_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back and cancel share one branch, so either one just finishes this screen without
            // setting a result.
            case R.id.back_layout:
            case R.id.text_cancel:
                finish();
                break;
            case R.id.xie_yi_tv:
                // The title and page address go to the web view screen as extras, and this screen
                // stays on the back stack beneath it.
                Intent intent = new Intent(ClaimAcceptActivity.this, MyWebViewActivity.class);
                intent.putExtra("title", "汇联开通会员协议");
                intent.putExtra("url", "http://m3.h5portal.example/H5/YQC_H5_V2.0/enterpriseclaimment.html");
                startActivity(intent);
                break;
            case R.id.text_next:
                Intent intent1 = getIntent();
                // Only the target class and the type extra change, so the extras already on the
                // incoming Intent reach the next screen as they are.
                intent1.setClass(this, ApplyJoinActivity.class);
                intent1.putExtra("type", 102);
                startActivity(intent1);
                break;
        }
    }

}
