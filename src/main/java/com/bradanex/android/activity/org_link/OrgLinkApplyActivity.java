/*
 * Collects and submits an application to join an organization. The organization name, phone and
 * signer name are prefilled from the intent and from Constants. A shared picker chooses either a
 * position, which sets member_title, or a company from the claimable list, which sets corp_key and
 * corp_name. A company can also come from Search4CompanyActivity, whose result has its span tags
 * stripped. Submitting sends every field to OrganizationApi.addOrganization and, on success,
 * finishes with result 111 carrying org_key.
 */
package com.bradanex.android.activity.org_link;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bradanex.android.R;
import com.bradanex.android.activity.menu.card.Search4CompanyActivity;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.ClaimBean;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.data.ClaimJson;
import com.bradanex.android.common.logic.org.OrganizationApi;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

//加入组织（申领）
public class OrgLinkApplyActivity extends BaseActivity {

	private RelativeLayout back_layout;
	private TextView title_tv, org_name_tv, member_type_tv, company_name_tv,
			phone_tv;
	private EditText org_introduce_et, signed_person_tv;
	private LinearLayout submit_layout, select_company_layout,
			member_type_layout, signed_person_layout;
	/**
	 * member_title holds the chosen position as a 1-based index in string form; corp_key and
	 * corp_name hold whichever company was chosen last, by picker or by search.
	 */
	private String org_key, org_name, corp_name, member_title,
			member_phone, member_name, reasons, member_key;
	/**
	 * Created lazily, then set back to null on dismiss, so each show after a dismissal builds a
	 * fresh picker.
	 */
	private OptionsPickerView pvOptions;
	/**
	 * Kept parallel to companys: picker index i names companys.get(i) and takes its key from
	 * dataList.get(i).
	 */
	private List<ClaimBean> dataList = new ArrayList<ClaimBean>();
	/**
	 * members receives six entries in initView, so position picks yield member_title values "1"
	 * through "6".
	 */
	private ArrayList<String> members = new ArrayList<String>(),
			companys = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_org_link_apply);
		initView();
	}

	void initView() {
		// The incoming corp_key marks which claimed company, if any, parseData shows as already
		// selected.
		corp_key = getIntent().getStringExtra("corp_key");
		org_key = getIntent().getStringExtra("org_key");
		org_name = getIntent().getStringExtra("org_name");
		member_key = getIntent().getStringExtra("member_key");

		back_layout = (RelativeLayout) findViewById(R.id.back_layout);
		back_layout.setOnClickListener(this);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setText("");

		org_name_tv = (TextView) findViewById(R.id.org_name_tv);

		signed_person_layout = (LinearLayout) findViewById(R.id.signed_person_layout);

		member_type_layout = (LinearLayout) findViewById(R.id.member_type_layout);
		member_type_layout.setOnClickListener(this);
		submit_layout = (LinearLayout) findViewById(R.id.submit_layout);
		submit_layout.setOnClickListener(this);

		member_type_tv = (TextView) findViewById(R.id.member_type_tv);
		company_name_tv = (TextView) findViewById(R.id.company_name_tv);
		phone_tv = (TextView) findViewById(R.id.phone_tv);

		org_introduce_et = (EditText) findViewById(R.id.org_introduce_et);
		signed_person_tv = (EditText) findViewById(R.id.signed_person_tv);

		select_company_layout = (LinearLayout) findViewById(R.id.select_company_layout);
		select_company_layout.setOnClickListener(this);
		members.add("");
		members.add("");
		members.add("");
		members.add("");
		members.add("");
		members.add("");
		if (!StringUtils.isEmpty(org_name)) {
			org_name_tv.setText(org_name);
		}
		if (!StringUtils.isEmpty(Constants.USER_PHONE)) {
			phone_tv.setText(Constants.USER_PHONE);
		}
		if (!StringUtils.isEmpty(Constants.PERSON_NAME)) {
			signed_person_tv.setText(Constants.PERSON_NAME);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// 返回
			case R.id.back_layout:
				finish();
				break;
			// 选择企业
			case R.id.select_company_layout:
				Intent intent = new Intent(this, Search4CompanyActivity.class);
				// The search screen is started with isAddByIndex 3, and its result arrives under
				// REQUEST_CODE.
				intent.putExtra("isAddByIndex", 3);
				startActivityForResult(intent, REQUEST_CODE);
				break;
			// 选择职位
			case R.id.member_type_layout:
				// Type "0" makes the picker write member_title; any other type writes the company
				// fields instead.
				showSelectPopWindow(members, member_type_tv, "0");
				break;
			// 提交
			case R.id.submit_layout:
				joinGroup();
				break;

			default:
				break;
		}

	}

	void getClaimCorp() {
		DialogUtil.showProgressDialog(this, "");
		OrganizationApi.getClaimCorp(member_key, this, new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
					case 0:
						// Only what 0 is acted on, by handing the parsed ClaimJson to parseData.
						ClaimJson data = (ClaimJson) msg.obj;
						parseData(data);
						break;

					default:
						break;
				}
				return false;
			}
		});
	}

	/**
	 * Rebuilds companys and dataList in the same order from the claim list, shows the name whose
	 * key matches corp_key, then opens the company picker; any exception is printed and the lists
	 * stay as far as they were filled.
	 */
	private void parseData(ClaimJson data) {
		try {
			if (data.claimInfos != null) {
				dataList.clear();
				companys.clear();
				List<ClaimBean> claimInfos = data.claimInfos;
				for (int i = 0; i < claimInfos.size(); i++) {
					ClaimBean claimBean = claimInfos.get(i);
					if (claimBean.getCorpKey().equals(corp_key)) {
						company_name_tv.setText(claimBean.getCorpName());
					}
					companys.add(claimBean.getCorpName());
					dataList.add(claimBean);
				}
				DialogUtil.cancelProgressDialog();
				showSelectPopWindow(companys, company_name_tv, "1");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示选择窗口
	 */
	void showSelectPopWindow(final ArrayList<String> items,
							 final TextView targetView, final String type) {
		if (pvOptions == null) {
			pvOptions = new OptionsPickerView<String>(this);
		}
		pvOptions.setTitle(title);

		// A single column of items, with no second-level options.
		pvOptions.setPicker(items, null, true);
		pvOptions.show();
		pvOptions.setCyclic(false, true, true);
		// Each column starts on index 1, the second entry.
		pvOptions.setSelectOptions(1, 1, 1);
		pvOptions
				.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

					@Override
					public void onOptionsSelect(int options1, int option2,
												int option3) {
						targetView.setText(items.get(options1));
						if (type.equals("0")) {
							// Example: choosing the third position, index 2, stores member_title
							// "3".
							member_title = String.valueOf(options1 + 1);
						} else {
							// Index-aligned with companys, so the key and name come from the same
							// claim.
							corp_key = dataList.get(options1).getCorpKey();
							corp_name = items.get(options1);
						}
					}
				});
		pvOptions.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(Object o) {

				pvOptions.dismiss();
				// Clearing the reference makes the next showSelectPopWindow call construct a new
				// picker.
				pvOptions = null;
			}
		});

	}

	/**
	 * 加入组织
	 */
	void joinGroup() {
		// Name, phone and reason are read from the views at submit time, so edits made after
		// prefilling are what gets sent.
		member_name = signed_person_tv.getText().toString();
		member_phone = phone_tv.getText().toString();
		reasons = org_introduce_et.getText().toString();
		DialogUtil.showProgressDialog(this, "");
		OrganizationApi.addOrganization(member_name, member_phone, member_title,
				corp_key, corp_name, org_key, org_name, reasons, this,
				new Handler.Callback() {

					@Override
					public boolean handleMessage(Message msg) {
						switch (msg.what) {
							case 0:
								ToastUtil.show(
										OrgLinkApplyActivity.this,
										"加入该组织申请已发送，请到【我的企业】中查看，并体验更多服务。");
								Intent intent = new Intent();
								intent.putExtra("org_key", org_key);
								// Code 111 with org_key tells the caller that an application was
								// sent for that organization.
								setResult(111, intent);
								OrgLinkApplyActivity.this.finish();
								break;

							case -1:
								String errorMsg = (String) msg.obj;
								// A server-supplied message in msg.obj is shown when present;
								// otherwise a fixed failure text is shown.
								if (!StringUtils.isEmpty(errorMsg)) {
									ToastUtil.show(OrgLinkApplyActivity.this,
											errorMsg);
								} else {
									ToastUtil.show(OrgLinkApplyActivity.this,
											"申请发送失败，请稍后重试！");
								}
								break;

							default:
								break;
						}
						// Runs for every message code, so the progress dialog closes on success,
						// failure or any other code.
						DialogUtil.cancelProgressDialog();
						return false;
					}
				});
	}

	public static final int REQUEST_CODE = 1;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled search returns no data and is ignored, leaving the earlier company choice in
		// place.
		if (data != null) {
			Log.v("result", "requestCode = " + requestCode);
			switch (requestCode) {
				case REQUEST_CODE:
					corp_name = data.getStringExtra("corp_name");
					corp_key = data.getStringExtra("corp_key");

					if (!StringUtils.isEmpty(corp_name)) {
						// Removes highlight markup left in the search result, so "<span>Foo</span>
						// Co" becomes "Foo Co".
						corp_name = corp_name.replaceAll("<span>", "");
						corp_name = corp_name.replaceAll("</span>", "");
					}
					company_name_tv.setText(corp_name);

					break;

				default:
					break;
			}
		}
	}
}
