/*
 * Shows one order fetched from the server and offers a single action button whose meaning depends
 * on the order's type and status. onCreate binds the views and applies an early hide rule from the
 * intent's order_type and order_status. Each onResume rereads usr_key and order_key and reloads
 * the detail; the callback stores it in orderDetail and fills the head, the foot block and the
 * button caption, in that order. A button click goes through layoutIntent: report orders open the
 * report or ask the server to resend it, type 3 orders first pass a membership check, and the
 * other types go to OrderPayActivity while still unpaid.
 */
package com.bradanex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.activity.web.MyWebViewReportActivity;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.OrderInfo;
import com.bradanex.android.common.data.OrderDetailJson;
import com.bradanex.android.common.logic.OrderApi;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;

/**
 * 订单详情
 * 
 */
public class OrderDetailActivity extends BaseActivity {

	/**
	 * Holds the last order detail loaded from the server; it stays null until the first successful
	 * load, so click handlers that read it do nothing before then.
	 */
	private OrderInfo orderDetail = null;

	/**
	 * usr_key and order_key are reread from the intent on every resume and sent with each detail
	 * request; an empty order_key stops the request and shows a failure toast instead.
	 */
	private String usr_key;
	private String order_key;
	private RelativeLayout back_layout;
	private TextView title_tv;
	private TextView order_no_tv;
	private TextView order_type_tv;
	private TextView buy_program;
	private TextView buy_date_tv;
	private TextView price_tv;
	private TextView order_status;
	private LinearLayout resend_layout;
	private TextView my_text;
	private LinearLayout common_order_detail_layout;
	private TextView company_name_tv;
	private RelativeLayout recommended_layout;
	private RelativeLayout recommended_phone_layout;
	private TextView order_pay_way_tv;
	private RelativeLayout compay_name_layout;

	/**
	 * Intent-supplied status and type, defaulting to -1; they are used only for the first
	 * setViewStatus call, before server data arrives.
	 */
	private int orderStatus;
	private int orderType;
	private TextView recommended_tv;
	private TextView text_recommended_title;
	private TextView recommended_phone_tv;
	/**
	 * A non-empty "from" extra makes a report order that is not downloaded online open the company
	 * detail screen instead of requesting a resend.
	 */
	private String from;

	private TextView text_order_pay_way_title;

	private RelativeLayout pay_way_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
		initView();
		// Applies the hide rule from intent values so a completed non-report order has no action
		// button even before loading; with missing extras both values are -1 and nothing is
		// hidden.
		setViewStatus(orderType, orderStatus);
	}

	/**
	 * 获取列表传过来的参数
	 */
	private void getConfig(){
		usr_key =getIntent().getStringExtra("usr_key");
		order_key =getIntent().getStringExtra("order_key");
		// An empty action means a plain load; only a non-empty action makes the success handler
		// toast and close the screen.
		getOrderDetailInfo("");
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The detail is reloaded on every resume, so returning from the pay screen shows the
		// current status.
		getConfig();
	}
	void initView() {

		if (getIntent() != null) {
			from = getIntent().getStringExtra("from");
		}
		orderStatus = getIntent().getIntExtra("order_status", -1);
		orderType = getIntent().getIntExtra("order_type", -1);
		// The intent's corp_key is later forwarded to the report web view and to the claim check,
		// while the company row click uses the loaded order's own corp key.
		corp_key = getIntent().getStringExtra("corp_key");
		back_layout = (RelativeLayout) findViewById(R.id.back_layout);
		back_layout.setOnClickListener(this);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setText("订单详情");

		order_no_tv = (TextView) findViewById(R.id.order_no_tv);
		order_type_tv = (TextView) findViewById(R.id.order_type_tv);
		buy_program = (TextView) findViewById(R.id.buy_program);
		buy_date_tv = (TextView) findViewById(R.id.buy_date_tv);
		price_tv = (TextView) findViewById(R.id.order_price_tv);
		order_status = (TextView) findViewById(R.id.order_status_tv);

		// 重新发送
		resend_layout = (LinearLayout) findViewById(R.id.resend_layout);
		resend_layout.setOnClickListener(this);
		my_text = (TextView) findViewById(R.id.my_text);

		common_order_detail_layout = (LinearLayout) findViewById(R.id.common_order_detail_layout);
		company_name_tv = (TextView) findViewById(R.id.company_name_tv);
		recommended_layout = (RelativeLayout) findViewById(R.id.recommended_layout);
		recommended_phone_layout = (RelativeLayout) findViewById(R.id.recommended_phone_layout);
		text_order_pay_way_title = (TextView) findViewById(R.id.text_order_pay_way_title);
		order_pay_way_tv = (TextView) findViewById(R.id.order_pay_way_tv);

		// 公司名称
		compay_name_layout = (RelativeLayout) findViewById(R.id.compay_name_layout);
		compay_name_layout.setOnClickListener(this);
		recommended_tv = (TextView) findViewById(R.id.recommended_tv);
		text_recommended_title = (TextView) findViewById(R.id.text_recommended_title);
		recommended_phone_tv = (TextView) findViewById(R.id.recommended_phone_tv);
		pay_way_layout = (RelativeLayout) findViewById(R.id.pay_way_layout);

	}

	@Override
	public void onClick(View v) {
		// Both order actions do nothing until a detail has loaded, since orderDetail is null
		// before then.
		switch (v.getId()) {
			case R.id.back_layout:
				finish();
				break;
			case R.id.resend_layout:
				if (orderDetail != null) {
					layoutIntent(orderDetail);
				}
				break;
			case R.id.compay_name_layout:
				if (orderDetail != null) {
					Intent intent = new Intent();
					intent.putExtra("corp_key", orderDetail.getCorp_key());
					intent.setClass(OrderDetailActivity.this, DetailCompanyActivity.class);
					intentToDestination(intent);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Dispatches the action button by order type; types outside 1 to 8 do nothing.
	 */
	private void layoutIntent(OrderInfo info) {
		// info.getType() is called before the null check below, so callers must pass an order
		// that has already loaded.
		switch (info.getType()) {
			case 1:
				LogWrapper.e("from",from+"");
				// Get_way 1 is online download: the order's file address is opened in the report
				// web view as report type 1, with corp_key taken from the intent.
				if (null!=info && 1==orderDetail.getGet_way()){
					Intent intent = new Intent();
					intent.putExtra("from", "report");//来自哪里-网页缓存用
					intent.putExtra("corp_name", info.getName());//公司或者产品名称
					intent.putExtra("filePath", info.getFile_address());//网址，本地是文件路径， 网络是完整的http开头的网址
					intent.putExtra("corp_key", corp_key);//公司key
					intent.putExtra("report_type", 1);
					intent.setClass(OrderDetailActivity.this, MyWebViewReportActivity.class);
					startActivity(intent);
				}else{

					// 已买的公司/产品
					if (!StringUtils.isEmpty(from)) {
						Intent intentComplete = new Intent(OrderDetailActivity.this, DetailCompanyActivity.class);
						startActivity(intentComplete);
					} else {
						// Requests the detail again with action "resend"; on success the callback
						// shows the sent-to-mailbox toast and finishes this screen.
						getOrderDetailInfo("resend");
					}
				}
				break;
			case 2:
				intent2Destination(info);
				break;
			case 3:
				// Claim orders must pass a membership check before they may go to payment.
				checkClaimLegal(corp_key,info);
				break;
			case 4:
				intent2Destination(info);
				break;
			case 5:
				intent2Destination(info);
				break;
			case 6:
				intent2Destination(info);
				break;
			case 7:
				intent2Destination(info);
				break;
			case 8:
				intent2Destination(info);
				break;
			default:
				break;
		}
	}

	/**
	 * Only unpaid orders (status 0, read from orderDetail) leave for OrderPayActivity; completed
	 * or cancelled orders make the button do nothing here. The "from" extra tells the pay screen
	 * the order kind: type 2 sends 101, type 3 sends 102, and types 4 to 8 send their own number,
	 * so a type 6 order sends 6.
	 */
	private void intent2Destination(OrderInfo info) {
		
			if (orderDetail.getOrder_status()==0) {
				Intent intent = new Intent();
				intent.putExtra("order", info);
	
				if (info.getType() == 3) {
					// The claim order gets corp_key only when it is non-empty; the pay screen
					// still receives the order itself under "order".
					if (!StringUtils.isEmpty(corp_key)) {
						intent.putExtra("corp_key", corp_key);
					}
					intent.putExtra("from", 102);
				} else if (info.getType() == 2) {
					intent.putExtra("from", 101);
				} else if (info.getType() == 4) {
					intent.putExtra("from", 4);
				} else if (info.getType() == 6) {
					intent.putExtra("from", 6);
				} else if (info.getType() == 7) {
					intent.putExtra("from", 7);
				} else if (info.getType() == 5) {
					intent.putExtra("from", 5);
				} else if (info.getType() == 8) {
					intent.putExtra("from", 8);
				}
	
				intent.setClass(OrderDetailActivity.this, OrderPayActivity.class);
				startActivity(intent);
		}
	}

	/**
	 * Asks the base class whether the company is already a member; the callback receives what -1
	 * when the query fails, and 0 with a String legal flag in obj.
	 */
	private void checkClaimLegal(String corp_key, final OrderInfo orderInfo) {
		super.checkClaimLegal(corp_key, new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
					case -1:
						LogWrapper.v(OrderDetailActivity.class.getName(),
								"查询开通会员状态失败,请稍后重试！");
						break;
					case 0:
						// 若返回legal：1 ，则提示已开通会员，并结束此会话，若返回legal：0，则允许继续点击认领并支付
						String legal = (String) msg.obj;
						// Legal "1" means the company is already a member, so the user is only
						// told; any other value continues to payment, which still requires status
						// 0.
						if (legal.equals("1")) {
							ToastUtil.showToast(OrderDetailActivity.this,
									"该企业已开通会员！");
						} else {
							intent2Destination(orderInfo);
						}
						break;
					default:
						break;
				}
				return false;
			}
		});
	}

	/**
	 * Fetches the order detail; a success whose body or info is null leaves the views unchanged
	 * but still dismisses the dialog.
	 */
	private void getOrderDetailInfo(final String action) {
		if (StringUtils.isEmpty(order_key)){
			ToastUtil.showToast(OrderDetailActivity.this, "获取订单信息失败！");
		}else {
			showProgressDialog();
			OrderApi.getOrderDetail(OrderDetailActivity.this, usr_key,
					order_key, action, new Handler.Callback() {
						@Override
						public boolean handleMessage(Message msg) {
							switch (msg.what) {
								case -1:
									ToastUtil.showToast(OrderDetailActivity.this, "获取订单信息失败！");
									break;

								case 0:
									// For a resend request the screen is closed right after the
									// toast; the views below are still filled on the finishing
									// activity.
									if (!StringUtils.isEmpty(action)) {
										ToastUtil.showToast(
												OrderDetailActivity.this,
												"发送成功，请稍后查看您的邮箱！");
										finish();
									}
									OrderDetailJson orderListJson = (OrderDetailJson) msg.obj;
									if (orderListJson != null
											&& orderListJson.info != null) {
										// The local shadows the field; setHeadViewData copies it
										// into the field.
										OrderInfo orderDetail = orderListJson.info;
										setHeadViewData(orderDetail);
									}
									break;
								default:
									break;
							}
							// Runs for every message code, including -1, so the progress dialog
							// shown before the request is always dismissed.
							cancleProgressDialog();
							return false;
						}
					});
		}

	}

	/**
	 * Stores the order first so clicks can act on it, then fills the fields; an empty code, date
	 * or price keeps the text already shown.
	 */
	private void setHeadViewData(OrderInfo orderDetail) {

		this.orderDetail = orderDetail;
		String orderCode = orderDetail.getOrder_code();
		if (!StringUtils.isEmpty(orderCode)) {
			order_no_tv.setText(orderCode);
		}
		setOrderType(orderDetail);

		// 订单更新日期
		String date = orderDetail.getUpdate_time();
		if (!StringUtils.isEmpty(date)) {
			buy_date_tv.setText(date);
		}

		// 价格
		String price = orderDetail.getShould_pay();
		if (!StringUtils.isEmpty(price)) {
			// The price gets a yuan sign prefix, so "120" is shown as "￥120".
			price_tv.setText("￥" + price);
		}

		// 订单状态
		if (orderDetail.getOrder_status() == 0) {
			order_status.setText("未完成");
		} else if (1 == orderDetail.getOrder_status()) {
			order_status.setText("已完成");
		} else if (9 == orderDetail.getOrder_status()) {
			order_status.setText("已取消");
		}
		// 设置底部的视图
		setFootViewData(orderDetail);
		// 设置底部按钮的文字
		setResendViewByType(orderDetail);
	}

	/**
	 * Sets the type label and the purchased item; types 3 and 8 take the item from member_type or
	 * name, the other types use fixed text, and unknown types change nothing.
	 */
	private void setOrderType(OrderInfo orderDetail) {
		switch (orderDetail.getType()) {
			case 1:
				order_type_tv.setText("企业报告");
				buy_program.setText("增值版企业报告");
				break;
			case 2:
				order_type_tv.setText("合伙人");
				buy_program.setText("合伙人诚意金");
				break;
			case 3:
				order_type_tv.setText("开通会员");
				String memberType = orderDetail.getMember_type();
				if(!StringUtils.isEmpty(memberType)){
					setClaimName(memberType);
				}


				break;
			case 4:
				order_type_tv.setText("授权编辑");
				buy_program.setText("增加授权编辑人数");
				break;
			case 5:
				order_type_tv.setText("钱包充值");
				buy_program.setText("充值");
				break;
			case 6:
				order_type_tv.setText("会员升级");
				buy_program.setText("升级VIP会员");
				break;
			case 7:
				order_type_tv.setText("会员升级");
				buy_program.setText("升级土豪会员");
				break;
			case 8:
				order_type_tv.setText("开通会员");
				String programName = orderDetail.getName();
				// An empty name falls back to the personal membership label.
				if(StringUtils.isEmpty(programName)){
					programName = "个人会员开通";

				}
				buy_program.setText(programName);

				break;
			default:
				break;
		}
	}

	/**
	 * 认领要单独处理
     */
	private void setClaimName(String memberType) {
		//member_type		会员类型 1 易企查基本会员 2 易企查VIP会员 3 易企查土豪会员
		if("1".equals(memberType)){
			buy_program.setText("易企查基本会员");
		}else if("2".equals(memberType)){
			buy_program.setText("易企查VIP会员");
		}else if("3".equals(memberType)){
			buy_program.setText("易企查土豪会员");
		}
	}

	/**
	 * 处理底部布局
	 */
	private void setFootViewData(OrderInfo orderDetail) {
		setCommonOrderDetail(orderDetail);
	}

	/**
	 * 按订单类型设置订单详情布局
	 * 
	 * @param orderDetail 订单信息
	 */
	private void setCommonOrderDetail(OrderInfo orderDetail) {
		common_order_detail_layout.setVisibility(View.VISIBLE);
		switch (orderDetail.getType()) {
			case 1:
				// 购买企业报告
				company_name_tv.setText(orderDetail.getCorp_name());
				recommended_layout.setVisibility(View.GONE);
				recommended_phone_layout.setVisibility(View.GONE);
				// Report orders reuse the pay-way row to show delivery: get_way 1 is online
				// download and 2 is email; other values leave the text unchanged.
				text_order_pay_way_title.setText("获取方式");

				int getWay = orderDetail.getGet_way();

				if (1 == getWay) {
					order_pay_way_tv.setText("在线下载");
				} else if (2 == getWay) {
					order_pay_way_tv.setText("邮箱接收");
				}

				break;
			case 2:
				// 合伙人
				compay_name_layout.setVisibility(View.GONE);
				recommended_tv.setText(orderDetail.getPartner_name());
				recommended_phone_tv.setText(orderDetail.getPartner_phone());
				setPayway(orderDetail);
				break;
			case 3:
				// 认领成会员

				company_name_tv.setText(orderDetail.getCorp_name());
				recommended_tv.setText(orderDetail.getPartner_name());
				recommended_phone_tv.setText(orderDetail.getPartner_phone());
				setPayway(orderDetail);

				break;
			case 4:
				// 授权编辑
				company_name_tv.setText(orderDetail.getCorp_name());
				// Editor authorization orders reuse the recommender row for the editor count, so
				// num 3 shows "3".
				text_recommended_title.setText("编辑人数量");
				recommended_tv.setText("" + orderDetail.getNum());
				recommended_phone_layout.setVisibility(View.GONE);
				setPayway(orderDetail);
				break;
			case 5:
				// 钱包充值
				if (1 == orderDetail.getOrder_status()) {
					compay_name_layout.setVisibility(View.GONE);
					recommended_layout.setVisibility(View.GONE);
					recommended_phone_layout.setVisibility(View.GONE);
				}

				setPayway(orderDetail);
				break;
			case 6:
				// 升级VIP会员,处理同开通会员一致
				company_name_tv.setText(orderDetail.getCorp_name());
				recommended_tv.setText(orderDetail.getPartner_name());
				recommended_phone_tv.setText(orderDetail.getPartner_phone());
				setPayway(orderDetail);
				break;
			case 7:
				// 升级土豪会员,处理同开通会员一致
				company_name_tv.setText(orderDetail.getCorp_name());
				recommended_tv.setText(orderDetail.getPartner_name());
				recommended_phone_tv.setText(orderDetail.getPartner_phone());
				setPayway(orderDetail);
				break;
			case 8:
				// 个人会员开通
				common_order_detail_layout.setVisibility(View.GONE);
				break;
			default:
				break;
		}
	}

	/**
	 * 设置支付方式
	 */
	private void setPayway(OrderInfo orderDetail) {
		if (orderDetail.getOrder_status() == 0) {
			if(orderDetail.getType()==5){//充值特殊处理
				common_order_detail_layout.setVisibility(View.GONE);
			}else {
				pay_way_layout.setVisibility(View.GONE);
			}
		} else if (1 == orderDetail.getOrder_status()) {
			int payWay = orderDetail.getPay_way();
			String payWayStr = "";

			if (1 == payWay) {
				payWayStr = "支付宝";
			} else if (2 == payWay) {
				payWayStr = "微信";
			} else if (3 == payWay) {
				payWayStr = "积分支付";
			}

			order_pay_way_tv.setText(payWayStr);
		}
	}

	/**
	 * 根据订单类型，设置不同文字
	 */
	private void setResendViewByType(OrderInfo orderDetail) {

		switch (orderDetail.getType()) {
			case 1:
				// 购买企业报告
				int getWay = orderDetail.getGet_way();

				if (1 == getWay) {
					my_text.setText("在线打开");
				} else if (2 == getWay) {
					my_text.setText("重新发送");
				}
				break;
			case 2:
				// 合伙人
				if (orderDetail.getOrder_status() == 0) {
					my_text.setText("重新支付");
				}
				break;
			case 3:
				// 开通会员,重新支付
				if (orderDetail.getOrder_status() == 0) {
					my_text.setText("重新支付");
				}
				break;
			case 4:
				// 授权编辑
				if (orderDetail.getOrder_status() == 0) {
					my_text.setText("重新支付");
				}
				break;
			case 5:
				// 钱包充值
				if (orderDetail.getOrder_status() == 0) {
					my_text.setText("重新支付");
				}
				break;
			case 6:
				// 开通会员,处理同开通会员一样
				if (orderDetail.getOrder_status() == 0) {
					my_text.setText("重新支付");
				}
				break;
			case 7:
				// 土豪会员,处理同开通会员一样
				if (orderDetail.getOrder_status() == 0) {
					my_text.setText("重新支付");
				}
				break;
			case 8:
				// 个人会员开通
				if (orderDetail.getOrder_status() == 0) {
					my_text.setText("重新支付");
				}
				break;
			default:
				break;
		}

		setViewStatus(orderDetail.getType(), orderDetail.getOrder_status());
	}

	/**
	 * 设置UI状态
	 * 设置企业报告的时候是根据get_way 来的判断的，所以在此会有两个参数，需要注意
	 */
	private void setViewStatus(int type,int orderStatus){
		if(type!=1){//不是企业报告（是企业报告的时候是根据get_way 来的判断的）
			if(orderStatus==1){
				resend_layout.setVisibility(View.GONE);
			}
		}
	}
}
