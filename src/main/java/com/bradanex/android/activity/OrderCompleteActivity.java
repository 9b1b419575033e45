/*
 * Shows the order-complete screen and decides where the user goes next. initView reads the launch
 * extras and picks the tip, link and purchase texts from the form and tag values. Tapping the
 * link, pressing back and the back key all go to intentByType, which picks a destination from the
 * order type. For types 2 and 3 it may hand off to refreshPersonalInfo, which reloads personal
 * info, updates the shared Constants status fields and then chooses the partner screen to open.
 */
package com.bradanex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.activity.menu.EQCPartnerActivity;
import com.bradanex.android.activity.menu.PersonInfoActivity;
import com.bradanex.android.activity.menu.partner.BecomePatnerResultActivity;
import com.bradanex.android.activity.menu.partner.PartnerInstructionActivity;
import com.bradanex.android.app.MyApplicationTools;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.data.PersonalJson;
import com.bradanex.android.common.util.StringUtils;

public class OrderCompleteActivity extends BaseActivity {

    private RelativeLayout back_layout;
    private TextView title_tv;
    /**
     * Empty defaults only hold if the activity has no intent; getStringExtra returns null for a
     * missing key, so a missing extra replaces them with null.
     */
    private String order_code="",order_key="";
    private TextView address_tv;
    private TextView order_no_tv;
    private LinearLayout look_order_layout;
    private TextView look_order_tv;
    /**
     * Picks the branch in intentByType; the -1 default falls through to the default case, which
     * opens OrderDetailActivity.
     */
    private int type = -1;//订单类型
    private String buyType="";
    private TextView buy_type, tip_tv;
    private int tag;
    private String member_type = "";
    /**
     * Picks the texts in initView and also decides, for order types 2 and 3, whether intentByType
     * goes to company detail (102), main (101) or the refresh path.
     */
    private int form;//进入当前界面的来源
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_complete);
        initView();
    }
    /**
     * 初始化
     */
    void initView() {
        // Every extra is read before any view is filled, because the branches below depend on
        // form, tag, member_type and buy_type.
        if (getIntent() != null) {
            form = getIntent().getIntExtra("form", -1);
            order_code = getIntent().getStringExtra("order_code");
            order_key = getIntent().getStringExtra("order_key");
            type = getIntent().getIntExtra("type", -1);
            tag = getIntent().getIntExtra("tag", -1);
            buyType = getIntent().getStringExtra("buy_type");
            member_type = getIntent().getStringExtra("member_type");
            corp_key = getIntent().getStringExtra("corp_key");
        }
        order_no_tv = (TextView) findViewById(R.id.order_no_tv);
        // Shows the order number after a fixed label, so a missing order_code extra shows as
        // "null".
        order_no_tv.setText("订单号："+order_code);
        look_order_layout = (LinearLayout) findViewById(R.id.look_order_layout);
        look_order_layout.setOnClickListener(this);
        look_order_tv = (TextView) findViewById(R.id.look_order_tv);
        look_order_tv.setOnClickListener(this);
        buy_type = (TextView) findViewById(R.id.buy_type);
        tip_tv = (TextView) findViewById(R.id.tip_tv);
        address_tv = (TextView) findViewById(R.id.address_tv);

        // A form value matching none of these branches leaves tip_tv and look_order_tv with their
        // layout text.
        if (form == 102) {
            buy_type.setVisibility(View.VISIBLE);
            // member_type wins over buy_type when both are present; if neither is set, the
            // purchase line is hidden.
            if (!StringUtils.isEmpty(member_type)) {
                setClaimName(member_type);
            }else if (!StringUtils.isEmpty(buyType)) {
                setBuyTypeName(buyType);
            } else {
                buy_type.setVisibility(View.GONE);
            }
            tip_tv.setVisibility(View.GONE);
            address_tv.setVisibility(View.VISIBLE);
            address_tv.setOnClickListener(this);
            look_order_tv.setText("点击查看开通会员详情");
        } else if (form == 101) {
            tip_tv.setVisibility(View.GONE);
            look_order_tv.setText("点击查看审核状态");
        } else if (form == 4) {
            // tag only matters when form is 4: tag 4 points to edit authorization, any other tag
            // to the order details.
            if (tag == 4) {
                tip_tv.setText("添加编辑人员协助您更新和发布自己的微官网。");
                look_order_tv.setText("进入授权编辑管理");
            } else {
                tip_tv.setText("请到我的企业中，添加编辑人员协助您更新和发布自己的微官网。");
                look_order_tv.setText("查看订单详情");
            }
        } else if (form == 6) {
            tip_tv.setText("您的企业已经升级为VIP会员，可以享受更多的特权。");
            look_order_tv.setText("进入我的企业");
        } else if (form == 7) {
            tip_tv.setText("您的企业已经升级为土豪会员，可以享受更多的特权。");
            look_order_tv.setText("进入我的企业");
        } else if (form == 8) {
            tip_tv.setText("恭喜！您已升级为VIP会员，可以享受更多的特权。");
            look_order_tv.setText("进入我的企业");
        }
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setOnClickListener(this);
        title_tv.setText("订单完成");
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);

    }

    /**
     * claim_name:1:基本会员    2:VIP会员    3:土豪会员
     * @param claim_name
     */
    private void setClaimName(String claim_name) {
        // Values other than "1", "2" or "3" leave buy_type with its current text.
        if ("1".equals(claim_name)) {
            buy_type.setText("购买项目：样本基本会员");
        } else if ("2".equals(claim_name)) {
            buy_type.setText("购买项目：样本VIP会员");
        } else if ("3".equals(claim_name)) {
            buy_type.setText("购买项目：样本土豪会员");
        }
    }


    /**
     * buy_type: 1:基本会员  2:VIP会员  3:土豪会员
     * @param getbuy_type
     */
    private void setBuyTypeName(String getbuy_type) {
        // Uses the same mapping as setClaimName, applied to the buy_type extra.
        if ("1".equals(getbuy_type)) {
            buy_type.setText("购买项目：样本基本会员");
        } else if ("2".equals(getbuy_type)) {
            buy_type.setText("购买项目：样本VIP会员");
        } else if ("3".equals(getbuy_type)) {
            buy_type.setText("购买项目：样本土豪会员");
        }
    }
    @Override
    public void onClick(View view) {
        final Intent intent;
        switch (view.getId()) {
            case R.id.back_layout:
                onBackPressed();
                break;

            // The link layout and its text both lead to the same navigation, so a tap anywhere on
            // the row behaves the same.
            case R.id.look_order_layout:
            case R.id.look_order_tv:
                intentByType(type);
                break;
            case R.id.address_tv://打开个人信息
                intent = new Intent(this, PersonInfoActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never just closes the screen; it always takes the same
        // route as the link.
        intentByType(type);
    }

    /**
     * Requests fresh personal info and, in the callback, uses the new partner status to pick a
     * target for the prepared intent (target is the order type, 2 or 3).
     */
    protected void refreshPersonalInfo(final int target, final Intent intent) {
        loadPersonalInfo(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
            // Only message 0 carries a PersonalJson; other codes do nothing and leave the activity
            // open.
            switch (msg.what) {
                case 0:
                    PersonalJson pj = (PersonalJson) msg.obj;

                    // The shared status values are written before the choice below, so the
                    // branches and later screens read the refreshed data.
                    Constants.PARTNER_STATUS = pj.personalInfo.getIsPartner();//更新合伙人状态值
                    Constants.IS_CLAIMER = pj.personalInfo.getIsClaimer();//是否是认领人
                    Constants.SCORE_LEVEL = pj.personalInfo.getScore_level();//会员类型

                    gotoMyCompanyWithClear();
                    // Only target 2 sets a destination; target 3 leaves the intent without a
                    // class.
                    if (target == 2) {
                        if (Constants.PARTNER_STATUS == 1) {
                            intent.setClass(OrderCompleteActivity.this, EQCPartnerActivity.class);//我的合作伙伴
                        } else if(Constants.PARTNER_STATUS == 2 || Constants.PARTNER_STATUS == 9) {
                            intent.putExtra("status", Constants.PARTNER_STATUS);
                            intent.setClass(OrderCompleteActivity.this, BecomePatnerResultActivity.class);
                        } else if(Constants.PARTNER_STATUS == 3) {
                            intent.setClass(OrderCompleteActivity.this, PartnerInstructionActivity.class);
                        } else if(Constants.PARTNER_STATUS == 0) {

                        }
                    } else if (target == 3) {

                    }

                    // Without a class the intent has no component and is skipped, so only
                    // gotoMyCompanyWithClear runs before finishing.
                    if (intent.getComponent() != null) {
                        startActivity(intent);
                    }
                    finish();
                    break;
                default:
                    break;
                }
              // Returning false tells Handler.Callback that the message was not fully handled
              // here.
              return false;
            }
        });
    }

    /**
     * Every branch ends by finishing this screen, except 6 and 7, which only call
     * gotoMainWithClear. Branches that break start the prepared intent below the switch; those
     * that return do their own navigation or hand the intent on.
     */
    private void intentByType(int type) {
        final Intent intent = new Intent();
        // usr_key is put on every intent, but only the paths that start the intent deliver it.
        intent.putExtra("usr_key", Constants.USER_KEY);
        switch (type) {
            case 1:
                gotoMainWithClear();
                intent.putExtra("order_key", order_key);
                intent.putExtra("order_type", 1);
                intent.putExtra("corp_key", corp_key);
                intent.setClass(OrderCompleteActivity.this, OrderDetailActivity.class);
                break;
            case 2:
            case 3:
                // Form 102 goes to company detail only when corp_key is non-empty; otherwise it
                // falls through to the refresh path below.
                if (102 == form && !StringUtils.isEmpty(corp_key)) {
                    gotoMyCompanyDetailWithClear2();
                    intent.setClass(OrderCompleteActivity.this, DetailCompanyActivity.class);
                    intent.putExtra("corp_key", corp_key);
                    startActivity(intent);
                    finish();
                    return;
                } else if (101 == form) {
                    gotoMainWithClear();
                    return;
                }
                // This screen finishes right after handing the intent to refreshPersonalInfo; the
                // callback itself starts any target and calls finish again.
                refreshPersonalInfo(type, intent);
                finish();

                return;
            case 4:
                // 关闭当前页面和支付页面
                MyApplicationTools.getApplication().destoryActivity("OrderPayActivity");
                finish();
                return;
            case 5://充值
                gotoMyWalletWithClear();
                finish();
                return;
            case 6:
            // These two cases call gotoMainWithClear but never call finish here.
            case 7:
                gotoMainWithClear();
                return;
            case 8:
                gotoMainWithClear();
                finish();
                return;
            default:
                // Unknown types, including -1, open the order details without the order_type and
                // corp_key extras that case 1 adds.
                gotoMainWithClear();
                intent.putExtra("order_key", order_key);
                intent.setClass(OrderCompleteActivity.this, OrderDetailActivity.class);
                break;
        }
        startActivity(intent);
        finish();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key routes through intentByType and is consumed here, so the default back
        // handling does not run.
        if(keyCode ==KeyEvent.KEYCODE_BACK){
            intentByType(type);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
