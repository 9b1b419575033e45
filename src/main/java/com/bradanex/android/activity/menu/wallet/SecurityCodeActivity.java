/*
 * Sets or changes the payment password. onCreate asks AccountApi.checkPasswordHaved whether one
 * exists; the answer is stored in queryResult, and when it is false freshView relabels the form
 * and hides the second password row, making a set form of two fields. OK checks the fields for the
 * chosen mode and sends the new and old password to AccountApi.addOrUpdateAccountPassword, closing
 * the screen on success. Until a query has succeeded, OK only queries again.
 */
package com.bradanex.android.activity.menu.wallet;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.logic.AccountApi;
import com.bradanex.android.common.util.ToastUtil;

public class SecurityCodeActivity extends BaseActivity{

    private TextView okBtn,old_password_tx,new_password_line;
    private EditText old_password,new_password,confirm_password;
    private LinearLayout password_layout;
    /**
     * Stays false until checkPasswordHaved answers with 0; a tap on OK before that, or after a
     * failed query, asks the server again instead of taking either path.
     */
    private boolean queryResult;
    /**
     * Set true only by a 0 answer to the query; settingPassword reads it first.
     */
    private boolean queryDone;
    private static final String ADD_MSG = "密码设置成功";
    private static final String UPDATE_MSG = "密码修改成功";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_securitycode_setting);
        initView();
        // Runs after initView because freshView, called from the answer, uses the views.
        queryUserWithdrawPassword();
    }

    private void queryUserWithdrawPassword() {
        AccountApi.checkPasswordHaved(this, Constants.USER_KEY, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch(msg.what){
                    case 0:
                        // true means a password exists, so OK takes the change path that reads the
                        // old password.
                        queryResult = (Boolean) msg.obj;
                        queryDone = true;
                        freshView(queryResult);
                        break;
                    case -1:
                        // A failed query leaves the form as inflated and queryDone false.
                        break;
                }
                return false;
            }
        });
    }

    private void initView(){
        back_layout = (RelativeLayout)findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);

        title_tv = (TextView)findViewById(R.id.title_tv);
        title_tv.setText(R.string.modify_password);

        okBtn = (TextView)findViewById(R.id.OK);
        okBtn.setOnClickListener(this);

        old_password_tx = (TextView)findViewById(R.id.old_password_tx);
        old_password = (EditText)findViewById(R.id.old_password);
        new_password = (EditText)findViewById(R.id.new_password);
        confirm_password = (EditText)findViewById(R.id.confirm_password);

        password_layout = (LinearLayout)findViewById(R.id.password_layout);
        new_password_line = (TextView)findViewById(R.id.new_password_line);
    }

    private void freshView(boolean queryResult) {
        // Only the false case changes the view; true keeps the inflated change form with the
        // modify_password title.
        if(!queryResult){
            old_password_tx.setText(R.string.setting_password);
            title_tv.setText(R.string.setting_password);
            password_layout.setVisibility(View.GONE);
            new_password_line.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.OK:
                settingPassword();
                break;
            case R.id.back_layout:
                finish();
                break;
        }
    }

    private void settingPassword() {
        // pass stays empty in set mode, so the API then gets an empty old password.
        String pass = "";
        String newPass = "";
        if(!queryDone){
            ToastUtil.showToast(this,"操作失败，请稍后重试！");
            queryUserWithdrawPassword();
            return;
        }

        if(queryResult){
            pass = old_password.getText().toString();
            newPass = new_password.getText().toString();
            // Only a minimum of six characters is checked; on rejection the new and confirm fields
            // are cleared and the old one kept.
            if(newPass.length() < 6){
                ToastUtil.showToast(this,"密码设置必须为6位");
                new_password.setText(null);
                confirm_password.setText(null);
                return;
            }else if(!confirm_password.getText().toString().equals(newPass)){
                ToastUtil.showToast(this,"两次输入密码不一致，请重新输入");
                new_password.setText(null);
                confirm_password.setText(null);
                return;
            }

        }else{
            // In set mode the field relabelled by freshView holds the password and
            // confirm_password its repeat; entering 123456 twice sends newPass 123456 with pass
            // empty.
            newPass = confirm_password.getText().toString();
            if(old_password.getText().toString().length() < 6){
                ToastUtil.showToast(this,"密码设置必须为6位");
                old_password.setText(null);
                confirm_password.setText(null);
                return;
            }else if(!old_password.getText().toString().equals(newPass)){
                ToastUtil.showToast(this,"两次输入密码不一致，请重新输入");
                old_password.setText(null);
                confirm_password.setText(null);
                return;
            }

        }

        // The new password is passed before the old one.
        AccountApi.addOrUpdateAccountPassword(this, Constants.USER_KEY,newPass,pass, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch(msg.what){
                    case 0:
                        // The message is picked from queryResult when the answer arrives: true
                        // gives UPDATE_MSG, false ADD_MSG.
                        String OP_MSG = queryResult ? UPDATE_MSG : ADD_MSG;
                        ToastUtil.showToast(SecurityCodeActivity.this,OP_MSG);
                        finish();
                        break;
                    case -1:
                        // On failure the screen stays open with the typed fields kept.
                        ToastUtil.showToast(SecurityCodeActivity.this,"操作失败，请稍后重试！");
                        break;
                }
                return false;
            }
        });
    }
}
