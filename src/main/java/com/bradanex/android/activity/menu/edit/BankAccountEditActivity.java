/*
 * Lets the user add a bank account or change an existing one. The caller passes an optional
 * BankAccountBean and a type, and the form is prefilled from that bean or from the company name.
 * On OK the fields are validated and sent through AccountLogic.addOrUpdateAccount. The OK button
 * is disabled from the tap until the callback runs or validation fails. A success closes the
 * screen, while a failure keeps it open and shows the returned message.
 */
package com.bradanex.android.activity.menu.edit;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.BankAccountBean;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.logic.AccountLogic;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;

/**
 * Description : 编辑银行信息（新增、修改）
 */
public class BankAccountEditActivity extends BaseActivity {
	public static final int ADD_NEW_TYPE = 1; //新增
	public static final int MODIFY_TYPE = 2; //修改
	private TextView okBtn;
	private EditText edit_account_name;//账户名称
	private EditText edit_account_no;//账号
	private EditText edit_deposit_bank;//开户银行
	private String company_name; //公司名称
	/**
	 * Null means add. When set, its idx becomes the bank id sent with the request; otherwise an
	 * empty id is sent.
	 */
	private BankAccountBean bean = null;  //若是修改,则获取里面的属性
	/**
	 * Read from the "type" extra, or -1 when the extra is absent.
	 */
	private int type;//操作属性
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bank_account_edit_layout);
        initView();
	}

	private void initView() {
		bean = (BankAccountBean) getIntent().getExtras().getSerializable("bean");
		type = getIntent().getIntExtra("type", -1);
    	back_layout = (RelativeLayout)findViewById(R.id.back_layout);
    	back_layout.setOnClickListener(this);
		title_tv = (TextView)findViewById(R.id.title_tv);
		title_tv.setText("新增账户");
		okBtn = (TextView)findViewById(R.id.OK);
    	okBtn.setOnClickListener(this);
    	edit_account_name = (EditText)findViewById(R.id.edit_account_name);
    	edit_account_no = (EditText)findViewById(R.id.edit_account_no);
    	edit_account_no.addTextChangedListener(new SpacedTextWatcher(edit_account_no));
    	edit_deposit_bank = (EditText)findViewById(R.id.edit_deposit_bank);
    	loadView();
	}

	/**
	 * @Description : 加载视图
	 */
	private void loadView() {
		// Add mode needs both ADD_NEW_TYPE and no bean; every other combination fills the fields
		// from bean.
		if(type==ADD_NEW_TYPE&&bean==null){//新增
			company_name = getIntent().getStringExtra("company_name");//公司名称
			if(!StringUtils.isEmpty(company_name)){
				edit_account_name.setText(company_name);//账户名称 = 公司名称
			}
		}else{//修改时的初始化
			edit_account_name.setText(bean.getAccount_name());
			edit_account_no.setText(bean.getAccount_number());
			edit_deposit_bank.setText(bean.getAccount_bank());
		}
		//不可修改项
		if(!StringUtils.isEmpty(edit_account_name.getText().toString())){
			// Once the name holds text, whether the company name or the existing account name, the
			// field stops taking focus so it cannot be typed into.
			edit_account_name.setFocusable(false);
		}
		if(!StringUtils.isEmpty(edit_account_no.getText().toString())){
			// Puts the cursor after the last character of the prefilled number.
			edit_account_no.setSelection(edit_account_no.getText().length());
		}
	}
	@Override
	public void onClick(View v) {
        switch (v.getId()) {
		case R.id.back_layout:
			finish();
			break;
		case R.id.OK:
			//防止多次点击
			okBtn.setEnabled(false);
			//新增或者修改
			addOrUpdateAccount();
			break;
		default:
			break;
		}
	}
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
    /**
     * @Description : 新增或者修改银行账户
     */
	private void addOrUpdateAccount() {
		String id_key = getIntent().getStringExtra("corp_key");
		String company_name = getIntent().getStringExtra("company_name");
		String acountName = edit_account_name.getText().toString();
		// Spaces are removed before sending, e.g. "6222 0210 0001" is sent as "622202100001".
		String acountNo = edit_account_no.getText().toString().replace(" ", "");
		String depositBank = edit_deposit_bank.getText().toString();
		String userKey = Constants.USER_KEY;
		// Stays empty for a new account; for an edit it is the bean's idx as text, e.g. idx 42
		// gives "42".
		String bankId = "";
		if(bean !=null){
			bankId = String.valueOf(bean.getIdx());
		}
		if(!isIllegalSubmit(acountName,acountNo,depositBank)){
			showProgressDialog();
			// The callback gets what 0 on success and -1 on failure, where obj may carry a
			// message; other codes only re-enable the button and close the dialog.
			AccountLogic.addOrUpdateAccount(this, bankId,id_key, company_name, acountName, acountNo, depositBank, userKey, new Handler.Callback() {
				@Override
				public boolean handleMessage(Message msg) {
					switch (msg.what) {
					case 0:
						ToastUtil.show(BankAccountEditActivity.this, "操作成功！");
						finish();
						break;
					case -1:
						String hint = (String) msg.obj;
						// Falls back to a generic message when the failure carries no text.
						hint = StringUtils.isEmpty(hint) ? "操作失败，请稍后再试！" : hint;
						ToastUtil.show(BankAccountEditActivity.this, hint);
						break;
					default:
						break;
					}
					//防止多次点击
					okBtn.setEnabled(true);
					// Runs for every result code, so the dialog opened before the request is
					// closed whatever the outcome.
					cancleProgressDialog();
					return false;
				}
			});
		}else{
			//防止多次点击
			okBtn.setEnabled(true);
		}
	}
	/**
	 * @Description : 异常提交处理
	 * @param acountName
	 * @param accountNo
	 * @param depositBank
	 * @return
	 */
	private boolean isIllegalSubmit(String acountName,String accountNo,String depositBank) {
		// Only the account number and bank are required; the name is not checked. The first empty
		// field found gets the toast, so at most one message shows per tap.
		boolean isFalse = false;
		if(StringUtils.isEmpty(accountNo)){//账户不能为空
			ToastUtil.show(this, "账号不能为空！");
			isFalse = true;
		}else if(StringUtils.isEmpty(depositBank)){//开户银行
			ToastUtil.show(this, "开户银行不能为空！");
			isFalse = true;
		}
		return isFalse;
		
	}
}
