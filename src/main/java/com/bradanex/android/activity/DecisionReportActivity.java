/*
 * Lets the user pick one of two report kinds and one of two delivery ways for the company given by
 * corp_key, then creates an order through OrderApi. onClick sends each tap on a row or checkbox to
 * changeCbx, which keeps each pair of options mutually exclusive and updates the button label.
 * Tapping next reads the checked boxes into report_version and get_way, checks the email only for
 * delivery by mail, and calls orderCreate. On a successful order, the callback opens
 * OrderCompleteActivity for the registration report or OrderPayActivity for the credit report.
 */
package com.bradanex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.PersonalInfo;
import com.bradanex.android.common.ShareContentCustomizer;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.data.OrderCreateJson;
import com.bradanex.android.common.logic.OrderApi;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;

public class DecisionReportActivity extends BaseActivity{
	private RelativeLayout back_layout;
	private TextView title_tv;
	private LinearLayout company_reg_layout;
	private TextView company_reg_tv;
	private TextView company_money_tv;
	private TextView company_tip_tv;
	private LinearLayout company_xy_layout;
	private TextView company_xy_tv;
	private TextView company_xy_money_tv;
	private TextView company_xy_tip_tv;
	private LinearLayout get_open_layout;
	private TextView online_open_tv;
	private TextView open_tip_tv;
	private LinearLayout send_to_email_layout;
	private TextView send_email_tv;
	private TextView email_address_et;
	private ImageView share_iv;
	private CheckBox company_reg_cbx,	company_xy_cbx,get_open_cbx,send_to_email_cbx;
	private LinearLayout next_layout;
	
	private TextView btn_name;
	private int position=-1;
	int report_version;//1.代表的是工商注册信息的报告,2代表的是个人信用综合信息的报告
	int get_way;//1-立即获取,2-发送到邮箱
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_decision_report);
		// corp_key and uuid are inherited fields; they are filled from the intent here and used
		// later by the share action and by orderCreate.
		corp_key=getIntent().getStringExtra("corp_key");
		uuid=getIntent().getStringExtra("uuid");
		initView();
	}
	void initView(){
		back_layout=(RelativeLayout)findViewById(R.id.back_layout);
		back_layout.setOnClickListener(this);
		title_tv=(TextView)findViewById(R.id.title_tv);
		title_tv.setText("企业信息报告");
		company_reg_tv=(TextView)findViewById(R.id.company_reg_tv);
		company_money_tv=(TextView)findViewById(R.id.company_money_tv);
		company_tip_tv=(TextView)findViewById(R.id.company_tip_tv);
		company_xy_tv=(TextView)findViewById(R.id.company_xy_tv);
		company_xy_money_tv=(TextView)findViewById(R.id.company_xy_money_tv);
		company_xy_tip_tv=(TextView)findViewById(R.id.company_xy_tip_tv);
		online_open_tv=(TextView)findViewById(R.id.online_open_tv);
		open_tip_tv=(TextView)findViewById(R.id.open_tip_tv);
		send_email_tv=(TextView)findViewById(R.id.send_email_tv);
		email_address_et=(TextView)findViewById(R.id.email_address_et);

		share_iv=(ImageView)findViewById(R.id.share_iv);
		share_iv.setImageResource(R.mipmap.fenxiang);
		share_iv.setOnClickListener(this);
		// The share button gets a listener but is hidden, so its onClick branch is reached only if
		// something makes it visible again.
		share_iv.setVisibility(View.GONE);

		company_reg_cbx=(CheckBox)findViewById(R.id.company_reg_cbx);
		company_reg_cbx.setOnClickListener(this);
		company_xy_cbx=(CheckBox)findViewById(R.id.company_xy_cbx);
		company_xy_cbx.setOnClickListener(this);
		get_open_cbx=(CheckBox)findViewById(R.id.get_open_cbx);
		get_open_cbx.setOnClickListener(this);
		send_to_email_cbx=(CheckBox)findViewById(R.id.send_to_email_cbx);
		send_to_email_cbx.setOnClickListener(this);

		next_layout=(LinearLayout)findViewById(R.id.next_layout);
		next_layout.setOnClickListener(this);
		
		company_reg_layout=(LinearLayout)findViewById(R.id.company_reg_layout);
		company_reg_layout.setOnClickListener(this);
		company_xy_layout=(LinearLayout)findViewById(R.id.company_xy_layout);
		company_xy_layout.setOnClickListener(this);
		get_open_layout=(LinearLayout)findViewById(R.id.get_open_layout);
		get_open_layout.setOnClickListener(this);
		send_to_email_layout=(LinearLayout)findViewById(R.id.send_to_email_layout);
		send_to_email_layout.setOnClickListener(this);
		btn_name=(TextView)findViewById(R.id.btn_name);
		// The first label follows whatever checked state the layout gives the registration box,
		// and matches the labels changeCbx sets for options 0 and 1.
		if(company_reg_cbx.isChecked()){
			btn_name.setText("获取报告");
		}else{
			btn_name.setText("下一步");
		}

		//初始化用户的邮箱
		PersonalInfo userInfo=CommonUtils.getUserInfo(this);
		// Prefills the email field from the stored profile; a null profile or an empty email
		// leaves the field as the layout defines it.
		if(userInfo!=null){
			String email=userInfo.getEmail();
			if(!StringUtils.isEmpty(email)){
				email_address_et.setText(email);
			}
		}
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.back_layout:
				finish();//返回
				break;
			// The row and its checkbox map to the same option, so a tap anywhere on a row selects
			// it.
			case R.id.company_reg_layout:
			case R.id.company_reg_cbx:
				changeCbx(0);
				break;
			case R.id.company_xy_layout:
			case R.id.company_xy_cbx:
				changeCbx(1);
				break;
			case R.id.get_open_layout:
			case R.id.get_open_cbx:
				changeCbx(2);
				break;
			case R.id.send_to_email_layout:
			case R.id.send_to_email_cbx:
				changeCbx(3);
				break;
			case R.id.next_layout://下一步
				// If neither report box is checked, report_version keeps its previous value (0 on
				// the first tap); get_way below behaves the same way, and a get_way of 0 skips the
				// email checks.
				if(company_reg_cbx.isChecked()){
					report_version=1;
				}else if(company_xy_cbx.isChecked()){
					report_version=2;
				}
				
				if(get_open_cbx.isChecked()){
					get_way=1;
				}else if(send_to_email_cbx.isChecked()){
					get_way=2;
				}
			
				String email=email_address_et.getText().toString();
				// The email is validated only for delivery by mail (get_way 2); an empty value or
				// one that CommonUtils.checkEmail rejects shows a toast and returns, so no order
				// is created.
				if(get_way==2){
					if(StringUtils.isEmpty(email)){
						ToastUtil.show(this, "请填写邮箱信息！");
						return;
					}
					if(!CommonUtils.checkEmail(email)){
						ToastUtil.show(this, "邮箱填写错误！");
						return;
					}
				}
				 
				orderCreate(get_way, report_version, email);
				
				break;
			case R.id.share_iv:
				String content="查询工商注册、对外投资、企业年报、法院判决等，便于您多视角透视、了解企业并有效决策。";
				show_share("易企查——随时更新的企业微官网", content, getShareUrl("http://m3.share-host.example/"), getShareUrl("http://m3.share-host.example/"), false, 
					new ShareContentCustomizer(this, content, null, corp_key, null,uuid));
				break;
		default:
			break;
		}
		
	}
	
	//创建订单获取订单的order_key
	private void orderCreate(int get_way,final int reportVersion,String email){
		// The dialog stays up until the callback handles a message; reportVersion is final so the
		// anonymous callback can read it.
		showProgressDialog();
		OrderApi.createOrder(this, Constants.USER_KEY, corp_key, get_way,reportVersion, email,  new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case 0:// 成功
					OrderCreateJson result = (OrderCreateJson)msg.obj;
					
					// The flow goes on only for a non-null result whose order_key and order_code
					// are both non-empty; otherwise nothing opens and the user stays on this
					// screen.
					if( result!=null && !StringUtils.isEmpty(result.order_key) && !StringUtils.isEmpty(result.order_code) ){
						if(reportVersion==1){//生成的是工商注册信息报告
							Intent intent=new Intent();
							intent.putExtra("from", "report");
							intent.putExtra("order_code", result.order_code);
							intent.putExtra("order_key", result.order_key);
							intent.putExtra("type", 1);
							intent.putExtra("corp_key",corp_key);
							intent.setClass(DecisionReportActivity.this, OrderCompleteActivity.class);
							startActivity(intent);
							// Finishing removes this screen after handing over to the completion
							// screen; the credit-report branch below does not finish, so back
							// returns here from payment.
							finish();
						}else{//生成的是个人信用综合信息报告
							Intent intent=new Intent();
							intent.putExtra("order",result.info);
							intent.setClass(DecisionReportActivity.this, OrderPayActivity.class);
							startActivity(intent);
						}
					}
					break;
					
				default:
					break;
				}
				// Runs for every message, failures included, so the dialog always closes;
				// returning false lets the Handler also process the message in its usual way.
				cancleProgressDialog();
				return false;
			}
			});
	}
	
	//点击cbx,改变点击状态,position:0代表的是工商注册信息的报告,1代表的是个人信用综合信息的报告,2代表立即获取,3发送到邮箱
	void changeCbx(int position){
		// Options 0 and 1 form one radio-style pair and 2 and 3 another: the tapped box is
		// checked, its partner is unchecked, and the backgrounds swap between circleco and
		// circlenoco. Because setChecked(true) runs after the CheckBox has toggled itself on
		// click, tapping a box that is already selected leaves it selected. Any other position
		// changes nothing.
		switch (position) {
			case 0:
				// "获取报告" goes with the registration report and "下一步" with the credit report, the
				// same split that orderCreate uses to choose its next screen.
				btn_name.setText("获取报告");
				this.position=position;
				company_xy_cbx.setChecked(false);
				company_xy_cbx.setBackgroundResource(R.mipmap.circlenoco);
				company_reg_cbx.setChecked(true);
				company_reg_cbx.setBackgroundResource(R.mipmap.circleco);
				break;
			case 1:
				btn_name.setText("下一步");
				this.position=position;
				company_xy_cbx.setChecked(true);
				company_xy_cbx.setBackgroundResource(R.mipmap.circleco);
				company_reg_cbx.setChecked(false);
				company_reg_cbx.setBackgroundResource(R.mipmap.circlenoco);
				break;
			case 2:
				this.position=position;
				get_open_cbx.setChecked(true);
				get_open_cbx.setBackgroundResource(R.mipmap.circleco);
				send_to_email_cbx.setChecked(false);
				send_to_email_cbx.setBackgroundResource(R.mipmap.circlenoco);
				break;
			case 3:
				this.position=position;
				get_open_cbx.setChecked(false);
				get_open_cbx.setBackgroundResource(R.mipmap.circlenoco);
				send_to_email_cbx.setChecked(true);
				send_to_email_cbx.setBackgroundResource(R.mipmap.circleco);
				break;

		}

	}
	
}
