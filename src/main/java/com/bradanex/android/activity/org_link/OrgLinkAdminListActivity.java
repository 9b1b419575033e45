/*
 * Lists an organization's members and lets the viewer open, delete or add them. The list comes
 * from OrganizationMemberApi.getMemberList and is shown through an adapter that shares the
 * memberses list with this activity. A tap opens the member detail screen for a result, and a long
 * press by a type "3" viewer confirms and then deletes that member. The list reloads after each
 * successful delete, after each detail-screen result and on each onRestart. Leaving by the back
 * button or the back key returns org_key with result code 999.
 */
package com.bradanex.android.activity.org_link;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.activity.web.MyWebViewOrgMemberDetailActivity;
import com.bradanex.android.adapter.OrgLinkAdminListAdapter;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.Members;
import com.bradanex.android.common.data.OrgMembersJson;
import com.bradanex.android.common.logic.org.OrganizationMemberApi;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;
import com.bradanex.android.interf.RefreshData;

import java.util.ArrayList;
import java.util.List;

public class OrgLinkAdminListActivity extends BaseActivity implements RefreshData {

	private RelativeLayout back_layout;
	private TextView title_tv, save_tv, corp_name_tv;
	private ListView listview_org_admin;
	private OrgLinkAdminListAdapter myAdapter = null;
	/**
	 * The adapter holds this same list instance, so loadData refills it in place with clear and
	 * addAll; assigning a new list here would leave the adapter showing the old rows.
	 */
	private List<Members> memberses = null;
	private String org_name, org_key;
	private String is_admin;
	/**
	 * Forwarded unchanged to the detail screen as its "orgtype" extra.
	 */
	public String avail;
	/**
	 * The viewer's own member type from the intent: "1" or "2" hides the add-admin entry, and "3"
	 * is the only value that lets a long press delete a member.
	 */
	private String member_type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_org_link_admin_list);
		initView();
		// Runs after initView because it needs org_key from the intent and the adapter already
		// attached to the list view.
		loadData();
	}

	void initView() {
		avail = getIntent().getStringExtra("avail");
		org_key = getIntent().getStringExtra("org_key");
		is_admin = getIntent().getStringExtra("is_admin");

		back_layout = (RelativeLayout) findViewById(R.id.back_layout);
		back_layout.setOnClickListener(this);
		title_tv = (TextView) findViewById(R.id.title_tv);

		save_tv = (TextView) findViewById(R.id.save_tv);
		save_tv.setText("");
		save_tv.setOnClickListener(this);
		member_type = getIntent().getStringExtra("member_type");
		// Reads the member_type extra directly, so the caller must supply it; any value other than
		// "1" or "2" leaves the add entry visible.
		if (member_type.equals("1") || member_type.equals("2")) {
			save_tv.setVisibility(View.GONE);
		} else {
			save_tv.setVisibility(View.VISIBLE);
		}

		title_tv.setText("");

		corp_name_tv = (TextView) findViewById(R.id.corp_name_tv);

		listview_org_admin = (ListView) findViewById(R.id.listview_org_admin);
		memberses = new ArrayList<Members>();
		// The activity is passed as the RefreshData listener, and its handleSelect below does
		// nothing.
		myAdapter = new OrgLinkAdminListAdapter(this, memberses, 0, this);
		listview_org_admin.setAdapter(myAdapter);

		listview_org_admin.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Members members = (Members) myAdapter.getItem(position);
				if (null != members) {
					Intent intent = new Intent(OrgLinkAdminListActivity.this,
							MyWebViewOrgMemberDetailActivity.class);
					intent.putExtra("orgtype", avail);
					intent.putExtra("member_key", members.getMember_key());
					intent.putExtra("member_phone", members.getMember_phone());
					intent.putExtra("member_type", member_type);
					intent.putExtra("dues_status", members.getDues_status());
					intent.putExtra("official_title", members.getOffice_title());
					intent.putExtra("from", "admin");
					intent.putExtra("org_key", org_key);
					// Request code 444 routes the detail screen's result to onActivityResult,
					// which reloads the list.
					startActivityForResult(intent, EDIT_MEMBER_RUSULT_CODE);
				}
			}
		});

		//设置listview长按事件
		listview_org_admin.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
										   int position, long id) {
				// Reads the shared list directly; it is the same list the adapter draws from, so
				// positions match the visible rows.
				Members members = memberses.get(position);
				if (null == members) {
					return false;
				}
				final String memberKey = members.getMember_key();
				final String officeTitle = members.getOffice_title();
				// Stored in a field rather than a final local, so the delete callback reads
				// whatever value the most recent long press left there.
				corp_key = members.getCorp_key();
				final String corpName = members.getCorp_name();
				// This local shadows the field; the viewer's own type is reached through
				// OrgLinkAdminListActivity.this.member_type on the next line.
				final String member_type = members.getMember_type();
				String msg = "";
				// Only a type "3" viewer gets a dialog, and the warning text is filled in only
				// when the pressed member is also type "3"; any other viewer's long press does
				// nothing beyond being consumed.
				if (OrgLinkAdminListActivity.this.member_type.equals("3")) {
					if (member_type.equals("3")) {
						msg = "管理员您好！删除自己后将无法加入并管理群，您确定要删除吗？";
					}
					DialogUtil.showDialog(OrgLinkAdminListActivity.this, msg,
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									DialogUtil.cancleDialog();
									DialogUtil.showProgressDialog(
											OrgLinkAdminListActivity.this, "");
									// Only the member key, corp key, corp name and office title
									// are passed; what 0 means success and reloads the list, what
									// -1 closes the progress dialog and shows a toast.
									OrganizationMemberApi.deleteMember(
											OrgLinkAdminListActivity.this, "", "",
											"", memberKey, "", "", "", corp_key,
											corpName, "", officeTitle,
											new Handler.Callback() {

												@Override
												public boolean handleMessage(Message msg) {
													switch (msg.what) {
														case 0:
															DialogUtil.cancelProgressDialog();
															ToastUtil.show(OrgLinkAdminListActivity.this, "");
															loadData();
															break;

														case -1:
															DialogUtil.cancelProgressDialog();
															ToastUtil.show(
																	OrgLinkAdminListActivity.this,
																	"");
															break;

														default:
															break;
													}
													return false;
												}
											});
								}
							});
				}
				// Returning true consumes the long press, so the item click handler does not also
				// open the detail screen.
				return true;
			}
		});

		company_name = getIntent().getStringExtra("corp_name");
		if (!StringUtils.isEmpty(company_name)) {
			corp_name_tv.setText(company_name);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// A return from the add-admin screen, which is started without a result, refreshes the
		// list through this path.
		loadData();
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.back_layout:
				intent.putExtra("org_key", org_key);
				// Code 999 with org_key lets the caller see which organization was being managed;
				// onKeyDown sends the same result.
				setResult(999, intent);
				finish();
				break;
			//添加管理员
			case R.id.save_tv:
				intent.setClass(this, OrgLinkAdminAddActivity.class);
				intent.putExtra("org_key", org_key);
				// The add screen is told the new member is not yet an admin and that it was opened
				// from this list.
				intent.putExtra("is_admin", "0");
				intent.putExtra("from", "list");
				startActivity(intent);
				break;

			default:
				break;
		}
	}

	void loadData() {
		DialogUtil.showProgressDialog(this, "");
		OrganizationMemberApi.getMemberList(this, org_key, org_name, is_admin,
				new Handler.Callback() {

					@Override
					public boolean handleMessage(Message msg) {
						switch (msg.what) {
							case 0:
								DialogUtil.cancelProgressDialog();
								OrgMembersJson orgMembersJson = (OrgMembersJson) msg.obj;
								// On a null response or a null member list, the rows already shown
								// stay as they are; the progress dialog is closed in both the
								// success and failure branches.
								if (orgMembersJson != null
										&& orgMembersJson.membersList != null) {
									if (memberses != null) {
										memberses.clear();
									}
									memberses
											.addAll(orgMembersJson.membersList);
									myAdapter.notifyDataSetChanged();
								}
								break;

							case -1:
								DialogUtil.cancelProgressDialog();
								break;

							default:
								break;
						}
						return false;
					}
				});
	}

	public static final int EDIT_MEMBER_RUSULT_CODE = 444;

	@Override
	public void handleSelect(boolean isSelect, String key, String name) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case EDIT_MEMBER_RUSULT_CODE:
				// The detail screen's returned org_key replaces the current one before reloading,
				// so the reload uses the key handed back.
				org_key = data.getStringExtra("org_key");
				loadData();
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 实现按返回键的方法
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.putExtra("org_key", org_key);
			setResult(999, intent);
			OrgLinkAdminListActivity.this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
