/*
 * Shows one organization member's details and offers call, chat, company-detail and edit actions.
 * The member is fetched by member_key through OrganizationMemberApi.getMember. initView reads the
 * Intent extras and decides the layout mode and whether the edit button shows; loadData then
 * fetches the member asynchronously, and setValue fills the views and caches the values in fields.
 * The edit button passes those cached fields to OrgLinkMemberEditActivity under request code 111,
 * and any returned result with data triggers a new loadData. Leaving the screen returns result 444
 * with member_key and org_key.
 */
package com.bradanex.android.activity.org_link;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.openimui.sample.LoginSampleHelper;
import com.bradanex.android.R;
import com.bradanex.android.activity.DetailCompanyActivity;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.Members;
import com.bradanex.android.bean.PersonalInfo;
import com.bradanex.android.common.data.OrgMembersJson;
import com.bradanex.android.common.logic.org.OrganizationMemberApi;
import com.bradanex.android.common.util.ChatLauncher;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.StringUtils;

public class OrgLinkMemberMsgActivity extends BaseActivity {
    private RelativeLayout back_layout;

    private TextView title_tv;
    private TextView company_name_tv;
    private TextView position_tv;
    private TextView signed_person_tv;
    private TextView save_tv;
    private TextView phone_tv;
    private TextView create_org_btn;

    private LinearLayout layout_company;
    private LinearLayout layout_obj;
    private LinearLayout layout_phone;

    private String corp_key;
    private String corp_name;
    private String org_key;
    private String member_key;
    private String member_title;
    private String member_phone;
    private String member_name;
    private String member_type;
    private String tribe_usr_uid;
    private String dues_status;
    private String from = "";
    private String avail;
    /**
     * Used as the request code for the edit screen. OrgLinkMemberEditActivity also returns 111 as
     * its result code, but onActivityResult matches on the request code only.
     */
    private static final int result_code = 111;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_link_look);
        initView();
        loadData();
    }

    /**
     * equals is called on from and member_type below, so the caller must supply both the "from"
     * and "member_type" extras.
     */
    void initView() {
        member_key = getIntent().getStringExtra("member_key");
        member_type = getIntent().getStringExtra("member_type");
        avail = getIntent().getStringExtra("avail");
        from = getIntent().getStringExtra("from");
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);

        layout_company = (LinearLayout) findViewById(R.id.layout_company);
        layout_obj = (LinearLayout) findViewById(R.id.layout_obj);
        layout_phone = (LinearLayout) findViewById(R.id.layout_phone);

        // Dials only when the shown number is non-empty and passes CommonUtils.checkMobile;
        // otherwise the tap does nothing.
        layout_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneNum = phone_tv.getText().toString();
                if (!StringUtils.isEmpty(phoneNum)) {
                    if (CommonUtils.checkMobile(phoneNum)) {
                        CommonUtils.callPhone(OrgLinkMemberMsgActivity.this, phoneNum);
                    }
                }

            }
        });
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("");
        save_tv = (TextView) findViewById(R.id.save_tv);
        save_tv.setText("");
        save_tv.setOnClickListener(this);
        company_name_tv = (TextView) findViewById(R.id.company_name_tv);
        company_name_tv.setOnClickListener(this);
        position_tv = (TextView) findViewById(R.id.position_tv);
        signed_person_tv = (TextView) findViewById(R.id.signed_person_tv);
        phone_tv = (TextView) findViewById(R.id.phone_tv);

        // Edit is hidden for three from/member_type pairs: "member" with "1", and "admin" with "1"
        // or "2". setValue can show it again later if the member's phone matches the logged-in
        // user's.
        if ((from.equals("member") && member_type.equals("1")) || (from.equals("admin") && member_type.equals("1")) || (from.equals("admin") && member_type.equals("2"))) {
            save_tv.setVisibility(View.GONE);
        } else {
            save_tv.setVisibility(View.VISIBLE);
        }
        create_org_btn = (TextView) findViewById(R.id.create_org_btn);
        create_org_btn.setOnClickListener(this);
        initMView(avail);
    }

    /**
     * A value of "1" hides the company and position rows; any other avail value shows them.
     */
    private void initMView(String avail) {
        if (!StringUtils.isEmpty(avail) && "1".equals(avail)) {
            //非工商模式
            layout_company.setVisibility(View.GONE);
            layout_obj.setVisibility(View.GONE);
        } else {
            //工商模式0
            layout_company.setVisibility(View.VISIBLE);
            layout_obj.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // One Intent is created per click and used by whichever case needs it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.back_layout:
                onBackPressed();
                break;
            case R.id.create_org_btn:
                // tribe_usr_uid is set only in setValue, so until a fetch succeeds this passes
                // null.
                ChatLauncher.getInstance().openChat(this, tribe_usr_uid, LoginSampleHelper.APP_KEY);
                break;
            case R.id.save_tv:
                // Passes the values cached by setValue, so they reflect the last successful fetch.
                // dues_status and org_key go along so the edit screen can send them back in its
                // update.
                intent.setClass(this, OrgLinkMemberEditActivity.class);
                intent.putExtra("member_key", member_key);
                intent.putExtra("corp_name", corp_name);// 企业名称
                intent.putExtra("corp_key", corp_key);// 企业key
                intent.putExtra("member_type", member_type);// 会员类型
                intent.putExtra("member_name", member_name);// 会员名称name
                intent.putExtra("member_phone", member_phone);// 会员电话
                intent.putExtra("member_title", member_title);// 会员职位
                intent.putExtra("dues_status", dues_status);// 会费状态
                intent.putExtra("org_key", org_key);// org_key
                intent.putExtra("avail", avail);
                this.startActivityForResult(intent, result_code);
                break;
            case R.id.company_name_tv:
                intent.setClass(this, DetailCompanyActivity.class);
                intent.putExtra("corp_key", corp_key);
                startActivity(intent);
                break;
        }
    }

    /**
     * Shows a progress dialog and fetches the member. A what of 0 with a non-null members payload
     * fills the screen, and a what of -1 only closes the dialog. Called from onCreate and again
     * after an edit returns.
     */
    void loadData() {
        DialogUtil.showProgressDialog(this, "");
        OrganizationMemberApi.getMember(this, member_key, new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        DialogUtil.cancelProgressDialog();
                        OrgMembersJson orgMembersJson = (OrgMembersJson) msg.obj;
                        if (orgMembersJson != null) {
                            if (orgMembersJson.members != null) {
                                Members members = orgMembersJson.members;
                                setValue(members);
                            }
                        }
                        break;
                    case -1:
                        DialogUtil.cancelProgressDialog();
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Views are updated only for non-empty values, so an empty value in the reply leaves the
     * earlier text. The cached fields at the end are always overwritten, even with null or empty
     * values.
     */
    void setValue(Members members) {
        if (!StringUtils.isEmpty(members.getCorp_name())) {
            company_name_tv.setText(members.getCorp_name());
        }
        // Same code-to-label mapping as OrgLinkMemberEditActivity; codes outside "1" to "6" keep
        // the initial label.
        if (!StringUtils.isEmpty(members.getMember_title())) {
            String zhiWei = "";
            String member_title = members.getMember_title();
            if (member_title.equals("1")) {
                zhiWei = "";
            } else if (member_title.equals("2")) {
                zhiWei = "";
            } else if (member_title.equals("3")) {
                zhiWei = "";
            } else if (member_title.equals("4")) {
                zhiWei = "";
            } else if (member_title.equals("5")) {
                zhiWei = "";
            } else if (member_title.equals("6")) {
                zhiWei = "";
            }
            position_tv.setText(zhiWei);
        }
        if (!StringUtils.isEmpty(members.getMember_name())) {
            signed_person_tv.setText(members.getMember_name());
        }
        String phone = members.getMember_phone();
        if (!StringUtils.isEmpty(phone)) {
            phone_tv.setText(phone);
            PersonalInfo myinfo = CommonUtils.getUserInfo(this);
            if (myinfo != null) {
                String myphone = myinfo.getPhone();
                // Shows edit when the member's phone equals the logged-in user's phone. This check
                // can only make the button visible; it never hides it.
                if (!StringUtils.isEmpty(myphone) && phone.equals(myphone)) {
                    save_tv.setVisibility(View.VISIBLE);
                }
            }
        }
        corp_name = members.getCorp_name();
        corp_key = members.getCorp_key();
        member_title = members.getMember_title();
        member_phone = members.getMember_phone();
        member_name = members.getMember_name();
        org_key = members.getOrg_key();
        tribe_usr_uid = members.getTribe_usr_uid();
        dues_status = members.getDues_status();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            Log.v("result", "requestCode = " + requestCode);
            switch (requestCode) {
                // Reloads using the member_key sent back by the edit screen. If the edit screen
                // finishes without data, as on a back press, nothing is reloaded.
                case result_code: // 修改返回
                    member_key = data.getStringExtra("member_key");
                    loadData();
                    break;
            }
        }
    }

    /**
     * setResult must come before super.onBackPressed, which finishes the activity. back_layout
     * also routes here, so both ways out return 444 with member_key and org_key.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("member_key", member_key);
        intent.putExtra("org_key", org_key);
        setResult(444, intent);
        super.onBackPressed();
    }
}
