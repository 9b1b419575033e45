/*
 * Shows a confirmation page for application details collected earlier, read from intent extras and
 * preferences, and routes the next step by the type extra. For type 101 the next button forwards
 * every collected field to PayDepositActivity. For type 102 it asks ClaimGenerator to create an
 * order for the value extra. On success the returned ClaimOrderBean becomes an OrderInfo,
 * OrderPayActivity opens and this screen finishes. getParamter must run before initView, because
 * the layout branch depends on type.
 */
package com.bradanex.android.activity.menu.partner;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bradanex.android.R;
import com.bradanex.android.activity.OrderPayActivity;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.ClaimOrderBean;
import com.bradanex.android.bean.OrderInfo;
import com.bradanex.android.common.logic.claimcalc.ClaimGenerator;
import com.bradanex.android.common.util.SharedPreferencesUtils;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;

import java.io.File;

/**
 * 认领公司信息确认填写
 */
public class ApplyConfirmActivity extends BaseActivity {

    private RelativeLayout back_layout;
    private TextView title_tv;
    private TextView save_tv;

    private FrameLayout email_layout;//根据不同的购买种类显示不同的邮箱
    private TextView corp_name_tv; //申请的公司
    private TextView user_name_tv;//用户姓名
    private TextView phone_number_tv;//电话号码
    private TextView email_number_tv;//邮箱
    private ImageView add_image_iv;//图片
    private TextView help_id; //合伙人信息
    private LinearLayout help_layout; //合伙人信息布局

    private TextView next_btn; //提交合伙人

    private String companyName;//邮箱购买时传入公司名称
    private String corpKey;//邮箱购买时传入 公司key
    private String email;//邮箱
    private String area = "";//申请地区
    private String user_name;//姓名
    private String phone_number;//电话号码
    private String imgPath;//图片路径
    private String partnerInfo; //合伙人信息
    private String partner_key; //合伙人key

    private String partner_phone; //合伙人电话号
    private String partner_dudao_key; //推荐人key

    private String buy_type;//购买种类
    private String value;
    private String item;

    /**
     * -1 means no type extra was given. The screen then takes the non-101 layout, but the next
     * button does nothing.
     */
    private int type = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_confirm);
        getParamter();
        initView();

    }

    /**
     * dudao_key from the intent wins. When it is missing or empty, a value stored in shared
     * preferences is used instead.
     */
    void getParamter() {
        if (getIntent() != null) {
            type = getIntent().getIntExtra("type", -1);
            companyName = getIntent().getStringExtra("company_name");
            corpKey = getIntent().getStringExtra("corp_key");
            buy_type = getIntent().getStringExtra("buy_type");
            value = getIntent().getStringExtra("value");
            partner_dudao_key = getIntent().getStringExtra("dudao_key");
            item = getIntent().getStringExtra("item");
            if(StringUtils.isEmpty(partner_dudao_key)){
                partner_dudao_key = SharedPreferencesUtils.getString(this,"","");
            }

        }
    }

    void initView() {
        user_name_tv = (TextView) findViewById(R.id.user_name_tv);
        phone_number_tv = (TextView) findViewById(R.id.phone_number_tv);
        add_image_iv = (ImageView) findViewById(R.id.add_image_iv);

        next_btn = (TextView) findViewById(R.id.next_btn);
        next_btn.setOnClickListener(this);

        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("");

        if (getIntent() != null) {
            // area falls back to the saved "district" preference only when the extra is absent; an
            // empty-string extra is kept as it is.
            if (getIntent().getStringExtra("area") != null) {
                area = getIntent().getStringExtra("area");
            } else {
                area = SharedPreferencesUtils.getString(this, "district", "");
            }

            // Each remaining extra is copied only when present, so a missing one leaves its field
            // null. Null and empty values are both skipped by the StringUtils.isEmpty checks
            // below.
            if (getIntent().getStringExtra("img_path") != null) {
                imgPath = getIntent().getStringExtra("img_path");
            }

            if (getIntent().getStringExtra("user_name") != null) {
                user_name = getIntent().getStringExtra("user_name");
            }
            if (getIntent().getStringExtra("phone_number") != null) {
                phone_number = getIntent().getStringExtra("phone_number");
            }

            if (getIntent().getStringExtra("email") != null) {
                email = getIntent().getStringExtra("email");
            }

            if (getIntent().getStringExtra("partner_key") != null) {
                partner_key = getIntent().getStringExtra("partner_key");
            }

            if (getIntent().getStringExtra("partner_phone") != null) {
                partner_phone = getIntent().getStringExtra("partner_phone");
            }

            if (getIntent().getStringExtra("partnerInfo") != null) {
                partnerInfo = getIntent().getStringExtra("partnerInfo");
            }

        }

        help_layout = (LinearLayout) findViewById(R.id.help_layout);
        help_id = (TextView) findViewById(R.id.help_tv);

        /**
         * 如果来自申请合伙人
         */
        if (type == 101) {
            save_tv = (TextView) findViewById(R.id.save_tv);
            save_tv.setOnClickListener(this);
            // In the 101 layout the save_tv slot shows the area, and only once a user name is
            // known.
            if (!StringUtils.isEmpty(user_name)) {
                save_tv.setText(area);
            }

            if(!StringUtils.isEmpty(partnerInfo)){
                help_id.setText(""+partnerInfo);
                help_layout.setVisibility(View.VISIBLE);
            }
        } else {
            // Any other type shows the email and company rows. The partner layout is made visible
            // even when there is no partner text to put in it.
            email_layout = (FrameLayout) findViewById(R.id.email_layout);
            email_layout.setVisibility(View.VISIBLE);

            corp_name_tv = (TextView) findViewById(R.id.corp_name_tv);
            corp_name_tv.setVisibility(View.VISIBLE);
            if(!StringUtils.isEmpty(companyName)){
                corp_name_tv.setText(companyName);
            }

            email_number_tv = (TextView) findViewById(R.id.email_number_tv);
            if (!StringUtils.isEmpty(email)) {
                email_number_tv.setText(email);
            }

            if(!StringUtils.isEmpty(partnerInfo)){
                help_id.setText("合伙人信息："+partnerInfo);
            }

            help_layout.setVisibility(View.VISIBLE);
        }

        if (!StringUtils.isEmpty(user_name)) {
            user_name_tv.setText(user_name);
        }
        if (!StringUtils.isEmpty(phone_number)) {
            phone_number_tv.setText(phone_number);
        }
        if (!StringUtils.isEmpty(imgPath)) {
            File file = new File(imgPath);
            Glide.with(this)
                    .load(file)
                    .into(add_image_iv);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next_btn:
                // Only 101 and 102 act; for any other type the next button does nothing.
                switch (type) {
                    case 101:
                        // The whole collected form, including the referrer key under "dudao_key"
                        // and the type, is forwarded so the deposit screen can continue the same
                        // application.
                        Intent intent = new Intent();
                        intent.putExtra("img_path", imgPath);
                        intent.putExtra("user_name", user_name);
                        intent.putExtra("phone_number", phone_number);
                        intent.putExtra("area", area);
                        intent.putExtra("email",email);
                        intent.putExtra("partner_key", partner_key);
                        intent.putExtra("company_name", companyName);
                        intent.putExtra("corp_key", corpKey);
                        intent.setClass(this, PayDepositActivity.class);
                        intent.putExtra("type",type);
                        intent.putExtra("dudao_key",partner_dudao_key);
                        startActivity(intent);
                        break;

                    case 102:
                        // value is the amount to charge. The empty second argument becomes the
                        // type passed to ClaimGenerator.
                        requestData(value,"");
                        break;
                }

                break;

            case R.id.back_layout:
                finish();
                break;
        }

    }

    /**
     * The parameter type hides the field of the same name, so ClaimGenerator receives this
     * argument. new_type is buy_type, or an empty string when buy_type is empty.
     */
    private void requestData(String amount,String type) {
        String new_type = "";
        if (!StringUtils.isEmpty(buy_type)) {
            new_type = buy_type;
        }
        String email = this.email;
        String user = this.user_name;
        String company_name = this.companyName;
        // corpKey is copied into a final local so the callback can forward it.
        final String corpKey = this.corpKey;
        String phone_number = this.phone_number;
        String partner_key = this.partner_key;
        // Nothing happens when amount is empty. If email, user name, company name, corp key or
        // phone is empty, the method returns before any progress dialog and with no message to the
        // user. partner_key and item may be empty.
        if(!StringUtils.isEmpty(amount)){
            if (StringUtils.isEmpty(email) || StringUtils.isEmpty(user) ||
                    StringUtils.isEmpty(company_name) || StringUtils.isEmpty(corpKey)
                    || StringUtils.isEmpty(phone_number))

                return;

            showProgressDialog();
            ClaimGenerator.generate(this, new_type, email, type, user, company_name,
                    corpKey, phone_number, amount, partner_key,item,new Handler.Callback() {
                        @Override
                        public boolean handleMessage(Message message) {
                            switch (message.what) {
                                // On what 0, message.obj holds the created ClaimOrderBean. The pay
                                // screen receives the order, origin code 102, corp key, buy type
                                // and member type. This screen then finishes, so Back does not
                                // return to it.
                                case 0:
                                    ClaimOrderBean claimOrderBean = (ClaimOrderBean) message.obj;
                                    OrderInfo orderInfo = createOrderInfo(claimOrderBean);

                                    Intent intent = new Intent(
                                            ApplyConfirmActivity.this,
                                            OrderPayActivity.class);
                                    intent.putExtra("order", orderInfo);
                                    intent.putExtra("from", 102);
                                    intent.putExtra("corp_key",corpKey);
                                    intent.putExtra("buy_type",buy_type);
                                    intent.putExtra("member_type",claimOrderBean.getMemberType());
                                    startActivity(intent);
                                    finish();

                                    break;

                                case -1:
                                    ToastUtil.show(ApplyConfirmActivity.this, "订单生成失败！");
                                    break;
                            }
                            // The progress dialog is dismissed whatever the result code.
                            cancleProgressDialog();
                            return false;
                        }
                    });
        }

    }

    /**
     * should_pay keeps the server's text, while real_pay is parsed from the same text, so "128.00"
     * gives 128.0. A non-numeric value makes parseDouble throw NumberFormatException. Every order
     * built here is marked with type 3.
     */
    private OrderInfo createOrderInfo(ClaimOrderBean claimOrderBean) {
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setName(claimOrderBean.getOrderName());
        orderInfo.setShould_pay(claimOrderBean.getShouldPay());
        orderInfo.setReal_pay(Double.parseDouble(claimOrderBean.getShouldPay()));
        orderInfo.setOrder_code(claimOrderBean.getOrderCode());
        orderInfo.setOrder_key(claimOrderBean.getOrderKey());
        orderInfo.setType(3);
        return orderInfo;
    }


}
