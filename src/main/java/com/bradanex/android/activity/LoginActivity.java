/*
 * Drives sign-in by phone number and SMS code: two text watchers enable the get-code and login
 * buttons, and clicks send requests through SmsAuthApi with the shared callback. That callback
 * handles both the send result and the login result. A successful send starts a background
 * countdown that posts ticks to childHandler, which redraws the resend button on the main thread.
 * A successful login saves the user data, links the account, may start a pending in-app intent
 * taken from the launching intent, refreshes partner status and finishes the screen. The pending
 * intent is captured in initData before any click can use it.
 */
package com.bradanex.android.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.mobileim.login.YWLoginState;
import com.taobao.openimui.demo.IMLoginManage;
import com.taobao.openimui.sample.LoginSampleHelper;
import com.bradanex.android.R;
import com.bradanex.android.activity.web.MyWebViewActivity;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.PersonalInfo;
import com.bradanex.android.bean.UserProfile;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.data.PartnerJson;
import com.bradanex.android.common.logic.SmsAuthApi;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;

public class LoginActivity extends BaseActivity {
    private RelativeLayout layoutBack;
    private TextView textTitle, textGetCode, textLogin,xie_yi_tv;
    private ImageView imgClear;
    private EditText edtPhoneNo, edtCheckCode;
    private Intent mCurrentIntent = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initObj();
        initView();
        initData();
    }

    /**
     * Left empty; onCreate still calls it before initView, so any setup added here runs before the
     * views are looked up.
     */
    private void initObj() {

    }

    /**
     * Reads an optional Intent stored under "intent" in the "bundle" extra and keeps it in
     * mCurrentIntent so LOGIN_SUCCESS can start it later; any exception just leaves the field as
     * it was, normally null.
     */
    private void initData() {
        try {
            Bundle bundle = getIntent().getBundleExtra("bundle");
            if (null != bundle) {
                mCurrentIntent = (Intent) bundle.getParcelable("intent");
                if (null != mCurrentIntent) {
                    ComponentName target = mCurrentIntent.resolveActivity(getPackageManager());
                    // The pending intent is kept only if it resolves to an activity in this app's
                    // own package; otherwise it is dropped and login just finishes without
                    // forwarding.
                    if (null == target || !getPackageName().equals(target.getPackageName())) {
                        mCurrentIntent = null;
                    } else {
                        // Pinning the resolved component makes the later startActivity launch
                        // exactly the activity checked here. Clearing the four URI grant flags
                        // stops the forwarded intent from carrying URI permissions from this app.
                        mCurrentIntent.setComponent(target);
                        mCurrentIntent.setFlags(mCurrentIntent.getFlags()
                                & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        layoutBack = (RelativeLayout) findViewById(R.id.back_layout);
        textTitle = (TextView) findViewById(R.id.title_tv);
        edtPhoneNo = (EditText) findViewById(R.id.edt_phone_no);
        edtCheckCode = (EditText) findViewById(R.id.edt_code);
        textGetCode = (TextView) findViewById(R.id.text_get_code);
        textLogin = (TextView) findViewById(R.id.text_login);
        imgClear = (ImageView) findViewById(R.id.img_clear);
        xie_yi_tv = (TextView) findViewById(R.id.xie_yi_tv);
        // All click listeners are this activity, so onClick routes each view by its id.
        xie_yi_tv.setOnClickListener(this);
        textTitle.setText(getString(R.string.user_registered));

        layoutBack.setOnClickListener(this);
        textLogin.setOnClickListener(this);
        textGetCode.setOnClickListener(this);
        imgClear.setOnClickListener(this);

        // Both buttons start disabled and are enabled only by the text watchers below, after the
        // user types.
        textLogin.setEnabled(false);
        textGetCode.setEnabled(false);

        setEdttextListener();
    }

    private void setEdttextListener() {
        edtPhoneNo.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Emptying the phone field disables both buttons and hides the clear icon. Any
                // text enables get-code. Login is enabled only if the code field also has text.
                if (StringUtils.isEmpty(s.toString())) {
                    textGetCode.setEnabled(false);
                    textLogin.setEnabled(false);
                    imgClear.setVisibility(View.GONE);
                } else {
                    if (!StringUtils.isEmpty(edtCheckCode.getText().toString())) {
                        textLogin.setEnabled(true);
                    }
                    textGetCode.setEnabled(true);
                    imgClear.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edtCheckCode.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Mirrors the phone watcher: login is enabled only when both fields are non-empty,
                // and an empty code always disables it.
                if (StringUtils.isEmpty(s.toString())) {
                    textLogin.setEnabled(false);
                } else {
                    if (!StringUtils.isEmpty(edtPhoneNo.getText().toString())) {
                        textLogin.setEnabled(true);
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every click except back and the agreement link needs a valid mobile number. So clear,
        // get-code and login all stop with a toast while checkMobile fails.
        if (v.getId() != R.id.back_layout && v.getId()!=R.id.xie_yi_tv) {
            if (!CommonUtils.checkMobile(edtPhoneNo.getText().toString())) {
                ToastUtil.show(this, "请输入正确的手机号！");
                return;
            }
        }

        switch (v.getId()) {
            case R.id.xie_yi_tv:
                // Opens the user service agreement in the in-app web view. The "login_agree" extra
                // is passed along for that screen to read.
                Intent intent = new Intent(this, MyWebViewActivity.class);
                intent.putExtra("title", "示例应用用户服务协议");
                intent.putExtra("url", "http://m3.service.example/H5/APP_H5_V2.0/userservicement.html");
                intent.putExtra("login_agree", "login_agree");
                startActivity(intent);
                break;
            case R.id.img_clear:
                edtPhoneNo.setText("");
                break;
            case R.id.text_get_code:
                getSmsCode(edtPhoneNo.getText().toString());
                break;
            case R.id.text_login:
                loadData(edtPhoneNo.getText().toString(), edtCheckCode.getText().toString());
                break;
            case R.id.back_layout:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Shows a progress dialog that stays up until the callback handles SEND_SUCCESS or SEND_FAIL.
     * The second argument is passed as an empty string.
     */
    void getSmsCode(String phoneNo) {
        DialogUtil.showProgressDialog(this, "加载中...");
        SmsAuthApi.sendSmsCode(LoginActivity.this, "", phoneNo, callback);
    }

    /**
     * Message codes used only between the countdown thread and childHandler.
     */
    private static final int START_TIMER = 666;
    private static final int STOP_TIMER = 999;
    /**
     * Seconds left before resend is allowed. The background thread decrements it, and the main
     * thread reads and resets it.
     */
    private int waitingSeconds = 60;
    /**
     * Guards startTimer so a second SEND_SUCCESS during a countdown does not start another thread.
     * Only STOP_TIMER clears it.
     */
    private boolean timerRunning = false;
    /**
     * Shared by sendSmsCode and loginBySms, so one switch handles both send and login results.
     * Returning false lets the Handler's own handleMessage run as well.
     */
    Handler.Callback callback = new Handler.Callback() {

        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case Constants.SEND_SUCCESS:
                    DialogUtil.cancelProgressDialog();
                    ToastUtil.show(LoginActivity.this, "验证码发送成功!");
                    // Resetting to 60 before startTimer means each new countdown shows 60 at
                    // first, even if a stop message was still pending.
                    waitingSeconds = 60;
                    startTimer();
                    break;
                case Constants.SEND_FAIL:
                    DialogUtil.cancelProgressDialog();
                    break;
                case Constants.LOGIN_SUCCESS:
                    isLogout = true;
                    ToastUtil.show(LoginActivity.this, "登录成功!");
                    DialogUtil.cancelProgressDialog();

                    // 解析用户数据
                    CommonUtils.parseJson(getApplicationContext());

                    bindAliAccount();
                    // Result code 2 tells the caller that login succeeded, whether or not a
                    // pending intent is started.
                    setResult(2);
                    if (null != mCurrentIntent) {
                        String toInto = mCurrentIntent.getStringExtra("share_money");
                        // Only a pending intent whose "share_money" extra equals "share_money"
                        // gets the user key and phone added, and only it is gated on partner
                        // status.
                        if (!StringUtils.isEmpty(toInto)
                                && toInto.equals("share_money")) {
                            mCurrentIntent.putExtra("usr_key", Constants.USER_KEY);
                            PersonalInfo mPersonalInfo = CommonUtils.getUserInfo(LoginActivity.this);
                            if (null != mPersonalInfo) {
                                mCurrentIntent.putExtra("phoneNo", mPersonalInfo.getPhone());
                            }
                            // Reads the partner status currently stored in Constants. A
                            // non-partner gets a toast, the screen finishes, and the pending
                            // intent is never started. The break skips the rest of this case.
                            if (Constants.PARTNER_STATUS != 1) {
                                partnerHandle();
                                ToastUtil.show((Context) LoginActivity.this, "您还不是合伙人，成为合伙人后就能分享赚钱！");
                                finish();
                                break;
                            }
                        }
                        startActivity(mCurrentIntent);
                    }
                    // Runs after any pending intent has been started. The partner query updates
                    // the shared status through its own callback after this activity may already
                    // have finished.
                    partnerHandle();

                    finish();
                    break;
                case Constants.LOGIN_FAIL:
                    // msg.obj is cast to String, and a missing or empty message shows no toast but
                    // still closes the dialog.
                    String errorToast = (String) msg.obj;
                    if (!StringUtils.isEmpty(errorToast)) {
                        ToastUtil.show(LoginActivity.this, errorToast);
                    }
                    DialogUtil.cancelProgressDialog();
                    break;
            }
            return false;
        }
    };

    /**
     * Worked timing: the thread posts START_TIMER at once, so the button shows 60. Each second it
     * decrements and posts again, showing 59 down to 1. When the count reaches 0 it breaks and
     * posts STOP_TIMER, about 60 seconds in all.
     */
    private void startTimer() {
        if (timerRunning) {
            return;
        }
        timerRunning = true;

        new Thread() {
            public void run() {
                super.run();
                childHandler.sendMessage(childHandler.obtainMessage(START_TIMER));
                while (true) {
                    try {
                        Thread.sleep(1000);
                        // An interrupted sleep is only logged, and the decrement is then skipped
                        // for that pass of the loop.
                        waitingSeconds--;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (waitingSeconds == 0)
                        break;

                    childHandler.sendMessage(childHandler.obtainMessage(START_TIMER));
                }
                childHandler.sendMessage(childHandler.obtainMessage(STOP_TIMER));
            }
        }.start();
    }

    /**
     * Runs on the thread that created the activity, so button updates from the countdown happen
     * there. Each tick shows waitingSeconds as it is when the message is handled, not when it was
     * sent.
     */
    Handler childHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case START_TIMER:
                    textGetCode.setText("(" + waitingSeconds + "秒)重新发送");
                    textGetCode.setEnabled(false);
                    break;
                case STOP_TIMER:
                    // Resets the count and guard so the next SEND_SUCCESS can start a fresh
                    // countdown, and enables the button labelled for a resend.
                    waitingSeconds = 60;
                    timerRunning = false;
                    textGetCode.setText("重新发送");
                    textGetCode.setEnabled(true);
                    break;

            }
        }

    };

    /**
     * The progress dialog shown here is closed by the LOGIN_SUCCESS or LOGIN_FAIL branch of the
     * shared callback.
     */
    void loadData(String phoneNo, String checkCode) {
        DialogUtil.showProgressDialog(this, "加载中...");
        SmsAuthApi.loginBySms(LoginActivity.this, phoneNo, checkCode, callback);
    }

    /**
     * Registers the given user name with the IM service. Its callback ignores every result and
     * returns false.
     */
    private void registIMAccount(String userName) {
        IMLoginManage.getInstance(this).registerAccount(userName, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    default:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Case 0 reloads partner data from CommonUtils. It copies the order only when present and
     * stores the parsed partner status and create time in Constants, which the share gate above
     * reads. Case -1 only logs.
     */
    private void partnerHandle() {
        selectPatner(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:// 个人合伙人数据更新
                        PartnerJson partnerJson = CommonUtils
                                .getPartnerJson(LoginActivity.this);
                        if (null != partnerJson) {
                            if (null != partnerJson.order) {
                                orderInfo = partnerJson.order;
                            }
                            Constants.PARTNER_STATUS = Integer
                                    .parseInt(partnerJson.partner.partner_status);
                            Constants.CREATE_TIME = partnerJson.partner.create_time;
                        }
                        break;
                    case -1:
                        LogWrapper.v("result", "合伙人信息查询失败");
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Passes the current Constants.USER_KEY to the one-argument bindAliAccount, then logs that
     * key.
     */
    private void bindAliAccount() {
        bindAliAccount(Constants.USER_KEY);
        LogWrapper.e("user_key===", Constants.USER_KEY);
    }

    /**
     * Tries an IM login only when the stored auto-login state is not success. It returns silently
     * if there is no IM profile or the user id is empty. initIM runs before loginIM, and result 0
     * marks the auto-login state as success.
     */
    private void imLoginInit() {
        if (LoginSampleHelper.getInstance().getAutoLoginState() != YWLoginState.success) {
            LogWrapper.e(getClass().getName(), "IM login~~~~~");
            UserProfile userProfile = CommonUtils.getIMUserInfo(this);
            if (null == userProfile) {
                return;
            }
            String userID = userProfile.getUserId();
            if (StringUtils.isEmpty(userID)) {
                return;
            }
            IMLoginManage.getInstance(this).initIM(userProfile.getUserId());
            IMLoginManage.getInstance(this).loginIM(userProfile.getUserId(), userProfile.getPassword(),
                    false, new Handler.Callback() {
                        @Override
                        public boolean handleMessage(Message msg) {
                            switch (msg.what) {
                                case 0:
                                    LogWrapper.e(getClass().getName(), "IM login success~~~~~");
                                    LoginSampleHelper.getInstance().setAutoLoginState(YWLoginState.success);
                                    break;
                                default:
                                    break;
                            }
                            return false;
                        }
                    });
        }
    }

}
