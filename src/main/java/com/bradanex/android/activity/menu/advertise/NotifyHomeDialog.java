/*
 * Lists organisation invitations and lets the user open one. onCreate creates an empty list and an
 * adapter over it, binds the ListView, then requests the invitations. On success, entries with
 * status "01" are dropped and the rest replace the list contents. On failure, a toast is shown.
 * Tapping an entry with a member key opens the invitation screen and closes this one. An empty key
 * shows a toast saying the invitation has expired.
 */
package com.bradanex.android.activity.menu.advertise;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bradanex.android.R;
import com.bradanex.android.activity.org_link.OrgLinkInvitationActivity;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.NotifyInfo;
import com.bradanex.android.common.logic.orgmember.SendOrgMemberRequest;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class NotifyHomeDialog extends BaseActivity {
	
	private ListView list_notify;
	private List<NotifyInfo> mDataList;
	private NotifyListAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_notify_list_layout);
		// Must run before initView, which hands mAdapter to the ListView.
		initObj();
		initView();
		getNotifyList();
	}
	
	private void initObj() {
		this.mDataList = new ArrayList<NotifyInfo>();
		// The adapter shares mDataList, so clearing and refilling it and then calling
		// notifyDataSetChanged updates the rows.
		this.mAdapter = new NotifyListAdapter(this,mDataList);
	}

	private void initView() {
		this.list_notify = (ListView) findViewById(R.id.list_notify);
		list_notify.setAdapter(mAdapter);
		list_notify.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The click position indexes mDataList directly, the same list the adapter
				// displays.
				NotifyInfo mInfo = mDataList.get(arg2);
				if(mInfo != null){
					String member_key = mInfo.getMember_key();
					if(StringUtils.isEmpty(member_key)) {
						ToastUtil.showToast((Context) NotifyHomeDialog.this, "抱歉，该邀请已过期！");
						return;
					} else {
						Intent mIntent = new Intent(NotifyHomeDialog.this, OrgLinkInvitationActivity.class);
						// The member key is sent both as org_key and as member_key, alongside the
						// entry's name.
						mIntent.putExtra("org_key", member_key);
						mIntent.putExtra("org_name", mInfo.getName());
						mIntent.putExtra("member_key", member_key);
						startActivity(mIntent);
						finish();
					}
					
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		
	}
	
	/**
	 * 获取邀请函
	 */
	private void getNotifyList() {
		showProgressDialog();
		SendOrgMemberRequest mLogic = new SendOrgMemberRequest();
		// The request is sent with an empty parameter array. what 0 carries a List<NotifyInfo>,
		// and -1 signals failure.
		mLogic.request(this, new String[]{}, new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					List<NotifyInfo> objs = (List<NotifyInfo>) msg.obj;
					// A null or empty result leaves the current list unchanged.
					if (objs != null && objs.size() > 0) {
						List<NotifyInfo> list = getNormalList(objs);
						mDataList.clear();
						mDataList.addAll(list);
						mAdapter.notifyDataSetChanged();
					}
					break;
				case -1:
					ToastUtil.showToast((Context) NotifyHomeDialog.this, "数据获取失败！");
					break;
				}
				// The progress dialog is dismissed for every result code.
				cancleProgressDialog();
				return false;
			}
		});
	}
	
	/**
	 * 去除状态为"01"的邀请
	 */
	private List<NotifyInfo> getNormalList(List<NotifyInfo> list){
		// Removes entries in place and steps i back so the shifted element is checked again. For
		// statuses [01, 01, 02], index 0 is removed twice and only "02" remains. The same list
		// object is returned.
		for(int i=0; i<list.size(); i++){
			if("01".equals(list.get(i).getStatus())){
				list.remove(i);
				i--;
			}
		}
		return list;
	}
}
