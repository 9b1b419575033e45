/*
 * Fills an address form either from an existing address or from a prefilled name and phone, checks
 * that name and phone are given, and sends the form as one save request. The addressInfo field
 * decides both the prefill and two of the values sent: the address key and the default flag. While
 * the request runs a progress dialog is shown; its callback closes the dialog, then either
 * finishes with RESULT_OK or shows the error text.
 */
package com.bradanex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.AddressInfo;
import com.bradanex.android.common.logic.address.AddAddress;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;

/**
 * 新增或修改收货地址：contact name, phone, province, city, district and street address, sent to
 * usr/personal/address/add (with the address key when an existing address is edited).
 * Started by AddressManageActivity: "addressInfo" (request type 2001) to edit one, or "user_name"
 * and "phone_no" to prefill a new one.
 */
public class AddressAddOrModifyActivity extends BaseActivity {

    /**
     * Form inputs; their trimmed text is what gets sent, so leading and trailing spaces never
     * reach the request.
     */
    private EditText edit_name, edit_phone, edit_province, edit_city, edit_district, edit_address;
    /**
     * Address being edited, or null when a new one is added; set once in initView and read again
     * in saveAddress.
     */
    private AddressInfo addressInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_add_or_modify);
        initView();
    }

    private void initView() {
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);
        title_tv = (TextView) findViewById(R.id.title_tv);
        save_tv = (TextView) findViewById(R.id.save_tv);
        save_tv.setText("保存");
        save_tv.setOnClickListener(this);

        edit_name = (EditText) findViewById(R.id.edit_name);
        edit_phone = (EditText) findViewById(R.id.edit_phone);
        edit_province = (EditText) findViewById(R.id.edit_province);
        edit_city = (EditText) findViewById(R.id.edit_city);
        edit_district = (EditText) findViewById(R.id.edit_district);
        edit_address = (EditText) findViewById(R.id.edit_address);

        Intent intent = getIntent();
        // getSerializableExtra gives null when no "addressInfo" was sent, which selects the
        // new-address branch.
        addressInfo = (AddressInfo) intent.getSerializableExtra("addressInfo");
        if (addressInfo != null) {
            title_tv.setText("修改地址");
            edit_name.setText(addressInfo.getContact_name());
            edit_phone.setText(addressInfo.getContact_phone());
            edit_province.setText(addressInfo.getProvince());
            edit_city.setText(addressInfo.getCity());
            edit_district.setText(addressInfo.getDistrict());
            edit_address.setText(addressInfo.getAddress());
        } else {
            title_tv.setText("新增地址");
            // Only non-empty extras are copied, so a missing name or phone leaves its field
            // untouched.
            if (!StringUtils.isEmpty(intent.getStringExtra("user_name"))) {
                edit_name.setText(intent.getStringExtra("user_name"));
            }
            if (!StringUtils.isEmpty(intent.getStringExtra("phone_no"))) {
                edit_phone.setText(intent.getStringExtra("phone_no"));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.save_tv:
                saveAddress();
                break;
        }
    }

    private void saveAddress() {
        // Only name and phone are required; province, city, district and street may all be sent
        // blank.
        String name = edit_name.getText().toString().trim();
        String phone = edit_phone.getText().toString().trim();
        String address = edit_address.getText().toString().trim();
        if (StringUtils.isEmpty(name)) {
            ToastUtil.show(this, "请填写联系人！");
            return;
        }
        if (StringUtils.isEmpty(phone)) {
            ToastUtil.show(this, "请填写联系电话！");
            return;
        }
        // An empty key is sent for a new address; when editing, the existing key identifies which
        // address the request concerns.
        String addrKey = addressInfo == null ? "" : addressInfo.getAddrKey();
        // Keeps the edited address's default flag: "1" only when editing an address already marked
        // default, "0" for every new address.
        String isDefault = addressInfo != null && addressInfo.isDefault() ? "1" : "0";
        showProgressDialog();
        // The array order is the request's argument order: key, province, city, district, street,
        // name, phone, default flag.
        new AddAddress().request(this, new String[]{addrKey, edit_province.getText().toString().trim(),
                edit_city.getText().toString().trim(), edit_district.getText().toString().trim(),
                address, name, phone, isDefault}, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // The dialog is closed before either outcome is handled.
                cancleProgressDialog();
                switch (msg.what) {
                    case 0:
                        // what 0 means success; RESULT_OK tells the starting screen the save went
                        // through.
                        setResult(RESULT_OK);
                        finish();
                        break;
                    default:
                        // The server text is shown only when obj is a non-empty String; otherwise,
                        // for example with a null obj, "保存失败！" is shown.
                        String errorMsg = msg.obj instanceof String ? (String) msg.obj : "";
                        ToastUtil.show(AddressAddOrModifyActivity.this,
                                StringUtils.isEmpty(errorMsg) ? "保存失败！" : errorMsg);
                        break;
                }
                return false;
            }
        });
    }
}
