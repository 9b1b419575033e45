/*
 * Collects one new member's phone, optional name, company and title, then submits it to an
 * organization through OrganizationMemberApi. The launching intent gives the organization key, an
 * invite key and an avail flag; when the flag is "1" the title and company rows are hidden and
 * saving calls addAvailMembers, otherwise addOrgMembers. The phone can be filled from a contact
 * list screen and the company from a company search screen, both through activity results.
 * checkValue must run before either submit, since it builds the one-element member list they send.
 * On success the activity returns result code 444 with the organization key and closes.
 */
package com.bradanex.android.activity.org_link;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bradanex.android.R;
import com.bradanex.android.activity.menu.card.Search4CompanyActivity;
import com.bradanex.android.activity.sort_list.PhoneSortListActivity;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.Members;
import com.bradanex.android.common.logic.org.OrganizationMemberApi;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;
import com.bradanex.android.interf.IPermissionCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加成员
 *
 */
public class OrgLinkMemberAddActivity extends BaseActivity {
    private EditText phone_tv;
    private ImageView tongxunlu_btn;
    private TextView member_type_tv;
    private TextView company_tv;
    private EditText signed_person_tv;
    private LinearLayout select_member_type;
    private LinearLayout layout_company;
    /**
     * Title labels for the picker, filled in initView; a label's position plus one becomes
     * member_type.
     */
    private ArrayList<String> members = new ArrayList<String>();
    /**
     * Rebuilt by each successful checkValue as a one-element list, and left as it was when
     * validation fails.
     */
    private List<Members> memberses;
    /**
     * Message the save handler shows when checkValue fails.
     */
    String noticeStr = "";
    private String org_key;
    private String invite_key;
    private String member_phone;
    private String member_name;
    /**
     * Picker choice as a 1-based string, null until the user picks a title.
     */
    private String member_type;
    private String corp_name;
    /**
     * Created on demand and set back to null when dismissed, so each opening builds a fresh
     * picker.
     */
    private OptionsPickerView pvOptions;
    /**
     * Request codes that tell apart the company search result and the contact list result in
     * onActivityResult.
     */
    public static final int REQUEST_CODE = 1;
    public static final int CONTACT_REQUEST_CODE = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_link_member_add);
        initView();
    }

    void initView() {
        org_key = getIntent().getStringExtra("org_key");
        invite_key = getIntent().getStringExtra("invite_key");
        String avail = getIntent().getStringExtra("avail");
        phone_tv = (EditText) findViewById(R.id.phone_tv);
        signed_person_tv = (EditText) findViewById(R.id.signed_person_tv);
        company_tv = (TextView) findViewById(R.id.company_tv);
        company_tv.setOnClickListener(OrgLinkMemberAddActivity.this);
        tongxunlu_btn = (ImageView) findViewById(R.id.tongxunlu_btn);
        member_type_tv = (TextView) findViewById(R.id.member_type_tv);
        select_member_type = (LinearLayout) findViewById(R.id.select_member_type);

        tongxunlu_btn.setOnClickListener(this);
        select_member_type.setOnClickListener(this);

        layout_company = (LinearLayout) findViewById(R.id.layout_company);

        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("添加成员");

        save_tv = (TextView) findViewById(R.id.save_tv);
        save_tv.setText("保存");
        save_tv.setOnClickListener(this);

        // Order matters: the picker index maps to the title value, so the first entry becomes "1"
        // and the last "6".
        members.add("会长");
        members.add("执行会长");
        members.add("副会长");
        members.add("常务理事");
        members.add("单位理事");
        members.add("单位会员");

        initMView(avail);
    }

    /**
     * 初始化可用组织的布局
     */
    private void initMView(String avail) {
        // Only the exact string "1" counts as the avail case; null, empty or any other value shows
        // both rows.
        if (!StringUtils.isEmpty(avail) && "1".equals(avail)) {
            select_member_type.setVisibility(View.GONE);
            layout_company.setVisibility(View.GONE);
        } else {
            select_member_type.setVisibility(View.VISIBLE);
            layout_company.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.company_tv:
                Intent intent1 = new Intent(this, Search4CompanyActivity.class); // 点击到输入查询公司名称的界面
                intent1.putExtra("isAddByIndex", 3);
                startActivityForResult(intent1, REQUEST_CODE);
                break;
            case R.id.tongxunlu_btn:
                // The contact list opens only once permission is granted; on refusal nothing
                // happens.
                checkContactPermission(new IPermissionCallback() {
                    @Override
                    public void success() {
                        startActivityForResult(new Intent(OrgLinkMemberAddActivity.this, PhoneSortListActivity.class), CONTACT_REQUEST_CODE);
                    }

                    @Override
                    public void fail() {

                    }
                });
                break;
            case R.id.select_member_type:
                // Hide the keyboard for both text fields first so it does not cover the picker.
                closeInputWindow(signed_person_tv);
                closeInputWindow(phone_tv);
                showSelectPopWindow(members);
                break;
            case R.id.save_tv:
                if (checkValue()) {
                    // The avail flag is read again from the intent, so the save route matches the
                    // layout chosen in initMView.
                    String avail = getIntent().getStringExtra("avail");
                    if (!StringUtils.isEmpty(avail) && "1".equals(avail)) {
                        submitData(memberses);
                    } else {
                        loadData(memberses);
                    }
                } else {
                    ToastUtil.show(this, noticeStr);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 关闭输入框并隐藏软键盘
     */
    void closeInputWindow(EditText etInput) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etInput.getWindowToken(), 0);
    }

    boolean checkValue() {
        boolean isOk = true;
        // All three fields are read fresh on each save; only the phone is required.
        member_phone = phone_tv.getText().toString();
        member_name = signed_person_tv.getText().toString();
        company_name = company_tv.getText().toString();

        if (StringUtils.isEmpty(member_phone)) {
            noticeStr = "请输入成员手机号!";
            isOk = false;
        } else {
            // Empty name and company are left unset instead of being sent as empty strings;
            // org_key and member_type are set as they stand, so the title is null when none was
            // picked.
            Members members = new Members();
            members.setMember_phone(member_phone);
            if (!StringUtils.isEmpty(member_name)) {
                members.setMember_name(member_name);
            }
            if(!StringUtils.isEmpty(company_name)){
                members.setCorp_name(company_name);
            }
            members.setOrg_key(org_key);
            members.setMember_title(member_type);
            memberses = new ArrayList<Members>();
            memberses.add(members);
        }
        return isOk;
    }

    void showSelectPopWindow(final ArrayList<String> options) {
        if (pvOptions == null) {
            pvOptions = new OptionsPickerView(this);
        }
        pvOptions.setTitle(title);
        // Only the first column has data; setSelectOptions(1, 1, 1) opens with the second entry
        // highlighted.
        pvOptions.setPicker(options, null, true);
        pvOptions.show();
        pvOptions.setCyclic(false, true, true);
        pvOptions.setSelectOptions(1, 1, 1);
        //设置选中监听
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                member_type_tv.setText(options.get(options1));
                // Stores the 1-based position, so picking index 2 shows "副会长" and sets member_type
                // to "3".
                member_type = String.valueOf(options1 + 1);
            }
        });
        //设置取消监听，取消时置空pvOptions
        pvOptions.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                // Dropping the reference lets the next showSelectPopWindow create a new picker
                // with fresh listeners.
                pvOptions.dismiss();
                pvOptions = null;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent, as when the child closes without setting a result, is ignored for
        // every request code.
        if (data != null) {
            Log.v("result", "requestCode = " + requestCode);
            switch (requestCode) {
                case REQUEST_CODE:  // 企业选择回填
                    corp_name = data.getStringExtra("corp_name");
                    // corp_key is kept from the search result; only the name is shown, and
                    // checkValue later reads it back from company_tv.
                    corp_key = data.getStringExtra("corp_key");
                    if (!StringUtils.isEmpty(corp_name)) {
                        // Removes span tags the returned name may carry, so "<span>AB</span>C"
                        // becomes "ABC".
                        corp_name = corp_name.replaceAll("<span>", "");
                        corp_name = corp_name.replaceAll("</span>", "");
                    }
                    company_tv.setText(corp_name);
                    break;
                case CONTACT_REQUEST_CODE:   // 通讯录选择回填
                    String phone = data.getStringExtra("phoneNum");
                    if (!StringUtils.isEmpty(phone)) {
                        // Strips spaces so a number like "123 4567" is stored as "1234567"; an
                        // empty or missing number leaves the field unchanged.
                        phone = phone.replaceAll(" ", "");
                        phone_tv.setText(phone);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 可用组织的数据提交
     */
    private void submitData(List<Members> list) {
        // Both submit paths handle results the same way: code 0 reports success and returns, and
        // code -1 shows message.obj when it is a non-empty string, or a generic retry message
        // otherwise.
        DialogUtil.showProgressDialog(this, "");
        OrganizationMemberApi.addAvailMembers(OrgLinkMemberAddActivity.this, list, invite_key, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                switch (message.what) {
                    case 0:
                        DialogUtil.cancelProgressDialog();
                        ToastUtil.show(OrgLinkMemberAddActivity.this, "成员添加成功！");
                        Intent intent = new Intent();
                        intent.putExtra("org_key", org_key);
                        // Result code 444 with org_key tells the caller which organization gained
                        // a member.
                        OrgLinkMemberAddActivity.this.setResult(444, intent);
                        OrgLinkMemberAddActivity.this.finish();
                        break;
                    case -1:
                        DialogUtil.cancelProgressDialog();
                        String str = (String) message.obj;
                        if (!StringUtils.isEmpty(str)) {
                            ToastUtil.show(OrgLinkMemberAddActivity.this, str);
                        } else {
                            ToastUtil.show(OrgLinkMemberAddActivity.this, "成员添加失败，请稍后重试！");
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 加载添加成员
     */
    void loadData(List<Members> list) {
        // Same flow as submitData, but used outside the avail case and posted through
        // addOrgMembers.
        DialogUtil.showProgressDialog(this, "");
        OrganizationMemberApi.addOrgMembers(OrgLinkMemberAddActivity.this, list, invite_key, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                switch (message.what) {
                    case 0:
                        DialogUtil.cancelProgressDialog();
                        ToastUtil.show(OrgLinkMemberAddActivity.this, "成员添加成功！");
                        Intent intent = new Intent();
                        intent.putExtra("org_key", org_key);
                        OrgLinkMemberAddActivity.this.setResult(444, intent);
                        OrgLinkMemberAddActivity.this.finish();
                        break;
                    case -1:
                        DialogUtil.cancelProgressDialog();
                        String str = (String) message.obj;
                        if (!StringUtils.isEmpty(str)) {
                            ToastUtil.show(OrgLinkMemberAddActivity.this, str);
                        } else {
                            ToastUtil.show(OrgLinkMemberAddActivity.this, "成员添加失败，请稍后重试！");
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }
}
