/*
 * Shows the company an organization would be created for and, on the create button, starts
 * OrgLinkEditActivity with that company's corp_key and name.
 */
package com.bradanex.android.activity.org_link;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.common.util.StringUtils;

//创建组织
public class OrgLinkCreateActivity extends BaseActivity {

	private RelativeLayout back_layout;
	private TextView title_tv, corp_name_tv, create_org_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_org_link_create);
		initView();
	}

	void initView() {
		// Both values stay as they were when there is no intent, and the name view is then left
		// unset.
		if (getIntent() != null) {
			company_name = getIntent().getStringExtra("corp_name");
			corp_key = getIntent().getStringExtra("corp_key");
		}

		corp_name_tv = (TextView) findViewById(R.id.corp_name_tv);
		create_org_btn = (TextView) findViewById(R.id.create_org_btn);
		title_tv = (TextView) findViewById(R.id.title_tv);
		back_layout = (RelativeLayout) findViewById(R.id.back_layout);

		create_org_btn.setOnClickListener(this);
		title_tv.setText("");

		back_layout.setOnClickListener(this);

		if (!StringUtils.isEmpty(company_name)) {
			corp_name_tv.setText(company_name);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_layout:
				finish();
				break;
			case R.id.create_org_btn:
				Intent intent = new Intent();
				intent.putExtra("corp_key", corp_key);
				intent.putExtra("corp_name", company_name);
				// Forwards exactly the corp_key and company name received from the caller, so the
				// edit screen works on the same company.
				start(this, intent, OrgLinkEditActivity.class);
				break;

			default:
				break;
		}
	}
}
