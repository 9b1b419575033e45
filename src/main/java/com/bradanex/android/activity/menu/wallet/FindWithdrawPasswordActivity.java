/*
 * Checks the user by SMS code before the payment password can be set again. Both the send-code
 * button and OK call AccountApi.forgotPassword with the locally stored phone number: send-code
 * passes an empty code and isVerify false, OK passes the typed code and isVerify true. A
 * successful send starts a 60-second countdown on a background thread, which posts START_TIMER and
 * STOP_TIMER messages to childHandler so the button changes on the main thread. waitingSeconds and
 * timerRunning are shared by those two threads. A successful check opens SecurityCodeActivity and
 * finishes this screen.
 */
package com.bradanex.android.activity.menu.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.app.MyApplicationTools;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.PersonalInfo;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.logic.AccountApi;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;

public class FindWithdrawPasswordActivity extends BaseActivity{

    private TextView send_code,ok_btn;
    private EditText input_edit;
    /**
     * Decremented by the countdown thread, read and reset to 60 by childHandler on the main
     * thread.
     */
    private int waitingSeconds = 60;//倒计时时长
    /**
     * Set by startTimer and cleared only on STOP_TIMER, so a second successful send during a
     * countdown does not start another thread.
     */
    private boolean timerRunning = false;
    /**
     * Message codes handled by childHandler.
     */
    private static final int START_TIMER = 666;
    private static final int STOP_TIMER = 999;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password_layout);
        initView();
    }

    private void initView(){
        title_tv = (TextView)findViewById(R.id.title_tv);
        title_tv.setText("找回支付密码");

        back_layout = (RelativeLayout)findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);

        send_code = (TextView)findViewById(R.id.send_code);
        send_code.setOnClickListener(this);

        ok_btn = (TextView)findViewById(R.id.ok_btn);
        ok_btn.setOnClickListener(this);

        input_edit = (EditText)findViewById(R.id.input_edit);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.ok_btn:
                okBtn();
                break;
            case R.id.back_layout:
                finish();
                break;
            case R.id.send_code:
                // An empty code with isVerify false asks the server to send a new code.
                sendCode("",false);
                break;
        }
    }

    /**
     * isVerify picks which toasts and follow-up run for each result.
     */
    private void sendCode(String code,final boolean isVerify) {
        PersonalInfo personalInfo = CommonUtils.getUserInfo(this);
        // Stays null when no user info is stored locally.
        String phone_no = null;
        if(null != personalInfo)
            phone_no = personalInfo.getPhone(); // 获取本地存储的手机号
        LogWrapper.v("result","phone_no = " + phone_no);
        // Without a phone number the method stops here and no request is made.
        if(StringUtils.isEmpty(phone_no)){
            ToastUtil.showToast(this,"抱歉，没有获取到您的手机号，请退出重新登录！");
            return;
        }

        AccountApi.forgotPassword(this, Constants.USER_KEY, phone_no, code, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch(msg.what){
                    case 0:
                        if(isVerify){
                            ToastUtil.showToast(FindWithdrawPasswordActivity.this,"验证成功！");
                            MyApplicationTools.getApplication().destoryActivity("FindWithdrawPasswordActivity");
                            Intent intent = new Intent();
                            intent.putExtra("queryResult",false);
                            intent.putExtra("source_gesture","source_gesture");
                            intent.setClass(FindWithdrawPasswordActivity.this,SecurityCodeActivity.class);
                            startActivity(intent);
                            finish();
                        }else {
                            ToastUtil.showToast(FindWithdrawPasswordActivity.this, "验证码发送成功！");
                            // The countdown starts only after the server confirms the code was
                            // sent.
                            startTimer();
                        }
                        break;
                    case -1:
                        if(isVerify){
                            // The server's error text in msg.obj is shown when present, otherwise
                            // the fixed fallback.
                            String errormessage = (String)msg.obj;
                            if(StringUtils.isEmpty(errormessage)) errormessage = "验证失败，请稍后重试";
                            ToastUtil.showToast(FindWithdrawPasswordActivity.this,errormessage);
                        }else {
                            ToastUtil.showToast(FindWithdrawPasswordActivity.this, "验证码发送失败！");
                        }
                        break;
                }
                return false;
            }
        });
    }

    private void okBtn() {
        // An empty field is rejected locally without calling the server.
        if(StringUtils.isEmpty(input_edit.getText().toString())){
            ToastUtil.showToast(this,"请输入验证码");
        }else {
            sendCode(input_edit.getText().toString(),true);
        }
    }

    private void startTimer(){
        if(timerRunning) return;
        timerRunning = true;
        Thread timeCountThread = new Thread(){

            @Override
            public void run() {
                super.run();
                // Posted before the first sleep so the button shows 60 seconds and is disabled at
                // once.
                childHandler.sendMessage(childHandler.obtainMessage(START_TIMER));
                while (true) {
                    try {
                        // Each tick sleeps one second, then decrements: from 60 the thread posts
                        // 59, 58 and so on, and after 60 ticks posts STOP_TIMER instead.
                        Thread.sleep(1000);
                        waitingSeconds  = waitingSeconds -1;
                    } catch (Exception e) {
                        // If sleep is interrupted the decrement is skipped and the loop goes on,
                        // so that tick adds time.
                        e.printStackTrace();
                    }
                    if(waitingSeconds == 0){
                        childHandler.sendMessage(childHandler.obtainMessage(STOP_TIMER));
                        break;
                    }else{
                        childHandler.sendMessage(childHandler.obtainMessage(START_TIMER));
                    }
                }
            }
        };
        timeCountThread.start();
    }

    /**
     * Built without a Looper while the activity is constructed, so it runs on the main thread and
     * may touch send_code.
     */
    Handler childHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case START_TIMER:
                    send_code.setText("(" + waitingSeconds + "秒)重新发送");
                    // Disabled for the whole countdown so no new code can be requested.
                    send_code.setEnabled(false);
                    break;
                case STOP_TIMER:
                    // Resets the shared state so the next successful send can run a fresh
                    // 60-second countdown.
                    send_code.setBackgroundResource(R.drawable.a_red_percent_kuang);
                    waitingSeconds = 60;
                    timerRunning = false;
                    send_code.setText("重新发送");
                    send_code.setEnabled(true);
                    break;
            }
        }
    };
}
