/*
 * Loads one organization's detail by key and fills the screen from it, and most entry rows open
 * another screen with extras copied from the loaded OrgDetailInfo. loadData fetches the detail and
 * stores it in detailInfo, then setValue binds it to the views. Until one load has succeeded, taps
 * other than back do nothing. Every return from a child screen runs loadData again, first
 * switching to a new org_key if the result carries one, so counts and row visibility follow edits
 * made elsewhere. The exit receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.bradanex.android.activity.org_link;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bradanex.android.R;
import com.bradanex.android.activity.organization.OrgAllLinkListActivity;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.OrgDetailInfo;
import com.bradanex.android.common.data.OrgDetailJson;
import com.bradanex.android.common.logic.org.OrganizationApi;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.StringUtils;

/**
 * 组织详情：按 org_key 读取 /organization/orgDetail，显示组织信息，并进入组织设置、成员、管理员、
 * 新会员审核、群二维码、群聊列表、我的成员信息和申请加入。Settings, applicants and admins are
 * offered to admins only (member_type other than "1"). The member list broadcasts "ExitAct" when
 * the organization has no members for this user any more, which closes this screen too.
 */
public class OrgLinkMsgActivity extends BaseActivity {

    /**
     * onActivityResult reloads on every result without checking which code came back, so these
     * codes only label the calls.
     */
    private static final int REQUEST_SETTING = 222;
    private static final int REQUEST_MEMBERS = 111;
    private static final int REQUEST_ADMINS = 999;
    private static final int REQUEST_NEW_FRIEND = 112;
    private static final int REQUEST_APPLY = 113;
    private static final int REQUEST_MY_INFO = 444;

    /**
     * Taken from the launching intent (null if the extra is absent) and possibly replaced by a
     * child screen's result; each later load and each intent extra uses the current value.
     */
    private String org_key;
    /**
     * Null until the first successful load; a failed reload leaves the previous values in place.
     */
    private OrgDetailInfo detailInfo;

    private ImageView org_icon_iv;
    private TextView org_name_tv, org_area_tv, org_introduce_tv, member_count_tv, admin_count_tv, new_friend_count_tv;
    private LinearLayout layout_setting, layout_new_friend, layout_apply;

    /**
     * Any broadcast with the action "ExitAct" closes this screen.
     */
    private final BroadcastReceiver exitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_link_msg);
        org_key = getIntent().getStringExtra("org_key");
        initView();
        // Registered before the first load and paired with unregisterReceiver in onDestroy;
        // without that pairing Android reports a leaked receiver when the activity is destroyed.
        registerReceiver(exitReceiver, new IntentFilter("ExitAct"));
        loadData();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(exitReceiver);
        super.onDestroy();
    }

    void initView() {
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("组织信息");
        org_icon_iv = (ImageView) findViewById(R.id.org_icon_iv);
        org_name_tv = (TextView) findViewById(R.id.org_name_tv);
        org_area_tv = (TextView) findViewById(R.id.org_area_tv);
        org_introduce_tv = (TextView) findViewById(R.id.org_introduce_tv);
        member_count_tv = (TextView) findViewById(R.id.member_count_tv);
        admin_count_tv = (TextView) findViewById(R.id.admin_count_tv);
        new_friend_count_tv = (TextView) findViewById(R.id.new_friend_count_tv);
        layout_setting = (LinearLayout) findViewById(R.id.layout_setting);
        layout_new_friend = (LinearLayout) findViewById(R.id.layout_new_friend);
        layout_apply = (LinearLayout) findViewById(R.id.layout_apply);
        layout_setting.setOnClickListener(this);
        layout_new_friend.setOnClickListener(this);
        layout_apply.setOnClickListener(this);
        findViewById(R.id.layout_members).setOnClickListener(this);
        findViewById(R.id.layout_admins).setOnClickListener(this);
        findViewById(R.id.layout_qrcode).setOnClickListener(this);
        findViewById(R.id.layout_group_chat).setOnClickListener(this);
        findViewById(R.id.layout_my_info).setOnClickListener(this);
    }

    void loadData() {
        // A dialog is shown for each load, and the callback closes it whatever the outcome.
        DialogUtil.showProgressDialog(this, "");
        OrganizationApi.getOrgDetail(this, org_key, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                DialogUtil.cancelProgressDialog();
                // Only a message with what == 0 and a non-null detail replaces detailInfo and
                // rebinds the views; any other reply leaves the screen as it was.
                if (msg.what == 0 && msg.obj != null && ((OrgDetailJson) msg.obj).detailInfo != null) {
                    detailInfo = ((OrgDetailJson) msg.obj).detailInfo;
                    setValue();
                }
                return false;
            }
        });
    }

    void setValue() {
        // Example: member_type "1" makes isAdmin false and hides the settings and new-member rows;
        // "2" or null makes it true and shows them.
        boolean isAdmin = !"1".equals(detailInfo.getMember_type());
        org_name_tv.setText(detailInfo.getName());
        org_area_tv.setText(detailInfo.getOrg_area());
        org_introduce_tv.setText(detailInfo.getOrg_introduce());
        // A null or empty sum is shown as "0" rather than as a blank.
        member_count_tv.setText(StringUtils.isEmpty(detailInfo.getMemberSum()) ? "0" : detailInfo.getMemberSum());
        admin_count_tv.setText(StringUtils.isEmpty(detailInfo.getAdminSum()) ? "0" : detailInfo.getAdminSum());
        // The pending count is the size of the proposers list, e.g. three entries show "3"; a null
        // list counts as 0.
        int proposers = detailInfo.getProposers() == null ? 0 : detailInfo.getProposers().size();
        new_friend_count_tv.setText(String.valueOf(proposers));
        layout_setting.setVisibility(isAdmin ? View.VISIBLE : View.GONE);
        layout_new_friend.setVisibility(isAdmin ? View.VISIBLE : View.GONE);
        // Status "1" hides the apply row; any other value, null included, shows it.
        layout_apply.setVisibility("1".equals(detailInfo.getStatus()) ? View.GONE : View.VISIBLE);
        // With no icon the layout's own image stays; Glide loads the picture into the view
        // asynchronously.
        if (!StringUtils.isEmpty(detailInfo.getIcon())) {
            Glide.with(this).load(detailInfo.getIcon()).into(org_icon_iv);
        }
    }

    @Override
    public void onClick(View v) {
        // Back is handled before the detailInfo check, so it still works while loading or after a
        // failed load.
        if (v.getId() == R.id.back_layout) {
            finish();
            return;
        }
        // Every other row needs fields of detailInfo for its extras, so taps are dropped until a
        // load has succeeded.
        if (detailInfo == null) {
            return;
        }
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.layout_setting:
                intent.setClass(this, OrgLinkMsgSettingActivity.class);
                intent.putExtra("orgInfo", detailInfo);
                startActivityForResult(intent, REQUEST_SETTING);
                break;
            case R.id.layout_members:
                intent.setClass(this, OrganizationMemberListActivity.class);
                intent.putExtra("org_key", org_key);
                intent.putExtra("avail", detailInfo.getAvail());
                // The fixed "0" here and "1" for the admin list tell the shared list screens which
                // list to show, while member_type carries this user's own role separately.
                intent.putExtra("is_admin", "0");
                intent.putExtra("member_type", detailInfo.getMember_type());
                startActivityForResult(intent, REQUEST_MEMBERS);
                break;
            case R.id.layout_admins:
                intent.setClass(this, OrgLinkAdminListActivity.class);
                intent.putExtra("org_key", org_key);
                intent.putExtra("avail", detailInfo.getAvail());
                intent.putExtra("is_admin", "1");
                intent.putExtra("member_type", detailInfo.getMember_type());
                intent.putExtra("corp_name", detailInfo.getName());
                startActivityForResult(intent, REQUEST_ADMINS);
                break;
            case R.id.layout_new_friend:
                intent.setClass(this, OrgLinkNewFriendActivity.class);
                intent.putExtra("orgInfo", detailInfo);
                startActivityForResult(intent, REQUEST_NEW_FRIEND);
                break;
            case R.id.layout_qrcode:
                intent.setClass(this, GroupQRCodeActivity.class);
                intent.putExtra("org_name", detailInfo.getName());
                intent.putExtra("org_url", detailInfo.getOrg_url());
                intent.putExtra("org_key", org_key);
                intent.putExtra("avail", detailInfo.getAvail());
                intent.putExtra("idx", detailInfo.getOrg_idx());
                startActivity(intent);
                break;
            case R.id.layout_group_chat:
                // The group chat list is opened with no extras and not for a result.
                intent.setClass(this, OrgAllLinkListActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_my_info:
                intent.setClass(this, OrgLinkMemberMsgActivity.class);
                intent.putExtra("member_key", detailInfo.getMember_key());
                intent.putExtra("member_type", detailInfo.getMember_type());
                intent.putExtra("avail", detailInfo.getAvail());
                intent.putExtra("from", "msg");
                startActivityForResult(intent, REQUEST_MY_INFO);
                break;
            case R.id.layout_apply:
                intent.setClass(this, OrgLinkApplyActivity.class);
                intent.putExtra("corp_key", detailInfo.getCorp_key());
                intent.putExtra("org_key", org_key);
                intent.putExtra("org_name", detailInfo.getName());
                intent.putExtra("member_key", detailInfo.getMember_key());
                startActivityForResult(intent, REQUEST_APPLY);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result that carries a non-empty org_key switches this screen to that organization; a
        // cancelled result (data null) still reloads with the current key.
        if (data != null && !StringUtils.isEmpty(data.getStringExtra("org_key"))) {
            org_key = data.getStringExtra("org_key");
        }
        loadData();
    }
}
