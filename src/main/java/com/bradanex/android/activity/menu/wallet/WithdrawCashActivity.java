/*
 * Lets the user move an amount out of the wallet to one of their bound accounts. On creation the
 * screen reads the available balance from the starting intent and fetches the bound accounts,
 * taking the one whose bind status is 1 as the target. Tapping the account row opens the account
 * manager when accounts exist, or the binding screen when none do; their results come back through
 * onActivityResult, which replaces or extends mList and updates the target. Confirming runs local
 * checks, then asks the server whether a withdrawal password exists. If one exists, a grid
 * password dialog opens and a completed entry submits the withdrawal; otherwise the password setup
 * screen opens.
 */
package com.bradanex.android.activity.menu.wallet;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gridpasswordview.GridPasswordView;
import com.bradanex.android.R;
import com.bradanex.android.activity.LoginActivity;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.AccountBean;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.data.MyWalletAccountDetailJson;
import com.bradanex.android.common.logic.AccountApi;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;
import com.bradanex.android.view.MyTextView;

import java.util.ArrayList;

/**
 * 提现
 */
public class WithdrawCashActivity extends BaseActivity implements GridPasswordView.OnPasswordChangedListener {

    /**
     * Request code for every screen opened through intent2Destination; onActivityResult tells the
     * replies apart by result code, not by this value.
     */
    public static final int REQUEST_CODE = 1;
    public static final int ACCOUNT_MANAGER_RESULT_CODE = 2;
    public static final int BIND_ACCOUNT_RESULT_CODE = 3;
    private TextView hint_tv;
    private RelativeLayout account_layout;
    private RelativeLayout account_info;
    private TextView account_no;
    private TextView okBtn;
    private ImageView weixinz_iv;
    private ImageView zhifubaoz_iv;

    /**
     * Kept as the raw extra string; it is parsed again on every check, so a null or empty value
     * turns off the over-balance check.
     */
    private String balance; // 可提现金额
    private EditText edit_tx; // 转出金额
    private ArrayList<AccountBean> mList;
    /**
     * Stays null until a bound account is picked, either from the server list or from a returned
     * result; isIllegalWithdrawCash blocks the withdrawal while it is null.
     */
    private AccountBean mDefaultBean; // 选中的账号
    private MyTextView alert_acount_msg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_cash_layout);
        initView();
        loadAccountInfo();
    }

    private void initView() {
        mList = new ArrayList<AccountBean>();
        balance = getIntent().getStringExtra("total_money");
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("提现");
        account_layout = (RelativeLayout) findViewById(R.id.account_layout);
        account_info = (RelativeLayout) findViewById(R.id.account_info);
        account_info.setOnClickListener(this);
        hint_tv = (TextView) findViewById(R.id.hint_tv);
        account_no = (TextView) findViewById(R.id.account_no);
        okBtn = (TextView) findViewById(R.id.OK);
        okBtn.setOnClickListener(this);
        weixinz_iv = (ImageView) findViewById(R.id.weixinz_iv);
        zhifubaoz_iv = (ImageView) findViewById(R.id.zhifubaoz_iv);
        edit_tx = (EditText) findViewById(R.id.edit_tx);
        if (!StringUtils.isEmpty(balance)) {
            // A zero or negative balance is shown as "0.00", so an extra of "-5" becomes the hint
            // for 0.00 and also the limit used later.
            if (Float.valueOf(balance) <= 0) {
                balance = "0.00";
            }
            edit_tx.setHint("本次可转出: " + balance + "元");
        }

        setPricePoint(edit_tx);
        alert_acount_msg = (MyTextView) findViewById(R.id.alert_acount_msg);
        alert_acount_msg.setSpecifiedTextsColor(getString(R.string.alert_acount_msg),
                getString(R.string.service_num), Color.parseColor("#e8382f"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.account_info:
                Intent intent = new Intent();
                // With accounts the manager gets the current list and a true "tag"; with none the
                // user goes straight to binding.
                if(mList.size()>0){
                    intent.putExtra("accountList",mList);
                    intent.putExtra("tag",true);
                    intent.setClass(this, AccountManagerActivity.class);
                    intent2Destination(intent);
                }else{
                    intent.setClass(this,BindAccountActivity.class);
                    intent2Destination(intent);
                }
                break;
            case R.id.OK:
                confirmTurnOut(v);
                break;
        }
    }

    /**
     * <p>功能描述: 判断是否登录 </p>
     *
     * @param intent
     */
    private void intent2Destination(Intent intent) {
        // A signed-out user is sent to login with the wanted intent packed into a bundle under
        // "intent"; that screen is then started directly and no result comes back here.
        if (!isLogin()) {//未登录
            Intent intent1 = new Intent(this, LoginActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("intent", intent);
            intent1.putExtra("bundle", bundle);
            startActivity(intent1);
        } else {
            startActivityForResult(intent, REQUEST_CODE);
        }

    }

    /**
     * <p>功能描述: 获取已绑定账号 </p>
     */
    private void loadAccountInfo() {
        DialogUtil.showProgressDialog(this, "");
        AccountApi.getUsrBindAccount(this, Constants.USER_KEY, new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                // Only what == 0 changes state; any other reply leaves mList and the views as they
                // were, but the progress dialog is still closed below.
                switch (msg.what) {
                    case 0:
                        MyWalletAccountDetailJson json = (MyWalletAccountDetailJson) msg.obj;
                        mList.clear();
                        // mList now refers to the server's list itself, so later clear/add calls
                        // in onActivityResult change that same list object.
                        mList = json.mList;
                        freshView(json.mList);
                        break;
                }
                DialogUtil.cancelProgressDialog();
                return false;
            }
        });
    }

    private void freshView(ArrayList<AccountBean> list) {
        // When several accounts have bind status 1 the last one wins, and when none does
        // mDefaultBean keeps its earlier value, which is null on the first load.
        if (list.size() > 0) {// 已绑定
            account_layout.setVisibility(View.VISIBLE);
            hint_tv.setVisibility(View.GONE);
            for (AccountBean bean : list) {
                if (bean.getBind_status() == 1) {//选中的账号
                    mDefaultBean = bean;
                    // Type 1 shows zhifubaoz_iv and every other type shows weixinz_iv;
                    // changeAccountInfo repeats the same mapping.
                    if (bean.getBind_type() == 1) {
                        weixinz_iv.setVisibility(View.GONE);
                        zhifubaoz_iv.setVisibility(View.VISIBLE);
                    } else {
                        weixinz_iv.setVisibility(View.VISIBLE);
                        zhifubaoz_iv.setVisibility(View.GONE);
                    }
                    account_no.setText(bean.getBind_account());
                }
            }
        } else {// 未绑定
            account_layout.setVisibility(View.GONE);
            hint_tv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns true when the withdrawal must stop, and shows a toast for the first failed check.
     * Example: balance "100.00" and input "150" fail the limit check; input "0" passes it but
     * fails the positive check, which also clears the field.
     */
    private boolean isIllegalWithdrawCash() {
        boolean hasError = true;
        if (mDefaultBean == null) {
            ToastUtil.show(this, "请先绑定您的支付宝帐号");
        } else if (StringUtils.isEmpty(edit_tx.getText().toString())) {
            ToastUtil.show(this, "请输入要转出的金额");
        } else if (!StringUtils.isEmpty(balance) && Float.valueOf(edit_tx.getText().toString()) > Float.valueOf(balance)) {
            ToastUtil.show(this, "转出金额超限");
        } else if (Float.valueOf(edit_tx.getText().toString()) <= 0) {
            ToastUtil.show(this, "转出金额有误");
            edit_tx.setText(null);
        } else {
            hasError = false;
        }
        return hasError;
    }

    private void queryUserWithdrawPassword() {
        // Unlike the other requests, no progress dialog is shown here; a reply of -1 only shows a
        // toast, and the user can tap confirm again.
        AccountApi.checkPasswordHaved(this, Constants.USER_KEY, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        boolean queryResult = (boolean) msg.obj;
                        withdrawCash(queryResult);
                        break;

                    case -1:
                        ToastUtil.show(WithdrawCashActivity.this, "数据请求失败！");
                        break;
                }

                return false;
            }
        });
    }

    private void confirmTurnOut(View v) {
        if (!isIllegalWithdrawCash()) {
            queryUserWithdrawPassword();
        }
    }

    private void withdrawCash(boolean queryResult) {
        // A password already exists, so the entry dialog opens; initPop's listener then drives the
        // actual submission.
        if (queryResult) {
            initPop();
        } else {//没有设置过提现密码
            // No password yet: the setup screen opens with queryResult false, is not started for a
            // result, and the withdrawal is dropped until the user confirms again.
            Intent intent = new Intent();
            intent.putExtra("queryResult", queryResult);
            intent.setClass(WithdrawCashActivity.this, SecurityCodeActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // The chosen account is read before the switch, so both result codes use the same
            // extra.
            AccountBean bean = (AccountBean) data.getSerializableExtra("chooseBean");
            switch (resultCode) {
                case ACCOUNT_MANAGER_RESULT_CODE://更改选择
                    // The manager may have edited the list, so its copy replaces the contents of
                    // mList before the selection changes.
                    ArrayList<AccountBean> list = (ArrayList<AccountBean>) data.getSerializableExtra("AccountBeanList");
                    if(list !=null){
                        mList.clear();
                        mList.addAll(list);
                    }
                    if(bean!=null)changeAccountInfo(bean);
                    break;
                case BIND_ACCOUNT_RESULT_CODE://添加账号 返回更新界面
                    // A newly bound account is appended and becomes the target; a null bean leaves
                    // everything unchanged.
                    if (mList != null && bean != null) {
                        mList.add(bean);
                        changeAccountInfo(bean);
                    }
                    break;
            }
        }
    }

    /**
     * Unlike freshView, this always shows the account row, because a concrete account was just
     * chosen or bound.
     */
    private void changeAccountInfo(AccountBean bean) {
        mDefaultBean = bean;
        account_layout.setVisibility(View.VISIBLE);
        hint_tv.setVisibility(View.GONE);
        if (bean.getBind_type() == 1) {
            weixinz_iv.setVisibility(View.GONE);
            zhifubaoz_iv.setVisibility(View.VISIBLE);
        } else {
            weixinz_iv.setVisibility(View.VISIBLE);
            zhifubaoz_iv.setVisibility(View.GONE);
        }
        account_no.setText(bean.getBind_account());
    }


    private void initPop() {
        View contentView =
                LayoutInflater.from(this).inflate(R.layout.input_window_layout, null);

        GridPasswordView gpv_normal = (GridPasswordView) contentView.findViewById(R.id.gpv_normal);
        // The activity listens to the grid itself, so a finished entry reaches onInputFinish.
        gpv_normal.setOnPasswordChangedListener(this);
        DialogUtil.dialogInject(this, contentView);
    }


    @Override
    public void onTextChanged(String psw) {
        LogWrapper.v("wallet", "onTextChanged");
    }

    @Override
    public void onInputFinish(String psw) {
        // Runs once the grid is full; the entered password is passed straight through as the
        // credential for getCash.
        withdrawCash(psw);
    }

    private void withdrawCash(String credential) {

        DialogUtil.showProgressDialog(this, "");

        // The amount is sent as the text in the field, already checked by isIllegalWithdrawCash;
        // the account's bind key and account number identify where the money goes.
        AccountApi.getCash(this, Constants.USER_KEY, credential, edit_tx.getText().toString(), mDefaultBean.getBind_key(),
                mDefaultBean.getBind_account(), new Handler.Callback() {

                    @Override
                    public boolean handleMessage(Message msg) {
                        switch (msg.what) {
                            // On failure the server's message is shown only when it is non-empty;
                            // the password dialog still closes, so the user must confirm again to
                            // retry.
                            case -1:
                                String errorMsg = (String) msg.obj;
                                if (!StringUtils.isEmpty(errorMsg)) {
                                    ToastUtil.show(WithdrawCashActivity.this, errorMsg);
                                }
                                break;
                            case 0:
                                ToastUtil.show(WithdrawCashActivity.this, "验证成功！");
                                finish();
                                break;
                        }

                        // Both the password dialog and the progress dialog are closed for every
                        // reply code, success or failure.
                        DialogUtil.dialogDisMiss(WithdrawCashActivity.this);
                        DialogUtil.cancelProgressDialog();
                        return false;
                    }
                });
    }
}
