/*
 * Offers membership tiers for a claimed company and sends each choice to an application screen. On
 * create it shows the company name from the launching Intent. If a corp_key extra is present, it
 * asks FindMemberApplyInfo for an existing special-tier application. The first record returned is
 * kept in mClaimMB, and it decides both the special button's label and whether a tap opens the
 * apply screen or the detail screen. Every route reuses the launching Intent, so its extras travel
 * on with the price, the buy type and a type of 102 added. Returning from the apply path without
 * result data reloads the application info.
 */
package com.bradanex.android.activity.menu.claim;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.activity.menu.partner.ApplyConfirmSpecialActivity;
import com.bradanex.android.activity.menu.partner.ApplyJoinActivity;
import com.bradanex.android.activity.menu.partner.ApplyJoinSpecailActivity;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.ClaimMemberApplyBean;
import com.bradanex.android.common.logic.claimmember.FindMemberApplyInfo;
import com.bradanex.android.common.util.StringUtils;

import java.util.List;

/**
 * 接受认领后，进行开通会员
 */
public class ClaimAcceptStartActivity extends BaseActivity {
    //开通普通版本
    private static final String PRICE_NORMAL = "1000";
    //开通高级版本
    private static final String PRICE_HIGH = "3000";

    /**
     * Monthly price for the basic tier. It is sent as the value extra together with an item extra
     * of 1, which the yearly tiers do not set.
     */
    private static final String PRICE_NORMAL_MONTH = "99";

    private TextView text_company_name;
    private TextView text_vip_normal;
    private TextView text_vip_high;
    private TextView text_vip_special;

    private TextView text_vip_normal_month;

    private ImageView imgTab;

    /**
     * First application record returned for this company. It stays null when no corp_key was
     * given, when no record has come back yet or when none exists, and null sends the special
     * button to the apply screen.
     */
    private ClaimMemberApplyBean mClaimMB;

    /**
     * onActivityResult ignores this code and looks only at whether the returned data is null and
     * whether isSpecialClick is set.
     */
    public static final int REQUEST_CODE = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_vip);

        initView();
        // initData must follow initView, because it writes into text_company_name, which initView
        // binds.
        initData();

        getMemberApplyInfo();
    }

    private void initView() {
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);

        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("会员特权");

        text_company_name = (TextView) findViewById(R.id.text_company_name);
        text_vip_normal = (TextView) findViewById(R.id.text_vip_normal);
        text_vip_high = (TextView) findViewById(R.id.text_vip_high);

        imgTab = (ImageView) findViewById(R.id.img_tab);

        text_vip_normal_month= (TextView) findViewById(R.id.text_vip_normal_month);

        text_vip_normal.setOnClickListener(this);
        text_vip_high.setOnClickListener(this);

        text_vip_special = (TextView) findViewById(R.id.text_vip_special);
        text_vip_special.setOnClickListener(this);
        text_vip_normal_month.setOnClickListener(this);
    }

    private void initData() {
        String compayName = getIntent().getStringExtra("company_name");
        if (!StringUtils.isEmpty(compayName)) {
            text_company_name.setText(compayName);
        }
    }

    private void initImageTab() {

    }

    /**
     * Set by the special button. It is cleared by the price tiers, or by intentToMemberActivity
     * when details already exist, so a reload on return happens only after the apply path was
     * taken.
     */
    boolean isSpecialClick = false;
    @Override
    public void onClick(View v) {
        // getIntent returns the same object on every call, so extras put on it here stay on it for
        // later taps and for the next screen.
        Intent intent = getIntent();
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                // Returning here instead of breaking skips the shared type extra and startActivity
                // below, because these branches either close the screen or launch through
                // intentToMemberActivity.
                return;
            case R.id.text_vip_special:
                isSpecialClick = true;
                intentToMemberActivity(mClaimMB);
                return;
            case R.id.text_vip_normal_month:
                //普通会员
                isSpecialClick = false;
                intent.setClass(this, ApplyJoinActivity.class);
                intent.putExtra("value", PRICE_NORMAL_MONTH);
                intent.putExtra("buy_type", "1");
                intent.putExtra("item", "1");

                break;
            case R.id.text_vip_normal:
                //普通会员
                isSpecialClick = false;
                intent.setClass(this, ApplyJoinActivity.class);
                intent.putExtra("value", PRICE_NORMAL);
                intent.putExtra("buy_type", "1");

                break;
            case R.id.text_vip_high:
                //高级会员
                isSpecialClick = false;
                intent.setClass(this, ApplyJoinActivity.class);
                intent.putExtra("buy_type", "2");
                intent.putExtra("value", PRICE_HIGH);

                break;
        }

        // Only the three price branches reach this point, because the back and special branches
        // return early.
        intent.putExtra("type", 102);
        startActivity(intent);
    }

    /**
     * 获取特另申请信息
     */
    private void getMemberApplyInfo() {
        // With no corp_key the lookup is skipped entirely, so mClaimMB stays null and the special
        // button keeps its layout text.
        String corp_key = getIntent().getStringExtra("corp_key");
        if (!StringUtils.isEmpty(corp_key)) {
            showProgressDialog();
            FindMemberApplyInfo info = new FindMemberApplyInfo();
            info.request(ClaimAcceptStartActivity.this, new String[]{corp_key}, new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    switch (msg.what) {
                        case 0:
                            // Message code 0 carries the result list, and any other code only
                            // dismisses the progress dialog.
                            List<ClaimMemberApplyBean> list = (List<ClaimMemberApplyBean>) msg.obj;
                            // A null or empty list leaves mClaimMB as it was, so a record found by
                            // an earlier lookup is kept.
                            if (list != null && list.size() > 0) {
                                mClaimMB = list.get(0);
                            }

                            if (mClaimMB == null) {
                                text_vip_special.setText("我要开通");
                            } else {
                                text_vip_special.setText("查看详情");
                            }

                            break;
                        default:
                            break;
                    }
                    // The dialog is dismissed for every message code, whether the lookup succeeded
                    // or not.
                    cancleProgressDialog();
                    return false;
                }
            });
        }
    }

    /**
     * 跳转到特权页面
     */
    private void intentToMemberActivity(ClaimMemberApplyBean mOpenCorporatedate) {
        Intent intent = getIntent();
        intent.putExtra("company_name", getIntent().getStringExtra("company_name"));
        // A null record opens the apply screen. Otherwise the detail screen opens with the record
        // as the obj extra, which requires ClaimMemberApplyBean to be Parcelable or Serializable.
        if (mOpenCorporatedate == null) {/**申请*/
            intent.setClass(ClaimAcceptStartActivity.this, ApplyJoinSpecailActivity.class);
            intent.putExtra("type", 102);
        } else {/**详细信息*/
            // Clearing the flag here means that coming back from the detail screen does not
            // trigger a reload.
            isSpecialClick = false;
            intent.setClass(ClaimAcceptStartActivity.this, ApplyConfirmSpecialActivity.class);
            intent.putExtra("type", 102);
            intent.putExtra("obj", mOpenCorporatedate);
        }

        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A return with no data, such as finishing without setResult data, re-queries the
        // application info, and only when the apply path was taken.
        if (data == null) {
            if (isSpecialClick) {
                getMemberApplyInfo();
            }
        }
    }
}
