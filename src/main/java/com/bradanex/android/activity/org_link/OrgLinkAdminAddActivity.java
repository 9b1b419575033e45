/*
 * Shows an organization's members in two lists split by status and lets the user tick members to
 * make them admins. onCreate sets up empty lists and adapters, then loadData fetches the members,
 * and resetData splits them by status and rebuilds both adapters. A search box filters both lists
 * on each edit. Ticks arrive through handleSelect into member_keys, which the finish button sends
 * to the server. The result code returned depends on the "from" extra, which must be present
 * because it is compared with equals on back and on success.
 */
package com.bradanex.android.activity.org_link;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.activity.sort_list.CharacterParser;
import com.bradanex.android.activity.sort_list.PinyinComparator;
import com.bradanex.android.adapter.OrgLinkAdminListAdapter;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.Members;
import com.bradanex.android.common.data.OrgMembersJson;
import com.bradanex.android.common.logic.org.OrganizationMemberApi;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;
import com.bradanex.android.interf.RefreshData;
import com.bradanex.android.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

/****
 * 添加管理员列表页面
 */
public class OrgLinkAdminAddActivity extends BaseActivity implements RefreshData{
	private EditText suosuo_ev;
	private ListViewForScrollView listview_org_admin,unpass_listview;
	private OrgLinkAdminListAdapter myAdapter = null,unPassAdapter = null;
	private LinearLayout pass_linearlayout;
	private LinearLayout unpass_linearlayout;
	private String from; // 跳转到本页面的界面  msg  list
	private String org_key;
	private String org_name;
	private String is_admin;
	/**
	 * memberses holds every fetched member; passMemberses and unPassMemberses are its status-"1"
	 * and status-"0" subsets, replaced with new lists by each resetData.
	 */
	private List<Members> memberses,passMemberses,unPassMemberses;
	private CharacterParser characterParser;
	private PinyinComparator pinyinComparator;
	/**
	 * Keys of ticked members, edited by handleSelect and sent by addAdmins; while it is empty the
	 * finish button refuses to submit.
	 */
	List<String> member_keys = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_org_link_admin_add);
		initView();
		loadData();
	}
	void initView(){
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		from = getIntent().getStringExtra("from");
		org_key = getIntent().getStringExtra("org_key");
		is_admin = getIntent().getStringExtra("is_admin");
		back_layout = (RelativeLayout)findViewById(R.id.back_layout);
		back_layout.setOnClickListener(this);
		title_tv = (TextView)findViewById(R.id.title_tv);
		save_tv = (TextView)findViewById(R.id.save_tv);
		title_tv.setText("成员列表");
		save_tv.setText("完成");
		save_tv.setOnClickListener(this);
		suosuo_ev = (EditText)findViewById(R.id.suosuo_ev);
		listview_org_admin = (ListViewForScrollView)findViewById(R.id.listview_org_admin);


		// Starting with empty lists and adapters gives the search watcher something to filter
		// before the fetch returns.
		memberses = new ArrayList<Members>();
		passMemberses = new ArrayList<Members>();
		myAdapter = new OrgLinkAdminListAdapter(OrgLinkAdminAddActivity.this,passMemberses,1,this);
		listview_org_admin.setAdapter(myAdapter);

		suosuo_ev.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}

			@Override
			public void afterTextChanged(Editable s) {
				String password = s.toString();
				filterData(password,passMemberses,myAdapter);
				filterData(password,unPassMemberses,unPassAdapter);
			}
		});
		pass_linearlayout = (LinearLayout)findViewById(R.id.pass_linearlayout);
		unpass_linearlayout = (LinearLayout)findViewById(R.id.unpass_linearlayout);
		unPassMemberses = new ArrayList<Members>();
		unPassAdapter = new OrgLinkAdminListAdapter(OrgLinkAdminAddActivity.this,unPassMemberses,1,this);
		unpass_listview = (ListViewForScrollView)findViewById(R.id.unpass_listview);
		unpass_listview.setAdapter(unPassAdapter);
	}
	/**
	 * Filters one section. An empty query restores the full list; otherwise members whose corp
	 * name contains the query, or whose pinyin spelling starts with it, are kept. Only when no
	 * corp name matches does it retry on member names, skipping empty ones: a query "Ann" found in
	 * no corp name but in the member name "Anna" shows Anna's row.
	 */
	private void filterData(String filterStr,List<Members> memberList,OrgLinkAdminListAdapter adapter) {
		List<Members> passFilterDateList = new ArrayList<Members>();
		if (TextUtils.isEmpty(filterStr)) {
			passFilterDateList = memberList;
		} else {
			passFilterDateList.clear();
			for (Members member : memberList) {
				String name = member.getCorp_name();
				if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
					passFilterDateList.add(member);
				}
			}
			if(passFilterDateList.size()==0){
				for (Members member : memberList) {
					String name2 = member.getMember_name();
					if (!StringUtils.isEmpty(name2) && (name2.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name2).startsWith(filterStr.toString()))) {
						passFilterDateList.add(member);
					}
				}
			}
			// Only the local parameter is reassigned; the field list passed in stays whole, so
			// clearing the query shows every member again.
			memberList = passFilterDateList;
		}
		adapter.updateListView(memberList);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.back_layout:
				if (from.equals("msg")) {
					Intent intent = new Intent();
					intent.putExtra("org_key",org_key);
					setResult(999, intent);
				}
				finish();
				break;
			case R.id.save_tv:
				if(member_keys.size()==0){
					ToastUtil.show(OrgLinkAdminAddActivity.this,"请至少选择一项！");
					return;
				}
				addAdmins();
		}
	}
	/***
	 *
	 * @param state  是否选中
	 * @param member_key
	 */
	@Override
	public void handleSelect(boolean state, String member_key,String admin_state) {
		// Selecting appends the key; deselecting removes the entries equal to it.
		if (state) {
			member_keys.add(member_key);
		} else {
			if (member_keys != null && member_keys.size() != 0) {
				for (int a = 0; a < member_keys.size(); a++) {
					String modelNew = member_keys.get(a);
					if (member_key.equals(modelNew)) {
						member_keys.remove(a);
					}
				}
			}
		}
	}
	void loadData(){
		DialogUtil.showProgressDialog(OrgLinkAdminAddActivity.this,"");
		OrganizationMemberApi.getMemberList(OrgLinkAdminAddActivity.this, org_key, org_name, is_admin, new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what){
					case -1:
						DialogUtil.cancelProgressDialog();
						break;
					case 0:
						DialogUtil.cancelProgressDialog();
						OrgMembersJson data = (OrgMembersJson) msg.obj;
						// A null body or null list hides both sections and leaves memberses as it
						// was; a -1 reply only dismisses the dialog.
						if(data!=null && data.membersList !=null){
							if(memberses !=null){
								memberses.clear();
							}
							memberses.addAll(data.membersList);
							resetData();
						}else{
							pass_linearlayout.setVisibility(View.GONE);
							unpass_linearlayout.setVisibility(View.GONE);
						}
						break;
				}
				return false;
			}
		});
	}
	/**
	 * Splits memberses by status: "1" goes to the pass section, "0" to the unpass section, and any
	 * other status is left out of both. Each section is hidden when empty, and a non-empty one
	 * gets a new adapter because the old adapters still hold the lists replaced above.
	 */
	void resetData(){
		passMemberses = new ArrayList<Members>();
		unPassMemberses = new ArrayList<Members>();
		if(memberses != null && memberses.size()!=0){
			for(int a=0;a<memberses.size();a++){
				Members members = memberses.get(a);
				// getStatus must be non-null here, since equals is called on it.
				if(members.getStatus().equals("1")){
					passMemberses.add(members);
				}else if(members.getStatus().equals("0")){
					unPassMemberses.add(members);
				}
			}
		}else{
			pass_linearlayout.setVisibility(View.GONE);
			unpass_linearlayout.setVisibility(View.GONE);
		}
		if(passMemberses.size()==0){
			pass_linearlayout.setVisibility(View.GONE);
		}else{
			pass_linearlayout.setVisibility(View.VISIBLE);
			myAdapter = new OrgLinkAdminListAdapter(OrgLinkAdminAddActivity.this,passMemberses,1,this);
			listview_org_admin.setAdapter(myAdapter);
			myAdapter.notifyDataSetChanged();
		}
		if(unPassMemberses.size()==0){
			unpass_linearlayout.setVisibility(View.GONE);
		}else{
			unpass_linearlayout.setVisibility(View.VISIBLE);
			unPassAdapter = new OrgLinkAdminListAdapter(OrgLinkAdminAddActivity.this, unPassMemberses,1,this);
			unpass_listview.setAdapter(unPassAdapter);
			unPassAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * Sends member_keys to updateMemberAdmin. On success the org key is returned with code 999
	 * when the screen was opened from "msg" and 0 when from "list"; any other "from" value sets no
	 * result before finishing. A failure only dismisses the dialog, so the selection stays for
	 * another try.
	 */
	void  addAdmins(){
		DialogUtil.showProgressDialog(OrgLinkAdminAddActivity.this,"");
		OrganizationMemberApi.updateMemberAdmin(OrgLinkAdminAddActivity.this, member_keys, new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what){
					case -1:
						DialogUtil.cancelProgressDialog();
						break;
					case 0:
						DialogUtil.cancelProgressDialog();
						Intent intent = new Intent();
						intent.putExtra("org_key",org_key);
						if (from.equals("msg")) {
							setResult(999, intent);
						}else if(from.equals("list")){
							setResult(0, intent);
						}
						finish();
						break;
				}
				return false;
			}
		});
	}
	/**
	 * 重写点击系统返回键事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Mirrors the back button: when opened from "msg" it returns 999 with the org key before
		// finishing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (from.equals("msg")){
				Intent intent = new Intent();
				intent.putExtra("org_key",org_key);
				setResult(999, intent);
			}
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
