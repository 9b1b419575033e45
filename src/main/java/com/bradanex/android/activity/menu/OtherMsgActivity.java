/*
 * Shows one message passed in through the "msgObj" intent extra as a title and a content text.
 * onCreate binds the views before initData fills them, and the back area closes the screen.
 */
package com.bradanex.android.activity.menu;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.MsgBean;

public class OtherMsgActivity extends BaseActivity {
    private RelativeLayout layoutBack;
    private TextView textTitle, textContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.other_msg_layout);
        initView();
        initData();
    }

    private void initView() {
        layoutBack = (RelativeLayout) findViewById(R.id.back_layout);
        textTitle = (TextView) findViewById(R.id.title_tv);
        textContent = (TextView) findViewById(R.id.text_content);
        layoutBack.setOnClickListener(this);
    }

    private void initData() {
        MsgBean msgBean = (MsgBean) getIntent().getSerializableExtra("msgObj");
        // Without the extra, both text views keep whatever the layout supplies.
        if (msgBean != null) {
            textTitle.setText(msgBean.getTitle());
            textContent.setText(msgBean.getContent());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.back_layout:
                finish();
                break;
        }
    }
}
