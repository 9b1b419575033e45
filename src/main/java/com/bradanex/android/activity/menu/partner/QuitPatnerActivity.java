/*
 * Lets a partner submit a reason for leaving the partner role, then refreshes the cached account
 * flags. A click on the quit button sends the text in quit_et through RemoteRequests.quitPartner
 * while a progress dialog shows. On success it broadcasts a close signal and reloads personal info
 * through the inherited loadPersonalInfo. The loaded partner, claimer and score-level values are
 * copied into static Constants fields before the screen finishes. The dialog opened in quit_patner
 * stays up across both requests and is closed in the refresh callback or when the quit request
 * reports an error text.
 */
package com.bradanex.android.activity.menu.partner;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.data.PersonalJson;
import com.bradanex.android.common.logic.validate.RemoteRequests;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.ToastUtil;

/**
 * Function:退出合伙人
 */
public class QuitPatnerActivity extends BaseActivity {
    private RelativeLayout back_layout;
    private TextView title_tv;
    private EditText quit_et;
    private TextView text_quit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_quit_patner);

        initView();
    }

    void initView() {
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        // This activity is the click listener for both views; onClick tells them apart by view id.
        back_layout.setOnClickListener(this);
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("退出合伙人");

        quit_et = (EditText) findViewById(R.id.quit_et);

        text_quit = (TextView) findViewById(R.id.text_quit);
        text_quit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;

            case R.id.text_quit:
                // The typed text is sent as it is, empty or not, with no check here.
                quit_patner(quit_et.getText().toString());
                break;
        }
    }

    void quit_patner(String reason) {
        // On success this dialog is left open so it also covers the follow-up load in
        // refreshPersonalInfo.
        DialogUtil.showProgressDialog(this, "加载中...");
        RemoteRequests.quitPartner(this, reason, new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    // -1 carries an error text in msg.obj; the dialog is closed and the text shown
                    // only when one is present, otherwise this branch does nothing.
                    case -1:
                        if (null != msg.obj) {
                            DialogUtil.cancelProgressDialog();
                            ToastUtil.show(QuitPatnerActivity.this, (String) msg.obj);
                        }
                        break;
                    // 0 means the quit was accepted; other pages are signalled to close first, and
                    // this screen finishes only after the personal info reload succeeds.
                    case 0:
                        sendBrordCastReceiver();
                        refreshPersonalInfo();
                        break;
                }
                return false;
            }
        });
    }

    /**
     * function:发送广播，关闭页面
     */
    void sendBrordCastReceiver() {
        // Sent as a broadcast that any receiver registered for this exact action gets, with the
        // integer extra "oprater" set to 0.
        Intent intent = new Intent("android.yacha.eqcpartner.page.close");
        intent.putExtra("oprater", 0);
        sendBroadcast(intent);
    }

    /**
     * 刷新数据
     */
    private void refreshPersonalInfo() {
        loadPersonalInfo(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        // On success msg.obj is a PersonalJson; its three values go into static
                        // Constants fields, which outlive this activity.
                        PersonalJson tempPersonalJson = (PersonalJson) msg.obj;
                        Constants.PARTNER_STATUS = tempPersonalJson.personalInfo.getIsPartner();
                        Constants.IS_CLAIMER = tempPersonalJson.personalInfo.getIsClaimer();
                        Constants.SCORE_LEVEL = tempPersonalJson.personalInfo.getScore_level();
                        // The screen closes only on a successful reload; on -1 it stays open and
                        // only the dialog is dismissed.
                        QuitPatnerActivity.this.finish();
                        break;
                    case -1:
                        break;
                }
                // Runs for every result code and closes the dialog opened in quit_patner.
                DialogUtil.cancelProgressDialog();
                return false;
            }
        });
    }
}
