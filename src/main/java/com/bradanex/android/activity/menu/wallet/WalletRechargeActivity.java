/*
 * Lets the user type a recharge amount, pick one of two payment methods and start the payment. The
 * two method rows act as a toggle where at most one box is checked, and select_index is read from
 * the boxes just before a request. The confirm button sends the amount and method through
 * AccountApi. On success the returned string goes either to the Alipay helper, whose result
 * arrives on childHandler, or to the WeChat helper, whose result arrives as a broadcast handled by
 * MyReceiver. The confirm button stays disabled from the request until one of these outcomes
 * enables it again.
 */
package com.bradanex.android.activity.menu.wallet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.common.pay.AlipayPayHelper;
import com.bradanex.android.common.pay.WeChatPayHelper;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.logic.AccountApi;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.PayResult;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;

public class WalletRechargeActivity extends BaseActivity {

	private CheckBox alipay_cbx,wx_pay_cbx;
	private FrameLayout alipay_layout;
	private FrameLayout wx_pay_layout;
	private TextView ok_btn;
	private EditText edit_tx;
	/**
	 * Holds 1 or 2 for the chosen method, or -1 for none; initSelect rebuilds it from the
	 * checkboxes rather than updating it on each tap.
	 */
	private int select_index = -1;
	/**
	 * Set to null after unregistering, so onDestroy unregisters it at most once.
	 */
	private MyReceiver myReceiver = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.activity_wallet_recharge);
		// Must be created before registerReceiver, which registers this field.
		myReceiver = new MyReceiver();
		registerReceiver();
		initView();
		initSelect();
	}

	private void initView(){
		alipay_cbx = (CheckBox)findViewById(R.id.alipay_cbx);
		wx_pay_cbx = (CheckBox)findViewById(R.id.wx_pay_cbx);
		back_layout = (RelativeLayout)findViewById(R.id.back_layout);
		back_layout.setOnClickListener(this);
		title_tv = (TextView)findViewById(R.id.title_tv);
		title_tv.setText("充值");
		ok_btn = (TextView)findViewById(R.id.ok_btn);
		ok_btn.setOnClickListener(this);
		edit_tx = (EditText)findViewById(R.id.edit_tx);
		alipay_layout = (FrameLayout) findViewById(R.id.alipay_layout);
		alipay_layout.setOnClickListener(this);
		wx_pay_layout = (FrameLayout) findViewById(R.id.wx_pay_layout);
		wx_pay_layout.setOnClickListener(this);
		setPricePoint(edit_tx);
	}
	
	
	/**
	 * Reads the two boxes, and the Alipay box wins if both are checked, though chooseCheckBox
	 * keeps at most one of them checked.
	 */
	private void initSelect(){
		if(alipay_cbx.isChecked()){
			select_index = 1;
		}else if(wx_pay_cbx.isChecked()){
			select_index = 2;
		}else{
			select_index = -1;
		}
	}
	
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.alipay_layout://支付宝
		// Both rows share one branch; chooseCheckBox tells them apart by id.
		case R.id.wx_pay_layout:
			chooseCheckBox(v.getId());
			break;
		case R.id.ok_btn:
			rechargeToAccount();
			break;
		case R.id.back_layout:
			finish();
			break;
		}
	}
	
	/**
	 * Clears the other box first, then flips this row's own box, so tapping the same row twice
	 * leaves nothing selected and select_index becomes -1.
	 */
	private void chooseCheckBox(int id){
		switch(id){
		case R.id.alipay_layout://支付宝
			if(wx_pay_cbx.isChecked()) wx_pay_cbx.setChecked(false);
			if(alipay_cbx.isChecked()){
				alipay_cbx.setChecked(false);
			}else{
				alipay_cbx.setChecked(true); 
			}
			break;
		case R.id.wx_pay_layout:
			if(alipay_cbx.isChecked()) alipay_cbx.setChecked(false);
			if(wx_pay_cbx.isChecked()){
				wx_pay_cbx.setChecked(false);
			}else{
				wx_pay_cbx.setChecked(true);
			}
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(myReceiver != null){
			unregisterReceiver(myReceiver);
			myReceiver = null;
		}
	}
	
	/**
	 * Any status, including an unknown one, ends by hiding the progress dialog and enabling the
	 * button again; a missing status extra reads as -1 and shows the message extra.
	 */
	class MyReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			int status = intent.getIntExtra("status", -1);
			if(status == 0){//成功
				ToastUtil.show(WalletRechargeActivity.this, "充值成功！");
				finish();
			}else if(status == -1){//错误
				String message = intent.getStringExtra("message");
				ToastUtil.show(WalletRechargeActivity.this, message);
			}else if(status == -2){//取消
				ToastUtil.show(WalletRechargeActivity.this, "取消支付！");
			}
			cancleProgressDialog();
			ok_btn.setEnabled(true);
		}
	}
	
	/**
	 * 充值
	 */
	private void rechargeToAccount(){
		// Reads the boxes again so that any toggling since onCreate counts.
		initSelect();
		if(StringUtils.isEmpty(edit_tx.getText().toString())){
			ToastUtil.show(this, "请输入充值金额");
		}else if(select_index == -1){
			ToastUtil.show(this, "至少选择一种支付方式！");
		}else{
			// Disabled to block a second request; it is enabled again on a request error, on a
			// missing WeChat client, in MyReceiver or in childHandler.
			ok_btn.setEnabled(false);
			AccountApi.rechargeToAccount(this, Constants.USER_KEY,edit_tx.getText().toString(),select_index, new Handler.Callback() {
				@Override
				public boolean handleMessage(Message msg) {
					switch(msg.what){
					
					// msg.obj holds the string returned by the request, which is passed on as the
					// payment content.
					case 0:
						{
							String url = (String)msg.obj;
							applyRecharge(url);
						}
						break;
					case -1:
						String errMsg = (String) msg.obj;
                        // Falls back to a generic message when the error text is empty.
                        if(StringUtils.isEmpty(errMsg)){
                            errMsg = "请求异常，请稍后再试！";
                        }
                        ToastUtil.show(WalletRechargeActivity.this, errMsg);
                        ok_btn.setEnabled(true);
                        break;
					}
					return false;
				}
			});
		}
	}
	
	void registerReceiver() {
        IntentFilter mFilter = new IntentFilter("com.yacha.android.paystatus");
        registerReceiver(myReceiver, mFilter);
    }
	
	/**
	 * Method 1 shows no progress dialog, and its result comes back on childHandler as message 999;
	 * method 2 shows the dialog and passes no handler, so MyReceiver is what hides the dialog.
	 */
	private void applyRecharge(String content){
		if(select_index == 1){
			AlipayPayHelper.requestAlipaySign(WalletRechargeActivity.this, content, childHandler);
		}else if(select_index == 2){
			if(CommonUtils.isWXAppInstalledAndSupported(WalletRechargeActivity.this)){
				showProgressDialog();
				WeChatPayHelper.requestWeChatPay(this, content, null);
			}else{
				ToastUtil.show(this, "请先安装微信客户端！");
				ok_btn.setEnabled(true);
			}
		}
	}
	
	/**
	 * Handles only message 999, whose obj is a result string that PayResult parses.
	 */
	Handler childHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			case 999: {
				PayResult payResult = new PayResult((String) msg.obj);
				try {
					String resultStatus = payResult.getResultStatus();
					String resultMsg = payResult.getMemo();
					String info = payResult.getResult();
					// Only status 9000 finishes the activity; 8000, 4000, 6001 and 6002 show the
					// memo, and any other status shows nothing.
					if (resultStatus.equals("9000")) {
						ToastUtil.show(WalletRechargeActivity.this, "充值成功！");
						finish();
					} else if (resultStatus.equals("8000")) {
						ToastUtil.show(WalletRechargeActivity.this, resultMsg);
					} else if (resultStatus.equals("4000")) {
						ToastUtil.show(WalletRechargeActivity.this, resultMsg);
					} else if (resultStatus.equals("6001")) {
						ToastUtil.show(WalletRechargeActivity.this, resultMsg);
					} else if (resultStatus.equals("6002")) {
						ToastUtil.show(WalletRechargeActivity.this, resultMsg);
					}

				} catch (Exception e) {
					e.printStackTrace();
                    ok_btn.setEnabled(true);
				}
				// Runs after the normal path and also after the catch block, so every 999 result
				// enables the button again.
				ok_btn.setEnabled(true);
			}
				break;
			default:
				break;
			}
		}
	};
}
