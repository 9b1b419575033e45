/*
 * Binds a third-party payout account. The user taps one of two choice rows to set bind_type, types
 * an account and taps OK, which sends both to AccountApi.addUsrBindAccount. The answer comes back
 * through a Handler.Callback. On success the activity builds an AccountBean from the typed
 * account, the chosen type and the key returned by the server, hands it to the caller as the
 * activity result and closes. bind_type is the state shared between the click handlers and the
 * callback.
 */
package com.bradanex.android.activity.menu.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.AccountBean;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.logic.AccountApi;
import com.bradanex.android.common.util.ToastUtil;

public class BindAccountActivity extends BaseActivity{

    private RelativeLayout alipay_relative,weixin_relative;
    private ImageView alipay_choose,weixin_choose;
    private EditText edit_tx;
    private TextView okBtn;
    /**
     * Starts at 1, so tapping OK without touching either row sends type 1; setChooseBackground is
     * the only place that changes it.
     */
    private int bind_type = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_account);
        initView();
    }

    private void initView(){
        // back_layout and title_tv are not declared here, so they come from BaseActivity, which
        // must also implement the click listener that the setOnClickListener(this) calls below
        // rely on.
        back_layout = (RelativeLayout)findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);

        title_tv = (TextView)findViewById(R.id.title_tv);
        title_tv.setText("添加第三方帐号");

        alipay_relative = (RelativeLayout)findViewById(R.id.alipay_relative);
        weixin_relative = (RelativeLayout)findViewById(R.id.weixin_relative);
        alipay_choose = (ImageView)findViewById(R.id.alipay_choose);
        weixin_choose = (ImageView)findViewById(R.id.weixin_choose);
        edit_tx = (EditText)findViewById(R.id.edit_tx);
        okBtn = (TextView)findViewById(R.id.OK);

        alipay_relative.setOnClickListener(this);
        weixin_relative.setOnClickListener(this);
        alipay_choose.setOnClickListener(this);
        weixin_choose.setOnClickListener(this);
        okBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both Alipay views select type 1, both WeChat views type 2.
        switch(v.getId()){
            case R.id.alipay_relative:
                setChooseBackground(false);
                break;
            case R.id.alipay_choose:
                setChooseBackground(false);
                break;
            case R.id.weixin_relative:
                setChooseBackground(true);
                break;
            case R.id.weixin_choose:
                setChooseBackground(true);
                break;
            case R.id.OK:
                bindNewAccount();
                break;
            case R.id.back_layout:
                finish();
                break;
        }
    }

    // 修改选择支付背景图
    private void setChooseBackground(boolean isWeiXinPay){
        // true gives type 2 and false type 1; the two images are swapped so only the chosen row
        // shows choose_b.
        if(isWeiXinPay) {
            alipay_choose.setImageResource(R.mipmap.nochooseb);
            weixin_choose.setImageResource(R.mipmap.choose_b);
            bind_type = 2;
        }else{
            alipay_choose.setImageResource(R.mipmap.choose_b);
            weixin_choose.setImageResource(R.mipmap.nochooseb);
            bind_type = 1;
        }
    }

    private void bindNewAccount() {
        // Read at tap time and kept final so the callback can copy it; nothing checks it, so an
        // empty field is sent as an empty string.
        final String account = edit_tx.getText().toString();

        // bind_type goes to the server as text, "1" or "2".
        AccountApi.addUsrBindAccount(this, Constants.USER_KEY, account,bind_type + "", new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch(msg.what){
                    case 0:
                        ToastUtil.showToast(BindAccountActivity.this,"绑定成功！");
                        // On success msg.obj carries the server's key for the new binding, read as
                        // a String.
                        String bind_key = (String)msg.obj;
                        AccountBean chooseBean = new AccountBean();
                        chooseBean.setBind_status(1);
                        chooseBean.setBind_type(bind_type);
                        chooseBean.setBind_key(bind_key);
                        chooseBean.setBind_account(account);

                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("chooseBean",chooseBean);
                        // The caller gets result code 3 with the bean under "chooseBean"; putExtra
                        // accepting the bean means AccountBean is Serializable or Parcelable.
                        BindAccountActivity.this.setResult(3,returnIntent);
                        finish();
                        break;
                    case -1:
                        // On failure the activity stays open with the choice and the typed account
                        // kept, so OK can be tapped again.
                        ToastUtil.showToast(BindAccountActivity.this,"绑定失败，请稍后重试！");
                        break;
                }
                return false;
            }
        });
    }
}
