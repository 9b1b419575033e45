/*
 * Lists the membership packages a company can move up to and hides the ones its current
 * member_type rules out. The company key, name and type come from the launching Intent's extras
 * "corp_key", "corp_name" and "member_type". The normal and advanced buttons create an order
 * through MemberPromoteLogic and, on success, open OrderPayActivity. The flagship button relies on
 * the application looked up by getMemberApplyInfo: it opens the apply screen when none exists and
 * the confirm screen when one does. isSpecialClick and mClaimMB link that lookup, the flagship
 * click, and the re-query made in onActivityResult.
 */
package com.bradanex.android.activity.menu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.activity.OrderPayActivity;
import com.bradanex.android.activity.menu.partner.ApplyConfirmSpecialActivity;
import com.bradanex.android.activity.menu.partner.ApplyJoinSpecailActivity;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.ClaimMemberApplyBean;
import com.bradanex.android.bean.OrderInfo;
import com.bradanex.android.common.constants.Constants4Price;
import com.bradanex.android.common.logic.MemberPromoteLogic;
import com.bradanex.android.common.logic.claimmember.FindMemberApplyInfo;
import com.bradanex.android.common.util.MoneyFormatUtil;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;

import java.util.List;

/**
 * 会员升级页
 */
public class VipUpgradeActivity extends BaseActivity {

    private RelativeLayout layout_normal_vip; // 普通会员包布局
    private RelativeLayout layout_high_vip; // 高级会员包布局
    private RelativeLayout layout_super_vip; // 旗舰会员包布局

    private TextView text_corp_name; // 企业名称

    private TextView text_normal_vip_price; // 普通会员包价格
    private TextView text_high_vip_price; // 高级会员包价格
    private TextView text_super_vip_price; // 旗舰会员包价格

    private TextView text_upgrade_normal_vip; // 普通会员包升级按钮
    private TextView text_upgrade_high_vip; // 高级会员包升级按钮
    private TextView text_upgrade_super_vip; // 旗舰会员包升级按钮

    private TextView text_description_high; // 正文描述，针对于高级会员
    private TextView text_description_super; // 正文描述，针对旗舰会员

    private TextView text_line; // 划线

    private RelativeLayout layout_normal_vip_month; // 普通月会员包布局
    private TextView text_normal_vip_price_month; // 普通月会员包价格  
    private TextView text_upgrade_normal_vip_month; // 普通月会员包升级按钮

    /**
     * Stays null until getMemberApplyInfo finds an application; intentToMemberActivity reads it to
     * choose the apply or confirm screen.
     */
    private ClaimMemberApplyBean mClaimMB; // 特约会员申请单

    /**
     * Request code used when the flagship apply or confirm screen is started.
     */
    public static final int REQUEST_CODE = 1000;
    /**
     * Set on a flagship click so that the return from the apply screen triggers a fresh
     * application lookup.
     */
    boolean isSpecialClick = false; // 是否点击了旗舰会员开通按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vip_upgrade);
        // initView must run before setViewData and the lookup, because both write into the views
        // it finds.
        initView();
        setViewData();
        getMemberApplyInfo();
    }

    private void initView() {
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        layout_normal_vip = (RelativeLayout) findViewById(R.id.layout_normal_vip);
        layout_high_vip = (RelativeLayout) findViewById(R.id.layout_high_vip);
        layout_super_vip = (RelativeLayout) findViewById(R.id.layout_super_vip);
        title_tv = (TextView) findViewById(R.id.title_tv);

        text_corp_name = (TextView) findViewById(R.id.text_corp_name);

        text_normal_vip_price = (TextView) findViewById(R.id.text_normal_vip_price);
        text_high_vip_price = (TextView) findViewById(R.id.text_high_vip_price);
        text_super_vip_price = (TextView) findViewById(R.id.text_super_vip_price);

        text_upgrade_normal_vip = (TextView) findViewById(R.id.text_upgrade_normal_vip);
        text_upgrade_high_vip = (TextView) findViewById(R.id.text_upgrade_high_vip);
        text_upgrade_super_vip = (TextView) findViewById(R.id.text_upgrade_super_vip);
        text_description_high = (TextView) findViewById(R.id.text_description_high);
        text_description_super = (TextView) findViewById(R.id.text_description_super);
        text_line = (TextView) findViewById(R.id.text_line);

        text_normal_vip_price_month = (TextView) findViewById(R.id.text_normal_vip_price_month);
        text_upgrade_normal_vip_month = (TextView) findViewById(R.id.text_upgrade_normal_vip_month);
        layout_normal_vip_month = (RelativeLayout) findViewById(R.id.layout_normal_vip_month);

        title_tv.setText("会员升级");

        // Prices are formatted from Constants4Price; the flagship row shows 面议 (negotiable) with
        // no amount.
        text_normal_vip_price_month.setText(MoneyFormatUtil.formatPrice(String.valueOf(Constants4Price.UPGRADE_PRICE_NORMAL_MONTH)));
        text_normal_vip_price.setText(MoneyFormatUtil.formatPrice(String.valueOf(Constants4Price.UPGRADE_PRICE_NORMAL)));
        text_high_vip_price.setText(MoneyFormatUtil.formatPrice(String.valueOf(Constants4Price.UPGRADE_PRICE_HIGH)));
        text_super_vip_price.setText("面议");

        back_layout.setOnClickListener(this);
        // No click listener is set for the yearly normal package price, so that row never
        // reaches onClick.
        text_upgrade_normal_vip.setOnClickListener(this);
        text_upgrade_high_vip.setOnClickListener(this);
        text_upgrade_super_vip.setOnClickListener(this);
        text_upgrade_normal_vip_month.setOnClickListener(this);
    }

    private void setViewData() {
        String corpName = getIntent().getStringExtra("corp_name");
        // The corporation name replaces the layout text only when the extra is present and
        // non-empty.
        if (!StringUtils.isEmpty(corpName)) {
            text_corp_name.setText(corpName);
        }
        String member_type = getIntent().getStringExtra("member_type");
        showViewByVipType(member_type);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onClick(View v) {
        // Handles back and the package buttons; ids without a case are ignored.
        switch (v.getId()) {
        case R.id.back_layout:
            finish();
            break;
        case R.id.text_upgrade_normal_vip:// 升级为普通会员
            // Type "1" requests the yearly normal package, priced at UPGRADE_PRICE_NORMAL.
            upgradeData(getIntent().getStringExtra("corp_key"), "1", String.valueOf(Constants4Price.UPGRADE_PRICE_NORMAL));
            isSpecialClick = false;
            break;
        case R.id.text_upgrade_normal_vip_month:
        case R.id.text_normal_vip_price:
            String corpKey = getIntent().getStringExtra("corp_key");
            String price = String.valueOf(Constants4Price.UPGRADE_PRICE_NORMAL);
            break;
        case R.id.text_upgrade_high_vip:// 升级为高级会员
            // Type "2" requests the advanced package at UPGRADE_PRICE_HIGH.
            upgradeData(getIntent().getStringExtra("corp_key"), "2", String.valueOf(Constants4Price.UPGRADE_PRICE_HIGH));
            isSpecialClick = false;
            break;
        case R.id.text_upgrade_super_vip:// 我要开通旗舰会员
            // Set before navigating, so the flag is already true when onActivityResult runs.
            isSpecialClick = true;
            intentToMemberActivity(mClaimMB);
            break;
        default:
            break;
        }
    }

    /**
     * 根据是否已有申请单判断跳转到申请确认界面还是申请界面
     * 
     * @param bean 申请单，没有时为null
     */
    private void intentToMemberActivity(ClaimMemberApplyBean bean) {
        // Reuses this activity's own incoming Intent, so every original extra such as corp_key
        // travels along; the extras added here also stay on the Intent for later getIntent()
        // calls.
        Intent i = getIntent();
        i.putExtra("company_name", getIntent().getStringExtra("corp_name"));
        if (null == bean) {
            i.setClass(this, ApplyJoinSpecailActivity.class);
            i.putExtra("type", 102);
        } else {
            // With an existing application the flag is cleared, so returning from the confirm
            // screen does not re-query.
            isSpecialClick = false;
            i.setClass(this, ApplyConfirmSpecialActivity.class);
            i.putExtra("type", 102);
            i.putExtra("obj", bean);
        }
        startActivityForResult(i, REQUEST_CODE);
    }

    /**
     * 根据用户的会员类型隐藏不可升级的会员包
     * @param vipType
     */
    private void showViewByVipType(String vipType) {

        // "0" hides only the monthly row; "1" also hides the yearly normal row; any other value,
        // including a missing extra (null), leaves only the flagship row visible.
        if ("0".equals(vipType)) {
            layout_normal_vip_month.setVisibility(View.GONE);
        } else if ("1".equals(vipType)) {
            layout_normal_vip.setVisibility(View.GONE);
            layout_normal_vip_month.setVisibility(View.GONE);
        } else if ("2".equals(vipType)) {
            layout_normal_vip_month.setVisibility(View.GONE);
            layout_normal_vip.setVisibility(View.GONE);
            layout_high_vip.setVisibility(View.GONE);
        } else {
            layout_normal_vip_month.setVisibility(View.GONE);
            layout_normal_vip.setVisibility(View.GONE);
            layout_high_vip.setVisibility(View.GONE);
        }
    }

    /**
     * 生成会员升级订单，成功后跳转到支付页
     * 
     * @param key 企业key
     * @param type 会员类型
     * @param price 价格
     */
    private void upgradeData(String key, String type, String price) {
        // Sends key, type and price to MemberPromoteLogic; code 0 carries the created OrderInfo,
        // and code -1 shows a failure toast.
        showProgressDialog();
        MemberPromoteLogic mpLogic = new MemberPromoteLogic();
        mpLogic.request(this, new String[] { key, type, price }, new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                case 0:
                    OrderInfo orderInfo = (OrderInfo) msg.obj;
                    Intent i = new Intent(VipUpgradeActivity.this, OrderPayActivity.class);
                    i.putExtra("order", orderInfo);
                    String corpKey = getIntent().getStringExtra("corp_key");
                    // Payment opens only when corp_key is non-empty; otherwise the created order
                    // leads nowhere after the dialog closes.
                    if (!StringUtils.isEmpty(corpKey)) {
                        i.putExtra("corp_key", corpKey);
                        // The order type is passed under both "from" and "tag".
                        i.putExtra("from", orderInfo.getType());
                        i.putExtra("tag", orderInfo.getType());
                        startActivity(i);
                    }
                    break;
                case -1:
                    ToastUtil.show(VipUpgradeActivity.this, "订单生成失败！");
                    break;
                default:
                    break;
                }
                // The dialog is dismissed on every code, including unhandled ones.
                cancleProgressDialog();
                return false;
            }
        });

    }

    /**
     * 查询会员申请单，并据此设置旗舰会员按钮文字
     */
    private void getMemberApplyInfo() {
        // Makes no request when corp_key is missing, so mClaimMB stays null and the flagship
        // button keeps its layout text.
        final String corpKey = getIntent().getStringExtra("corp_key");
        if (!StringUtils.isEmpty(corpKey)) {
            showProgressDialog();
            FindMemberApplyInfo logic = new FindMemberApplyInfo();
            logic.request(this, new String[] { corpKey }, new Handler.Callback() {

                @Override
                public boolean handleMessage(Message msg) {
                    switch (msg.what) {
                    case 0:
                        List<Object> result = (List<Object>) msg.obj;
                        // Only the first result is used; an empty result leaves any application
                        // found by an earlier lookup in place.
                        if (result != null && result.size() > 0) {
                            mClaimMB = (ClaimMemberApplyBean) result.get(0);
                        }
                        if (null == mClaimMB) {
                            text_upgrade_super_vip.setText("我要开通");
                        } else {
                            text_upgrade_super_vip.setText("查看详情");
                        }
                        break;
                    // Failure codes leave the button text unchanged.
                    default:
                        break;
                    }
                    cancleProgressDialog();
                    return false;
                }
            });

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Re-queries only when the flagship flow was started and the child returned no data
        // Intent; the request code is not checked.
        if (data == null && isSpecialClick) {// 点击后取消
            getMemberApplyInfo();
        }
    }

}
