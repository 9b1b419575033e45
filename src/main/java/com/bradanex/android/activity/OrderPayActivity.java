/*
 * Shows an order passed in through the launching intent and lets the user pay it by Alipay, WeChat
 * or account payment, then opens the order-complete screen. onCreate registers a receiver for
 * WeChat results, binds the views, reads the intent extras into the order fields and shows the
 * available points from locally cached personal data. The confirm button runs a company membership
 * check first when from is 102 with a corp_key; then payLogic picks a method from the checked
 * boxes and hands order_key to the matching helper. Results come back through childHandler for
 * Alipay, MyReceiver for WeChat, and an inline callback that forwards to callback for account
 * payment, and these paths re-enable the confirm button.
 */
package com.bradanex.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.app.MyApplicationTools;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.OrderInfo;
import com.bradanex.android.common.pay.AlipayPayHelper;
import com.bradanex.android.common.pay.PayAccountHelper;
import com.bradanex.android.common.pay.WeChatPayHelper;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.data.LoginInfoJson;
import com.bradanex.android.common.data.OrderCreateJson;
import com.bradanex.android.common.data.PartnerJson;
import com.bradanex.android.common.data.PersonalJson;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.PayResult;
import com.bradanex.android.common.util.MoneyFormatUtil;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;

public class OrderPayActivity extends BaseActivity {

    private RelativeLayout back_layout;

    private TextView title_tv;

    private TextView order_no_tv;

    private TextView order_name_tv;

    private TextView price_tv;

    private TextView re_pay_tv;

    private TextView jf_direct;

    private TextView shouru_direct;

    /**
     * changeCbx toggles only alipay_cbx, wx_pay_cbx and shouru_pay_cbx, and payLogic reads only
     * those three; jf_pay_cbx is checked only by setData when the order's pay_way is 3.
     */
    private CheckBox alipay_cbx, wx_pay_cbx, jf_pay_cbx, shouru_pay_cbx;

    /**
     * payLogic sets this from the first checked box, in the order Alipay, WeChat, account. The
     * success branch of callback reads the value 2 to decide whether to reload personal info.
     */
    private int select_index = -1;// 0-支付宝 1-微信 2-帐户支付

    private FrameLayout alipay_layout;

    private FrameLayout wx_pay_layout;

    private FrameLayout jf_pay_layout;

    private FrameLayout shouru_pay_layout;

    private LinearLayout confirm_pay_layout;

    private FrameLayout receive_layout;

    private TextView receive_type_tv;

    private OrderInfo info;

    /**
     * getData copies order_key and order_code from the intent's OrderInfo. order_key is what every
     * payment helper receives, and these values, with corp_key and buy_type, are forwarded to
     * OrderCompleteActivity.
     */
    private String order_code = "";
    private String order_key = "";
    private String corp_key = "";
    private String buy_type;

    /**
     * Both stay -1 when the intent lacks them. from decides back navigation, the company
     * membership check and which rows are hidden. tag is only passed on to OrderCompleteActivity.
     */
    private int from = -1;
    private int tag = -1;

    /**
     * Registered in onCreate and unregistered in onDestroy, so WeChat result broadcasts reach this
     * screen between those two calls.
     */
    private MyReceiver myReceiver = null;

    /**
     * Result handler for account payment. It is reached through the inline callback in payLogic,
     * which first rewrites msg.what to 0 when the parsed code is "200" and to -1 otherwise.
     */
    Handler.Callback callback = new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // 请求成功
                    OrderCreateJson response
                            = (OrderCreateJson) msg.obj;
                    // A null response or any code other than "200" does nothing in the success
                    // branch.
                    if (response != null && "200".equals(response.code)) {
                        // Only the account path reloads personal data here; refreshPersonalInfo
                        // then updates the points label through refreshData.
                        if (select_index == 2) {
                            // 收入抵支付成功后更新个人中心信息，收入
                            refreshPersonalInfo();
                        }
                        ToastUtil.showToast(OrderPayActivity
                                .this, "支付成功！");
                        intent2OrderCompView(info
                                .getOrder_code(), info
                                .getOrder_key());
                    }
                    break;
                case -1:
                    // 请求失败
                    OrderCreateJson obj
                            = (OrderCreateJson) msg.obj;
                    // 判断错误码
                    if (obj != null) {
                        // Only code "400" produces a message; other failure codes show nothing.
                        if ("400".equals(obj.code)) {
                            // 积分不足
                            ToastUtil.showToast(OrderPayActivity
                                    .this, "您的积分不足以支付！");
                        }
                    }
                    break;
            }
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay);

        // The receiver is created and registered before the views are bound. initView must run
        // before getData, because setData and getJf write into the bound views.
        myReceiver = new MyReceiver();
        registerReceiver();

        initView();
        getData();
    }

    /**
     * Binds each view used later. It makes the activity the click listener for back, the Alipay,
     * WeChat, points and account rows, and confirm. receive_layout has no listener and is only
     * hidden by setData.
     */
    void initView() {
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("订单信息");

        order_no_tv = (TextView) findViewById(R.id.order_no_tv);
        order_name_tv = (TextView) findViewById(R.id.order_name_tv);
        price_tv = (TextView) findViewById(R.id.price_tv);
        receive_type_tv = (TextView) findViewById(R.id.receive_type_tv);
        re_pay_tv = (TextView) findViewById(R.id.re_pay_tv);
        jf_direct = (TextView) findViewById(R.id.jf_direct);

        alipay_layout = (FrameLayout) findViewById(R.id.alipay_layout);
        alipay_layout.setOnClickListener(this);

        wx_pay_layout = (FrameLayout) findViewById(R.id.wx_pay_layout);
        wx_pay_layout.setOnClickListener(this);

        jf_pay_layout = (FrameLayout) findViewById(R.id.jf_pay_layout);
        jf_pay_layout.setOnClickListener(this);

        alipay_cbx = (CheckBox) findViewById(R.id.alipay_cbx);
        wx_pay_cbx = (CheckBox) findViewById(R.id.wx_pay_cbx);
        jf_pay_cbx = (CheckBox) findViewById(R.id.jf_pay_cbx);

        confirm_pay_layout = (LinearLayout) findViewById(R.id.confirm_pay_layout);
        confirm_pay_layout.setOnClickListener(this);

        shouru_pay_layout = (FrameLayout) findViewById(R.id.shouru_pay_layout);
        shouru_pay_cbx = (CheckBox) findViewById(R.id.shouru_pay_cbx);
        shouru_direct = (TextView) findViewById(R.id.shouru_direct);
        shouru_pay_layout.setOnClickListener(this);

        receive_layout = (FrameLayout) findViewById(R.id.receive_layout);
    }

    /**
     * 获取intent传递过来的数据 订单编号、收货方式、标识位from等
     */
    private void getData() {
        if (getIntent() != null) {
            info = (OrderInfo) getIntent().getSerializableExtra("order");
            if (info != null) {
                order_key = info.getOrder_key();
                order_code = info.getOrder_code();
                // member_type is taken from a separate extra only when the order object has none.
                // The Alipay and WeChat success paths forward info.getMember_type().
                if (info.getMember_type() == null) info.setMember_type(getIntent().getStringExtra("member_type"));
            }
            /**
             * 标记
             */
            from = getIntent().getIntExtra("from", -1);
            tag = getIntent().getIntExtra("tag", -1);

            /**
             * 企业key
             */
            corp_key = getIntent().getStringExtra("corp_key");
            buy_type = getIntent().getStringExtra("buy_type");
            // setData is still called when info is null; it then changes nothing, and the layout's
            // default text remains.
            setData(info);
        }

        // When from is 102, the account row is hidden, so it cannot be picked from that row.
        if (from == 102) {
            shouru_pay_layout.setVisibility(View.GONE);
        }

        // 列表-》详情-》订单支付
        if (from == 4) {
            MyApplicationTools.getApplication().addDestoryActivity(this, "OrderPayActivity");
        }

        // getJf runs even when there is no intent, because it reads only cached data.
        getJf();
    }

    /**
     * 获取个人中心积分信息
     */
    private void getJf() {
        // Reads the cached personal data string, parses it into LoginInfoJson and shows the score.
        // For example, a score of "150" shows "(150积分可用)", while "0" or an empty score shows the
        // no-points text. If the cached string is empty, the label is left unchanged. A
        // non-numeric score makes Integer.parseInt throw NumberFormatException.
        String personaldata = CommonUtils.getDataInfo(OrderPayActivity
                .this);
        if (!StringUtils.isEmpty(personaldata)) {
            LoginInfoJson json = (LoginInfoJson)
                    CommonUtils.parse(personaldata, new LoginInfoJson());
            String jf = json.personalInfo.getScore();
            if (!TextUtils.isEmpty(jf) && Integer.parseInt(jf) > 0) {
                jf_direct.setText("(" + jf + "积分可用)");
            } else {
                jf_direct.setText("(无可用积分)");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                /**
                 * 根据标识位进入不同对应界面
                 */
                if (from == 102 && !StringUtils.isEmpty(corp_key)) {
                    gotoMyCompanyDetailWithClear();
                    // 返回公司详情界面
                    Intent intent = new Intent(OrderPayActivity
                            .this, DetailCompanyActivity.class);
                    intent.putExtra("corp_key", corp_key);
                    startActivity(intent);
                } else if (from == 101) {
                    // The from-101 branch breaks before refreshPersonalInfo and finish, so this
                    // screen is not finished here.
                    gotoMainWithClear();
                    break;
                }
                // 刷新在个人中心
                refreshPersonalInfo();
                finish();
                break;
            case R.id.alipay_layout:
                changeCbx(0);
                break;
            case R.id.wx_pay_layout:
                changeCbx(1);
                break;
            case R.id.jf_pay_layout:
            // Both the points row and the account row select index 2, which is the account box.
            case R.id.shouru_pay_layout:
                changeCbx(2);// 收入帐户
                break;
            case R.id.confirm_pay_layout:
                // A company purchase (from 102 with corp_key) goes through checkClaimLegal, which
                // calls payLogic only if the company is not already a member.
                if (from == 102 && !StringUtils.isEmpty(corp_key)) {
                    checkClaimLegal(corp_key);
                } else {
                    payLogic();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 支付逻辑
     */
    private void payLogic() {
        // If more than one box is checked, Alipay wins over WeChat, and WeChat over account.
        // setData can pre-check a box without changeCbx. For example, pay_way 1 checks Alipay, so
        // pressing confirm at once pays by Alipay.
        if (alipay_cbx.isChecked()) {
            select_index = 0;
        } else if (wx_pay_cbx.isChecked()) {
            select_index = 1;
        } else if (shouru_pay_cbx.isChecked()) {
            select_index = 2;
        }

        // select_index stays -1 until payLogic first finds one of the three boxes checked.
        if (select_index == -1) {
            ToastUtil.showToast(this, "至少选择一种支付方式！");
        } else {
            // Disabling confirm blocks a second request while one is pending. The Alipay handler,
            // the WeChat receiver and the account callback each enable it again.
            confirm_pay_layout.setEnabled(false);
            switch (select_index) {
                case 0:
                    // 向后台提交请求-支付宝
                    AlipayPayHelper.requestAlipaySign(this, order_key, childHandler);
                    break;
                case 1:
                    // 微信
                    if (CommonUtils.isWXAppInstalledAndSupported(this)) {
                        showProgressDialog();
                        // WeChat gets a null callback, so its result arrives only as the broadcast
                        // to MyReceiver, which also dismisses this progress dialog.
                        WeChatPayHelper.requestWeChatPay(this, order_key, null);

                    } else {
                        ToastUtil.showToast(this, "请先安装微信客户端！");
                    }
                    break;
                case 2:
                    // 收入账户支付
                    DialogUtil.showProgressDialog(OrderPayActivity.this, "正在支付...");
                    // The dialog cannot be dismissed by touching outside it, so it stays up until
                    // the account callback cancels it.
                    DialogUtil.getLoadingDialog().setCanceledOnTouchOutside(false);
                    PayAccountHelper.requestAccountPay(OrderPayActivity.this,
                            order_key, new Handler.Callback() {
                                @Override
                                public boolean handleMessage(Message msg) {
                                    switch (msg.what) {
                                        case 0:
                                            // Only what 0 is parsed: the raw JSON string becomes
                                            // an OrderCreateJson, and the message is rewritten
                                            // before it goes to callback. For example, a reply
                                            // with code "400" becomes what -1 and shows the
                                            // not-enough-points toast.
                                            OrderCreateJson reply = (OrderCreateJson) CommonUtils.parse((String) msg.obj, new OrderCreateJson());
                                            msg.what = "200".equals(reply.code) ? 0 : -1;
                                            msg.obj = reply;
                                            callback.handleMessage(msg);
                                            break;
                                    }
                                    // This runs for every message, so the button and the dialog
                                    // are reset whether payment succeeded or not.
                                    confirm_pay_layout.setEnabled(true);
                                    DialogUtil.cancelProgressDialog();
                                    return false;
                                }
                            });
                    break;
            }
        }
    }

    /**
     * 检查该企业是否已开通会员，已开通则不能重复购买
     */
    private void checkClaimLegal(final String corp_key) {
        // For what 0, the string "1" stops payment with a toast and any other value continues to
        // payLogic. For what -1, the failure is only logged, so confirm shows no visible result.
        this.checkClaimLegal(corp_key, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        String isClaimeer = (String) msg.obj;
                        if (isClaimeer.equals("1")) {
                            // 已开通会员
                            ToastUtil.showToast(OrderPayActivity.this, "该企业已开通会员！");
                        } else {
                            payLogic();
                        }
                        break;
                    case -1:
                        LogWrapper.v(OrderPayActivity
                                .class.getName(), "查询企业会员状态失败,请稍后重试！");
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 刷新个人中心数据
     */
    private void refreshData() {
        // Reloads only the points label from the cached personal data.
        getJf();
    }

    /**
     * 改变选中的CheckBox
     */
    void changeCbx(int index) {
        // Checks exactly one of the three managed boxes and swaps the backgrounds between the
        // choose and nochoose images. An index outside 0 to 2 changes nothing.
        switch (index) {
            case 0:
                alipay_cbx.setChecked(true);
                alipay_cbx.setBackgroundResource(R.mipmap.choose);
                wx_pay_cbx.setChecked(false);
                wx_pay_cbx.setBackgroundResource(R.mipmap.nochoose);
                shouru_pay_cbx.setChecked(false);
                shouru_pay_cbx.setBackgroundResource(R.mipmap.nochoose);
                break;
            case 1:
                alipay_cbx.setChecked(false);
                alipay_cbx.setBackgroundResource(R.mipmap.nochoose);
                wx_pay_cbx.setChecked(true);
                wx_pay_cbx.setBackgroundResource(R.mipmap.choose);
                shouru_pay_cbx.setChecked(false);
                shouru_pay_cbx.setBackgroundResource(R.mipmap.nochoose);
                break;
            case 2:
                alipay_cbx.setChecked(false);
                alipay_cbx.setBackgroundResource(R.mipmap.nochoose);
                wx_pay_cbx.setChecked(false);
                wx_pay_cbx.setBackgroundResource(R.mipmap.nochoose);
                shouru_pay_cbx.setChecked(true);
                shouru_pay_cbx.setBackgroundResource(R.mipmap.choose);
                break;
        }
    }

    /**
     * 刷新后去查询合伙人的信息
     */
    private void freshPatnerInfo() {
        // Acts only when from is 101. It clears the cached partner data and requests it again. On
        // success it copies the order into orderInfo and the partner status and create time into
        // Constants. A non-numeric partner_status makes Integer.parseInt throw.
        if (from == 101) {
            CommonUtils.cleanPartnerJson(OrderPayActivity.this);
            selectPatner(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    switch (msg.what) {
                        case -1:
                            LogWrapper.v("result", "合伙人信息查询失败");
                            break;
                        case 0:
                            PartnerJson obj = CommonUtils.getPartnerJson(OrderPayActivity
                                    .this);
                            if (obj != null) {
                                if (obj.order != null) {
                                    orderInfo = obj.order;
                                }
                                Constants.PARTNER_STATUS = Integer.parseInt(obj
                                        .partner.partner_status);
                                Constants.CREATE_TIME = obj.partner.create_time;
                            }
                            break;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * 绑定数据
     *
     * @param info
     */
    private void setData(OrderInfo info) {
        if (info != null) {
            // 订单号
            String order_no = info.getOrder_code();
            if (!StringUtils.isEmpty(order_no))
                order_no_tv.setText(order_no);
            // 默认选中way，原支付方式
            int way = info.getPay_way();
            // 支付方式 1-支付宝，2-微信，3-积分
            if (1 == way) {
                alipay_cbx.setChecked(true);
            } else if (2 == way) {
                wx_pay_cbx.setChecked(true);
            } else if (3 == way) {
                jf_pay_cbx.setChecked(true);
            }

            String name = info.getName();
            if (!StringUtils.isEmpty(name))
                order_name_tv.setText(name);
            // 实付
            String should_pay = info.getShould_pay();
            if (!StringUtils.isEmpty(should_pay))
                price_tv.setText(MoneyFormatUtil.format(should_pay));

            // 收货
            int get_way = info.getGet_way();
            // 收货方式 1-在线打开，2-发送到邮箱
            if (1 == get_way) {
                receive_type_tv.setText("在线打开");
            } else if (2 == get_way) {
                // For example, an order with get_way 2 shows "发送到 " followed by the order's email.
                receive_type_tv.setText("发送到 " + info.getEmail());
            }

            info.getReal_pay();
            // re_pay_tv shows the same formatted should_pay value as price_tv.
            re_pay_tv.setText(MoneyFormatUtil.format(should_pay));

            // For from 101 or 102, the receive-method row is hidden.
            if (-1 != from) {
                if (101 == from || 102 == from)
                    receive_layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 支付成功后跳转详情界面
     */
    private void intent2OrderCompView(String order_no, String order_key) {
        // Used by the account payment path. It passes "report" under "from" and the from int under
        // "form", the key the Alipay and WeChat paths also use. This screen is not finished here.
        Intent intent = new Intent();
        intent.putExtra("from", "report");
        intent.putExtra("form", from);
        intent.putExtra("order_code", order_no);
        intent.putExtra("order_key", order_key);
        intent.putExtra("type", info.getType());
        if (!StringUtils.isEmpty(buy_type)) {
            intent.putExtra("buy_type", buy_type);
        }
        intent.putExtra("corp_key", corp_key);
        intent.setClass(this, OrderCompleteActivity.class);
        startActivity(intent);
    }

    /**
     * 支付宝
     */
    Handler childHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 999:
                    PayResult
                            payResult = new PayResult((String) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    try {
                        String resultStatus = payResult.getResultStatus();
                        String resultInfo = payResult.getMemo();
                        String result = payResult.getResult();
                        // Only "9000" counts as success and opens OrderCompleteActivity with the
                        // result string. "8000", "4000", "6001" and "6002" show the memo text, and
                        // other statuses show nothing. A null status throws inside the try and is
                        // caught below.
                        if (resultStatus.equals("9000")) {
                            ToastUtil.showToast(OrderPayActivity
                                    .this, "支付成功！");
                            Intent intent = new Intent(OrderPayActivity.this, OrderCompleteActivity.class);
                            intent.putExtra("result", result);
                            intent.putExtra("order_code", order_code);
                            intent.putExtra("order_key", order_key);
                            intent.putExtra("type", info.getType());
                            intent.putExtra("member_type", info.getMember_type());
                            if (!StringUtils.isEmpty(buy_type)) {
                                intent.putExtra("buy_type", buy_type);
                            }
                            intent.putExtra("form", from);
                            intent.putExtra("tag", tag);
                            intent.putExtra("corp_key", corp_key);
                            // freshPatnerInfo is called before starting the next screen, but it
                            // does anything only when from is 101.
                            freshPatnerInfo();
                            startActivity(intent);
                        } else if (resultStatus.equals("8000")) {
                            ToastUtil.showToast(OrderPayActivity
                                    .this, resultInfo);
                        } else if (resultStatus.equals("4000")) {
                            // 系统异常
                            ToastUtil.showToast(OrderPayActivity
                                    .this, resultInfo);
                        } else if (resultStatus.equals("6001")) {
                            ToastUtil.showToast(OrderPayActivity
                                    .this, resultInfo);
                        } else if (resultStatus.equals("6002")) {
                            // 网络连接出错
                            ToastUtil.showToast(OrderPayActivity
                                    .this, resultInfo);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        confirm_pay_layout.setEnabled(true);
                    }
                    // Runs for every 999 message, whatever the status, so confirm is usable again
                    // after a failed or cancelled Alipay payment.
                    confirm_pay_layout.setEnabled(true);
                    break;
            }
        }
    };

    /**
     * 监听支付完成
     */
    void registerReceiver() {
        // The filter's action must match the action the WeChat payment result broadcast is sent
        // with, because that broadcast is the only way the WeChat path reports back here.
        IntentFilter filter = new IntentFilter("com.yacha.android.paystatus");
        registerReceiver(myReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check and the reset to null keep a second onDestroy pass from unregistering the
        // receiver twice.
        if (myReceiver != null) {
            unregisterReceiver(myReceiver);
            myReceiver = null;
        }
    }

    /**
     * 微信支付返回的广播信息
     */
    class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // This dismisses the progress dialog that payLogic's WeChat branch shows.
            cancleProgressDialog();
            // A missing status extra defaults to -1, the same as a failure, so the toast shows the
            // message extra.
            int status = intent.getIntExtra("status", -1);
            LogWrapper.e(getClass().getName(), "支付完成！，status==" + status);
            if (status == 0) {
                // 跳转至订单完成界面
                ToastUtil.showToast(OrderPayActivity.this, "支付成功！");
                Intent i = new Intent(OrderPayActivity.this, OrderCompleteActivity.class);
                i.putExtra("order_code", order_code);
                i.putExtra("order_key", order_key);
                i.putExtra("type", info.getType());
                i.putExtra("member_type", info.getMember_type());
                if (!StringUtils.isEmpty(buy_type)) {
                    i.putExtra("buy_type", buy_type);
                }
                i.putExtra("form", from);
                i.putExtra("tag", tag);
                i.putExtra("corp_key", corp_key);
                freshPatnerInfo();
                context.startActivity(i);
                // After success this screen is finished, so going back from the completion screen
                // does not return here.
                finish();
            } else if (status == -1) {
                String message = intent.getStringExtra("message");
                ToastUtil.showToast(OrderPayActivity.this, message);
            } else if (status == -2) {
                // 用户取消
                ToastUtil.showToast(OrderPayActivity.this, "取消支付！");
            }
            // This runs for every status, including values other than 0, -1 and -2, which show no
            // toast.
            confirm_pay_layout.setEnabled(true);
        }

    }

    /**
     * 更新个人中心信息
     */
    private void refreshPersonalInfo() {
        // On what 0, copies the partner, claimer and score-level values into Constants and reloads
        // the points label. The DialogUtil progress dialog is cancelled for every result.
        loadPersonalInfo(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        PersonalJson obj = (PersonalJson)
                                msg.obj;
                        Constants.PARTNER_STATUS = obj.personalInfo
                                .getIsPartner();
                        Constants.IS_CLAIMER = obj.personalInfo
                                .getIsClaimer();
                        Constants.SCORE_LEVEL = obj.personalInfo
                                .getScore_level();
                        refreshData();
                        break;
                    default:
                        break;
                }

                DialogUtil.cancelProgressDialog();
                return false;
            }
        });
    }

}
