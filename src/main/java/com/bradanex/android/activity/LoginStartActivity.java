/*
 * Signs a user in with a phone number and an SMS code. Typing in the two fields enables the
 * get-code and login buttons, and each click is first checked with CommonUtils.checkMobile.
 * SmsAuthApi reports back through the shared callback, and its message codes drive the countdown,
 * the error toasts and the steps after login. The countdown runs on a background thread that posts
 * START_TIMER and STOP_TIMER to childHandler, which updates the get-code label; that thread and
 * the handler share waitingSeconds and timerRunning. A successful login also starts IM sign-in,
 * sets result 2, opens IndexActivity and finishes.
 */
package com.bradanex.android.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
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
import com.bradanex.android.bean.UserProfile;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.logic.SmsAuthApi;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.SharedPreferencesUtils;
import com.bradanex.android.common.util.VersionManange;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class LoginStartActivity extends BaseActivity {
    private RelativeLayout layoutBack;
    private TextView textTitle;
    private TextView xie_yi_tv;

    private EditText edtPhoneNo;
    private EditText edtCheckCode;
    private TextView textGetCode;
    private TextView textLogin;
    private ImageView imgClear;

    /**
     * Private message codes read only by childHandler. START_TIMER refreshes the countdown label
     * and STOP_TIMER restores the get-code button.
     */
    private static final int START_TIMER = 666;
    private static final int STOP_TIMER = 999;
    /**
     * Filled by initData from the "intent" Parcelable inside the "bundle" extra. It stays null
     * when either one is absent or reading them throws.
     */
    private Intent mCurrentIntent = null;

    /**
     * Seconds left in the resend countdown. The timer thread decrements it, and STOP_TIMER resets
     * it to 60. SEND_SUCCESS also resets it to 60, which restarts the count inside a thread that
     * is already running.
     */
    private int waitingSeconds = 60;
    /**
     * Guards startTimer so that only one countdown thread runs at a time. It is set by startTimer
     * and cleared only by STOP_TIMER.
     */
    private boolean timerRunning = false;

    /**
     * Receives the results of SmsAuthApi.sendSmsCode and loginBySms, keyed by the Constants codes.
     * Each of the four handled codes dismisses the progress dialog opened by getSmsCode or
     * loadData.
     */
    Handler.Callback callback = new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case Constants.SEND_SUCCESS:
                    DialogUtil.cancelProgressDialog();

                    ToastUtil.showToast(LoginStartActivity.this, "验证码发送成功!");
                    // Resets the count before startTimer so the label starts at 60, even when an
                    // earlier countdown is still running.
                    waitingSeconds = 60;
                    startTimer();
                    break;

                case Constants.SEND_FAIL:
                    DialogUtil.cancelProgressDialog();

                    break;

                case Constants.LOGIN_SUCCESS:
                    imLoginInit();
                    // 登录成功
                    ToastUtil.showToast(LoginStartActivity.this, "登录成功!");
                    DialogUtil.cancelProgressDialog();
                    CommonUtils.parseJson(getApplicationContext());
                    bindAliAccount();

                    // The result code must be set before finish() for the caller to receive 2.
                    setResult(2);
                    // IndexActivity is started before this activity finishes, and the first-load
                    // flag is then set to false.
                    firstLoginLogic();
                    SharedPreferencesUtils.setFirstLoad(LoginStartActivity.this, false);
                    finish();
                    break;

                case Constants.LOGIN_FAIL:
                    // msg.obj is cast to String. A null or empty message shows no toast and only
                    // closes the dialog.
                    String errorMsg = (String) msg.obj;
                    if (!StringUtils.isEmpty(errorMsg)) {
                        ToastUtil.showToast(LoginStartActivity.this, errorMsg);
                    }
                    DialogUtil.cancelProgressDialog();
                    break;

                default:
                    break;
            }

            // Returning false leaves the message unconsumed under the Handler.Callback contract,
            // so a Handler that owns this callback still runs its own handleMessage.
            return false;
        }
    };

    /**
     * Created while the activity is constructed, so it is bound to the main thread's Looper. This
     * lets it change textGetCode for messages posted from the timer thread.
     */
    Handler childHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case START_TIMER:
                    // Each tick shows the remaining seconds and disables the button. For example,
                    // waitingSeconds 42 shows "(42秒)重新发送".
                    textGetCode.setText("(" + waitingSeconds + "秒)重新发送");
                    textGetCode.setEnabled(false);
                    break;

                case STOP_TIMER:
                    // Resets the count and the guard so the next SEND_SUCCESS can start a fresh
                    // countdown, then re-enables the button.
                    waitingSeconds = 60;
                    timerRunning = false;
                    textGetCode.setText("重新发送");
                    textGetCode.setEnabled(true);
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initObj();

        // initView binds every view and disables both buttons before any text or click events can
        // arrive. The permission and version checks run after it.
        initView();
        initData();
        checkPermissionStart();
        checkVersion();

    }

    private void checkVersion() {
        VersionManange.getInstance().checkVersionSilently(this, null);
    }

    // 6.0权限管理，登录重新检测
    protected void checkPermissionStart() {
        // Collects only the permissions not yet granted and asks for them together under request
        // code 1.
        List<String> permissionList = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS);
        }

        // Copies the list into an array because requestPermissions takes a String[]. When nothing
        // is missing, the array has length 0.
        String[] permissions = new String[permissionList.size()];
        for (int i = 0; i < permissionList.size(); i++) {
            permissions[i] = permissionList.get(i);
        }
        ActivityCompat.requestPermissions(this, permissions, 1);

    }

    private void initObj() {
    }

    private void initData() {
        try {
            // getBundleExtra returns null when there is no "bundle" extra. Any exception while
            // unparcelling is printed and swallowed, which leaves mCurrentIntent null.
            Bundle bundle = getIntent().getBundleExtra("bundle");
            if (bundle != null) {
                mCurrentIntent = bundle.getParcelable("intent");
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
        xie_yi_tv.setOnClickListener(this);
        textTitle.setText(getString(R.string.user_registered));

        layoutBack.setOnClickListener(this);
        textLogin.setOnClickListener(this);
        textGetCode.setOnClickListener(this);
        imgClear.setOnClickListener(this);

        // Both buttons start disabled, and the watchers from setEdttextListener enable them once
        // the fields have content.
        textLogin.setEnabled(false);
        textGetCode.setEnabled(false);
        setEdttextListener();
    }

    private void setEdttextListener() {
        edtPhoneNo.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Get-code is enabled whenever the phone field is non-empty, and login only when
                // both fields are. For example, phone "138" with an empty code turns on get-code
                // and the clear icon but leaves login off.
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
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edtCheckCode.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors the phone watcher: clearing the code disables login, and a code with a
                // non-empty phone enables it.
                if (StringUtils.isEmpty(s.toString())) {
                    textLogin.setEnabled(false);
                } else {
                    if (!StringUtils.isEmpty(edtPhoneNo.getText().toString())) {
                        textLogin.setEnabled(true);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {


        // Every click except back and the agreement link first needs CommonUtils.checkMobile to
        // accept the phone text. Until it does, get-code, login and the clear icon only show a
        // toast.
        if (v.getId() != R.id.back_layout && v.getId() != R.id.xie_yi_tv && !CommonUtils.checkMobile(edtPhoneNo.getText().toString())) {
            ToastUtil.showToast(this,"请输入正确的手机号！");
            return ;
        }
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;

            case R.id.img_clear:
                edtPhoneNo.setText("");
                break;

            case R.id.text_get_code:
                getSmsCode(edtPhoneNo.getText().toString());
                break;

            case R.id.text_login:
                loadData(edtPhoneNo.getText().toString(),
                        edtCheckCode.getText().toString());
                break;

            case R.id.xie_yi_tv:
                // Opens the user agreement in MyWebViewActivity with a title, a page URL and a
                // login_agree marker extra.
                Intent intent = new Intent(this, MyWebViewActivity.class);
                intent.putExtra("title", "示例应用用户服务协议");
                intent.putExtra("url", "http://m3.example/H5/H5_V2.0/userservicement.html");
                intent.putExtra("login_agree", "login_agree");
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    /**
     * Shows a progress dialog that callback closes on SEND_SUCCESS or SEND_FAIL. The second
     * argument is passed as an empty string.
     */
    void getSmsCode(String phoneNo) {
        DialogUtil.showProgressDialog(this, "加载中...");
        SmsAuthApi.sendSmsCode(this, "", phoneNo, callback);
    }

    private void startTimer() {
        // A second call while a countdown is active returns here. The running thread then picks up
        // the caller's reset of waitingSeconds to 60.
        if (timerRunning) {
            return;
        }
        timerRunning = true;
        new Thread() {
            public void run() {
                super.run();

                // The first START_TIMER is posted before any sleep, so the label shows the full
                // count at once.
                childHandler
                        .sendMessage(childHandler.obtainMessage(START_TIMER));

                // Each pass sleeps about a second and decrements the count, then either posts
                // STOP_TIMER and ends at 0 or posts another tick. Starting from 60, the label
                // shows 60, 59 and so on down to 1, and after about 60 seconds STOP_TIMER restores
                // the button. An interrupted sleep skips that decrement and the loop goes on.
                do {
                    try {
                        Thread.sleep(1000);
                        waitingSeconds--;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The test is for exactly 0, and this return is the loop's only exit.
                    if (waitingSeconds == 0) {
                        childHandler.sendMessage(childHandler
                                .obtainMessage(STOP_TIMER));
                        return;
                    }

                    childHandler.sendMessage(childHandler
                            .obtainMessage(START_TIMER));
                } while (true);
            }
        }.start();
    }

    /**
     * The phone text is the account and the typed code is the auth code. callback closes the
     * dialog on LOGIN_SUCCESS or LOGIN_FAIL.
     */
    void loadData(String account, String authCode) {
        //进入首页
        DialogUtil.showProgressDialog(this, "加载中...");
        SmsAuthApi.loginBySms(this, account, authCode, callback);
    }

    private void registIMAccount(String userId) {
        IMLoginManage.getInstance(this).registerAccount(userId,
                new Handler.Callback() {

                    @Override
                    public boolean handleMessage(Message msg) {
                        switch (msg.what) {
                            case 0:
                                break;
                        }

                        return false;
                    }
                });
    }

    /**
     * 关联阿里账号
     */
    private void bindAliAccount() {
        // Passes Constants.USER_KEY to the one-argument bindAliAccount, then logs the key.
        bindAliAccount(Constants.USER_KEY);
        LogWrapper.e("user_key===", Constants.USER_KEY);
    }

    private void firstLoginLogic() {
        // Opens IndexActivity. It is called from the LOGIN_SUCCESS branch just before finish().
        Intent intent = new Intent();
        intent.setClass(this, IndexActivity.class);
        startActivity(intent);
    }

    private void imLoginInit() {
        // IM sign-in is skipped once the auto-login state is success, which the login callback
        // below sets. Later logins therefore do not sign in to IM again.
        if(LoginSampleHelper.getInstance().getAutoLoginState() != YWLoginState.success){
            LogWrapper.e(getClass().getName(), "IM login~~~~~");
            //IM登录
            UserProfile userProfile = CommonUtils.getIMUserInfo(this);
            // Needs a stored IM profile with a non-empty user id. Otherwise nothing is done and
            // the state stays unchanged.
            if(userProfile != null && !StringUtils.isEmpty(userProfile.getUserId())){
                // 用账号初始化IMKit实例
                IMLoginManage.getInstance(this).initIM(userProfile.getUserId());
                IMLoginManage.getInstance(this).loginIM(userProfile.getUserId(), userProfile.getPassword(), false, new Handler.Callback() {

                    @Override
                    public boolean handleMessage(Message msg) {
                        switch (msg.what) {
                            // Only message code 0 counts as success and is recorded in
                            // LoginSampleHelper; other codes are ignored.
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


}
