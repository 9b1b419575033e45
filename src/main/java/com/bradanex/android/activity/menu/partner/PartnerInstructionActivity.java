/*
 * Introduces the partner programme. The back area and the out button close the screen. The next
 * button opens ApplyJoinActivity with type 101 and closes this screen. The agreement row opens the
 * agreement page in MyWebViewActivity and leaves this screen on the back stack.
 */
package com.bradanex.android.activity.menu.partner;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.activity.web.MyWebViewActivity;
import com.bradanex.android.base.BaseActivity;

/**
 * 合伙人
 */
public class PartnerInstructionActivity extends BaseActivity {

    private RelativeLayout back_layout;
    private TextView title_tv;
    private TextView out_btn;
    private TextView next_btn;
    private LinearLayout xie_yi_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partner_about);
        initView();
    }

    void initView() {
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("成为合伙人");
        out_btn = (TextView) findViewById(R.id.out_btn);
        out_btn.setOnClickListener(this);
        next_btn = (TextView) findViewById(R.id.next_btn);
        next_btn.setOnClickListener(this);
        xie_yi_layout = (LinearLayout) findViewById(R.id.xie_yi_layout);
        xie_yi_layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One Intent is built on every click; only the next and agreement branches use it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.back_layout:
                this.finish();
                break;
            case R.id.out_btn:
                finish();
                break;
            case R.id.next_btn:
                intent.setClass(
                        PartnerInstructionActivity.this, ApplyJoinActivity.class);
                // Type 101 is the same value PartnerResultActivity sends to ApplyJoinActivity, so
                // both routes open it the same way.
                intent.putExtra("type", 101);
                startActivity(intent);
                finish();
                break;
            case R.id.xie_yi_layout:
                intent.setClass(PartnerInstructionActivity.this, MyWebViewActivity.class);
                intent.putExtra("title", "易企查合伙人协议");
                intent.putExtra("url", "http://m3.partner-docs.example/H5/YQC_H5_V2.0/busniesscoopment.html");
                startActivity(intent);
                // No finish here, so closing the web page returns to this screen.
                break;
            default:
                break;

        }
    }
}
