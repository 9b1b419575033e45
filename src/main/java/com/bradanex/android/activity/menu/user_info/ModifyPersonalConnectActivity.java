/*
 * Edits the contact fields of a PersonalInfo received in the "obj" extra and returns the changed
 * object. onCreate reads the object, binds the views, registers this activity as click listener
 * and fills the fields from the object. The address is not typed: tapping it opens
 * AddressManageActivity with request code 2002. An AddressInfo returned with result code 2002
 * replaces the object's address at once and is shown as province, city and district. Save copies
 * the five text fields into the object and returns it with result code 306; back discards every
 * edit, including a chosen address.
 */
package com.bradanex.android.activity.menu.user_info;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.activity.AddressManageActivity;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.AddressInfo;
import com.bradanex.android.bean.PersonalInfo;
import com.bradanex.android.common.util.StringUtils;

public class ModifyPersonalConnectActivity extends BaseActivity {
    private EditText edit_wx;
    private EditText edit_qq;
    private EditText edit_fax;
    private EditText edit_email;
    private EditText edit_call_no;
    private TextView text_address;

    private PersonalInfo mainPersonalInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.modify_personal_connect_type);

        initObj();
        initView();
        initListener();
        initValues(mainPersonalInfo);
    }

    /**
     * function:初始化数据
     */
    private void initObj() {
        // Edits reach the caller only through the result intent built in submitData.
        mainPersonalInfo = (PersonalInfo) getIntent().getSerializableExtra("obj");
    }

    /**
     * function:初始化布局
     */
    private void initView() {
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("修改联系方式");

        save_layout = (RelativeLayout) findViewById(R.id.layout_right);
        save_layout = (RelativeLayout) findViewById(R.id.layout_right);
        save_tv = (TextView) findViewById(R.id.save_tv);
        save_tv.setText("保存");

        edit_wx = (EditText) findViewById(R.id.edit_wx);
        edit_qq = (EditText) findViewById(R.id.edit_qq);
        edit_fax = (EditText) findViewById(R.id.edit_fax);
        edit_email = (EditText) findViewById(R.id.edit_email);
        edit_call_no = (EditText) findViewById(R.id.edit_call_no);
        text_address = (TextView) findViewById(R.id.text_address);
    }

    private void initListener() {
        back_layout.setOnClickListener(this);
        save_layout.setOnClickListener(this);
        // The address view is clickable because it opens the address picker instead of being typed
        // into.
        text_address.setOnClickListener(this);
    }

    /**
     * function:
     *
     * @param mainPersonalInfo 赋值
     */
    private void initValues(PersonalInfo mainPersonalInfo) {
        String wx = mainPersonalInfo.getWx();
        String qq = mainPersonalInfo.getQq();
        String homePhone = mainPersonalInfo.getHomePhone();
        String fax = mainPersonalInfo.getFax();
        String email = mainPersonalInfo.getEmail();
        // getAddressInfo() is dereferenced directly, so the incoming object must carry a non-null
        // AddressInfo or this throws.
        String address = mainPersonalInfo.getAddressInfo().getAddress();

        if (!StringUtils.isEmpty(wx)) edit_wx.setText(wx);
        if (!StringUtils.isEmpty(qq)) edit_qq.setText(qq);
        // homePhone is shown in the edit_call_no field, and submitData writes that field back to
        // homePhone.
        if (!StringUtils.isEmpty(homePhone)) edit_call_no.setText(homePhone);
        if (!StringUtils.isEmpty(fax)) edit_fax.setText(fax);
        if (!StringUtils.isEmpty(email)) edit_email.setText(email);
        // The full stored address string is shown here, while onActivityResult shows only
        // province, city and district of a newly picked address.
        if (!StringUtils.isEmpty(address)) text_address.setText(address);
    }

    /**
     * function:提交数据
     */
    private void submitData() {
        //一些内容的获取
        String wxStr = edit_wx.getText().toString();
        String qqStr = edit_qq.getText().toString();
        String callNoStr = edit_call_no.getText().toString();
        String faxStr = edit_fax.getText().toString();
        String emailStr = edit_email.getText().toString();

        // Each field is normalised and written back, so clearing a field stores an empty string
        // instead of keeping the old value.
        if (StringUtils.isEmpty(wxStr)) {
            wxStr = "";
        }
        mainPersonalInfo.setWx(wxStr);
        if (StringUtils.isEmpty(qqStr)) {
            qqStr = "";
        }
        mainPersonalInfo.setQq(qqStr);
        if (StringUtils.isEmpty(callNoStr)) {
            callNoStr = "";
        }
        mainPersonalInfo.setHomePhone(callNoStr);

        if (StringUtils.isEmpty(faxStr)) {
            faxStr = "";
        }
        mainPersonalInfo.setFax(faxStr);
        if (StringUtils.isEmpty(emailStr)) {
            emailStr = "";
        }
        mainPersonalInfo.setEmail(emailStr);

        //返回数据
        Intent intent = new Intent();
        // The address is not read from the view here; it was already written into the object in
        // onActivityResult.
        intent.putExtra("obj", mainPersonalInfo);
        this.setResult(306, intent);
        finish();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_address:
                Intent intent = new Intent(this, AddressManageActivity.class);
                // The nickname and phone travel to the picker as the "user_name" and "phone_no"
                // extras.
                intent.putExtra("user_name", mainPersonalInfo.getNickname());
                intent.putExtra("phone_no", mainPersonalInfo.getPhone());
                // 2002 is matched in onActivityResult as both the request code and the result
                // code.
                startActivityForResult(intent, 2002);
                break;
            case R.id.back_layout:
                finish();
                break;
            case R.id.layout_right:
                submitData();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 2002, so a cancelled picker or any other result leaves the address
        // untouched.
        if (requestCode == 2002 && resultCode == 2002) {
            if (data != null) {
                AddressInfo info = (AddressInfo) data.getSerializableExtra("addressInfo");
                if (info != null) {
                    //保存
                    mainPersonalInfo.setAddressInfo(info);
                    //前台显示
                    StringBuffer buffer = new StringBuffer();
                    // The parts are joined with no separator: province A, city B and district C
                    // show as "ABC".
                    buffer.append(info.getProvince())
                            .append(info.getCity())
                            .append(info.getDistrict());
                    text_address.setText(buffer.toString());

                }
            }
        }
    }

}
