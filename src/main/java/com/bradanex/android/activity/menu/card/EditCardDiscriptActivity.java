/*
 * Lets the user edit one piece of text passed in through the intent and hand it back to the
 * caller. onCreate reads the "title", "content" and "type" extras, then binds the views and copies
 * title and content into them. Tapping save returns the non-empty text with result code 10 under
 * "content". Tapping back closes the screen without setting a result.
 */
package com.bradanex.android.activity.menu.card;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;

/**
 * 编辑名片简介
 */
public class EditCardDiscriptActivity extends BaseActivity{

	private ImageView back_iv = null;
	private ImageView share_iv = null;
	private TextView title_tv = null;
	private TextView save_tv = null;
	private TextView tv_hint = null;
	private EditText et_content = null;
	private String title = "";
	private String content = "";
	private int type = -1;
	private RelativeLayout back_layout = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_card_descript);
		// Must run before initView, because initView copies title and content into the views when
		// it binds them.
		getParamter();
		initView();
	}
	
	/**
	 * 获取intent传递过来的参数
	 */
	void getParamter() {
		if (getIntent() != null) {
			title = getIntent().getStringExtra("title");
			content = getIntent().getStringExtra("content");
			// Stays -1 when the caller passes no "type" extra.
			type = getIntent().getIntExtra("type", -1);
		}
	}
	
	void initView() {
		back_iv = (ImageView) findViewById(R.id.back_iv);
		back_iv.setOnClickListener(this);
		share_iv = (ImageView) findViewById(R.id.share_iv);
		// This screen reuses a layout with a share button, so the button is hidden here.
		share_iv.setVisibility(View.GONE);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setText(title);
		save_tv = (TextView) findViewById(R.id.save_tv);
		save_tv.setText("保存");
		save_tv.setOnClickListener(this);
		tv_hint = (TextView) findViewById(R.id.tv_hint);
		et_content = (EditText) findViewById(R.id.et_content);
		et_content.setText(content);
		back_layout = (RelativeLayout) findViewById(R.id.back_layout);
		back_layout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
		case R.id.back_iv:
			finish();
			break;
		case R.id.save_tv:
			String value = et_content.getText().toString();
			// Empty text shows a toast and keeps the screen open, so the caller never receives an
			// empty "content".
			if (!StringUtils.isEmpty(value)) {
				setResultData(value);
			} else {
				ToastUtil.show(this,"请填写信息！");
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 返回数据给card activity
	 * @param value
	 */
	private void setResultData(String value) {
		Intent intent = new Intent();
		intent.putExtra("content", value);
		// The caller must check for result code 10 and read the text from the "content" extra.
		setResult(10, intent);
		finish();
	}
}
