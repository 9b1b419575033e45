/*
 * Screen for adding an authorized person, made of a name and a phone number, to the company named
 * by the launching intent's "corp_key" and "corp_name" extras. All clicks route through onClick.
 * Save runs checkData on both fields, then commitData sends the four values through AddAuthoEdit
 * and closes the screen when the reply reports success. The contact link opens
 * PhoneSortListActivity for a result, but only after checkContactPermission calls success.
 * onActivityResult then writes the returned "phoneNum", without its spaces, into the phone field.
 */
package com.bradanex.android.activity.authorized;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.activity.sort_list.PhoneSortListActivity;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.common.logic.authoedit.AddAuthoEdit;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;
import com.bradanex.android.interf.IPermissionCallback;

/**
 * 添加授权人
 */

public class AuthorizedAddActivity extends BaseActivity {

    private EditText editName,editPhone;
    private TextView tv_contact;
    /**
     * Request code that onActivityResult matches to recognise the contact picker's reply.
     */
    public static final int CONTACT_REQUEST_CODE= 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.authorized_add);
        initView();
    }

    private void initView(){
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("添加授权人信息");

        save_layout = (RelativeLayout) findViewById(R.id.layout_right);
        save_tv = (TextView) findViewById(R.id.save_tv);
        save_tv.setText("保存");
        save_layout.setOnClickListener(this);

        editName = (EditText) findViewById(R.id.text_name);
        editPhone = (EditText) findViewById(R.id.text_phone);
        tv_contact = (TextView) findViewById(R.id.tv_contact);
        tv_contact.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_layout:
                finish();
                break;
            case R.id.layout_right:
                // Extras are read at save time, and getStringExtra yields null for any extra the
                // launcher did not put.
                String corp_key = getIntent().getStringExtra("corp_key");
                String corp_name = getIntent().getStringExtra("corp_name");
                String name = editName.getText().toString();
                String phone = editPhone.getText().toString();
                // Nothing is sent unless checkData passes; on failure it has already shown a
                // toast.
                if(checkData(name,phone)){
                    commitData( corp_key, corp_name,  phone,  name);
                }
                break;
            case R.id.tv_contact:
                checkContactPermission(new IPermissionCallback() {
                    @Override
                    public void success() {
                        Intent intent = new Intent(AuthorizedAddActivity.this,PhoneSortListActivity.class);
                        startActivityForResult(intent,CONTACT_REQUEST_CODE);
                    }

                    // A denied permission does nothing, so the user can still type the number by
                    // hand.
                    @Override
                    public void fail() {

                    }
                });
                break;
        }
    }

    /**
     * The name is checked before the phone, so if both are empty only the name toast appears; the
     * method returns true only when both are non-empty.
     */
    private boolean checkData(String name,String phone){
        boolean result = false;
        if(StringUtils.isEmpty(name)){
            ToastUtil.show(this,"请填写名字！");
        }else if(StringUtils.isEmpty(phone)){
            ToastUtil.show(this,"请填写电话！");
        }else{
            result = true;
        }
        return result;
    }

    private void commitData(String corp_key, String corp_name, String phone, String name){
        showProgressDialog();
        AddAuthoEdit addAuthoEdit = new AddAuthoEdit();
        // The values go in by position as corp_key, corp_name, phone, name, so changing the array
        // order changes what each slot carries.
        addAuthoEdit.request(this, new String[]{corp_key, corp_name,phone, name}, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Code 0 closes the screen, and -1 shows the error text from msg.obj if there is
                // any; any other code only dismisses the dialog below.
                switch (msg.what){
                    case 0:
                        finish();
                        break;

                    case -1:
                        if(msg != null) {
                            String errorMsg = (String) msg.obj;
                            if (!StringUtils.isEmpty(errorMsg)) {
                                ToastUtil.show(AuthorizedAddActivity.this,errorMsg);
                            }
                        }
                        break;
                }
                cancleProgressDialog();
                // Returning false lets the Handler's own handleMessage run after this callback.
                return false;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when the picker finishes without a result intent, for example on Back, and
        // the field then stays unchanged.
        if(data != null){
            switch (requestCode){
                case CONTACT_REQUEST_CODE:
                    String phoneNum = data.getStringExtra("phoneNum");
                    if(!StringUtils.isEmpty(phoneNum)){
                        // Spaces are stripped before display, so "123 4567" becomes "1234567".
                        phoneNum = phoneNum.replaceAll(" ","");
                        editPhone.setText(phoneNum);
                    }
                    break;
            }
        }
    }
}
