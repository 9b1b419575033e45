/*
 * Lets a user who forgot the gesture password prove identity with the payment password and then
 * set a new gesture. The entered text goes to AccountApi.checkPassword with Constants.USER_KEY,
 * and its Handler.Callback opens CreateGesturePasswordActivity on what 0 or toasts an error on -1.
 * The link for recovering the payment password registers this screen under the key
 * "ForgetPasswordActivity" before opening FindWithdrawPasswordActivity, the same key the success
 * path passes to destoryActivity.
 */
package com.bradanex.android.lockpattern;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.activity.menu.wallet.FindWithdrawPasswordActivity;
import com.bradanex.android.app.MyApplicationTools;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.logic.AccountApi;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;
import com.bradanex.android.view.MyTextView;

/**
 * 忘记手势密码页面
 */
public class ForgetPasswordActivity extends BaseActivity {
	
	private EditText input_password;// 输入密码
	private TextView ok_btn;// 确定按钮

	private TextView forget_secity_password;// 如何修改支付密码
	private MyTextView tips_tv;// 客服热线

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_layout);
		initView();
	}

	private void initView() {
		back_layout = (RelativeLayout) findViewById(R.id.back_layout);
		back_layout.setOnClickListener(this);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setText("忘记手势密码");

		input_password = (EditText) findViewById(R.id.input_password);
		ok_btn=(TextView)findViewById(R.id.ok_btn);
		ok_btn.setOnClickListener(this);

		forget_secity_password = (TextView) findViewById(R.id.forget_secity_password);
		forget_secity_password.setOnClickListener(this);

		tips_tv = (MyTextView) findViewById(R.id.tips_tv);
		// Passes the full hint text, the service number substring within it and a color, so that
		// substring can be drawn in that color.
		tips_tv.setSpecifiedTextsColor("如忘记支付密码，请拨打客服热线："
						+ getString(R.string.service_num),
						getString(R.string.service_num),
						Color.parseColor("#e8382f"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ok_btn:// 确定（验证支付密码）
			verificationPassword();
			break;
		case R.id.back_layout:// 返回
			this.finish();
			break;
		case R.id.forget_secity_password:// 如何忘记支付密码
			forgetPassword();
			break;
		}
	}

	/**
	 * 输入支付密码，点击确定，调用接口验证密码。
	 */
	private void verificationPassword() {
		// Empty input is rejected locally with a toast and no request is made.
		if (StringUtils.isEmpty(input_password.getText().toString())) {
			ToastUtil.show(ForgetPasswordActivity.this, "请输入您的支付密码");
			return;
		} else {// 调用接口进行验证
			// 验证成功后进行相应的处理
			AccountApi.checkPassword(ForgetPasswordActivity.this,
					Constants.USER_KEY, input_password.getText().toString(),
					new Handler.Callback() {

						@Override
						public boolean handleMessage(Message msg) {
							// what 0 means success and -1 failure, where msg.obj carries an
							// optional String error; other codes are ignored, and false is
							// returned in every case.
							switch (msg.what) {
							case 0:// 验证成功后处理相应的逻辑操作
								ToastUtil.show(ForgetPasswordActivity.this, "验证成功");
								// Uses the key that forgetPassword registers this activity under,
								// so it applies to that earlier registration before the gesture
								// creation screen opens.
								MyApplicationTools.getApplication().destoryActivity("ForgetPasswordActivity");
								Intent intent = new Intent(ForgetPasswordActivity.this, CreateGesturePasswordActivity.class);
								startActivity(intent);
								finish();// 销毁当前页面
								break;
							case -1:// 验证失败后的错误处理
								String msgText = (String) msg.obj;
								// A null or empty server message falls back to a generic retry
								// text.
								if (StringUtils.isEmpty(msgText)) {
									msgText = "验证失败，请稍后重试";
								}
								ToastUtil.show(ForgetPasswordActivity.this, msgText);
								return false;
							default:
								break;
							}
							return false;
						}
					});
		}
	}

	/**
	 * 找回支付密码
	 */
	private void forgetPassword() {
		Intent intent=new Intent();
		intent.setClass(this, FindWithdrawPasswordActivity.class);
		MyApplicationTools.getApplication().addDestoryActivity(this, "ForgetPasswordActivity");
		startActivity(intent);
	}
}
