/*
 * Edits one profile field chosen by the caller's "which" extra: 1 nickname, 2 phone, 3 email, 4
 * company, 5 job title. The caller's "info" becomes the page title and "name" the initial text. On
 * save, empty input is rejected and phone and email are validated; then a result code from 401 to
 * 405 and an extra named after the field are returned through setResult and the page closes. If a
 * "bundle" with a PersonalInfo under "obj" was passed, that object is updated too, but it is not
 * added to the result intent.
 */
package com.bradanex.android.activity.menu;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.PersonalInfo;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.ToastUtil;

public class EditPersonActivity extends BaseActivity {

    private ImageView back_iv = null;
    private ImageView share_iv = null;
    private TextView title_tv = null;
    private TextView save_tv = null;
    private TextView tv_hint = null;//提示信息TextView
    /**
     * 输入昵称
     */
    private EditText et_set_nickname = null;

    private String info = "";//修改类型
    private String name = "";//当前名字
    /**
     * Stays -1 when the caller sends no "which"; any value outside 1 to 5 makes save return result
     * code 0 with no extras.
     */
    private int which = -1;

    private RelativeLayout back_layout = null;

    private PersonalInfo personalInfo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_edit);
        getParamter();
        initView();
    }

    void getParamter() {
        if (getIntent() != null) {
            info = getIntent().getStringExtra("info");
            name = getIntent().getStringExtra("name");
            which = getIntent().getIntExtra("which", -1);
            Bundle bundle = getIntent().getBundleExtra("bundle");
            if (bundle != null) {
                // Stays null without a bundle; every setter call on it below is guarded for that
                // case.
                personalInfo = (PersonalInfo) bundle.getSerializable("obj");
            }
        }
    }

    void initView() {
        back_iv = (ImageView) findViewById(R.id.back_iv);
        back_iv.setOnClickListener(this);
        share_iv = (ImageView) findViewById(R.id.share_iv);
        share_iv.setVisibility(View.GONE);
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText(info);
        save_tv = (TextView) findViewById(R.id.save_tv);
        save_tv.setText("保存");
        save_tv.setOnClickListener(this);
        tv_hint = (TextView) findViewById(R.id.tv_hint);
        et_set_nickname = (EditText) findViewById(R.id.et_set_nickname);
        et_set_nickname.setText(name);
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
            case R.id.back_iv:
                finish();
                break;
            case R.id.save_tv:
                // This check runs before the per-field switch, so every field rejects empty input;
                // whitespace-only text still passes because TextUtils.isEmpty only tests length.
                if (TextUtils.isEmpty(et_set_nickname.getText().toString())) {
                    ToastUtil.showToast(EditPersonActivity.this, "请先填写个人信息！");
                    return;
                }
                // Stays 0 when which matches no case, so the caller then receives code 0 and an
                // intent with no extras.
                int result_code = 0;
                Intent data = new Intent();
                String content = et_set_nickname.getText().toString();
                switch (which) {
                    case 1:/*修改用户名*/
                        LogWrapper.e("pjx", which + "");
                        result_code = 401;
                        data.putExtra("user_name", content);
                        if (personalInfo != null) {
                            personalInfo.setNickname(content);
                        }
                        break;
                    case 2:/*修改用户电话号*/
                        // An invalid number returns early, leaving the page open with no result
                        // set; the email branch works the same way.
                        if (!CommonUtils.checkMobile(content)) {
                            ToastUtil.showToast(EditPersonActivity.this, "请输入正确的手机号！");
                            return;
                        }
                        result_code = 402;
                        data.putExtra("phone", content);
                        if (personalInfo != null) {
                            personalInfo.setPhone(content);
                        }
                        break;
                    case 3:/*修改用户邮箱*/
                        if (!CommonUtils.checkEmail(content)) {
                            ToastUtil.showToast(EditPersonActivity.this, "请输入正确的邮箱！");
                            return;
                        }
                        result_code = 403;
                        data.putExtra("email", content);
                        if (personalInfo != null) {
                            personalInfo.setEmail(content);
                        }
                        break;
                    case 4:/*修改公司名称*/
                        result_code = 404;
                        data.putExtra("company", content);
                        if (personalInfo != null) {
                            personalInfo.setCompany(content);
                        }
                        break;
                    case 5:/*修改职位*/
                        result_code = 405;
                        data.putExtra("work", content);
                        if (personalInfo != null) {
                            personalInfo.setTitle(content);
                        }
                        break;
                }
                modifyPersonalInfo(result_code, data);
                break;
        }
    }

    /*在这里更改信息，上交个人中心界面*/
    protected void modifyPersonalInfo(final int code, final Intent data) {
        setResult(code, data);
        finish();
    }

}
