/*
 * Collects a request to advertise for a chosen company and sends it with AdContactLogic. Name and
 * phone are prefilled from the stored user info. The company comes back from
 * Search4CompanyActivity into adInfo through onActivityResult. The sure button copies the typed
 * name and phone into the same adInfo before requestData validates and submits it. Success shows a
 * toast and closes the screen, while failure shows a toast and keeps the form open.
 */
package com.bradanex.android.activity.menu.advertise;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.activity.menu.card.Search4CompanyActivity;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.PersonalInfo;
import com.bradanex.android.bean.ad.AdRequestInfo;
import com.bradanex.android.common.logic.request.AdContactLogic;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;

public class AdDialog extends BaseActivity {
	private TextView text_ad_company_name, sure, cancel;
	private EditText edt_name, edt_phone;
	/**
	 * Accumulates the request: company name and key from the search result, and name and phone
	 * from the fields on submit.
	 */
	private AdRequestInfo adInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ad_request_layout);
		initObj();
		initView();
		setBaseInfo();
	}

	private void initObj() {
		adInfo = new AdRequestInfo();
	}

	private void initView() {
		text_ad_company_name = (TextView) findViewById(R.id.text_company_name);
		edt_name = (EditText) findViewById(R.id.edt_name);
		edt_phone = (EditText) findViewById(R.id.edt_phone);
		sure = (TextView) findViewById(R.id.text_sure);
		cancel = (TextView) findViewById(R.id.text_cancel);
		text_ad_company_name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AdDialog.this, Search4CompanyActivity.class);
				intent.putExtra("isAddByIndex", 3);
				// The search result comes back in onActivityResult, which reads it whatever the
				// request and result codes are.
				startActivityForResult(intent, 1000);
			}
		});
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String name = edt_name.getText().toString();
				String phone = edt_phone.getText().toString();
				adInfo.setName(name);
				adInfo.setPhone(phone);
				requestData(adInfo);
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void setBaseInfo() {
		PersonalInfo perInfo = CommonUtils.getUserInfo(this);
		// Without user info, or with empty values, the fields keep their layout defaults.
		if (perInfo != null) {
			String nickName = perInfo.getNickname();
			String phone = perInfo.getPhone();
			if (!StringUtils.isEmpty(nickName))
				edt_name.setText(nickName);
			if (!StringUtils.isEmpty(phone))
				edt_phone.setText(phone);
		}
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a non-null result Intent changes the selected company; a cancelled search that
		// returns no data leaves the previous choice.
		if (data != null) {
			String name = data.getStringExtra("corp_name");
			String key = data.getStringExtra("corp_key");
			if (adInfo != null) {
				adInfo.setCorp_name(name);
				adInfo.setCorp_key(key);
			}
			if (text_ad_company_name != null)
				text_ad_company_name.setText(name);
		}
	}

	private void requestData(AdRequestInfo requestInfo) {
		String corpName = requestInfo.getCorp_name();
		String corpKey = requestInfo.getCorp_key();
		String name = requestInfo.getName();
		String phone = requestInfo.getPhone();

		// Checks run in order: company, phone present, phone format. The first failure shows its
		// toast and stops; the name is never checked and may be empty.
		if (StringUtils.isEmpty(corpName)) {
			ToastUtil.showToast(this, "请选择需要发布广告的公司！");
			return;
		}

		if (StringUtils.isEmpty(phone)) {
			ToastUtil.showToast(this, "请输入联系电话，以便及时联系您！");
			return;
		}

		if (!CommonUtils.checkMobile(phone)) {
			ToastUtil.showToast(this, "手机号码错误！");
			return;
		}

		AdContactLogic logic = new AdContactLogic();
		showProgressDialog();
		// Arguments go in the order phone, name, company name, company key.
		logic.request(this, new String[] { phone, name, corpName, corpKey }, new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case 0: // request succeeded
					ToastUtil.showToast(AdDialog.this, "提交成功，请耐心等待没，我们将及时联系您！");
					finish();
					break;
				case -1: // request failed
					ToastUtil.showToast(AdDialog.this, "提交失败，给您带来不便请见谅！");
					break;
				}
				// Runs for every code, and on success it runs after finish as well.
				cancleProgressDialog();
				return false;
			}
		});
	}

}
