/*
 * Edits one organization member's name, phone, company, position and dues flag, then saves them
 * through OrganizationMemberApi.updateOrgMember. initView fills the form from Intent extras
 * supplied by the caller. initMView then picks one of two layouts from the "avail" extra: one
 * where the position comes from a picker, and one where it is typed as free text. The company and
 * phone can also come from Search4CompanyActivity and PhoneSortListActivity, whose results arrive
 * in onActivityResult and overwrite corp_name, corp_key and member_phone. loadData gathers these
 * shared fields and submits them; on success it returns result code 111 with member_key and
 * finishes.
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
import com.bradanex.android.common.logic.org.OrganizationMemberApi;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;
import com.bradanex.android.interf.IPermissionCallback;

import java.util.ArrayList;

public class OrgLinkMemberEditActivity extends BaseActivity {

    private RelativeLayout back_layout;
    private TextView title_tv;
    private EditText phone_tv;
    private EditText signed_person_tv;

    /**
     * onActivityResult switches on REQUEST_CODE and CONTACT_REQUEST_CODE, so the two must stay
     * distinct for the company and contact results to be told apart.
     */
    public static final int REQUEST_CODE = 1;
    public static final int CONTACT_REQUEST_CODE = 1000;
    private LinearLayout select_company_layout;
    private OptionsPickerView pvOptions;
    private TextView company_name_tv;
    private TextView position_tv;
    private EditText position_edit;
    private ImageView tongxunlu_btn;

    private String corp_key;
    private String corp_name;
    private String member_key;
    private String member_phone;
    private String member_name;
    private String member_title;
    /**
     * A member_type of "1" hides the dues row in initView; any other value shows it.
     */
    private String member_type;
    private String official_title;

    private LinearLayout select_position_layout_e;//非工商模式职位选择
    private RelativeLayout dues_choose;//会费选择
    private TextView save_tv;
    private ImageView dues_choose_iv;
    private LinearLayout select_position_layout;
    /**
     * Entries for the position picker. initView adds six of them, so picker index i corresponds to
     * member_title code i+1.
     */
    private ArrayList<String> members = new ArrayList<>();
    /**
     * A value of "1" selects the layout with a free-text position and no company or dues rows; any
     * other value, including null, selects the picker layout.
     */
    private String avail;
    /**
     * 是否缴纳会费
     */
    private String dues_status="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_link_member_edit);
        initView();
    }

    /**
     * Binds every view and click handler before reading the Intent extras, so all views used later
     * by onClick, chooseDues and onActivityResult exist before any click or result can arrive.
     */
    void initView() {
        dues_choose = (RelativeLayout) findViewById(R.id.dues_choose);
        dues_choose_iv = (ImageView) findViewById(R.id.dues_choose_iv);
        dues_choose_iv.setOnClickListener(this);
        member_key = getIntent().getStringExtra("member_key");
        select_company_layout = (LinearLayout) findViewById(R.id.select_company_layout);
        select_company_layout.setOnClickListener(this);
        select_position_layout = (LinearLayout) findViewById(R.id.select_position_layout);
        select_position_layout.setOnClickListener(this);
        select_position_layout_e = (LinearLayout) findViewById(R.id.select_position_layout_e);
        position_edit = (EditText) findViewById(R.id.position_edit);
        company_name_tv = (TextView) findViewById(R.id.company_name_tv);
        position_tv = (TextView) findViewById(R.id.position_tv);
        signed_person_tv = (EditText) findViewById(R.id.signed_person_tv);
        phone_tv = (EditText) findViewById(R.id.phone_tv);
        tongxunlu_btn = (ImageView) findViewById(R.id.tongxunlu_btn);
        tongxunlu_btn.setOnClickListener(this);

        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("");
        save_tv = (TextView) findViewById(R.id.save_tv);
        save_tv.setText("");
        save_tv.setOnClickListener(this);
        corp_key = getIntent().getStringExtra("corp_key");
        corp_name = getIntent().getStringExtra("corp_name");
        member_key = getIntent().getStringExtra("member_key");
        member_phone = getIntent().getStringExtra("member_phone");
        member_name = getIntent().getStringExtra("member_name");
        member_title = getIntent().getStringExtra("member_title");
        official_title = getIntent().getStringExtra("official_title");
        member_type = getIntent().getStringExtra("member_type");
        dues_status=getIntent().getStringExtra("dues_status");
        avail = getIntent().getStringExtra("avail");
        company_name_tv.setText(corp_name);
        // Only a non-empty official_title overwrites the free-text position field.
        if (!StringUtils.isEmpty(official_title)){
            position_edit.setText(official_title);
        }
        // Maps the stored title codes "1" to "6" onto a label for position_tv. A code outside that
        // range keeps the initial label, and a missing code sets a hint instead of text.
        if (!StringUtils.isEmpty(member_title)) {
            String zhiWei = "";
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
        } else {
            position_tv.setHint("");
        }
        signed_person_tv.setText(member_name);
        phone_tv.setText(member_phone);
        // Six entries in the same order as the codes above, so picker indexes 0 to 5 line up with
        // codes "1" to "6".
        members.add("");
        members.add("");
        members.add("");
        members.add("");
        members.add("");
        members.add("");
        // equals is called on member_type, so the caller must supply the "member_type" extra.
        if (member_type.equals("1")) {
            //社团会员
            dues_choose.setVisibility(View.GONE);
        } else {
            //企业会员
            dues_choose.setVisibility(View.VISIBLE);
            // A missing or "0" dues_status shows the unselected icon, and any other value shows
            // the selected one. chooseDues uses the same test.
            if(StringUtils.isEmpty(dues_status)||"0".equals(dues_status)){
                dues_choose_iv.setImageResource(R.mipmap.card_model_unselect_icon);
            }else{
                dues_choose_iv.setImageResource(R.mipmap.card_model_select_icon);
            }
        }
        // Runs last so that, in the "1" layout, it hides dues_choose even after the branch above
        // made it visible.
        initMView(avail);
    }

    /**
     * 工商1模式 、其他
     * @param avail
     */
    private void initMView(String avail){
        if (!StringUtils.isEmpty(avail)&&"1".equals(avail)){
            //非工商模式
            select_company_layout.setVisibility(View.GONE);
            select_position_layout.setVisibility(View.GONE);
            select_position_layout_e.setVisibility(View.VISIBLE);
            dues_choose.setVisibility(View.GONE);
        }else{
            //工商模式0
            select_company_layout.setVisibility(View.VISIBLE);
            select_position_layout.setVisibility(View.VISIBLE);
            select_position_layout_e.setVisibility(View.GONE);
        }
    }

    /**
     * Single handler, registered in initView, for the back, company, contacts, position, dues icon
     * and save views.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout: // 返回
                finish();
                break;
            case R.id.select_company_layout:
                //选择企业
                Intent intent = new Intent(this, Search4CompanyActivity.class);
                intent.putExtra("isAddByIndex", 3);
                startActivityForResult(intent, REQUEST_CODE);
                break;
            case R.id.tongxunlu_btn://选择手机联系人号码
                // The contact list opens only after checkContactPermission reports success; on
                // fail nothing happens and the phone field is left unchanged.
                checkContactPermission(new IPermissionCallback() {
                    @Override
                    public void success() {
                        Intent contactIntent = new Intent(OrgLinkMemberEditActivity.this, PhoneSortListActivity.class);
                        startActivityForResult(contactIntent, CONTACT_REQUEST_CODE);
                    }

                    @Override
                    public void fail() {

                    }
                });
                break;
            case R.id.select_position_layout:
                //选择职务
                closeInputWindow(signed_person_tv);
                closeInputWindow(phone_tv);
                showSelectPopWindow(members);
                break;
            case R.id.dues_choose_iv:
                //会费点击
                chooseDues();
                break;
            case R.id.save_tv:
                //保存并退出
                loadData();
                break;
        }
    }

    /**
     * 选择缴纳会费
     */
    private void chooseDues(){
        // Picks the icon by the same test initView uses: if the status counts as paid (non-empty
        // and not "0"), it switches to the unselected icon, otherwise to the selected one.
        if(!StringUtils.isEmpty(dues_status)&&!"0".equals(dues_status)){
            dues_choose_iv.setImageResource(R.mipmap.card_model_unselect_icon);
            dues_status="";
        }else{
            dues_choose_iv.setImageResource(R.mipmap.card_model_select_icon);
            dues_status="";
        }
    }

    void closeInputWindow(EditText edittext) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);// 收起软键盘
        imm.hideSoftInputFromWindow(edittext.getWindowToken(), 0);// 隐藏软键盘
    }

    /**
     * Shows a one-column OptionsPickerView over items. The view is created lazily and set to null
     * on dismiss, so each opening after a dismissal builds a new picker with new listeners.
     */
    void showSelectPopWindow(final ArrayList<String> items) {
        if (pvOptions == null) {
            pvOptions = new OptionsPickerView(this);
        }
        pvOptions.setTitle(title);
        pvOptions.setPicker(items, null, true);
        pvOptions.show();
        pvOptions.setCyclic(false, true, true);
        // Each time the picker opens, it preselects index 1, the second entry, whatever
        // member_title currently holds.
        pvOptions.setSelectOptions(1, 1, 1);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                position_tv.setText(items.get(options1));
                // Turns the zero-based index into a title code. For example, picking index 2
                // stores "3", which initView maps back to the same label.
                member_title = String.valueOf((options1 + 1));
            }
        });
        pvOptions.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(Object o) {
                pvOptions.dismiss();
                pvOptions = null;
            }
        });
    }

    /**
     * A result with no data Intent, such as when the user backs out of the picker screen, is
     * ignored, and the current company and phone are kept.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            Log.v("result", "requestCode = " + requestCode);
            switch (requestCode) {
                case REQUEST_CODE: //选择企业
                    corp_name = data.getStringExtra("corp_name");
                    corp_key = data.getStringExtra("corp_key");
                    if (!StringUtils.isEmpty(corp_name)) {
                        // Removes the literal "<span>" and "</span>" tags from the returned name
                        // before it is shown and later saved. replaceAll reads them as regexes,
                        // but they contain no special characters.
                        corp_name = corp_name.replaceAll("<span>", "");
                        corp_name = corp_name.replaceAll("</span>", "");
                    }
                    company_name_tv.setText(corp_name);
                    break;
                case CONTACT_REQUEST_CODE:
                    //手机通讯录
                    String phoneNum = data.getStringExtra("phoneNum");
                    if (!StringUtils.isEmpty(phoneNum)) {
                        // Removes spaces, so for example "12 34 56" becomes "123456". Only a
                        // non-empty number replaces both the field and member_phone.
                        phoneNum = phoneNum.replaceAll(" ", "");
                        phone_tv.setText(phoneNum);
                        member_phone = phoneNum;
                    }
                    break;
            }
        }
    }

    /**
     * Copies the current text fields into the shared fields and submits the update. Only the
     * member name is required; the phone is not checked here.
     */
    void loadData() {
        member_phone = phone_tv.getText().toString();
        member_name = signed_person_tv.getText().toString();
        if (StringUtils.isEmpty(member_name)) {
            ToastUtil.show(this, "名称不能为空！");
        } else {
            if(StringUtils.isEmpty(dues_status)){
                dues_status="";
            }
            // Only the free-text layout takes official_title from the edit field; the picker
            // layout sends the official_title that came in the Intent.
            if(!StringUtils.isEmpty(avail)&&"1".equals(avail)){
                official_title=position_edit.getText().toString();
            }
            DialogUtil.showProgressDialog(this, "");
            // org_key is read from the Intent at save time rather than being stored in initView.
            String org_key=getIntent().getStringExtra("org_key");
            OrganizationMemberApi.updateOrgMember(this, dues_status,org_key,"", member_key, member_name, member_phone, member_title, corp_key, corp_name,"",official_title,new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    // A what of 0 means success: close the dialog, return 111 with member_key to
                    // the caller, and finish. A what of -1 only closes the dialog, leaving the
                    // form open for another attempt. Any other code leaves the dialog showing.
                    switch (msg.what) {
                        case 0:
                            DialogUtil.cancelProgressDialog();
                            Intent intent = new Intent();
                            intent.putExtra("member_key", member_key);
                            OrgLinkMemberEditActivity.this.setResult(111, intent);
                            OrgLinkMemberEditActivity.this.finish();
                            break;
                        case -1:
                            DialogUtil.cancelProgressDialog();
                            break;
                    }
                    return false;
                }
            });
        }
    }
}
